/*
 * Robolectric tests for the footprint screens against a StubServer that setUp starts and logs in,
 * with a wallet of 2000 silver coins set before any screen is built. One test reads the footprint
 * card, the days of one platform and of all platforms, the task tab and FootprintFragment's
 * verification states. Another steps MyDanmuActivity through the days, switches it to gifts and
 * pages it. The last one follows the public account through FollowPublicNumberActivity with a
 * wrong code and then a right one. awaitTrack clears the received requests after each footprint
 * load, so server.last only sees requests sent after that point.
 */
package com.brivatia.wallet_android.footprint;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.footprint.activity.FollowPublicNumberActivity;
import com.brivatia.wallet_android.footprint.activity.FootprintActivity;
import com.brivatia.wallet_android.footprint.activity.MyDanmuActivity;
import com.brivatia.wallet_android.footprint.fragment.FootprintFragment;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.DateUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The footprint screen and its tasks, danmaku and gifts by day, and following the public account. */
@RunWith(RobolectricTestRunner.class)
public class FootprintJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.logIn(server, 0);
        // The card shows this silver coin value with two decimals, as "2000.00".
        WalletBean wallet = new WalletBean();
        wallet.setSilver_coin("2000");
        WalletApp.getInstance().setWalletInfo(wallet);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * A measure spec of 0 is UNSPECIFIED, and the fixed 1080 by 20000 layout is tall enough that
     * every row gets bound and can be reached through getChildAt.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** Waits for the footprint load under way (it ends with the track of the chosen platform). */
    void awaitTrack(FootprintActivity footprint) {
        SmartRefreshLayout refresh = footprint.findViewById(R.id.refreshLayout);
        // The load counts as over only when a myTrack request has arrived and the refresh layout
        // has stopped refreshing.
        waitFor(() -> server.last("/api/user/myTrack") != null && !refresh.isRefreshing());
        // After clearing, server.last for myTrack stays null until a new load is sent, which is
        // what the platform-switch wait depends on.
        server.received.clear();
    }

    @Test
    public void footprintShowsTheDaysOfAPlatformOrOfAllAndTheTasks() {
        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        awaitTrack(footprint);
        // The activity's first fragment holds two child fragments: index 0 is the user's own days
        // and index 1 is the tasks.
        Fragment screen = footprint.getSupportFragmentManager().getFragments().get(0);
        View card = laidOut(footprint.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("2000.00", text(card, R.id.tvTotalFanx));
        assertEquals("11.00", text(card, R.id.tvFanxChange));
        View mine = screen.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("星光直播", text(mine, R.id.tvPlatformBtn));
        assertEquals("8", text(mine, R.id.tvTodayDanmuCount));
        RecyclerView days = laidOut(mine.findViewById(R.id.recyclerView2));
        // The default platform has two day rows; with all platforms chosen there are three.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("今天", text(days.getChildAt(0), R.id.tvDate));
        assertEquals("8", text(days.getChildAt(0), R.id.tvDanmu));

        mine.findViewById(R.id.llPlatformBtn).performClick(); // all platforms, chosen in the popup
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 of the popup is the choice that sends an empty platId, as the assertion below
        // shows.
        laidOut(popup.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvPlatform).performClick();
        popup.findViewById(R.id.llOkBtn).performClick();
        waitFor(() -> server.last("/api/user/myTrack") != null);
        assertEquals("", server.last("/api/user/myTrack").get("platId"));
        // Waiting again makes sure the all-platforms reload has ended before its rows are counted.
        awaitTrack(footprint);
        assertEquals(3, laidOut(mine.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());

        ((CommonTabLayout) card.findViewById(R.id.commonTabLayout)).getChildAt(1).performClick();
        // Settling lets the tab switch finish before the tasks fragment's view is read.
        settle();
        View tasks = screen.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals("基础任务", text(tasks, R.id.tv_basic_task));
        RecyclerView basic = laidOut(tasks.findViewById(R.id.recyclerView));
        assertEquals("认证直播平台", text(basic.getChildAt(0), R.id.tvTitle));
        assertEquals("待领取", text(basic.getChildAt(0), R.id.tvButton));

        // FootprintFragment is hosted on a bare activity, and commitNow gives it a view straight
        // away.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FootprintFragment platforms = new FootprintFragment();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, platforms).commitNow();
        RecyclerView list = platforms.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        laidOut(list);
        // Row 1 is a verified platform and row 2 is one still to verify.
        assertEquals("已认证", text(list.getChildAt(1), R.id.tvVerifyState));
        assertEquals("去认证", text(list.getChildAt(2), R.id.tvVerifyState));
    }

    @Test
    public void danmakuByDayFollowTheArrowsTheModeAndThePages() {
        // Index 0 is the day the screen opens on; each tap on ivLastDay moves one step along the
        // list, to index 1 and then 2.
        List<String> week = DateUtils.get7date();
        // PLATID and ROOMID reappear in the header as "星光直播 | ID:880001 | 弹幕".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDanmuActivity.class).putExtra("DATE", week.get(0))
                .putExtra("PLATID", "1").putExtra("ROOMID", "880001").putExtra("FROMID", "星河旅人_1");
        MyDanmuActivity danmu = Robolectric.buildActivity(MyDanmuActivity.class, intent).setup().get();
        View root = danmu.getWindow().getDecorView();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(week.get(0), text(root, R.id.tvDate));
        assertEquals("星光直播 | ID:880001 | 弹幕", text(root, R.id.tv_platform));
        // On the opening day the next-day arrow is hidden; after one step back it is visible.
        assertEquals(View.GONE, root.findViewById(R.id.ivNextDay).getVisibility());

        root.findViewById(R.id.ivLastDay).performClick();
        waitFor(() -> text(root, R.id.tvDate).equals(week.get(1)));
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivNextDay).getVisibility());

        // The mode switch changes the header's last word from 弹幕 to 礼物.
        root.findViewById(R.id.changeIcon).performClick();
        waitFor(() -> text(root, R.id.tv_platform).endsWith("礼物"));
        assertEquals("小星星 x10", text(laidOut(rows).getChildAt(0), R.id.tvContent));
        // Load-more is called directly and the test waits for a myGiftList request with page "2";
        // after that request the list holds one row.
        danmu.onLoadmore((SmartRefreshLayout) root.findViewById(R.id.refreshLayout));
        waitFor(() -> "2".equals(server.last("/api/user/myGiftList").get("page")));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());

        root.findViewById(R.id.ivLastDay).performClick();
        waitFor(() -> text(root, R.id.tvDate).equals(week.get(2)));
        // Two days back there are no gifts, so the empty-state text shows.
        assertEquals("当日未发送礼物", text(root, R.id.tvNoDatas));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvNoDatas).getVisibility());
    }

    @Test
    public void followingThePublicAccountChecksTheCodeAndRefreshesTheFootprint() {
        FootprintActivity footprint = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        awaitTrack(footprint);
        View card = laidOut(footprint.findViewById(R.id.recyclerView)).getChildAt(0);
        ((CommonTabLayout) card.findViewById(R.id.commonTabLayout)).getChildAt(1).performClick();
        settle();
        View tasks = footprint.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        // Row 1 of the task list is the public-account task; its button reads "10" before
        // following and "待领取" afterwards.
        View publicAccount = laidOut(tasks.findViewById(R.id.recyclerView)).getChildAt(1);
        assertEquals("10", text(publicAccount, R.id.tvButton));
        publicAccount.findViewById(R.id.tvButton).performClick();
        Intent next = shadowOf(footprint).getNextStartedActivity();
        assertEquals(FollowPublicNumberActivity.class.getName(), next.getComponent().getClassName());
        FollowPublicNumberActivity follow = Robolectric.buildActivity(FollowPublicNumberActivity.class, next).setup().get();
        follow.findViewById(R.id.tv_ok).performClick();
        // An empty code is refused on the device with a toast, and no request is needed.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) follow.findViewById(R.id.et_input)).setText("381202"); // another user's code
        follow.findViewById(R.id.tv_ok).performClick();
        // The server rejects the other user's code, and the activity stays open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(follow.isFinishing());

        ((EditText) follow.findViewById(R.id.et_input)).setText("381201");
        // Clearing here makes awaitTrack below wait for the footprint reload that follows a
        // successful follow, not an earlier load.
        server.received.clear();
        follow.findViewById(R.id.tv_ok).performClick();
        waitFor(follow::isFinishing);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        awaitTrack(footprint);
        assertEquals("待领取", text(laidOut(tasks.findViewById(R.id.recyclerView)).getChildAt(1), R.id.tvButton));
    }
}
