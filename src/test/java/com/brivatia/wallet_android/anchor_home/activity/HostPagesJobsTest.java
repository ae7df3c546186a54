/*
 * Exercises a host's pages end to end against a StubServer. Each test opens a screen through open,
 * waits with TestHost.waitFor for the Volley answers on the main looper, drives views by id or
 * visible text, then checks the screen and what the server recorded: server.last gives the latest
 * request to a path, server.store the data changed. setUp signs in seed user row 0 before any
 * screen opens; tearDown takes down every screen open made, then stops the server. The helpers at
 * the end lay out and bind rows, seed posts and read dialogs and popups.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import static com.brivatia.wallet_android.TestHost.settle;
import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.FansImpressionBean;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.assistance.activity.AssistanceCardActivity;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A host's pages: home, posts, interaction, tasks, fan-group code, impressions and the Q&A screens. */
@RunWith(RobolectricTestRunner.class)
public class HostPagesJobsTest {

    private StubServer server;
    /**
     * Filled by open only; a screen built straight with Robolectric.buildActivity would not be
     * taken down in tearDown.
     */
    private final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Every test starts as seed user row 0; a test that needs another user calls logIn again
        // before opening its screen.
        TestHost.logIn(server, 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // off the event bus, which outlives a test
        server.stop();
    }

