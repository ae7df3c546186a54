/*
 * Tests the me tab and the screens it opens, against a stub server under Robolectric. Shell hosts
 * MeFragment in a MainActivity subclass and records the red-point flag that tests wait on. signIn
 * and row are public statics that MallJobsTest also uses. signIn logs a seed user in and runs the
 * app's post-login chain; row binds one adapter position into a new view holder. Most tests sign
 * in, build an activity, wait for its adapter or a text, then assert on rendered rows and on the
 * server store's tables.
 */
package com.brivatia.wallet_android.me;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.MainActivity;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.accumulate_points.activity.AccumulatePointsSearchActivity;
import com.brivatia.wallet_android.login.thirdlogin.LoginSuccessUtil;
import com.brivatia.wallet_android.me.activity.LotteryDrawActivity;
import com.brivatia.wallet_android.me.activity.MeAnchorActivity;
import com.brivatia.wallet_android.me.activity.MessageListActivity;
import com.brivatia.wallet_android.me.activity.NoviceTaskActivity;
import com.brivatia.wallet_android.me.activity.StartPushActivity;
import com.brivatia.wallet_android.me.activity.SystemMessageActivity;
import com.brivatia.wallet_android.me.activity.VoteActivity;
import com.brivatia.wallet_android.me.activity.VoteDetailActivity;
import com.brivatia.wallet_android.me.fragment.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The me tab and the screens it opens: host profile, messages, novice tasks, push, votes, lottery. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** The me tab's shell: MainActivity, whose script check fails; it records the tab's red point. */
    public static class Shell extends MainActivity {
        /**
         * Stays null until the app calls setMeTabRedPoint, so tests can wait for that call.
         */
        Boolean red;

        @Override
        public void setMeTabRedPoint(boolean isShow) {
            // Only records the flag; nothing is drawn.
            red = isShow;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in the seed user of the row through the app's own login chain (wallet, remind, platforms). */
    public static void signIn(StubServer server, int row) {
        // TestHost.logIn sets the app's login state first. getWalletInfo then runs on a bare
        // activity with the union id and token that logIn left in WalletApp.
        TestHost.logIn(server, row);
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginSuccessUtil(login).getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
        // The verify-platform list being set is taken as the sign that the post-login chain has
        // completed.
        waitFor(() -> WalletApp.getInstance().getUserVerifyPlatList() != null);
    }

    private Shell meTab() {
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist once meTab returns.
        shell.getSupportFragmentManager().beginTransaction().add(R.id.content, new MeFragment()).commitNow();
        return shell;
    }

    @Test
    public void meTabShowsProfileWalletAndRedPoints() {
        signIn(server, 0);
        Shell shell = meTab();
        // Waits until the tab reports its red point, which happens after the me data has loaded.
        waitFor(() -> shell.red != null);
        assertEquals("星河旅人", text(shell, R.id.tvName));
        assertEquals("ID: u10001", text(shell, R.id.tvId));
        shell.findViewById(R.id.tvCopy).performClick();
        // The copy button puts the bare union id on the clipboard, without the ID: prefix shown in
        // tvId.
        assertEquals("u10001", ((ClipboardManager) shell.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The wallet button's text includes the seed balance of 2000.
        assertTrue(text(shell, R.id.tvMyFanxBtn).contains("2000"));
        assertEquals(View.VISIBLE, shell.findViewById(R.id.massage_red_point).getVisibility());
        assertTrue(shell.red);
    }

    @Test
    public void firstLoginCollectsCashbackAndShowsItsDialog() {
        // Setting isFirstLogin to 1 on the seed row makes the sign-in chain bring up the cashback
        // dialog.
        server.store().table("users").getJSONObject(0).put("isFirstLogin", "1");
        signIn(server, 0);
        Shell shell = meTab();
        // Waits specifically for the dialog holding tvFanxCount, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvFanxCount) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+55", ((TextView) dialog.findViewById(R.id.tvFanxCount)).getText().toString());
        // The wallet request with updateTimeFlag 1 follows the dialog. settle then lets the
        // remaining work finish before the balance is read.
        waitFor(() -> server.last("/api/user/userWalletInfo").get("updateTimeFlag").equals("1"));
        settle();
        assertEquals("2035", server.store().table("users").getJSONObject(0).getString("silver_coin"));

        // a first login again on the same day: today's cashback is refused with the server's message
        server.store().table("users").getJSONObject(0).put("isFirstLogin", "1");
        // A fresh me tab reads the flag again, and this time the dialog carries the server's
        // refusal title.
        meTab();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn) != null);
        assertEquals("今日稻穗已领取", text(ShadowDialog.getLatestDialog().findViewById(R.id.title), R.id.title));
        // The server sets the flag back to 0 afterwards.
        waitFor(() -> "0".equals(server.store().table("users").getJSONObject(0).getString("isFirstLogin")));
    }

    @Test
    public void loggedOutMeTabOffersLogin() {
        Shell shell = meTab();
        // Without a sign-in, the tab shows the login entry and hides exit.
        assertEquals(View.VISIBLE, shell.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, shell.findViewById(R.id.tvExit).getVisibility());
        // Tapping the wallet button while logged out opens LoginActivity.
        shell.findViewById(R.id.myFanxBtn).performClick();
        assertEquals("com.brivatia.wallet_android.login.activity.LoginActivity",
                shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
    }
    /** Binds the row at the position of the list's adapter and returns its view. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // The holder is created and bound directly, so the row need not be on screen. Each call
        // makes a new detached view that later adapter changes do not update, which is why tests
        // call row again after a change.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }


    @Test
    public void hostProfileShowsBaseInfoAndSavesTheNotice() {
        signIn(server, 0);
        Activity a = Robolectric.buildActivity(MeAnchorActivity.class).setup().get();
        // The host name arrives with the host info, so it marks the screen as loaded.
        waitFor(() -> text(a, R.id.tvName).equals("林夏"));
        assertEquals("星光直播", text(a, R.id.tvPlatform));
        a.findViewById(R.id.llBoardBtn).performClick();
        // The notice dialog opens pre-filled with the notice stored for the host.
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals("每晚八点开播，周末加更！", text(board.findViewById(R.id.etInput), R.id.etInput));
        ((EditText) board.findViewById(R.id.etInput)).setText("今晚九点开播");
        board.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edit is saved to host 1's notices row, and reopening the dialog shows the new text.
        assertEquals("今晚九点开播", server.store().find("notices", "host_id", "1").getString("content"));
        a.findViewById(R.id.llBoardBtn).performClick();
        assertEquals("今晚九点开播", text(ShadowDialog.getLatestDialog().findViewById(R.id.etInput), R.id.etInput));

        a.findViewById(R.id.llSearchPointsBtn).performClick(); // the points query tile
        Activity points = Robolectric.buildActivity(AccumulatePointsSearchActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("积分查询", text(points, R.id.title));
        // The points query screen opens with an empty list.
        assertEquals(0, ((RecyclerView) points.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void messagesListInteractionsAndSystemMessagesMarkThemRead() {
        signIn(server, 0);
        Activity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits for all 15 entries; row 0 carries a count of 3 in tv_count.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 15);
        assertEquals("3", text(row(rv, 0), R.id.tv_count));
        assertEquals("青柠 青柠 评论了你的帖子", text(row(rv, 1), R.id.tv_message));
        // Opening the list changes the status of msg_type 1 messages on the server. The test waits
        // until none of them has status 1.
        waitFor(() -> server.store().where("messages", m -> "1".equals(m.getString("msg_type")) && "1".equals(m.getString("status"))).isEmpty());

        for (int i = 0; i < 8; i++) { // older read system messages, past the first page of ten
            JSONObject old = (JSONObject) server.store().find("messages", "id", "18").clone();
            old.remove("id");
            old.put("create_time", String.valueOf(1715000000 + i));
            server.store().insert("messages", old);
        }
        SystemMessageActivity sys = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView sysRv = sys.findViewById(R.id.recyclerView);
        // The system list's first page holds ten messages.
        waitFor(() -> sysRv.getAdapter() != null && sysRv.getAdapter().getItemCount() == 10);
        assertEquals("你关注的主播林夏开播了", text(row(sysRv, 0), R.id.tv_message));
        sys.onLoadmore(sys.findViewById(R.id.refreshLayout)); // pulled up at the end of the list
        // Loading more adds the two oldest of the eight copies, so the count reaches 12.
        waitFor(() -> sysRv.getAdapter().getItemCount() == 12);
        // the read status posts LoadingMessageList: the message list reloads with no unread system message
        waitFor(() -> row(rv, 0).findViewById(R.id.tv_count).getVisibility() == View.GONE);
    }

    @Test
    public void noviceTasksListAndClaimAnAward() {
        signIn(server, 0);
        Activity a = Robolectric.buildActivity(NoviceTaskActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // There are two task groups. The first holds five tasks in its own nested RecyclerView.
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView tasks = row(rv, 0).findViewById(R.id.rv_tasks);
        assertEquals("基础任务", text(row(rv, 0), R.id.tv_task_title));
        assertEquals(5, tasks.getAdapter().getItemCount());
        View follow = row(tasks, 0);
        assertEquals("领取", text(follow, R.id.tvGoBtn));
        follow.findViewById(R.id.tvGoBtn).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both levels are bound again through row, because views from earlier calls do not update.
        waitFor(() -> text(row(row(rv, 0).findViewById(R.id.rv_tasks), 0), R.id.tvGoBtn).equals("已完成"));
        // The claimed award takes the balance from 2000 to 2010.
        assertEquals("2010", server.store().table("users").getJSONObject(0).getString("silver_coin"));
    }

    @Test
    public void startPushShowsInfoAndHistoryThenPushes() {
        signIn(server, 0);
        Activity a = Robolectric.buildActivity(StartPushActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // The list is a header row plus history rows; the header shows one push left today.
        assertEquals(4, rv.getAdapter().getItemCount());
        View head = row(rv, 0);
        assertEquals("今日剩余推送次数：1", text(head, R.id.tvLeftPushTime));
        head.findViewById(R.id.llSubmitBtn).performClick();
        // Confirms in the dialog that the push button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        // After the push the list grows by one and the header shows zero left.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && text(row(rv, 0), R.id.tvLeftPushTime).equals("今日剩余推送次数：0"));
        // The push is stored as one message for each fan of the host.
        assertEquals(8, server.store().where("messages", m -> m.getString("content").startsWith("林夏 将于")).size()); // its eight fans
    }
    /** Picks a date and time in the pickers that the view opens (DialogUtils.showDatePickerDialog). */
    private static void pickTime(View button, int yearsAhead) {
        // The button opens a DatePickerDialog first; confirming it leads to a TimePickerDialog.
        button.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Keeps the picker's current year plus yearsAhead, and sets month 0 (January) and day 15.
        date.updateDate(date.getDatePicker().getYear() + yearsAhead, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the date confirmation triggered before the latest
        // dialog is read again.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time to 20:30.
        time.updateTime(20, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newVoteForTheHostIsRefusedIncompleteThenSubmitted() {
        signIn(server, 0);
        // An empty VOTE_ID opens a new vote with four rows ready at once: the title, two options,
        // and the bottom row with the buttons.
        Activity a = Robolectric.buildActivity(VoteActivity.class, new Intent().putExtra("VOTE_ID", "")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(4, rv.getAdapter().getItemCount());
        View bottom = row(rv, 3);
        bottom.findViewById(R.id.tvSubmitBtn).performClick();
        // Each refusal shows a dialog with its reason in tvSubtitle; the first is an empty title.
        assertEquals("标题不能为空", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvSubtitle), R.id.tvSubtitle));
        ((EditText) row(rv, 0).findViewById(R.id.etVoteTitle)).setText("周末玩什么");
        ((EditText) row(rv, 1).findViewById(R.id.etItem)).setText("赛车");
        bottom.findViewById(R.id.tvSubmitBtn).performClick();
        assertEquals("选项内容不能为空", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvSubtitle), R.id.tvSubtitle));
        ((EditText) row(rv, 2).findViewById(R.id.etItem)).setText("解谜");
        pickTime(bottom.findViewById(R.id.tvStartTimeBtn), 0);
        // The end time is set one year after the start.
        pickTime(bottom.findViewById(R.id.tvEndTimeBtn), 1);
        // Turns on multiple choice, which is saved as more_check 1.
        bottom.findViewById(R.id.sbChoiceBtn).performClick();
        // Adding an option and taking it away again keeps the picked times and the multi-choice switch.
        bottom.findViewById(R.id.tvAddItemBtn).performClick();
        // The added option takes position 3 and pushes the bottom row down. Removing it brings the
        // bottom back to 3, so bottom is fetched again.
        row(rv, 3).findViewById(R.id.ivReduceItemBtn).performClick();
        bottom = row(rv, 3);
        bottom.findViewById(R.id.tvSubmitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject vote = server.store().find("votes", "title", "周末玩什么");
        assertEquals("1", vote.getString("more_check"));
        assertEquals("1", vote.getString("host_id"));
        assertEquals("解谜", vote.getJSONArray("options").getJSONObject(1).getString("content"));
        // The stored end time keeps the picked January 15 and 20:30.
        assertTrue(vote.getString("end_time").endsWith("-01-15 20:30:00"));
    }

    @Test
    public void existingVoteLoadsAndSavesItsEdit() {
        signIn(server, 0);
        // VOTE_ID 1 loads the seed vote into five rows: the title, three options and the bottom
        // row.
        Intent intent = new Intent().putExtra("VOTE_ID", "1").putExtra("HOST_ID", "1").putExtra("ACTIVITY_TYPE", "PostDetailActivity");
        Activity a = Robolectric.buildActivity(VoteActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(5, rv.getAdapter().getItemCount());
        EditText title = row(rv, 0).findViewById(R.id.etVoteTitle);
        assertEquals("下次直播玩什么？", title.getText().toString());
        title.setText("下周直播玩什么？");
        row(rv, 4).findViewById(R.id.tvSubmitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下周直播玩什么？", server.store().find("votes", "id", "1").getString("title"));
        // Editing the title keeps all three options.
        assertEquals(3, server.store().find("votes", "id", "1").getJSONArray("options").size());
    }

    @Test
    public void voteDetailShowsTheVoteAndTakesAVote() {
        signIn(server, 0);
        Activity a = Robolectric.buildActivity(VoteDetailActivity.class, new Intent().putExtra("VOTE_ID", "1")).setup().get();
        waitFor(() -> text(a, R.id.title).equals("单选投票"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        View detail = row(rv, 0);
        assertEquals("下次直播玩什么？", text(detail, R.id.tvVoteTitle));
        detail.findViewById(R.id.llVoteBtn).performClick();
        // Voting with no option checked is refused by the app with a toast.
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        RecyclerView options = detail.findViewById(R.id.rvVoteItems);
        // Checks the option in row 1, which is stored with option_id 2.
        row(options, 1).findViewById(R.id.checkbox).performClick();
        detail.findViewById(R.id.llVoteBtn).performClick();
        waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.store().find("vote_records", "unionid", "u10001").getString("option_id"));
        // Once the vote is recorded, the vote button is hidden.
        waitFor(() -> row(rv, 0).findViewById(R.id.llVoteBtn).getVisibility() == View.GONE);
    }
    @Test
    public void lotteryDrawStopsOnTheServersPrizeAndShowsItsDialog() throws Exception {
        signIn(server, 0);
        Activity a = Robolectric.buildActivity(LotteryDrawActivity.class).setup().get();
        // The tv_8 label appears once the prize board has loaded.
        waitFor(() -> text(a, R.id.tv_8).equals("谢谢参与"));
        ViewFlipper news = a.findViewById(R.id.filpper);
        waitFor(() -> news.getChildCount() > 0);
        // Each flipper child holds one line of recent winners.
        assertEquals("橘子汽水刚刚抽到了星光直播 10 钻；", ((TextView) ((ViewGroup) news.getChildAt(0)).getChildAt(0)).getText().toString());

        Dialog gift = draw(a, "26"); // 火箭x1, a gift that goes into the package
        assertEquals("恭喜你获得火箭x1", ((TextView) gift.findViewById(R.id.title)).getText().toString());
        // A package prize shows no account field; instead a packages row is added for the user.
        assertNull(gift.findViewById(R.id.tvAccount));
        assertEquals(1, server.store().where("packages", p -> "u10001".equals(p.getString("unionid")) && "13".equals(p.getString("goods_id"))).size());
        Dialog card = draw(a, "22"); // a code card
        JSONObject order = server.store().where("orders", o -> "u10001".equals(o.getString("unionid")) && "22".equals(o.getString("goods_id"))).get(0);
        // A code-card prize shows the order code the server stored.
        assertEquals(order.getString("code"), ((TextView) card.findViewById(R.id.tvAccount)).getText().toString());
        assertNull(draw(a, "27")); // 谢谢参与: no prize, the cost only
        // The three draws together take 30 from the seed balance of 2000.
        assertEquals("1970", server.store().table("users").getJSONObject(0).getString("silver_coin"));
        // The user has three packages rows after these draws.
        assertEquals(3, server.store().where("packages", p -> "u10001".equals(p.getString("unionid"))).size());

        // With 5 points the draw is refused with a toast.
        server.store().table("users").getJSONObject(0).put("silver_coin", "5");
        a.findViewById(R.id.fl_start).performClick();
        waitFor(() -> "稻穗不足，无法抽奖".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Draws with the goods as the only prize left; the dialog the roll ends on, or null for none. */
    private Dialog draw(Activity a, String goodsId) throws Exception {
        // Only the chosen prize gets goods_type 3 and the rest get 0, so the roll can only end on
        // that prize.
        for (JSONObject g : server.store().where("goods", g -> g.getIntValue("id") >= 20)) { // the lottery's eight prizes
            g.put("goods_type", goodsId.equals(g.getString("id")) ? "3" : "0");
        }
        // isThreadRunning is read by reflection to follow the rolling animation.
        Field rolling = LotteryDrawActivity.class.getDeclaredField("isThreadRunning");
        rolling.setAccessible(true);
        // Kept to tell whether the roll opened a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.fl_start).performClick();
        // Waits first for the roll to start and then for it to stop. Waiting only for false could
        // pass before the roll begins.
        waitFor(() -> getBoolean(rolling, a));
        waitFor(() -> !getBoolean(rolling, a));
        // Runs pending main-thread work so any result dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static boolean getBoolean(Field field, Object target) {
        try {
            return field.getBoolean(target);
        } catch (IllegalAccessException e) {
            // Turns the checked exception into an AssertionError so the method can be used inside
            // the waitFor lambdas.
            throw new AssertionError(e);
        }
    }
}
