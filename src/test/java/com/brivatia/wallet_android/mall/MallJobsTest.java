/*
 * Exercises the mall screens under Robolectric: the goods list in WelfareActivity, goods detail
 * with exchange, the success screen for a new order, and the exchange history. Each test starts a
 * stub server and signs in seed row 0 with MeJobsTest.signIn. Checks look at rows rendered with
 * MeJobsTest.row and at the server store's users and orders tables. Point costs show up as changes
 * to the first users row's silver_coin, which starts at 2000.
 */
package com.brivatia.wallet_android.mall;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static com.brivatia.wallet_android.me.MeJobsTest.row;
import static com.brivatia.wallet_android.me.MeJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.mall.activity.ExchangeHistoryActivity;
import com.brivatia.wallet_android.mall.activity.ExchangeSuccessActivity;
import com.brivatia.wallet_android.mall.activity.GoodDetailActivity;
import com.brivatia.wallet_android.me.activity.WelfareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall: goods list, goods detail and exchange, the exchanged order and the history. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * A new server is started and signed into before each test, then stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Row 0 means every test runs as the first seed user.
        signIn(server, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private String silver() {
        // Reads silver_coin from the first users row, which is the row signIn used.
        return server.store().table("users").getJSONObject(0).getString("silver_coin");
    }

    @Test
    public void mallListsGoodsAndOpensOne() {
        Activity a = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The adapter is set only after the goods reply arrives, so its presence shows that the
        // list has loaded.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(6, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("视频会员月卡", text(first, R.id.tvExchangeName));
        // The exchange button's label follows each item's state in the seed data.
        assertEquals("已兑换", text(first, R.id.tvExchangeBtn));
        assertEquals("补货中", text(row(rv, 2), R.id.tvExchangeBtn));
        assertEquals("已结束", text(row(rv, 5), R.id.tvExchangeBtn));
        // An item's button opens its detail screen, passing the goods id as the string extra
        // GOODSID.
        row(rv, 1).findViewById(R.id.lltvExchangeBtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("GOODSID"));
    }

    @Test
    public void exchangingGoodsMovesThePointsAndShowsTheOrder() {
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("GOODSID", "4")).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("主播签名照", text(row(rv, 0), R.id.tvName));
        detail.findViewById(R.id.tvExchange).performClick();
        // Goods 4 needs no account, so a single tap exchanges it. The balance drops from 2000 to
        // 1000 and the success screen starts with the new order's id.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", silver());
        Intent success = shadowOf(detail).getNextStartedActivity();
        JSONObject order = server.store().find("orders", "goods_id", "4");
        assertEquals(order.getString("id"), success.getStringExtra("ORDER_ID"));

        // Built from the started intent, so the success screen receives ORDER_ID.
        Activity done = Robolectric.buildActivity(ExchangeSuccessActivity.class, success).setup().get();
        RecyclerView orderRv = done.findViewById(R.id.recyclerView);
        waitFor(() -> orderRv.getAdapter() != null);
        View orderRow = row(orderRv, 0);
        assertEquals("主播签名照", text(orderRow, R.id.tvExchangeInfo));
        // The code shown is the order code the server stored.
        assertEquals(order.getString("code"), text(orderRow, R.id.tvAccount));

        Activity history = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        RecyclerView historyRv = history.findViewById(R.id.recyclerView);
        waitFor(() -> historyRv.getAdapter() != null);
        // The history holds two entries, and the order just made appears in row 0.
        assertEquals(2, historyRv.getAdapter().getItemCount());
        assertEquals("主播签名照", text(row(historyRv, 0), R.id.tvName));
    }

    @Test
    public void platformGoodsAskForTheAccountAndTooFewPointsAreRefused() {
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("GOODSID", "2")).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter() != null);
        detail.findViewById(R.id.tvExchange).performClick();
        // Goods 2 opens a dialog that asks for an account. Waiting for etInput2 tells this dialog
        // apart from others.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etInput2) != null);
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("2000", silver()); // the check alone takes nothing
        account.findViewById(R.id.submitBtn).performClick();
        // An empty account is refused by the dialog itself, so the toast is checked at once
        // without waiting.
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.etInput2)).setText("star_fan_01");
        account.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Goods 2 costs 500, taking the balance from 2000 to 1500, and the typed account is stored
        // on the order.
        assertEquals("1500", silver());
        assertEquals("star_fan_01", server.store().find("orders", "goods_id", "2").getString("account_number"));

        // With 300 points and goods 4 costing 1000, the exchange gives a dialog with tvHowToGetBtn
        // and an image rather than an order.
        server.store().table("users").getJSONObject(0).put("silver_coin", "300");
        Activity dear = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("GOODSID", "4")).setup().get();
        waitFor(() -> ((RecyclerView) dear.findViewById(R.id.recyclerView)).getAdapter() != null);
        dear.findViewById(R.id.tvExchange).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvHowToGetBtn) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivImg));
    }
}
