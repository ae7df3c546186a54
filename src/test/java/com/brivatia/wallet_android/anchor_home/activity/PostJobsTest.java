/*
 * Drives the post screens of the app against a stub server, one test per user flow, by tapping
 * real views and then checking both the screen and the server's stored rows and recorded requests.
 * Each test starts a fresh server and logs in seed user 0, and setUp waits for the wallet info to
 * load before any screen opens, because that info decides the popup's entries. The openPost,
 * openSend and row helpers build activities and force the list to lay out, so rows can be found by
 * position. The toast, popup and file helpers cover toasts, popup buttons and picked files.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.video_player.widget.AliyunVodPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Post detail and its actions, comment replies, sending or editing a post (seed user 1, who manages host 1). */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    /**
     * Recreated for every test in setUp and stopped in tearDown, so rows one test writes to its
     * store never reach another test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The login must come before the wallet request below, which sends the seed user's id and
        // access token.
        server = TestHost.startServer();
        TestHost.logIn(server, 0);
        // the wallet info a logged-in start loads: its post_auth decides what the "more" popup offers
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough as the request's host here; only the callback's side effect of
        // storing the wallet info on the app object matters.
        HubRequestHelper.userWalletInfo(host, "u10001", "seed-access-token-1", "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                WalletApp.getInstance().setWalletInfo(data);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        // onFail does nothing, so a failed request leaves the wallet info null and this wait never
        // succeeds; no test body runs on half-set state.
        waitFor(() -> WalletApp.getInstance().getWalletInfo() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the view for an adapter position, or null if that position was not laid out.
     */
    private static View row(RecyclerView rv, int position) {
        // Measuring at exactly 1080 by 30000 pixels and laying out at that size makes the layout
        // manager bind many rows at once. Without a layout pass, findViewByPosition has no
        // children to return, and a short height would leave later rows such as position 2
        // unbound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.getLayoutManager().findViewByPosition(position);
    }


    /**
     * Polls until the newest toast has exactly this text; an earlier toast with the same text
     * would satisfy it at once.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks a button inside the most recently shown popup window, so the popup must already be
     * open.
     */
    private static void popup(int button) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /**
     * Writes a small temp file whose name ends in the suffix, to stand for a picked image or
     * video. Each int is cast to a byte, so 5, 6, 7 becomes a three-byte file.
     */
    private static File file(String suffix, int... bytes) throws Exception {
        File f = File.createTempFile("pick", suffix);
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        Files.write(f.toPath(), data);
        return f;
    }

    /** Adds comments (parent "0") or replies to the post, as other users would have written them. */
    private void seedComments(String postId, String parent, int n) {
        for (int i = 0; i < n; i++) {
            server.store().insert("comments", new JSONObject().fluentPut("post_id", postId).fluentPut("user_id", "3")
                    .fluentPut("content", "早先的话" + i).fluentPut("imgs", Collections.emptyList()).fluentPut("comment_id", parent)
                    .fluentPut("to_user_id", "").fluentPut("create_time", "2024-01-01 00:00:00").fluentPut("status", "1"));
        }
    }

    /**
     * Opens the detail screen with the extras it reads and waits until the bottom bar is shown or
     * the screen finishes. The second outcome is how a missing post ends.
     */
    private PostDetailActivity openPost(String id, String type) {
        Intent intent = new Intent().putExtra("POST_ID", id).putExtra("TYPE", type);
        PostDetailActivity a = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_bottom_root).getVisibility() == View.VISIBLE || a.isFinishing());
        return a;
    }

    @Test
    public void postDetailShowsThePostThenItsCommentPagesAndTakesACommentWithAPicture() throws Exception {
        // Thirty extra top-level comments bring post 1 to the 55 the header then reports.
        seedComments("1", "0", 30);
        PostDetailActivity a = openPost("1", "1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals("今晚的直播太好看了，大家一起来聊聊吧～", text(row(rv, 0), R.id.tvAnswer));
        assertEquals("全部评论 55", text(row(rv, 0), R.id.tv_all_comments));
        // Fifty-one rows are the post row plus a first page of 50 comments. Loading more adds the
        // last 5, giving 56.
        assertEquals(51, rv.getAdapter().getItemCount());
        a.onLoadmore(null);
        waitFor(() -> rv.getAdapter().getItemCount() == 56);

        a.findViewById(R.id.ll_comment).performClick();
        ((TextView) a.findViewById(R.id.etInput)).setText("这是一条带图的评论");
        File picture = file(".jpg", 5, 6, 7);
        // This posts the event the picker would send after choosing a reply image, attaching the
        // temp file to the pending comment.
        EventBus.getDefault().post(new EventBusNotice.RefreshImageReply("", Collections.singletonList(new ImageBean(picture.getPath()))));
        // Advances the main looper 400 ms so the delayed handling of the picked image runs before
        // sending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        a.findViewById(R.id.tvSendBtn).performClick();
        waitFor(() -> text(row(rv, 0), R.id.tv_all_comments).equals("全部评论 56"));
        // The comment's image URL is read from the last postReply request. The uploaded object's
        // key must be the part from "image/" on, and it must be the only object stored.
        String url = server.last("/mpapi/api/post/postReply").get("imgUrl");
        assertEquals(Collections.singleton(url.substring(url.indexOf("image/"))), server.objects().keySet());
        // A new comment appears at position 1, right under the post row, and shows its picture
        // grid.
        View newest = row(rv, 1);
        assertEquals("这是一条带图的评论", text(newest, R.id.tv_title));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.layout_nine_grid).getVisibility());
    }

    @Test
    public void loadingMoreAfterAShortCommentPageKeepsTheComments() {
        // Post 2 has only 2 comments, so with the post row the list holds 3 rows and the first
        // page is already short.
        PostDetailActivity a = openPost("2", "1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        // A load-more after a short page must not clear or duplicate the rows; settle lets any
        // reply run before the count is checked again.
        a.onLoadmore(null);
        TestHost.settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void theBarLikesCollectsAndSharesThePost() {
        PostDetailActivity a = openPost("3", "1");
        View bar = a.findViewById(R.id.ll_bottom_root);
        int likes = Integer.parseInt(text(bar, R.id.tv_favorite));
        a.findViewById(R.id.ll_favorite).performClick();
        waitFor(() -> text(bar, R.id.tv_favorite).equals(String.valueOf(likes + 1)));
        assertTrue(bar.findViewById(R.id.ll_favorite).isSelected());
        a.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> text(bar, R.id.tv_follow).equals("已收藏"));
        // The share count is read from the store before sharing, so the check below needs exactly
        // one increment.
        int shares = server.store().find("posts", "id", "3").getIntValue("share_count");
        a.findViewById(R.id.ll_share).performClick();
        // Share opens a dialog; choosing one of its targets is what makes the server count the
        // share.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        waitFor(() -> server.store().find("posts", "id", "3").getIntValue("share_count") == shares + 1);
        // Opening the post a second time proves the collect and the like were stored on the
        // server, not only shown on the bar.
        View again = openPost("3", "1").findViewById(R.id.ll_bottom_root);
        assertEquals("已收藏", text(again, R.id.tv_follow));
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_favorite));
    }

    @Test
    public void theMoreMenuPinsReportsBlocksEditsAndDeletesThePost() {
        PostDetailActivity a = openPost("3", "1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Each action reopens the "more" popup from the post row's button, because a popup action
        // closes it.
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_set_top);
        waitFor(() -> row(rv, 0).findViewById(R.id.iv_top_icon).getVisibility() == View.VISIBLE);
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_report);
        toast("举报成功");
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_forbid);
        toast("屏蔽成功");
        // The block request names user 5, the id this seed data gives for post 3's author.
        assertEquals("5", server.last("/mpapi/api/post/forbidUserPost").get("forbidUserId"));
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SendPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("3", edit.getStringExtra("POST_ID"));
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_delete);
        // Deleting a post needs a confirm dialog; the screen then finishes and the stored status
        // becomes "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        waitFor(a::isFinishing);
        assertEquals("2", server.store().find("posts", "id", "3").getString("status"));
    }

    @Test
    public void aCommentTakesAReplyALikeAndIsDeleted() {
        PostDetailActivity a = openPost("2", "1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        int rows = rv.getAdapter().getItemCount();
        // Row 1 is the first comment under the post row; its like count is read before liking it.
        int likes = Integer.parseInt(text(row(rv, 1), R.id.tv_favorite));
        View comment = row(rv, 1);
        // Tapping a comment's text opens the reply input bound to that comment, so the later send
        // becomes a reply and not a new comment.
        comment.findViewById(R.id.tv_title).performClick();
        ((TextView) a.findViewById(R.id.etReplyInput)).setText("回复这一条");
        a.findViewById(R.id.tvReplySendBtn).performClick();
        // A comment with no replies before now shows a one-reply link.
        waitFor(() -> text(row(rv, 1), R.id.tv_total_second_comment_count).equals("全部1条回复>"));
        row(rv, 1).findViewById(R.id.ll_favorite_comment).performClick();
        waitFor(() -> text(row(rv, 1), R.id.tv_favorite).equals(String.valueOf(likes + 1)));
        row(rv, 1).findViewById(R.id.tv_total_second_comment_count).performClick();
        assertEquals(PostSecondReplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The bottom comment bar sends a top-level comment, which lands at row 1 and adds a row.
        // Unlike a post, deleting it from its popup needs no confirm dialog.
        a.findViewById(R.id.ll_comment).performClick();
        ((TextView) a.findViewById(R.id.etInput)).setText("我自己的评论");
        a.findViewById(R.id.tvSendBtn).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == rows + 1);
        row(rv, 1).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_delete);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void votesTakeOneChoiceOrSeveral() {
        // Post 12 is a multiple-choice vote of type 3. Voting with nothing picked only shows a
        // toast.
        PostDetailActivity a = openPost("12", "3");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        row(rv, 0).findViewById(R.id.llVoteBtn).performClick();
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        // Option rows sit in a nested list inside the post row, looked up again after each click
        // in case the row was rebound.
        for (int option : new int[]{0, 2}) {
            RecyclerView options = row(rv, 0).findViewById(R.id.recyclerView);
            options.getLayoutManager().findViewByPosition(option).findViewById(R.id.ll_item_root).performClick();
        }
        row(rv, 0).findViewById(R.id.llVoteBtn).performClick();
        toast("投票成功");
        // Positions 0 and 2 are sent as options "1,3", comma-joined in tap order. Once the vote is
        // in, the vote button hides.
        assertEquals("1,3", server.last("/mpapi/api/user/toJoinVote").get("optionStr"));
        waitFor(() -> row(rv, 0).findViewById(R.id.llVoteBtn).getVisibility() == View.GONE);

        // not following the host: the vote follows it first
        server.store().table("marks").removeIf(m -> "follow".equals(((JSONObject) m).getString("kind"))
                && "1".equals(((JSONObject) m).getString("target")) && "u10001".equals(((JSONObject) m).getString("unionid")));
        PostDetailActivity single = openPost("4", "3");
        RecyclerView rv4 = single.findViewById(R.id.recyclerView);
        // Post 4 takes one choice, so tapping position 0 then 1 leaves only the second picked,
        // sent as "2".
        for (int option : new int[]{0, 1}) {
            RecyclerView options = row(rv4, 0).findViewById(R.id.recyclerView);
            options.getLayoutManager().findViewByPosition(option).findViewById(R.id.ll_item_root).performClick();
        }
        row(rv4, 0).findViewById(R.id.llVoteBtn).performClick();
        // Waiting on voteId "1" tells this vote's request apart from the earlier one to the same
        // path.
        waitFor(() -> "1".equals(server.last("/mpapi/api/user/toJoinVote").get("voteId")));
        assertEquals("2", server.last("/mpapi/api/user/toJoinVote").get("optionStr"));
        assertEquals("1", server.last("/mpapi/api/user/hostFollow").get("hostId"));
    }

    @Test
    public void aVideoPostPlaysInItsRow() {
        PostDetailActivity a = openPost("10", "5");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Post 10 is a type 5 video post; the play button's parent is the frame that hosts the
        // player.
        View play = row(rv, 0).findViewById(R.id.iv_play_btn);
        play.performClick();
        // Playing adds the player as the frame's third child, index 2. The player wraps a
        // VideoView pointed at the post's video URL.
        View player = ((ViewGroup) play.getParent()).getChildAt(2);
        assertTrue(player instanceof AliyunVodPlayerView);
        VideoView video = (VideoView) ((ViewGroup) player).getChildAt(0);
        assertEquals("https://assets.example/video/v9.mp4", shadowOf(video).getVideoURIString());
        a.stopVideoPlayer();
        // Stopping the player removes it, leaving the frame's original two children.
        assertEquals(2, ((ViewGroup) play.getParent()).getChildCount());
    }

    @Test
    public void aShortCommentIsRefusedAndAMissingPostClosesTheScreen() {
        // Four characters are refused before any request, so the server has no postReply request
        // to show.
        PostDetailActivity a = openPost("1", "1");
        ((TextView) a.findViewById(R.id.etInput)).setText("abcd");
        a.findViewById(R.id.tvSendBtn).performClick();
        assertEquals("回帖不能少于5个字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("/mpapi/api/post/postReply"));
        // Id 999 is not in the store, so the screen toasts and finishes during openPost's wait.
        PostDetailActivity gone = openPost("999", "1");
        assertTrue(gone.isFinishing());
        assertEquals("帖子不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentRepliesComePageByPageAndTakeReplyLikeReportBlockAndDelete() {
        // Forty-five replies under comment 1 give 57 replies in all. The first page is the comment
        // row plus 50 replies, 51 rows, and loading more adds 7, giving 58.
        seedComments("1", "1", 45);
        Intent intent = new Intent().putExtra("COMMENT_ID", "1").putExtra("ADMIN_FLAG", "1");
        PostSecondReplyActivity a = Robolectric.buildActivity(PostSecondReplyActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The adapter is set only after the first page arrives, so the wait checks for null before
        // counting.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 51);
        assertEquals("第1条评论：支持主播！", text(row(rv, 0), R.id.tv_title));
        // Row 2 is a reply to another user; replying to it stores to_user_id 4 under comment 1.
        assertEquals("回复晚风：回复第2条", text(row(rv, 2), R.id.tv_title));
        a.onLoadmore(null);
        waitFor(() -> rv.getAdapter().getItemCount() == 58);

        row(rv, 2).findViewById(R.id.tv_title).performClick();
        ((TextView) a.findViewById(R.id.etReplyInput)).setText("楼中楼回复");
        a.findViewById(R.id.tvReplySendBtn).performClick();
        // Sending a reply reloads from the first page, so the count drops back from 58 to 51.
        waitFor(() -> rv.getAdapter().getItemCount() == 51);
        JSONObject reply = server.store().find("comments", "content", "楼中楼回复");
        assertEquals("1", reply.getString("comment_id"));
        assertEquals("4", reply.getString("to_user_id"));
        int likes = Integer.parseInt(text(row(rv, 0), R.id.tv_favorite));
        row(rv, 0).findViewById(R.id.ll_favorite_comment).performClick();
        waitFor(() -> text(row(rv, 0), R.id.tv_favorite).equals(String.valueOf(likes + 1)));

        // Report and block are tapped in a row without reopening, so the same popup is still the
        // latest one after each toast. Delete then asks for confirmation, closes the screen and
        // sets the comment's status to "2".
        row(rv, 0).findViewById(R.id.ivReportBtn).performClick();
        popup(R.id.tv_report);
        toast("举报成功");
        popup(R.id.tv_forbid);
        toast("屏蔽成功");
        popup(R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        waitFor(a::isFinishing);
        assertEquals("2", server.store().find("comments", "id", "1").getString("status"));
    }

    @Test
    public void aDeletedCommentClosesTheRepliesScreen() {
        // A status of "2" marks the comment deleted, and the replies screen closes as soon as it
        // loads it.
        server.store().find("comments", "id", "1").put("status", "2");
        Intent intent = new Intent().putExtra("COMMENT_ID", "1").putExtra("ADMIN_FLAG", "1");
        PostSecondReplyActivity a = Robolectric.buildActivity(PostSecondReplyActivity.class, intent).setup().get();
        waitFor(a::isFinishing);
    }

    /**
     * A null postId opens a new post; a non-null one loads that post for editing. The video flag
     * switches the screen to video mode.
     */
    private SendPostActivity openSend(String postId, boolean video) {
        Intent intent = new Intent().putExtra("HOST_ID", "1").putExtra("HOST_NAME", "林夏").putExtra("POST_ID", postId).putExtra("VIDEO", video);
        return Robolectric.buildActivity(SendPostActivity.class, intent).setup().get();
    }

    /** The add tile's numeric resource, as the picker's results arrive: the notice PictureSelectActivity posts. */
    private static String addTile(RecyclerView rv) {
        // The list's last item is always the add tile. Its path is a URI whose last segment is a
        // numeric resource id, which is resolved to a resource name for comparison.
        List<?> rows = ((com.zhy.adapter.recyclerview.MultiItemTypeAdapter<?>) rv.getAdapter()).getDatas();
        String path = ((ImageBean) rows.get(rows.size() - 1)).getPath();
        int id = Integer.parseInt(Uri.parse(path).getLastPathSegment());
        return RuntimeEnvironment.getApplication().getResources().getResourceName(id);
    }

    @Test
    public void aPostWithPicturesIsUploadedAndJoinsTheHostsPosts() throws Exception {
        SendPostActivity a = openSend(null, false);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A picture post offers the image add tile. Tapping it starts the picker with room for 9
        // pictures.
        assertEquals("com.brivatia.wallet_android:mipmap/icon_add_image", addTile(rv));
        row(rv, 1).findViewById(R.id.imageView).performClick();
        assertEquals(9, shadowOf(a).getNextStartedActivity().getIntExtra("MAX_COUNT", 0));
        View head = row(rv, 0);
        assertEquals("#林夏", text(head, R.id.tv_tag));
        ((TextView) head.findViewById(R.id.et_title)).setText("新帖子");
        ((TextView) head.findViewById(R.id.et_content)).setText("短");
        // The cancel view acts as the send button here. With a one-character body the screen stays
        // open and the bottom counter shows "1个字".
        a.findViewById(R.id.cancel).performClick();
        assertFalse(a.isFinishing());
        assertEquals("1个字", text(a.findViewById(R.id.bottomLayout), R.id.tv_text_count));

        ((TextView) head.findViewById(R.id.et_content)).setText("这是新帖子的正文");
        EventBus.getDefault().post(new EventBusNotice.RefreshImageList("", Arrays.asList(new ImageBean(file(".jpg", 1).getPath()), new ImageBean(file(".jpg", 2).getPath()))));
        // Four rows are the head, the two picked pictures and the add tile.
        assertEquals(4, rv.getAdapter().getItemCount());
        a.findViewById(R.id.cancel).performClick();
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = server.store().find("posts", "content", "这是新帖子的正文");
        assertEquals(2, post.getJSONArray("imgs").size());
        for (Object url : post.getJSONArray("imgs")) {
            // Each stored image URL, stripped of the server base and "/big-data-api/", must be the
            // key of an uploaded object.
            assertTrue(server.objects().containsKey(((String) url).substring(server.baseUrl().length() + "/big-data-api/".length())));
        }
        // The host's post list is fetched straight from the stub server, checking that the new
        // post joins the list for host 1.
        String list = new String(new java.net.URL(server.baseUrl() + "/mpapi/api/post/postList?type=1&hostId=1&page=1&num=10").openStream().readAllBytes(), "UTF-8");
        assertTrue(list.contains("这是新帖子的正文"));
    }

    @Test
    public void aPostWhoseTextHasAnAmpersandIsStoredWhole() {
        SendPostActivity a = openSend(null, false);
        View head = row(a.findViewById(R.id.recyclerView), 0);
        ((TextView) head.findViewById(R.id.et_title)).setText("问&答");
        ((TextView) head.findViewById(R.id.et_content)).setText("唱歌&跳舞，大家一起来");
        a.findViewById(R.id.cancel).performClick();
        waitFor(a::isFinishing);
        // The title keeps its "&", which shows the text was not split as a form field separator on
        // the way to the store.
        assertEquals("问&答", server.store().find("posts", "content", "唱歌&跳舞，大家一起来").getString("title"));
    }

    @Test
    public void aVideoPostUploadsItsVideo() throws Exception {
        SendPostActivity a = openSend(null, true);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // In video mode the add tile is the video one. After one video is picked the list is only
        // the head and the video, 2 rows, with no tile.
        assertEquals("com.brivatia.wallet_android:mipmap/icon_add_video", addTile(rv));
        ((TextView) row(rv, 0).findViewById(R.id.et_content)).setText("这是视频帖子的正文");
        EventBus.getDefault().post(new EventBusNotice.RefreshImageList("", Collections.singletonList(new ImageBean("", 5, "clip.mp4", file(".mp4", 1, 2, 3).getPath(), true, "", 30000))));
        assertEquals(2, rv.getAdapter().getItemCount());
        a.findViewById(R.id.cancel).performClick();
        waitFor(a::isFinishing);
        JSONObject post = server.store().find("posts", "content", "这是视频帖子的正文");
        // The stored post has type "5", and its videos field holds a URL whose part from "video/"
        // on is an uploaded key.
        assertEquals("5", post.getString("type"));
        String video = post.getString("videos");
        assertTrue(server.objects().containsKey(video.substring(video.indexOf("video/"))));
    }

    @Test
    public void aVideoPostWithNoVideoOrALongOneIsRefused() throws Exception {
        SendPostActivity a = openSend(null, true);
        ((TextView) row(a.findViewById(R.id.recyclerView), 0).findViewById(R.id.et_content)).setText("这是视频帖子的正文");
        a.findViewById(R.id.cancel).performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        // The ImageBean's last argument is 61000 here, against 30000 in the accepted video test,
        // and this clip is refused with the one-minute limit toast. Neither refusal reaches
        // sendPost.
        EventBus.getDefault().post(new EventBusNotice.RefreshImageList("", Collections.singletonList(new ImageBean("", 5, "clip.mp4", file(".mp4", 1).getPath(), true, "", 61000))));
        a.findViewById(R.id.cancel).performClick();
        assertEquals("视频上限1分钟", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("/mpapi/api/post/sendPost"));
    }

    @Test
    public void editingAPostChangesThatPost() {
        SendPostActivity a = openSend("2", false);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Editing loads post 2 first: the head, its two pictures and the add tile make 4 rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        assertEquals("求主播翻唱那首歌，大家一起来聊聊吧～", text(row(rv, 0), R.id.et_content));
        // Deleting the first picture leaves post1_b.jpg as the only image saved with the edit.
        row(rv, 1).findViewById(R.id.iv_delete).performClick();
        ((TextView) row(rv, 0).findViewById(R.id.et_content)).setText("改过的正文内容");
        a.findViewById(R.id.cancel).performClick();
        waitFor(a::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = server.store().find("posts", "id", "2");
        assertEquals("改过的正文内容", post.getString("content"));
        assertEquals(Collections.singletonList("https://assets.example/img/post1_b.jpg"), post.getJSONArray("imgs"));
    }
}