    @Test
    public void homePageShowsHeaderAndPostsWithPageItemsFollowsAndPages() {
        // Thirty copies of post 1 push host 1 past one page: the checks below expect 50 posts
        // after the first load and 55 after load more.
        copyPosts("1", "1", 30);
        AnchorHomeActivity a = open(AnchorHomeActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // Every one of these paths must have been hit while the home page loaded; the path is the
        // assertion message, so a failure names the missing request.
        for (String p : Arrays.asList("host/forwardHostHelpCard", "post/postList", "host/getHostIntimacy", "host/hostIndexRedDot",
                "host/hostIndexExtraInfo", "pay/getUserHelpPayList")) assertNotNull(p, server.last("/mpapi/api/" + p));
        List<?> rows = ((MultiItemTypeAdapter<?>) rv.getAdapter()).getDatas();
        assertTrue(rows.get(0) instanceof HostHelpCardBean);
        // Row 0 is the help card, so rows 1 to 3 hold posts and row 4 is the first page item.
        assertTrue(rows.get(4) instanceof FansImpressionBean); // a page item after every three posts
        View head = row(rv, 0);
        assertEquals("林夏", text(head, R.id.tvAnchorName));
        assertNotNull(find(head, "声音好听")); // impression tags, paged by TagViewPagerFragment
        assertNotNull(find(head, "3个红包等你来抢 为主播助力"));
        assertNotNull(find(head, "说说你在直播间见过的名场面")); // the host's question activities
        View follow = head.findViewById(R.id.llFollowBtn);
        // The seed data has u10001 following host 1, so the button starts selected; each click
        // toggles the follow mark in the store, which follows reads.
        assertTrue(follow.isSelected());
        follow.performClick();
        waitFor(() -> !follows("u10001", "1"));
        assertFalse(follow.isSelected());
        follow.performClick();
        waitFor(() -> follows("u10001", "1"));

        assertEquals(50, posts(rv)); // the first page
        ((OnLoadmoreListener) a).onLoadmore(a.findViewById(R.id.refreshLayout));
        // posts counts PostBean rows only, leaving the card and page items out; load more adds
        // page 2 and refresh brings the list back to the first page alone.
        waitFor(() -> posts(rv) == 55);
        // The load-more request asks for page 2, which is what the server returned the extra 5
        // posts for.
        assertEquals("2", server.last("/mpapi/api/post/postList").get("page"));
        ((OnRefreshListener) a).onRefresh(a.findViewById(R.id.refreshLayout));
        waitFor(() -> posts(rv) == 50);
    }

    @Test
    public void homePageOfAHostWithNoPostsOpensTheRepliesOfAnAnswerRow() {
        // With all of host 2's posts removed, every row after the help card is a
        // FansImpressionBean, so the loop below can cast from index 1 until it reaches a qa item.
        server.store().table("posts").removeIf(p -> "2".equals(((JSONObject) p).getString("host_id")));
        AnchorHomeActivity a = open(AnchorHomeActivity.class, new Intent().putExtra("HOST_ID", "2")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        List<?> rows = ((MultiItemTypeAdapter<?>) rv.getAdapter()).getDatas();
        int qa = 1;
        while (!"qa".equals(((FansImpressionBean) rows.get(qa)).getType())) qa++;
        row(rv, qa).findViewById(R.id.ll_qa_root).performClick();
        Intent replies = shadowOf(a).getNextStartedActivity();
        assertEquals(PostSecondReplyActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("0", replies.getStringExtra("ADMIN_FLAG")); // user 1 runs host 1, not host 2
    }

    @Test
    public void homePageSendsGiftsThroughTheWalletAndClaimsASharedRedPacket() {
        // The controller is kept so the screen can be paused and resumed after the share below.
        ActivityController<AnchorHomeActivity> c = open(AnchorHomeActivity.class, new Intent().putExtra("HOST_ID", "1"));
        AnchorHomeActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        // The wallet is loaded first so WalletApp holds a balance; the last wait of the gift part
        // watches that balance change.
        loadWallet(a);
        a.findViewById(R.id.cancel).performClick(); // 冲榜
        // The popup field is filled once the popup is built, so it is awaited before use.
        waitFor(() -> a.rushRankPopup != null);
        row((RecyclerView) a.rushRankPopup.findViewById(R.id.rv_top), 1).findViewById(R.id.rl_body).performClick(); // 荧光棒, 5 coins
        a.rushRankPopup.findViewById(R.id.tv_give_gift).performClick();
        // dialogTitle gives null while no dialog or no title view exists, hence the null check
        // before startsWith.
        waitFor(() -> dialogTitle() != null && dialogTitle().startsWith("你已成功送出"));
        assertEquals("你已成功送出5个助力给林夏", dialogTitle());
        // The request's goods_json must carry the chosen gift, id 12.
        assertTrue(server.last("/mall/goods/giveGift").get("goods_json").contains("\"id\":\"12\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn).performClick();
        // After the dialog is confirmed the app's wallet info is updated, and its silver_coin
        // reads 1995.
        waitFor(() -> "1995".equals(WalletApp.getInstance().getWalletInfo().getSilver_coin()));

        row(rv, 0).findViewById(R.id.ll_get_btn).performClick(); // 抢红包 of the first packet
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().resume(); // back from the share
        // The claim is sent once the screen resumes from the share; the store's red_package_count
        // for packet 1 then reads 2, and the header row shows the lower count.
        waitFor(() -> "2".equals(server.store().find("help_packages", "id", "1").getString("red_package_count")));
        waitFor(() -> find(row(rv, 0), "2个红包等你来抢 为主播助力") != null);
    }

    @Test
    public void hostPostsPageLikeOpenShareAndReport() {
        // Eleven copies of post 14 make this list span two loads: 10 items after the first and 12
        // after load more.
        copyPosts("14", "1", 11);
        AnchorDynamicActivity a = open(AnchorDynamicActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        loadWallet(a); // a signed-in user's wallet, which the row menu reads
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        ((OnLoadmoreListener) a).onLoadmore(a.findViewById(R.id.refreshLayout));
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        View first = row(rv, 0);
        // The count is read before the tap and must rise by exactly one; row rebinds from the
        // adapter each time, so the new count comes from fresh data.
        String likes = text(first, R.id.tv_favorite);
        first.findViewById(R.id.ll_favorite).performClick();
        waitFor(() -> !likes.equals(text(row(rv, 0), R.id.tv_favorite)));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(text(row(rv, 0), R.id.tv_favorite)));
        row(rv, 0).findViewById(R.id.rl_root).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        row(rv, 0).findViewById(R.id.ll_share).performClick();
        // Sharing to WeChat from the row's share dialog reports the share through sharePost.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        waitFor(() -> server.last("/mpapi/api/post/sharePost") != null);
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        // The report item sits in a popup window, reached through the application's latest popup;
        // the report goes out with type 5.
        popupButton(R.id.tv_report).performClick();
        waitFor(() -> a.getString(R.string.accusate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", server.last("/mpapi/api/user/userAccusate").get("type"));
    }

    @Test
    public void interactionShowsHostAndRoomInfoOnceBothAnswer() {
        AnchorInteractionActivity a = open(AnchorInteractionActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // Both hostInfo and getRoomInfo must have been requested before the title and the room
        // text are checked.
        assertNotNull(server.last("/mpapi/api/host/hostInfo"));
        assertNotNull(server.last("/mpapi/api/host/getRoomInfo"));
        assertEquals("林夏的粉丝互动", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // lay gives the list a size, so its rows exist before find searches them.
        lay(rv);
        assertNotNull(find(rv, "每晚八点开播，周末加更！"));
        assertNotNull(find(rv, "今天"));
    }

    @Test
    public void interactionWithoutWeChatShowsHostInfoAndStaysSilentOnTheRefusedRoomInfo() {
        // Signs in seed row 1, a user without WeChat, for whom the room info is refused; the host
        // info still fills the title and no toast appears.
        TestHost.logIn(server, 1);
        AnchorInteractionActivity a = open(AnchorInteractionActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("林夏的粉丝互动", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tasksShowAwardsAndProgressHelpMovesTheCountOthersAreBlockedUntilThen() {
        AnchorTaskActivity a = open(AnchorTaskActivity.class, new Intent().putExtra("HOST_ID", "1").putExtra("ANCHOR_NAME", "林夏")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // The outer list holds 3 blocks; task reads rows inside the first block's rv_tasks list.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("亲密度x1 ", text(task(rv, 1), R.id.tv_task_award));
        assertEquals("完成0/1", text(task(rv, 0), R.id.tv_complete_status));
        task(rv, 1).findViewById(R.id.tvGoBtn).performClick(); // share card: blocked until the host is helped today
        // The refusal is a dialog carrying the assist_first text, and no screen is started.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.assist_first)));
        assertNull(shadowOf(a).getNextStartedActivity());
        task(rv, 0).findViewById(R.id.tvGoBtn).performClick(); // 去助力
        // Once helping is done, the first task reads complete, and the share task then opens
        // AssistanceCardActivity.
        waitFor(() -> "完成1/1".equals(text(task(rv, 0), R.id.tv_complete_status)));
        assertEquals("已完成", text(task(rv, 0), R.id.tvGoBtn));
        task(rv, 1).findViewById(R.id.tvGoBtn).performClick();
        assertEquals(AssistanceCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fanGroupCodeChangesAndTappingSavesItUnderATimestampedName() throws Exception {
        // The saved file is later compared byte for byte with this array.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The host has no native image pipeline library for Fresco's default native memory
        // chunks, so its encoded images are held in Java buffers here.
        Fresco.shutDown();
        Fresco.initialize(WalletApp.getInstance(), ImagePipelineConfig.newBuilder(WalletApp.getInstance())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // use_count 51 on code 1 is what shows the change button; code 2's url becomes the server
        // address of the stored bytes, which the later tap downloads.
        server.store().find("manage_codes", "id", "1").put("use_count", "51");
        server.store().find("manage_codes", "id", "2").put("url", server.putObject("codes/group2.png", png));
        JoinFansGroupActivity a = open(JoinFansGroupActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        TextView name = a.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("粉丝一群的粉丝群", name.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvChangeCode).getVisibility()); // over 50 in the group
        a.findViewById(R.id.tvChangeCode).performClick();
        waitFor(() -> name.getText().toString().equals("粉丝二群的粉丝群"));
        assertEquals(View.GONE, a.findViewById(R.id.tvChangeCode).getVisibility());
        // The saved name is a millisecond stamp, so only files stamped at or after this moment
        // count, which leaves out files earlier runs left in the download folder.
        long before = System.currentTimeMillis();
        a.findViewById(R.id.sd_user).performClick();
        waitFor(() -> server.last("/mpapi/api/fansManage/scanCode") != null);
        File[] saved = new File(FileUtils.getDownloadPath()).listFiles((dir, n) -> n.matches("\\d+\\.png")
                && Long.parseLong(n.substring(0, n.length() - 4)) >= before);
        // Exactly one new file, holding exactly the bytes the server stored.
        assertEquals(1, saved.length);
        assertTrue(Arrays.equals(png, Files.readAllBytes(saved[0].toPath())));
        // The scan report names code 2, the code shown after the change.
        assertEquals("2", server.last("/mpapi/api/fansManage/scanCode").get("code_id"));
        waitFor(() -> a.getString(R.string.image_download_success, FileUtils.DOWNLOAD_PATH).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chosenImpressionIsConfirmedAndShownInTheFansList() {
        TestHost.logIn(server, 8); // 青柠, who has not tagged host 1 yet
        MyImpressionActivity a = open(MyImpressionActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        waitFor(() -> find(a.getWindow().getDecorView(), "声音好听") != null);
        ((View) find(a.findViewById(R.id.flTagChoice), "声音好听").getParent()).performClick();
        assertNotNull(find(a.findViewById(R.id.flMyChoice), "声音好听"));
        a.findViewById(R.id.tvSureBtn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The confirm request carries the id of the one chosen tag, 1.
        assertEquals("1", server.last("/mpapi/api/impression/confirmHostImpression").get("impressionIds"));
        assertTrue(a.isFinishing());

        // POSTION 1 opens the pager on the fans tab, whose list fragmentList reads from page 1.
        MyImpressionActivity b = open(MyImpressionActivity.class, new Intent().putExtra("HOST_ID", "1").putExtra("POSTION", 1)).get();
        RecyclerView fans = fragmentList(b, 1);
        waitFor(() -> fans.getAdapter() != null && fans.getAdapter().getItemCount() > 0);
        View mine = row(fans, 0);
        assertEquals("青柠", text(mine, R.id.tvName));
        assertNotNull(find(mine.findViewById(R.id.flTags), "声音好听"));

        ((android.support.v4.view.ViewPager) b.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor(() -> find(b.findViewById(R.id.flMyChoice), "声音好听") != null); // the saved tags, chosen
        // Back on the choice tab, the saved tags fill the chosen area, the confirm button is
        // disabled and the update bar is visible.
        assertFalse(b.findViewById(R.id.tvSureBtn).isEnabled());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_impression_update).getVisibility());
    }

    @Test
    public void tagChoiceAddsOwnTagsRefusesADuplicateAndConfirms() {
        TagChoiceActivity a = open(TagChoiceActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        waitFor(() -> find(a.findViewById(R.id.flTagChoice), "宠粉") != null);
        addTag(a, "宠粉");
        // A tag that is already on the board is refused with a toast and not added.
        waitFor(() -> "该印象已存在".equals(ShadowToast.getTextOfLatestToast()));
        addTag(a, "歌好听");
        waitFor(() -> find(a.findViewById(R.id.flMyChoice), "歌好听") != null);
        a.findViewById(R.id.tvSureBtn).performClick();
        waitFor(a::isFinishing);
        // The new tag's id is read from the store, since the server assigns it; the confirm
        // request must carry that id alone.
        String id = server.store().find("impressions", "impression_name", "歌好听").getString("id");
        assertEquals(id, server.last("/mpapi/api/impression/confirmHostImpression").get("impressionIds"));
    }

    @Test
    public void qaPageShowsItsTabsOnceFourRequestsAnswerEachPagingOnItsOwn() {
        InterlocutionActivity a = open(InterlocutionActivity.class, new Intent().putExtra("HOST_ID", "1")).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        lay(rv);
        assertEquals("林夏", text(rv, R.id.tvAnchorName));
        // Every item after the header is a post of the first tab.
        int posts = rv.getAdapter().getItemCount() - 1;
        assertTrue(posts > 0);
        View tabs = rv.getChildAt(0).findViewById(R.id.commonTabLayout);
        // Tabs are found by their label; the activity tab shows the header and 2 questions.
        find(tabs, "活动提问").performClick();
        lay(rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("直播间名场面？", text(rv.getChildAt(1), R.id.tvInterlocutionName));
        ((OnLoadmoreListener) a).onLoadmore(a.findViewById(R.id.refreshLayout));
        // Each tab pages on its own: load more on the activity tab asks questionList for page 2,
        // and on the basic tab postList for page 2.
        waitFor(() -> server.last("/mpapi/api/questionReply/questionList").get("page").equals("2"));
        find(tabs, "基础提问").performClick();
        ((OnLoadmoreListener) a).onLoadmore(a.findViewById(R.id.refreshLayout));
        waitFor(() -> server.last("/mpapi/api/post/postList").get("page").equals("2"));
        // settle waits until no request to this server is still in flight, so the second page has
        // been handled; the count is unchanged, so that page added no rows.
        settle();
        assertEquals(posts + 1, rv.getAdapter().getItemCount());
    }

    @Test
    public void qaThreadTakesATextAndARecordedVoiceReply() {
        // The voice steps below need the recording permission granted before the screen opens.
        shadowOf(WalletApp.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FansInterlocutionActivity a = open(FansInterlocutionActivity.class, thread()).get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        int before = rv.getAdapter().getItemCount();
        ((EditText) a.findViewById(R.id.etInput)).setText("同意楼上");
        a.findViewById(R.id.tvSendBtn).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
        assertEquals("同意楼上", text(row(rv, 1), R.id.tvReply)); // newest first

        a.findViewById(R.id.iv_send_audio).performClick();
        // later moves the looper clock 400 ms, running tasks posted with a delay up to then; the
        // audio panel is visible afterwards.
        later(400);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_audio_layout).getVisibility());
        // 4200 ms of real time gives the recorder's seconds timer a duration over 3, which the
        // checks below expect.
        record(a, 4200);
        a.findViewById(R.id.tv_send_audio).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == before + 2);
        StubServer.Request sent = server.last("/mpapi/api/questionReply/addComment");
        // The audio goes up as the multipart file part; reply_id is the thread's REPLY_ID, and the
        // duration sent is shown in the new row.
        assertNotNull(sent.files.get("file"));
        assertEquals("1", sent.get("reply_id"));
        assertTrue(Integer.parseInt(sent.get("duration")) > 3);
        assertTrue(text(row(rv, 1), R.id.tv_record_time).contains(sent.get("duration")));
        assertEquals(View.GONE, a.findViewById(R.id.ll_audio_layout).getVisibility());
    }

    @Test
    public void qaThreadSendsNoEmptyTextAndDropsATooShortRecording() {
        shadowOf(WalletApp.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FansInterlocutionActivity a = open(FansInterlocutionActivity.class, thread()).get();
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter() != null);
        // Send with empty input makes no request, as the final null check shows.
        a.findViewById(R.id.tvSendBtn).performClick();
        a.findViewById(R.id.iv_send_audio).performClick();
        later(400);
        // 1500 ms is too short: the recording is dropped with a toast, and pressing send
        // afterwards still reaches no addComment request.
        record(a, 1500);
        assertEquals("语音录制时间太短", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_send_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("/mpapi/api/questionReply/addComment"));
    }

    @Test
    public void answerListTakesATextCommentAndOneWithUploadedImages() throws Exception {
        AnswerListActivity a = open(AnswerListActivity.class, new Intent().putExtra("REPLY_ID", "1")
                .putExtra("QUESTION", "直播间名场面？").putExtra("HOST_NAME", "林夏").putExtra("SHOW_TAB_TYPE", 5)).get();
        // Page 0 of the pager holds the newest answers.
        RecyclerView newest = fragmentList(a, 0);
        waitFor(() -> newest.getAdapter() != null && newest.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.iv_rule).performClick();
        assertEquals("认真回答可获得主播点赞", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        ((EditText) a.findViewById(R.id.etInput)).setText("第一次看就入坑了");
        a.findViewById(R.id.tvSendBtn).performClick();
        waitFor(() -> "问：第一次看就入坑了".equals(text(row(newest, 0), R.id.tv_reply)));

        File image = File.createTempFile("shot", ".jpg");
        Files.write(image.toPath(), new byte[]{9, 8, 7});
        // The screen takes chosen images from a RefreshImageReply event on the default bus, so the
        // test posts one holding a three-byte temp file.
        EventBus.getDefault().post(new EventBusNotice.RefreshImageReply("", Collections.singletonList(
                new ImageBean("", 3, image.getName(), image.getPath(), true))));
        later(400);
        Thread.sleep(1000); // the server stamps whole seconds: the second comment comes a second later
        ((EditText) a.findViewById(R.id.etInput)).setText("现场图");
        a.findViewById(R.id.tvSendBtn).performClick();
        waitFor(() -> ((ViewGroup) row(newest, 0).findViewById(R.id.layout_nine_grid)).getChildCount() == 1);
        // The image request's file field is a JSON array; from image/ on, the first url names the
        // object the server stored, which must equal the uploaded bytes.
        String url = JSONObject.parseArray(server.last("/mpapi/api/questionReply/addCommentImage").get("file")).getJSONObject(0).getString("url");
        String key = url.substring(url.indexOf("image/"));
        assertTrue(Arrays.equals(new byte[]{9, 8, 7}, server.object(key)));
        assertEquals("问：现场图", text(row(newest, 0), R.id.tv_reply));
    }

    // ---- helpers ----

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is showing and
        // its first requests are out when open returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    private static Intent thread() {
        // Reply 1 of question 1, the thread both Q&A thread tests open.
        return new Intent().putExtra("REPLY_ID", "1").putExtra("QUESTION_ID", "1").putExtra("SHOW_SOFT_INPUT", false);
    }

    /** Copies a post n times (new ids, later times) so a host has more than a page of them. */
    private void copyPosts(String id, String hostId, int n) {
        // Puts on each copy touch only top-level keys; removing id lets insert give the copy a new
        // one.
        JSONObject post = server.store().find("posts", "id", id);
        for (int i = 0; i < n; i++) {
            JSONObject copy = (JSONObject) post.clone();
            copy.remove("id");
            copy.put("host_id", hostId);
            // Days cycle from 1 to 28: for i = 29, 1 + 29 % 28 = 2 gives day 02, so copies past
            // the 28th share dates with earlier ones.
            copy.put("create_time", "2024-06-" + String.format("%02d", 1 + i % 28) + " 10:00:00");
            server.store().insert("posts", copy);
        }
    }

    private boolean follows(String unionid, String hostId) {
        // True when at least one marks row of kind follow links this unionid to this host.
        return !server.store().where("marks", m -> "follow".equals(m.getString("kind")) && hostId.equals(m.getString("target"))
                && unionid.equals(m.getString("unionid"))).isEmpty();
    }

    private void loadWallet(Activity a) {
        // Fetches u10001's wallet straight with the seed token and stores it in WalletApp; onFail
        // is empty, so a refused request shows up as the wait below timing out.
        HubRequestHelper.userWalletInfo(a, "u10001", "seed-access-token-1", "1", "1", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                WalletApp.getInstance().setWalletInfo(data);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        waitFor(() -> WalletApp.getInstance().getWalletInfo() != null);
    }

    private void addTag(Activity a, String name) {
        // The add button opens a dialog; the name typed in etGroupName is submitted with okBtn.
        a.findViewById(R.id.add_new_tag).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etGroupName)).setText(name);
        d.findViewById(R.id.okBtn).performClick();
    }

    /** Holds the record button for ms of real time (the recorder counts seconds on a timer). */
    private static void record(Activity a, long ms) {
        View icon = a.findViewById(R.id.iv_audio_icon);
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up event is stamped t + ms; the real sleep
        // between them is what the recorder's timer measures.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling lets whatever the up event posted, such as the too-short toast, run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View popupButton(int id) {
        // Popups are tracked on the application's shadow, so the latest one is found without going
        // through the activity.
        return shadowOf(WalletApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.title);
        return t == null ? null : t.getText().toString();
    }

    /** The list of the pager's page (its fragment as the tab adapter gives it). */
    private static RecyclerView fragmentList(Activity a, int page) {
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.viewPager);
        // This relies on getItem handing back the fragment the pager attaches, since the wait
        // needs that fragment's view.
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page);
        vp.setCurrentItem(page);
        waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.recyclerView) != null);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** The task row at the position in the first block. */
    private static View task(RecyclerView blocks, int position) {
        // Binds the first block, then the task row inside its rv_tasks list.
        return row((RecyclerView) row(blocks, 0).findViewById(R.id.rv_tasks), position);
    }

    private static int posts(RecyclerView rv) {
        int n = 0;
        for (Object o : ((MultiItemTypeAdapter<?>) rv.getAdapter()).getDatas()) if (o instanceof PostBean) n++;
        return n;
    }

    private static void lay(View v) {
        // Exact width 1080 and at most 20000 high lets a list create children for as many rows as
        // fit in that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The row at the position, bound afresh by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        lay(rv);
        // After layout, a row already on screen is returned as it is.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h != null) return h.itemView;
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        // Otherwise the adapter makes and binds a holder itself; its view is not attached to the
        // list but carries the row's data and listeners.
        h = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h.itemView;
    }


    /** The first text view under root whose text equals s. */
    private static TextView find(View root, String s) {
        // Depth first, children in order, so the first match in that order wins; text must match
        // exactly, not as a substring.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
