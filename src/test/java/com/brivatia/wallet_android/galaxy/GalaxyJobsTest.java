/*
 * Robolectric tests for the galaxy screens against a StubServer that setUp starts and logs in.
 * galaxyTab hosts GalaxyFragment on a bare activity only after loadWallet has fetched the wallet
 * through HubRequestHelper and stored it on WalletApp. The tests then page the recommend and
 * follow feeds, like a post, join a recommended host and open its page, search and join through
 * GalaxySearchActivity, and page a host's posts in GameCategoryActivity. page and list reach into
 * a ViewPager's adapter and wait until a fragment's recycler has an adapter before laying it out.
 */
package com.brivatia.wallet_android.galaxy;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.activity.AnchorHomeActivity;
import com.brivatia.wallet_android.galaxy.activity.GalaxySearchActivity;
import com.brivatia.wallet_android.galaxy.activity.GameCategoryActivity;
import com.brivatia.wallet_android.galaxy.fragment.GalaxyFragment;
import com.brivatia.wallet_android.galaxy.fragment.GalaxyRecommendFragment;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The galaxy tab with its two feeds, the galaxy search and the host card with its posts. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyJobsTest {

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

    /**
     * root can be any view that contains the viewPager id; the fragment comes from the pager's
     * FragmentPagerAdapter.
     */
    static Fragment page(View root, int position) {
        ViewPager vp = root.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(position);
    }

    static RecyclerView list(Fragment f) {
        // The wait needs both the fragment's view and its recycler's adapter; a fragment without a
        // view would fail the findViewById call.
        waitFor(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        return laidOut(f.getView().findViewById(R.id.recyclerView));
    }

    /**
     * The layout is 40000 pixels tall, so even the 21-row feed gets all of its rows bound.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 40000);
        return rv;
    }


    /** The galaxy tab on a screen of its own, with the wallet loaded as the main screen loads it. */
    static GalaxyFragment galaxyTab() {
        // The wallet is loaded before the fragment is added, so the fragment starts with a wallet
        // already on WalletApp.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        loadWallet(main);
        GalaxyFragment galaxy = new GalaxyFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, galaxy).commitNow();
        return galaxy;
    }

    /** The wallet as the main screen loads it after a login (the feeds' actions need its WeChat user). */
    static void loadWallet(AppCompatActivity activity) {
        // A holder is needed because the callback cannot assign a local variable, and the wait
        // below polls it.
        AtomicReference<WalletBean> wallet = new AtomicReference<>();
        // The union id and access token come from the logIn in setUp; the two "0" arguments are
        // passed as they stand.
        HubRequestHelper.userWalletInfo(activity, WalletApp.getUnionId(), WalletApp.getAccess_token(), "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                wallet.set(data);
            }

            // Nothing is set on failure, so the wait below never sees a wallet in that case.
            @Override
            public void onFail(String code, String message) {
            }
        });
        waitFor(() -> wallet.get() != null);
        WalletApp.getInstance().setWalletInfo(wallet.get());
    }

    @Test
    public void galaxyTabShowsBothFeedsPagesAndALikeCompletesTheTask() {
        GalaxyFragment galaxy = galaxyTab();
        // Position 1 of the pager is the recommend feed and position 0 is the follow feed.
        GalaxyRecommendFragment recommend = (GalaxyRecommendFragment) page(galaxy.getView(), 1);
        RecyclerView feed = list(recommend);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        assertEquals(11, feed.getAdapter().getItemCount()); // the recommended hosts, then a page of posts
        // Load-more is called directly; 11 rows (the head row plus 10 posts) grow to 21 when page
        // 2 adds 10 more.
        recommend.onLoadmore((SmartRefreshLayout) recommend.getView().findViewById(R.id.refreshLayout));
        waitFor(() -> feed.getAdapter().getItemCount() == 21);
        assertEquals("2", server.last("/mpapi/api/post/recommendPostList").get("page"));

        // Row 0 is the head row, so row 1 is the first post.
        laidOut(feed).getChildAt(1).findViewById(R.id.ll_favorite).performClick();
        // The title is checked only once the latest dialog exists and has a title view, since
        // another dialog may be the latest one first.
        waitFor(() -> {
            Dialog task = ShadowDialog.getLatestDialog();
            return task != null && task.findViewById(R.id.title) != null
                    && "点赞任务完成".equals(((TextView) task.findViewById(R.id.title)).getText().toString());
        });
        assertEquals("1", server.last("/mpapi/api/post/favorite").get("action"));

        ((ViewPager) galaxy.getView().findViewById(R.id.viewPager)).setCurrentItem(0);
        // Switching to page 0 loads the follow feed, which asks for postList with type "2".
        RecyclerView follows = list(page(galaxy.getView(), 0));
        waitFor(() -> follows.getAdapter().getItemCount() > 1);
        assertEquals("2", server.last("/mpapi/api/post/postList").get("type"));
    }

    @Test
    public void recommendedHostShowsItsCountsJoinsAndOpensItsPage() {
        GalaxyFragment galaxy = galaxyTab();
        RecyclerView feed = list(page(galaxy.getView(), 1));
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // the head row's list of recommended hosts, found anew as the feed rebinds its head
        Supplier<RecyclerView> hosts = () -> laidOut(laidOut(feed).getChildAt(0).findViewById(R.id.recyclerView));
        assertEquals(1, hosts.get().getAdapter().getItemCount()); // the user joined the other recommended hosts
        View card = hosts.get().getChildAt(0);
        assertEquals("阿泽", text(card, R.id.tv_name));
        assertEquals("7人入驻", text(card, R.id.tv_2));
        assertEquals("入驻", text(card, R.id.tv_join));
        // The supplier finds the list again after the click, because the head row rebinds and the
        // old card may be stale.
        card.findViewById(R.id.tv_join).performClick();
        waitFor(() -> "已入驻".equals(text(hosts.get().getChildAt(0), R.id.tv_join)));
        // Joining sends hostFollow for host "2", the one card left in the list.
        assertEquals("2", server.last("/mpapi/api/user/hostFollow").get("hostId"));

        hosts.get().getChildAt(0).findViewById(R.id.rl_recommend_root).performClick();
        Intent opened = shadowOf(galaxy.getActivity()).getNextStartedActivity();
        assertEquals(AnchorHomeActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the card opens the host page with that host's id.
        assertEquals("2", opened.getStringExtra("HOST_ID"));
    }

    @Test
    public void galaxySearchListsACategorySearchesAndJoins() {
        GalaxySearchActivity search = Robolectric.buildActivity(GalaxySearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        waitFor(() -> ((ViewPager) root.findViewById(R.id.viewPager)).getAdapter() != null);
        // The strip is the first child of the tab layout, and it holds one child per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.slideTabLayout)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        // Page 1 is the second category, which lists two hosts before any search.
        RecyclerView hosts = list(page(root, 1));
        waitFor(() -> hosts.getAdapter().getItemCount() > 0);
        assertEquals(2, hosts.getAdapter().getItemCount()); // the second category's hosts
        assertEquals("小满", text(laidOut(hosts).getChildAt(0), R.id.tvName));

        EditText keyword = search.findViewById(R.id.etSearch);
        keyword.setText("老K");
        // Pressing the keyboard's done action starts the search, and the list then narrows to the
        // one matching host.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> hosts.getAdapter().getItemCount() == 1);
        View found = laidOut(hosts).getChildAt(0);
        assertEquals("老K", text(found, R.id.tvName));
        assertEquals("入驻", text(found, R.id.tvFollow));
        found.findViewById(R.id.llFollowBtn).performClick();
        waitFor(() -> "已入驻".equals(text(laidOut(hosts).getChildAt(0), R.id.tvFollow)));
        // The join is stored as exactly one follow mark with target "5" for union id u10001.
        assertTrue(server.store().where("marks", m -> "follow".equals(m.getString("kind")) && "5".equals(m.getString("target"))
                && "u10001".equals(m.getString("unionid"))).size() == 1);
    }

    @Test
    public void hostCardShowsTheHostAndPagesItsPosts() {
        // HOST_ID "1" picks the host whose name is expected in the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCategoryActivity.class).putExtra("HOST_ID", "1");
        GameCategoryActivity card = Robolectric.buildActivity(GameCategoryActivity.class, intent).setup().get();
        RecyclerView posts = card.findViewById(R.id.recyclerView);
        // More than one row means posts have arrived, not only a head row.
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 1);
        assertEquals("林夏", text(card.getWindow().getDecorView(), R.id.title));
        assertEquals(11, posts.getAdapter().getItemCount());
        // Load-more grows the list past 11 rows and asks for postList with page "2".
        card.onLoadmore((SmartRefreshLayout) card.findViewById(R.id.refreshLayout));
        waitFor(() -> posts.getAdapter().getItemCount() > 11);
        assertEquals("2", server.last("/mpapi/api/post/postList").get("page"));
    }
}
