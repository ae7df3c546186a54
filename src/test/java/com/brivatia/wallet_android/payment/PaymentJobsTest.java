/*
 * Drives the two payment screens in Robolectric against a StubServer that each test starts and
 * logs in with index 0 beforehand, then stops afterwards. The recharge test opens
 * NewPaymentActvity for host 1 and reads the host header and the tier rows. It then shows that the
 * default pay option ends in a toast with no order sent, while the llAlipay option posts an order
 * that the stub stores with status 1. The web-page test opens PaymentActivity with a coin amount
 * and order ids and registers a callback on WebCallBacks. It follows what the page is told after a
 * failed attempt, after an EventBus payment notice, and after the screen closes.
 */
package com.brivatia.wallet_android.payment;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static com.brivatia.wallet_android.wallet.WalletJobsTest.row;
import static com.brivatia.wallet_android.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.payment.activity.NewPaymentActvity;
import com.brivatia.wallet_android.payment.activity.PaymentActivity;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.WebCallBacks;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The payment jobs: recharge for a host, pay from a web page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.logIn(server, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeForAHostShowsCardRankAndTiersAndNoWayPays() {
        // HOST_ID selects the host for the recharge, and the header row read below shows that
        // host's name and rank.
        Intent intent = new Intent(WalletApp.getInstance(), NewPaymentActvity.class).putExtra("HOST_ID", "1");
        NewPaymentActvity activity = Robolectric.buildActivity(NewPaymentActvity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // The list fills asynchronously. More than two items means the header, a tier row at index
        // 2 and the last row can all be read.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 2);
        View head = row(rv, 0);
        assertEquals("林夏", text(head, R.id.tv_name));
        assertEquals("第5名", text(head, R.id.tv_rank));
        assertEquals("距离上一名粉丝还差2助力值", text(head, R.id.tv_tolast_value));
        assertEquals("￥30", text(row(rv, 2), R.id.tvMoney));

        // Clicking a tier's flRoot copies its price into tv_price, which sits outside the list and
        // so is looked up on the decor view.
        row(rv, 2).findViewById(R.id.flRoot).performClick();
        assertEquals("￥30", text(activity.getWindow().getDecorView(), R.id.tv_price));
        // With the default pay option, confirming stops at a toast before any request, as the
        // assertNull on the order endpoint shows.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/app/recharge/userRechargeOrder"));

        // The pay choices sit in the list's last row. Choosing llAlipay and confirming does send
        // the order.
        row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.llAlipay).performClick();
        activity.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order request carries tmpid 2 for the chosen tier, and the stub's recharge_orders
        // table holds the new order with status 1.
        assertEquals("2", server.last("/app/recharge/userRechargeOrder").get("tmpid"));
        assertEquals("1", server.store().table("recharge_orders").getJSONObject(0).getString("status"));
    }

    @Test
    public void payFromAWebPageReportsTheUnpaidAnswerToThePage() {
        // Holds whatever the screen hands to the page's payment callback and stays null until the
        // screen reports.
        AtomicReference<String> page = new AtomicReference<>();
        WebCallBacks.getInstance().setPaymentCallBackFunction(page::set);
        // COIN sets the amount, shown as ￥60 and sent as amount 60. The other two extras identify
        // the web page's order.
        Intent intent = new Intent(WalletApp.getInstance(), PaymentActivity.class)
                .putExtra("COIN", "60").putExtra("CUSTOMMER_ORDER_ID", "web-1").putExtra("CLIENT_ID", "1012");
        ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        RecyclerView rv = controller.get().findViewById(R.id.recyclerView);
        View form = row(rv, 0);
        assertEquals("￥60", text(form, R.id.tvPayCount));
        // Paying with no method chosen only raises a toast.
        form.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.llAlipay).performClick();
        form.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60", server.last("/app/recharge/userRechargeOrder").get("amount"));
        // A failed pay attempt by itself sends nothing back to the page.
        assertNull(page.get());
        // Told paid by the pay SDK, the screen polls the order each second; closing it stops that.
        String order = "/api/recharge/getUserRechargeOrderByTradeid";
        EventBus.getDefault().post(new EventBusNotice.PaymentCallBack("", 1, 1));
        // The poll request to the order endpoint appears only after the EventBus post.
        waitFor(() -> server.last(order) != null);
        settle(); // its answer is in: the next poll waits a second
        // Closing with iv_close and then destroying the activity hands the page a failure answer
        // with code 2.
        controller.get().findViewById(R.id.iv_close).performClick();
        controller.pause().stop().destroy();
        assertEquals("{\"code\":2,\"msg\":\"\",\"success\":false}", page.get());
        // Clearing the recorded requests and idling the main looper for three seconds gives any
        // leftover poll time to fire. The final assertNull shows that none did.
        server.received.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertNull(server.last(order));
    }
}
