/*
 * Hosts the rank fragments in a bare AppCompatActivity and reads their pagers, tab strips and
 * lists against a stub server that each test starts and logs in with index 0. The helpers chain
 * together: host attaches a fragment, page waits for a pager's adapter and fetches one page
 * fragment, and view and list wait until that page's view or non-empty list is there. tabs and
 * month build the texts the tests compare against. The tests cover the newer tab's help-count
 * order, month picker, category page and C-position pages, a category left with one host, the
 * older tab's category and overall boards, and how the older tab handles a late answer and
 * repeated failures.
 */
package com.brivatia.wallet_android.rank;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.rank.fragment.NewRankFragment;
import com.brivatia.wallet_android.rank.fragment.RankFragment;
import com.brivatia.wallet_android.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The rank tab (NewRankFragment and its lists) and the older RankFragment. */
@RunWith(RobolectricTestRunner.class)
public class RankJobsTest {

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
     * commitNow attaches the fragment synchronously, so its view exists as soon as this returns.
     */
    static <T extends Fragment> T host(T fragment) {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static ViewPager pager(View root) {
        return root.findViewById(R.id.viewPager);
    }

    /** The page, once its pager is there. */
    static Fragment page(View root, int position) {
        // The pager's adapter can arrive after the view does, so getItem is reached only after
        // this wait.
        waitFor(() -> pager(root).getAdapter() != null);
        return ((FragmentPagerAdapter) pager(root).getAdapter()).getItem(position);
    }

    static View view(Fragment f) {
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** The rows of a loaded list page: the texts of the help counts, the list laid out to bind them. */
    static RecyclerView list(Fragment f) {
        // Waits until the page has a view and its list adapter has at least one item.
        waitFor(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        // An explicit measure and a tall 1080 by 20000 layout make the RecyclerView create and
        // bind its children, so getChildAt(i) reaches every row of a short list.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    static String tabs(View root) {
        // The tab layout's first child is the strip holding one TextView per tab. Each title is
        // followed by a bar, so two tabs A and B give "A|B|".
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.slideTabLayout)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i)).getText()).append('|');
        return titles.toString();
    }


    /**
     * Builds the month picker label for back months before now, without padding the month. Month 7
     * of year Y gives Y年7月助力榜.
     */
    static String month(int back) {
        LocalDate m = LocalDate.now().minusMonths(back);
        return m.getYear() + "年" + m.getMonthValue() + "月助力榜";
    }

    @Test
    public void rankTabShowsThePowerAndCPositionListsAndSwitchesThem() {
        NewRankFragment rank = host(new NewRankFragment());
        // Page 0 of the rank tab is the power board, whose own pager holds one list page per
        // category.
        View power = view(page(rank.getView(), 0));
        RecyclerView board = list(page(power, 0));
        settle();
        assertEquals("助力榜|游戏|唱见|户外|", tabs(power));
        assertEquals(month(0), text(power, R.id.tv_rank_select));
        assertEquals(6, board.getAdapter().getItemCount());
        int[] helps = new int[6]; // by rank: the first three stand second, first, third
        for (int i = 0; i < 6; i++) {
            View row = board.getChildAt(i);
            // Row 0 is stored in helps[1], row 1 in helps[0] and row 2 in helps[2], each read from
            // tv_rank. Rows 3 to 5 keep their index and are read from tvAssistValue.
            helps[i < 3 ? new int[]{1, 0, 2}[i] : i] = Integer.parseInt(text(row, i < 3 ? R.id.tv_rank : R.id.tvAssistValue));
        }
        // Rank order means the help counts never rise from one rank to the next, and every count
        // is above zero.
        for (int i = 1; i < 6; i++) assertTrue(helps[i - 1] >= helps[i] && helps[i] > 0);

        power.findViewById(R.id.tv_rank_select).performClick(); // another month, from the picker
        // The picker is the latest popup window. Wheel position 1 gives a rankDate that differs
        // from the current yyyy-MM, and the wait below detects that change.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelPicker) picker.findViewById(R.id.wheel_picker)).setSelectedItemPosition(1);
        picker.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> !server.last("/mpapi/api/host/getMonthHelpRank").get("rankDate").equals(LocalDate.now().toString().substring(0, 7)));
        settle();
        String chosen = server.last("/mpapi/api/host/getMonthHelpRank").get("rankDate");
        // rankDate has the form yyyy-MM, and parsing drops the leading zero, so a rankDate of Y-03
        // must show as Y年3月助力榜.
        assertEquals(Integer.parseInt(chosen.substring(0, 4)) + "年" + Integer.parseInt(chosen.substring(5)) + "月助力榜", text(power, R.id.tv_rank_select));

        // Power page 2 requests category_id 2, which has two hosts in the stub's data.
        pager(power).setCurrentItem(2);
        assertEquals(2, list(page(power, 2)).getAdapter().getItemCount());
        assertEquals("2", server.last("/mpapi/api/host/getMonthHelpRank").get("category_id"));

        // Page 1 of the rank tab is the C-position board, with its own pager of two list pages.
        pager(rank.getView()).setCurrentItem(1);
        View fight = view(page(rank.getView(), 1));
        RecyclerView cPosition = list(page(fight, 0));
        settle();
        assertEquals("C位榜|飙升榜|", tabs(fight));
        assertEquals("本月C位战", text(fight, R.id.tv_rank_select));
        assertEquals("2", server.last("/mpapi/api/host/hostCFreightList").get("freight_id"));
        assertEquals(6, cPosition.getAdapter().getItemCount());
        pager(fight).setCurrentItem(1);
        list(page(fight, 1));
        // The rise page requests yesterday's date and shows the same string as its selector label.
        assertEquals(DateUtils.getYesterdayDateString(), server.last("/mpapi/api/host/getCFightRiseList").get("date"));
        assertEquals(DateUtils.getYesterdayDateString(), text(fight, R.id.tv_rank_select));
    }

    @Test
    public void aPowerListWithOneHostShowsIt() {
        // Moves one of the two category-2 hosts to category 1. The one left must appear by name as
        // the only row of page 2.
        server.store().find("hosts", "category_id", "2").put("category_id", "1");
        NewRankFragment rank = host(new NewRankFragment());
        View power = view(page(rank.getView(), 0));
        pager(power).setCurrentItem(2);
        RecyclerView one = list(page(power, 2));
        settle();
        assertEquals(1, one.getAdapter().getItemCount());
        assertEquals(server.store().find("hosts", "category_id", "2").getString("name"), text(one.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void olderRankTabListsEachCategoryAndSwitchesTheOverallBoard() {
        // The older tab puts the categories first and the overall board at page 4.
        RankFragment rank = host(new RankFragment());
        RecyclerView games = list(page(rank.getView(), 0));
        assertEquals("游戏|唱见|户外|全部|总榜|", tabs(rank.getView()));
        assertEquals(2, games.getAdapter().getItemCount());
        assertEquals("林夏", text(games.getChildAt(0), R.id.tvName));

        pager(rank.getView()).setCurrentItem(4);
        Fragment overall = page(rank.getView(), 4);
        RecyclerView board = list(overall);
        settle();
        assertEquals("本月C位战", text(overall.getView(), R.id.tv_choice));
        assertEquals(6, board.getAdapter().getItemCount());
        // Clearing the recorded requests ensures that the getMonthHelpRank read afterwards comes
        // from the tv_rank click and not from the page load.
        server.received.clear();
        overall.getView().findViewById(R.id.tv_rank).performClick();
        // Waits for both the new request and a list of six rows again. The label then switches to
        // the current month's help board.
        waitFor(() -> server.last("/mpapi/api/host/getMonthHelpRank") != null && board.getAdapter().getItemCount() == 6);
        assertEquals(month(0), text(overall.getView(), R.id.tv_choice));
        assertEquals(LocalDate.now().toString().substring(0, 7), server.last("/mpapi/api/host/getMonthHelpRank").get("rankDate"));
        assertTrue(Integer.parseInt(text(list(overall).getChildAt(0), R.id.tvAssistValue)) > 0);
    }

    @Test
    public void olderRankTabDropsAnAnswerAfterItLeavesAndRetriesAFailedListThreeTimes() {
        String categories = "/mpapi/api/host/getCategoryList";
        // The fragment is removed right after it is added. settle lets its category answer arrive
        // after removal, and reaching the next step shows the late answer throws nothing.
        RankFragment left = host(new RankFragment());
        left.getFragmentManager().beginTransaction().remove(left).commitNow();
        settle(); // the answer comes after the tab left

        // From here on, every category request fails with error 103.
        server.on(categories, r -> {
            throw new StubServer.ApiError(103, "网络连接错误");
        });
        server.received.clear();
        host(new RankFragment());
        settle();
        // Four category requests: the first attempt plus three retries. The removed fragment's
        // earlier request was cleared just above, so it is not counted.
        assertEquals(4, server.received.stream().filter(r -> r.path.equals(categories)).count());
    }
}
