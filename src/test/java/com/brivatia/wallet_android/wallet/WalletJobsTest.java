/*
 * Drives the wallet screens of the app under Robolectric against a StubServer that setUp starts
 * before every test and tearDown stops after it. The server's seeded rows are what the app loads,
 * and its store tables are where several tests check the effect of an action. Most tests sign in
 * seeded user 0, either through TestHost.logIn or through logIn, which also caches the wallet and
 * the verified platforms in WalletApp. They then build a screen by hosting PlanetFragment in a
 * bare activity or through start with intent extras, wait until its RecyclerView has an adapter,
 * and read rows through row. A follow-on screen is built from the intent the current activity
 * started, which next takes.
 */
package com.brivatia.wallet_android.wallet;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.activity.WithdrawCashSuccessActivity;
import com.brivatia.wallet_android.me.activity.FrozenListActivity;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.activity.GoldSsilverBalanceActivity;
import com.brivatia.wallet_android.wallet.activity.InteractionRewardActivity;
import com.brivatia.wallet_android.wallet.activity.MyAnchorActivity;
import com.brivatia.wallet_android.wallet.activity.MyFanxActivity;
import com.brivatia.wallet_android.wallet.activity.TipActivity;
import com.brivatia.wallet_android.wallet.activity.TipCountActivity;
import com.brivatia.wallet_android.wallet.fragment.PlanetFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The wallet jobs: wallet tab, balance history, tips, cashback, rewards, hosts, frozen coins, red packets. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The current test's backend. Its store() tables feed the screens and are read back by user()
     * and by the table size checks.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void walletTabShowsTheWalletCollectsTheDailyCoinAndOpensItsTiles() {
        // Only TestHost.logIn is called here, not logIn, so the wallet cache is not filled
        // beforehand and the wait below also covers WalletApp's wallet info.
        TestHost.logIn(server, 0);
        AppCompatActivity activity = hostTab();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // The header is read only once the adapter is set and WalletApp holds wallet info, so its
        // coin fields are filled by then.
        waitFor(() -> rv.getAdapter() != null && WalletApp.getInstance().getWalletInfo() != null);
        View head = row(rv, 0);
        assertEquals("2000", text(head, R.id.tv_ssilvercoin));
        assertEquals("35 银葫芦", text(head, R.id.tvReceiveCoinCount));
        // The list has one header row plus one row per user in the stub's users table, so seeding
        // another user changes this count.
        assertEquals(server.store().table("users").size() + 1, rv.getAdapter().getItemCount());

        // Collecting the daily coin adds the 35 shown in the header, so user 0's silver coin in
        // the store goes from 2000 to 2035.
        head.findViewById(R.id.flFanxLayout).performClick();
        settle();
        assertEquals("2035", user(0).getString("silver_coin"));
        // Three seconds of main-looper time are run before the dialog is looked up, so anything
        // the tab posts with a delay has run by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog got = ShadowDialog.getLatestDialog();
        assertEquals("+35", ((TextView) got.findViewById(R.id.tvFanxCount)).getText().toString());
        got.findViewById(R.id.ivClose).performClick();
        // Row 0 is laid out and fetched again, so the check sees the header as it is bound after
        // the dialog is closed.
        head = row(rv, 0);
        assertEquals(View.VISIBLE, head.findViewById(R.id.flFanxLayout2).getVisibility());

        head.findViewById(R.id.tv_receive_coin).performClick();
        // The recorded intent is turned into a real InteractionRewardActivity, and its title
        // appearing shows the intent carries what that screen needs.
        InteractionRewardActivity reward = Robolectric.buildActivity(InteractionRewardActivity.class, next(activity)).setup().get();
        waitFor(() -> "直播互动奖励".equals(text(reward.getWindow().getDecorView(), R.id.tvTitle)));
        // next has already removed the previous start, so the check below sees only the start
        // caused by the flFanxLayout2 click.
        head.findViewById(R.id.flFanxLayout2).performClick();
        assertEquals(MyAnchorActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void walletTabLoggedOutAsksToLogIn() {
        // Nothing is logged in here, so the header shows the unlogin text and a tap on the coins
        // starts a login screen.
        AppCompatActivity activity = hostTab();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        View head = row(rv, 0);
        assertEquals(activity.getString(R.string.unlogin), text(head, R.id.tvReceiveCoinCount));
        head.findViewById(R.id.tv_ssilvercoin).performClick();
        // Only the class name's suffix is compared.
        assertTrue(next(activity).getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void balanceHistoryWritesTheFreshWalletAndReloadsOnRefresh() {
        logIn();
        // The store is changed after logIn cached the wallet at 2000, so 2100 in WalletApp proves
        // the balance screen fetched and wrote a fresh wallet.
        user(0).put("silver_coin", "2100");
        // TYPE 2 opens the silver balance, as the 2100 in row 0's coin field shows.
        GoldSsilverBalanceActivity activity = start(GoldSsilverBalanceActivity.class, intent -> intent.putExtra("TYPE", 2));
        RecyclerView rv = activity.findViewById(R.id.ry_wallet);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("2100", WalletApp.getInstance().getWalletInfo().getSilver_coin());
        assertEquals("2100", text(row(rv, 0), R.id.tv_goldcoin));
        // The count is taken before a log is added, so the refresh can be checked as exactly one
        // more row.
        int rows = rv.getAdapter().getItemCount();
        assertEquals("88", text(row(rv, 1), R.id.tv_money));

        // This is a silver log (coin_type 2) of user u10001, dated after the seeded logs. After
        // the reload it takes row 1 with coin 5, where the seeded 88 log was.
        server.store().table("coin_logs").add(JSONObject.parseObject("{\"id\":\"99\",\"unionid\":\"u10001\",\"coin_type\":\"2\","
                + "\"coin\":\"5\",\"comment\":\"x\",\"created_at\":\"2030-01-01 00:00:00\",\"has_details\":\"0\",\"kind\":\"\"}"));
        // Posting TradeDetailRefresh on the default EventBus is what triggers the reload, and the
        // wait passes only once one more row is there.
        EventBus.getDefault().post(new EventBusNotice.TradeDetailRefresh(""));
        waitFor(() -> rv.getAdapter().getItemCount() == rows + 1);
        assertEquals("5", text(row(rv, 1), R.id.tv_money));
    }

    @Test
    public void tipSendsGoldToTheLookedUpUser() {
        logIn();
        // The gold balance (TYPE 1) is opened first so that the last line can see it reload after
        // the tip.
        GoldSsilverBalanceActivity balance = start(GoldSsilverBalanceActivity.class, intent -> intent.putExtra("TYPE", 1));
        RecyclerView rv = balance.findViewById(R.id.ry_wallet);
        waitFor(() -> rv.getAdapter() != null);
        TipActivity tip = start(TipActivity.class, intent -> intent.putExtra("TYPE", 1));
        ((EditText) tip.findViewById(R.id.user_id)).setText("u10002");
        tip.findViewById(R.id.btn_next).performClick();
        // Looking up u10002 needs a server answer, so the test waits for the amount screen to be
        // started before taking its intent.
        waitFor(() -> shadowOf(tip).peekNextStartedActivity() != null);
        TipCountActivity count = Robolectric.buildActivity(TipCountActivity.class, next(tip)).setup().get();
        // The name shown is that of u10002, carried in by the started intent.
        assertEquals("追光的鱼", text(count.getWindow().getDecorView(), R.id.user_name));
        ((EditText) count.findViewById(R.id.tip_count)).setText("40");
        count.findViewById(R.id.btn_next).performClick();
        // OK on the first dialog sends the tip. The store then shows 40 gold moved, with user 1 at
        // 140 and user 0 at 460.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        settle();
        assertEquals("140", user(1).getString("gold_coin"));
        assertEquals("460", user(0).getString("gold_coin"));
        // OK on the second dialog is followed by running the looper, after which both tip screens
        // must be finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(count.isFinishing() && tip.isFinishing());
        // The balance screen opened at the start must reload to show user 0's new 460.
        waitFor(() -> "460".equals(text(row(rv, 0), R.id.tv_goldcoin)));
    }

    @Test
    public void tipRefusesAnEmptyOrUnknownIdAndAnEmptyOrTooLargeAmount() {
        logIn();
        TipActivity tip = start(TipActivity.class, intent -> intent.putExtra("TYPE", 2));
        // An empty id is refused with a toast at once, while the unknown id below needs a server
        // answer, hence waitFor.
        tip.findViewById(R.id.btn_next).performClick();
        assertEquals("被打赏用户ID为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) tip.findViewById(R.id.user_id)).setText("nobody");
        tip.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The amount screen is started directly with user 1's store row parsed into a WalletBean,
        // skipping the lookup.
        TipCountActivity count = start(TipCountActivity.class, intent -> intent.putExtra("TYPE", 2)
                .putExtra("WALLET", JSONObject.parseObject(user(1).toJSONString(), WalletBean.class)));
        count.findViewById(R.id.btn_next).performClick();
        assertEquals("打赏金额为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) count.findViewById(R.id.tip_count)).setText("2001");
        count.findViewById(R.id.btn_next).performClick();
        assertEquals(count.getString(R.string.not_enough_balance), ShadowToast.getTextOfLatestToast());
        ((EditText) count.findViewById(R.id.tip_count)).setText(".");
        count.findViewById(R.id.btn_next).performClick();
        assertEquals("打赏金额无效！", ShadowToast.getTextOfLatestToast());
        // User 1's silver is still 300, so none of the refused amounts changed the store.
        assertEquals("300", user(1).getString("silver_coin"));
    }

    @Test
    public void cashbackTabsListTheSilverLogAndTheFrozenCoins() {
        logIn();
        MyFanxActivity activity = start(MyFanxActivity.class, intent -> { });
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // tab indexes the fragment manager's list, so index 0 and 1 must be the log page and the
        // frozen-coins page in that order.
        RecyclerView list = tab(activity, 0);
        RecyclerView frozen = tab(activity, 1);
        waitFor(() -> list.getAdapter() != null && frozen.getAdapter() != null);
        assertEquals("88", text(row(list, 1), R.id.tv_money));
        assertEquals("80", text(row(frozen, 0), R.id.tvCount));
    }

    @Test
    public void interactionRewardShowsTheRewardSources() {
        logIn();
        // LOGID names the coin log whose reward sources are listed; with "16" the stub serves two
        // sources, the first being 弹幕.
        InteractionRewardActivity activity = start(InteractionRewardActivity.class, intent -> intent.putExtra("LOGID", "16"));
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("直播互动奖励", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("弹幕", text(row(rv, 0), R.id.tv_content));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void myHostsShowsTheCounterAndTheHosts() {
        logIn();
        MyAnchorActivity activity = start(MyAnchorActivity.class, intent -> { });
        // These counters are checked right after setup without a wait, so their texts are expected
        // to be filled before any list request has answered.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tvHasVerifiedCount));
        assertEquals("/3", text(activity.getWindow().getDecorView(), R.id.tvTotalVerifiedCount));
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // Row 1 of the outer list holds a nested RecyclerView of hosts, which is laid out through
        // row as well.
        RecyclerView hosts = row(rv, 1).findViewById(R.id.recyclerView);
        assertEquals("林夏", text(row(hosts, 0), R.id.tvAnchorName));
    }

    @Test
    public void frozenListShowsTheThreeKinds() {
        logIn();
        FrozenListActivity activity = start(FrozenListActivity.class, intent -> { });
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // Row 0 is the verified-platform kind of frozen coins, and row 1 holds 30.
        assertEquals("认证平台冻结", text(row(rv, 0), R.id.tvTitle));
        assertEquals("30", text(row(rv, 1), R.id.tvCount));
    }

    @Test
    public void redPacketWithdrawalOpensItsDetailAndNothingLeftIsRefused() {
        logIn();
        // TYPE 3 opens the red-packet balance, which row 0 shows as ￥12.5.
        GoldSsilverBalanceActivity balance = start(GoldSsilverBalanceActivity.class, intent -> intent.putExtra("TYPE", 3));
        RecyclerView rv = balance.findViewById(R.id.ry_wallet);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("￥12.5", text(row(rv, 0), R.id.tv_goldcoin));
        row(rv, 0).findViewById(R.id.ll_reward).performClick();
        waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
        WithdrawCashSuccessActivity detail = Robolectric.buildActivity(WithdrawCashSuccessActivity.class, next(balance)).setup().get();
        RecyclerView money = detail.findViewById(R.id.recyclerView);
        waitFor(() -> money.getAdapter() != null);
        assertEquals("￥12.50", text(row(money, 0), R.id.tvCount));
        // The first tap withdraws the whole red packet: the store's redpacket drops to 0, and the
        // detail shows the sum with two decimals.
        assertEquals("0", user(0).getString("redpacket"));

        // A second tap, with nothing left, must end in a dialog, while the withdrawals table keeps
        // its one row from the first tap.
        row(rv, 0).findViewById(R.id.ll_reward).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn) != null);
        assertEquals(1, server.store().table("withdrawals").size());
    }

    /** Seed user 0 signed in, with the wallet and verified platforms cached as login and the footprint tab leave them. */
    private void logIn() {
        TestHost.logIn(server, 0);
        // A bare activity serves only as the context for the two requests.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HubRequestHelper.userWalletInfo(a, "u10001", "seed-access-token-1", "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                WalletApp.getInstance().setWalletInfo(data);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        // The verified-platform list comes back as a bare list and is wrapped in a
        // UserVerifyPlatListBean before it is cached.
        HubRequestHelper.getUserVerifyPlatList(a, "u10001", new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
            @Override
            public void onData(ArrayList<UserVerifyPlatBean> data) {
                UserVerifyPlatListBean plats = new UserVerifyPlatListBean();
                plats.setUserVerifyPlatList(data);
                WalletApp.getInstance().setUserVerifyPlatList(plats);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        // Both requests answer later and their failures are ignored, so this wait is what holds
        // the test until both cache fields are set. If either request fails, its field stays null
        // and the wait does not pass.
        waitFor(() -> WalletApp.getInstance().getWalletInfo() != null && WalletApp.getInstance().getUserVerifyPlatList() != null);
    }

    /**
     * Hosts PlanetFragment in a plain AppCompatActivity. commitNow attaches it synchronously, so
     * the caller can look up recyclerView straight away.
     */
    private AppCompatActivity hostTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlanetFragment()).commitNow();
        return activity;
    }

    /**
     * Builds and fully sets up an activity of the type, with an intent whose extras the consumer
     * adds; an empty consumer gives a bare intent.
     */
    private <T extends Activity> T start(Class<T> type, java.util.function.Consumer<Intent> extras) {
        Intent intent = new Intent(WalletApp.getInstance(), type);
        extras.accept(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives the recyclerView of the fragment at that index of the manager's fragment list, not the
     * pager's; getView is null while that fragment has no view.
     */
    private static RecyclerView tab(AppCompatActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Row of the store's users table at the index. Row 0 is signed in as u10001, and row 1 is the
     * u10002 that receives tips.
     */
    private JSONObject user(int row) {
        return server.store().table("users").getJSONObject(row);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees a later start. The
     * call fails the test when nothing was started.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Lays the list out on a tall screen so its rows are bound; gives the row at the position. */
    public static View row(RecyclerView rv, int position) {
        // A 20000 px tall exact height lets rows far down the list be laid out too, since
        // findViewByPosition only finds laid-out rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // Gives null for a position with no row, such as one past the end.
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
