/*
 * Robolectric tests that drive the assistance screens against a stub server, which setUp starts
 * and tearDown stops around each test. Most tests first sign in a seed user through signIn, which
 * logs in, fetches that user's wallet over the app's own request helper and stores it in
 * WalletApp. They then start a screen or attach the AssistanceFragment, wait until its list has an
 * adapter, and lay the views out at a fixed size so that every row is bound. Checks read texts by
 * view id in layout order and inspect the started intents, shown dialogs and toasts, the server's
 * last request of a path, or rows in the server's store.
 */
package com.brivatia.wallet_android.assistance;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.activity.AnchorHomeActivity;
import com.brivatia.wallet_android.anchor_home.activity.AnchorInteractionActivity;
import com.brivatia.wallet_android.assistance.activity.AnchorActivity;
import com.brivatia.wallet_android.assistance.activity.AssistanceCardActivity;
import com.brivatia.wallet_android.assistance.activity.AssistanceHistory;
import com.brivatia.wallet_android.assistance.activity.HonourActivity;
import com.brivatia.wallet_android.assistance.activity.MyFollow2Activity;
import com.brivatia.wallet_android.assistance.activity.MyFollowActivity;
import com.brivatia.wallet_android.assistance.activity.SearchActivity;
import com.brivatia.wallet_android.assistance.activity.VoteHistoryActivity;
import com.brivatia.wallet_android.assistance.fragment.AssistanceFragment;
import com.brivatia.wallet_android.login.activity.LoginActivity;
import com.brivatia.wallet_android.me.activity.VoteActivity;
import com.brivatia.wallet_android.me.activity.VoteDetailActivity;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.aigestudio.wheelpicker.WheelPicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Assistance: the tab, the host support page, the share card, history, honour, votes, follows and search. */
@RunWith(RobolectricTestRunner.class)
public class AssistanceJobsTest {

    /**
     * Set anew before each test; tests read its last request per path and edit its store directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test so that the logins and screen requests of that test reach a
        // server of its own.
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next test's setUp starts another.
        server.stop();
    }

    /** Signs in the seed user of the row and stores its wallet (with its WeChat part) as the app's start does. */
    private void signIn(int row) {
        // A bare activity only serves as the context that the request helper needs.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before the wallet request so that the union id and token read on the next line
        // belong to this row's user.
        TestHost.logIn(server, row);
        // The callback fills this holder and the waitFor below polls it, so the result is handed
        // across without a field on the test.
        AtomicReference<WalletBean> wallet = new AtomicReference<>();
        HubRequestHelper.userWalletInfo(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                wallet.set(data);
            }

            // A failure is ignored and leaves the holder null, so the waitFor below does not end
            // on a failed request.
            @Override
            public void onFail(String code, String message) {
            }
        });
        waitFor(() -> wallet.get() != null);
        // Stored on the app instance so that screens started later find the signed-in user's
        // wallet.
        WalletApp.getInstance().setWalletInfo(wallet.get());
    }

    /**
     * Sets the component to this type's class in the app package so Robolectric builds exactly
     * that activity; setup() takes it through create, start and resume.
     */
    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClassName("com.brivatia.wallet_android", type.getName())).setup().get();
    }

    /** Lays the view out on a tall screen so that every row of its lists is bound. */
    private static <V extends View> V layout(V v) {
        // Exact specs of 1080 by 6000 pixels give lists a height far beyond a phone screen, so
        // rows that would normally lie off screen are bound too.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
        return v;
    }

    /** The texts of the shown views with the id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // A root that is GONE or INVISIBLE adds nothing, and neither does anything under it, so
        // hidden rows and layouts never count.
        if (root.getVisibility() != View.VISIBLE) return out;
        // The root itself is tested as well as its children, and only TextViews count; with
        // View.NO_ID it gathers every shown TextView that has no id.
        if (root.getId() == id && root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the list follows the order of the views on screen.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static List<String> shown(Activity activity, int id) {
        // Lays out the whole decor view first, so texts that appear only after binding are
        // included.
        return texts(layout(activity.getWindow().getDecorView()), id);
    }

    /**
     * Rows exist only once the list has an adapter, so it waits for one before laying the list
     * out.
     */
    private static RecyclerView loadedList(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        return layout(rv);
    }

    /**
     * Takes the next started intent off the activity's queue; when nothing was started the intent
     * is null and the getComponent call fails the test.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists on the next line, where
     * the wait for a loaded list begins.
     */
    private AssistanceFragment tab(AppCompatActivity host) {
        AssistanceFragment fragment = new AssistanceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        loadedList(fragment.getView());
        return fragment;
    }

    @Test
    public void assistanceTabShowsFollowedHostsAndRanksRefreshesAndOpensTheirScreens() {
        signIn(0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AssistanceFragment fragment = tab(host);
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerView);
        // The followed hosts of seed user 0, in the order the server returns them.
        assertEquals(Arrays.asList("林夏", "小满", "沐沐", "七七"), texts(rv, R.id.tv_name));
        // Ranks are per host, so two hosts can both show first place.
        assertEquals(Arrays.asList("第1名", "第2名", "第1名", "第4名"), texts(rv, R.id.tv_rank));
        // C位战: the newest fight, its hosts by helps
        assertEquals("本月C位战", texts(rv, R.id.tv_choice).get(0));
        assertEquals("林夏", texts(rv, R.id.tvName).get(0));
        assertEquals("43", texts(rv, R.id.tvAssistValue).get(0));

        ((ViewGroup) rv.findViewById(R.id.commonTabLayout)).getChildAt(1).performClick();
        // The list is laid out again because the tab click rebinds the rows; the second tab's
        // heading ends in the monthly help-rank suffix.
        assertTrue(texts(layout(rv), R.id.tv_choice).get(0).endsWith("月助力榜"));
        assertEquals(6, texts(rv, R.id.tvName).size());
        // findViewById returns the first matching row, here host 1, whose id travels to the host
        // home screen as HOST_ID.
        rv.findViewById(R.id.rlRoot).performClick();
        assertEquals("1", next(host, AnchorHomeActivity.class).getStringExtra("HOST_ID"));
        rv.findViewById(R.id.llSearch).performClick();
        next(host, SearchActivity.class);
        rv.findViewById(R.id.tvAssistanceHistory).performClick();
        next(host, MyFollow2Activity.class);

        // an unfollow made elsewhere shows after a refresh
        synchronized (server.store()) {
            // Removes only the follow mark of host 6 by user u10001; other kinds of marks and
            // other users' follows remain.
            server.store().table("marks").removeIf(m -> "follow".equals(((JSONObject) m).getString("kind"))
                    && "6".equals(((JSONObject) m).getString("target")) && "u10001".equals(((JSONObject) m).getString("unionid")));
        }
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // Four rows before the refresh and three after it show that the tab re-reads the follows
        // from the server.
        waitFor(() -> texts(layout(rv), R.id.tv_name).size() == 3);
    }

    @Test
    public void assistanceTabSendsAGuestToLogInAndAsksAnUnboundUserToBindWeChat() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = tab(host).getView().findViewById(R.id.recyclerView);
        // Without signIn there is no user, so the tab shows its no-follows placeholder.
        assertEquals(Arrays.asList("还没有关注的主播"), texts(rv, R.id.tv_no_follow_anchor));
        rv.findViewById(R.id.rlRoot).performClick();
        // A guest's tap on a row opens the login screen.
        next(host, LoginActivity.class);

        // Seed row 1 is the user without a WeChat binding.
        signIn(1);
        // a bind dialog left open by an earlier test's destroyed activity would keep this one from showing
        ReflectionHelpers.setStaticField(DialogUtils.class, "bindWeixinDialog", null);
        AppCompatActivity host2 = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv2 = tab(host2).getView().findViewById(R.id.recyclerView);
        rv2.findViewById(R.id.rlRoot).performClick();
        // A signed-in but unbound user opens no screen; a bind dialog appears instead.
        assertNull(shadowOf(host2).getNextStartedActivity());
        // Any dialog that is still showing and whose title matches the bind string passes, so
        // dialogs left over from earlier steps do not matter.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.title) != null
                && host2.getString(R.string.bind_weixin_title).equals(((TextView) d.findViewById(R.id.title)).getText().toString())));
    }

    @Test
    public void hostPagesShowRedPacketAndVoteCardsThatOpenTheirScreens() {
        signIn(0);
        AnchorHomeActivity home = start(AnchorHomeActivity.class, new Intent().putExtra("HOST_ID", "1"));
        // Waits for both sender rows to load before reading them.
        waitFor(() -> shown(home, R.id.tv_send_name).size() == 2);
        assertEquals(Arrays.asList("北岛", "南风"), shown(home, R.id.tv_send_name));
        assertEquals("3个红包等你来抢 为主播助力", shown(home, R.id.tv_send_text).get(0));
        // Searching from the red-packet pager finds the grab button of its first card.
        home.findViewById(R.id.redpackageViewPager).findViewById(R.id.ll_get_btn).performClick();
        // The share dialog's message names host 1.
        assertEquals("分享即可领取红包， 为主播林夏+1助力！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());

        AnchorInteractionActivity interaction = start(AnchorInteractionActivity.class, new Intent().putExtra("HOST_ID", "1"));
        // Waits until the vote card's title appears, which means the interaction page has loaded.
        waitFor(() -> shown(interaction, R.id.tvTitle).contains("下次直播玩什么？"));
        assertTrue(shown(interaction, R.id.tvInvolvedCount).contains("5人参与"));
        interaction.findViewById(R.id.viewPager).findViewById(R.id.llRoot).performClick();
        // The vote card opens the vote detail screen with that vote's id.
        assertEquals("4", next(interaction, VoteDetailActivity.class).getStringExtra("VOTE_ID"));
    }

    @Test
    public void hostSupportPageShowsTheMonthRankAndTheUsersOwnRankAndMakesACard() {
        signIn(0);
        AnchorActivity page = start(AnchorActivity.class, new Intent().putExtra("HOST_ID", "1"));
        // The page's list sits under the decor view, so loadedList can find it there.
        RecyclerView rv = loadedList(page.getWindow().getDecorView());
        // Eight fans ordered by helps this month; the signed-in user sits in fifth place.
        assertEquals(Arrays.asList("晚风", "白桃", "橘子汽水", "青柠", "星河旅人", "北岛", "小鹿", "木木"), texts(rv, R.id.tvName));
        // The user's own row is a separate layout outside the list.
        View mine = page.findViewById(R.id.llAnchorLayout);
        assertEquals(Arrays.asList("5"), texts(mine, R.id.tvRank));
        assertEquals(Arrays.asList("星河旅人"), texts(mine, R.id.tvName));
        assertEquals(Arrays.asList("4"), texts(mine, R.id.tvAssistValue));

        // The card intent carries the host's name, rank and help count plus the host id, all taken
        // from what the page loaded.
        page.findViewById(R.id.llCreateAssistCard).performClick();
        Intent card = next(page, AssistanceCardActivity.class);
        assertEquals("林夏", card.getStringExtra("ANCHOR_NAME"));
        assertEquals("1", card.getStringExtra("RANK"));
        assertEquals("10", card.getStringExtra("ASSISTANCE"));
        assertEquals("1", card.getStringExtra("HOST_ID"));
    }

    @Test
    public void hostSupportPageShowsADashForAUserWithoutHelpsThisMonth() {
        signIn(0);
        // Seed user 0 has no helps for host 2 this month.
        AnchorActivity page = start(AnchorActivity.class, new Intent().putExtra("HOST_ID", "2"));
        loadedList(page.getWindow().getDecorView());
        View mine = page.findViewById(R.id.llAnchorLayout);
        // A dash stands in for the rank, and the icon view stays visible.
        assertEquals(Arrays.asList("——"), texts(mine, R.id.tvRank));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ivIcon).getVisibility());
    }

    @Test
    public void shareCardIsFilledFromTheServerAndASharedCardIsReported() {
        signIn(0);
        ActivityController<AssistanceCardActivity> controller = Robolectric.buildActivity(AssistanceCardActivity.class,
                new Intent().putExtra("HOST_ID", "2").putExtra("TASK_ID", "2")).setup();
        AssistanceCardActivity card = controller.get();
        // The name arrives from the server, so the test waits for it before checking rank and
        // helps.
        waitFor(() -> "阿泽".equals(((TextView) card.findViewById(R.id.tvAnchorName)).getText().toString()));
        assertEquals("5", ((TextView) card.findViewById(R.id.tvRank)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tvAssistance)).getText().toString());
        // Read directly from the store so that the change made by the share can be detected.
        String before = server.store().find("users", "unionid", "u10001").getString("help_count");

        card.findViewById(R.id.ivShareBtn).performClick();
        // Pressing share hides both the share and the close button.
        assertEquals(View.GONE, card.findViewById(R.id.ivShareBtn).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ivCloseBtn).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing WeChat in the share dialog triggers the two report requests checked below.
        dialog.findViewById(R.id.rl_share_wechat).performClick();
        waitFor(() -> server.last("/mpapi/api/host/shareHelpCard") != null);
        assertEquals("2", server.last("/mpapi/api/host/shareHelpCard").get("hostId"));
        // The user's help count in the store changes once the share has been reported.
        waitFor(() -> !before.equals(server.store().find("users", "unionid", "u10001").getString("help_count")));
        waitFor(() -> server.last("/mpapi/api/hostTask/share") != null);
        assertEquals("2", server.last("/mpapi/api/hostTask/share").get("taskId"));

        // Pausing and resuming, as when returning from the share, shows the share button again and
        // closes the dialog.
        controller.pause().resume();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivShareBtn).getVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareCardOfAnUnknownHostShowsTheServersRefusal() {
        signIn(0);
        AssistanceCardActivity card = start(AssistanceCardActivity.class, new Intent().putExtra("HOST_ID", "99"));
        // Toasts appear only after the failed request, so the test waits for one.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("主播不存在", ShadowToast.getTextOfLatestToast());
        // No data came back, so the host name field stays empty.
        assertEquals("", ((TextView) card.findViewById(R.id.tvAnchorName)).getText().toString());
    }

    @Test
    public void assistanceHistoryListsTheHelpedHostsWithTheUsersHelps() {
        signIn(0);
        AssistanceHistory history = start(AssistanceHistory.class, new Intent());
        RecyclerView rv = loadedList(history.getWindow().getDecorView());
        assertEquals(Arrays.asList("林夏", "小满", "沐沐", "七七"), texts(rv, R.id.tvName));
        // The helps the user gave to each host, in the same order as the names.
        assertEquals(Arrays.asList("10", "7", "5", "9"), texts(rv, R.id.tvAssistanceCount));
        // The second row is host 3, and tapping it opens that host's home screen.
        rv.getChildAt(1).performClick();
        assertEquals("3", next(history, AnchorHomeActivity.class).getStringExtra("HOST_ID"));
    }

    @Test
    public void honourShowsTheHostsHonoursAndTheFanRankWithTheUsersOwnRank() {
        signIn(0);
        HonourActivity honour = start(HonourActivity.class, new Intent().putExtra("HOST_ID", "1"));
        RecyclerView rv = loadedList(honour.getWindow().getDecorView());
        // Waits for both honour categories to load before reading them.
        waitFor(() -> texts(layout(rv), R.id.tvCategory).size() == 2);
        assertTrue(texts(rv, R.id.tvCategory).get(1).startsWith("2024-12"));
        // On the honour tab the user's own-rank row stays hidden.
        assertEquals(View.GONE, honour.findViewById(R.id.llAnchorLayout).getVisibility());

        ((ViewGroup) rv.findViewById(R.id.commonTabLayout)).getChildAt(1).performClick();
        // On the fan-rank tab, relaid out after the click, eight fans appear, and the user's own
        // row becomes visible.
        assertEquals(8, texts(layout(rv), R.id.tvName).size());
        View mine = honour.findViewById(R.id.llAnchorLayout);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(Arrays.asList("星河旅人"), texts(mine, R.id.tvName));
        assertEquals(Arrays.asList("5"), texts(mine, R.id.tvRank));

        // another month from the month popup
        rv.findViewById(R.id.ll_rank_select).performClick();
        // The month picker is a popup window, reached through the application's shadow rather than
        // the activity.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelPicker) popup.findViewById(R.id.wheel_picker)).setSelectedItemPosition(1);
        // Confirming the second month reloads the rank; the heading and the rankDate parameter of
        // the request both show the chosen month.
        popup.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> texts(layout(rv), R.id.tv_rank_select).equals(Arrays.asList("2024年12月粉丝助力榜")));
        assertEquals("2024-12", server.last("/mpapi/api/host/MonthFansHelpRank").get("rankDate"));
    }

    @Test
    public void voteHistoryShowsAllAndJoinedVotesOrOnlyOnePageWithoutTitle() {
        signIn(0);
        // An empty BEGIN_TYPE with SHOW_TITLE true shows the tab strip with both pages.
        VoteHistoryActivity both = start(VoteHistoryActivity.class, new Intent().putExtra("HOST_ID", "1").putExtra("BEGIN_TYPE", "").putExtra("SHOW_TITLE", true));
        // The first tab lists four votes.
        waitFor(() -> shown(both, R.id.tvVoteTitle).size() == 4);
        ViewGroup tabs = both.findViewById(R.id.slideTabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The second tab has five rows, with the same title appearing twice; the last row is
        // marked as joined.
        waitFor(() -> shown(both, R.id.tvVoteTitle).size() == 5);
        assertEquals(Arrays.asList("生日会活动投票", "下次直播玩什么？", "周末唱哪首歌？", "应援色选哪个？", "应援色选哪个？"), shown(both, R.id.tvVoteTitle));
        assertEquals("已参与", shown(both, R.id.tvInvolvedStatus).get(4));

        // BEGIN_TYPE "2" with SHOW_TITLE false shows only one page and hides the tab strip.
        VoteHistoryActivity one = start(VoteHistoryActivity.class, new Intent().putExtra("HOST_ID", "1").putExtra("BEGIN_TYPE", "2").putExtra("SHOW_TITLE", false));
        waitFor(() -> shown(one, R.id.tvVoteTitle).size() == 1);
        assertEquals(View.GONE, one.findViewById(R.id.slideTabLayout).getVisibility());
        assertEquals(Arrays.asList("生日会活动投票"), shown(one, R.id.tvVoteTitle));
        // That page's single vote has not begun yet.
        assertEquals(Arrays.asList("未开始"), shown(one, R.id.tvVoteTime));
        // the host's manager opens a vote that has not begun for editing
        one.findViewById(R.id.llRoot).performClick();
        assertEquals("4", next(one, VoteActivity.class).getStringExtra("VOTE_ID"));
    }

    @Test
    public void followedHostsUnfollowAndFollowAgainChangeTheServerAndTheRow() {
        signIn(0);
        MyFollowActivity follows = start(MyFollowActivity.class, new Intent());
        RecyclerView rv = loadedList(follows.getWindow().getDecorView());
        assertEquals(Arrays.asList("林夏", "小满", "沐沐", "七七"), texts(rv, R.id.tvName));
        // A single verified-count label is shown on the screen.
        assertEquals(Arrays.asList("已认证 2/3"), shown(follows, R.id.tvVerify));

        // The first row is host 1; its button toggles the follow.
        rv.getChildAt(0).findViewById(R.id.llFollowBtn).performClick();
        // Waits for both the request and the store's follow mark to go, and only then checks the
        // row label.
        waitFor(() -> server.last("/mpapi/api/user/hostFollow") != null && !followed("1"));
        assertEquals("关注", texts(layout(rv), R.id.tvFollow).get(0));
        // A second tap restores the follow mark and the followed label.
        rv.getChildAt(0).findViewById(R.id.llFollowBtn).performClick();
        waitFor(() -> followed("1"));
        assertEquals("已关注", texts(layout(rv), R.id.tvFollow).get(0));
    }

    private boolean followed(String hostId) {
        // Locks the store while reading it, as the test above does while writing it.
        synchronized (server.store()) {
            // A user follows a host when the store holds a mark of kind follow with that host as
            // target and that user's union id.
            return !server.store().where("marks", m -> "follow".equals(m.getString("kind")) && hostId.equals(m.getString("target"))
                    && "u10001".equals(m.getString("unionid"))).isEmpty();
        }
    }

    @Test
    public void myFollowsShowsVerifiedCountFollowedAndHelpedHosts() {
        signIn(0);
        MyFollow2Activity follows = start(MyFollow2Activity.class, new Intent());
        // The followed list loads first with four rows.
        waitFor(() -> shown(follows, R.id.tvFollow).size() == 4);
        assertEquals(Arrays.asList("已认证 2/3"), shown(follows, R.id.tvVerify));
        ViewGroup tabs = follows.findViewById(R.id.slideTabLayout);
        // The tab labels have no view id, so gathering texts by View.NO_ID returns exactly the two
        // tab titles.
        assertEquals(Arrays.asList("我关注的主播", "已助力主播"), texts(tabs, View.NO_ID));
        assertEquals(Arrays.asList("已关注", "已关注", "已关注", "已关注"), shown(follows, R.id.tvFollow));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> shown(follows, R.id.tvAssistanceCount).size() == 4);
        assertEquals(Arrays.asList("10", "7", "5", "9"), shown(follows, R.id.tvAssistanceCount));
    }

    @Test
    public void searchFindsHostsByKeywordAndLoadsAFurtherPageWithTheSameKeyword() {
        signIn(0);
        SearchActivity search = start(SearchActivity.class, new Intent());
        // Before any keyword is entered the screen lists six hosts.
        waitFor(() -> shown(search, R.id.tvName).size() == 6);

        EditText box = search.findViewById(R.id.etSearch);
        box.setText("林");
        // The Done action on the keyboard starts the search; only the one matching host remains.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> shown(search, R.id.tvName).equals(Arrays.asList("林夏")));
        // The box is emptied before the next page is loaded, so the request below shows which
        // keyword a further page uses.
        box.setText("");
        search.onLoadmore(search.findViewById(R.id.refreshLayout));
        waitFor(() -> "2".equals(server.last("/mpapi/api/host/searchHost").get("page")));
        // The second page is still requested with the last searched keyword, not with the box's
        // current empty text.
        assertEquals("林", server.last("/mpapi/api/host/searchHost").get("keyword"));
        // Lets pending callbacks finish, so the list is checked after the second page has been
        // applied.
        settle();
        assertEquals(Arrays.asList("林夏"), shown(search, R.id.tvName));
    }

    @Test
    public void searchWithoutAMatchShowsTheEmptyState() {
        signIn(0);
        SearchActivity search = start(SearchActivity.class, new Intent());
        waitFor(() -> shown(search, R.id.tvName).size() == 6);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("无此主播");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // With no match the empty-state layout appears and the list's refresh layout is hidden.
        waitFor(() -> search.findViewById(R.id.llNoAnchorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.refreshLayout).getVisibility());
    }
}
