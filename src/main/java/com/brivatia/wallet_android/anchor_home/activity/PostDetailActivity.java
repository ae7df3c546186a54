/*
 * Shows one post and its paged comments in a single RecyclerView, with the post at position 0 and
 * the comments after it, and handles every action on them: collecting, liking, replying with
 * optional images, replying to comments, voting, sharing, pinning, blocking, reporting and
 * deleting. The post-details request and the comment-page request run in parallel. Each one sets
 * its own return flag and calls refreshView, which rebuilds the list only once both flags are
 * true. The bottom bars swap with the soft keyboard according to replyType. For video posts, a
 * player view is inserted into the first row, stopped on scroll, refresh and stop, and moved to
 * the window's decor view in landscape.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.PostDetailAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.PostCommentBean;
import com.brivatia.wallet_android.anchor_home.entity.SendPostBean;
import com.brivatia.wallet_android.anchor_home.entity.VoteOptionBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.SoftKeyBoardListener;
import com.brivatia.wallet_android.utils.SortBottomPopup;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.video_player.utils.MyFrameInfoListener;
import com.brivatia.wallet_android.video_player.widget.AliyunVodPlayerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is its own listener for keyboard changes, bottom-bar clicks, adapter child clicks
 * and popup buttons, so onClick, onItemClick and OnBtnClick all dispatch on view ids.
 */
public class PostDetailActivity extends BaseRecyclerViewActivity implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener, View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, OnBtnClickListener {
    /**
     * Read once from the "POST_ID" extra and used for the detail, comment-list and share requests.
     * Replies send postBean.getId() instead.
     */
    private String postId;
    private AnchorHomeBottomPopup popup;
    private SortBottomPopup sortPopup;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Input for replying to the post itself. onClick requires at least 5 characters before
     * sending.
     */
    EditText etInput;//回复
    private EditText etReplyInput;//回复
    /**
     * Starts as an empty PostBean created in setAdapter, so the list has a header item before any
     * data arrives. It is replaced by a successful detail load, or by a popup tag in OnBtnClick.
     */
    PostBean postBean;
    /**
     * Accumulates comment pages. It is never shown directly; refreshView copies it into realData
     * after the post.
     */
    private List<PostCommentBean> commentList;
    /**
     * The adapter's backing list, shared by reference. Index 0 is always the post and indexes 1
     * and up are comments, which is why onItemClick casts positions above 0 to PostCommentBean.
     */
    private List realData;
    /**
     * These two flags gate refreshView. A caller that skips one of the two requests sets that
     * request's flag to true up front, so refreshView waits only for the request that is still
     * outstanding.
     */
    private boolean isPostDetailsReturn, isGetPostCommentListReturn;
    private View tvSendBtn;
    private View tvReplySendBtn;
    private View llBottom;//底部帖子点赞评论转发
    /**
     * 1 means the keyboard is for replying to the post (rlBottomLayout); 2 means replying to a
     * comment (rlReplyBottom). It must be set before the keyboard opens, because keyBoardShow and
     * keyBoardHide pick the bar from it.
     */
    private int replyType = 1;
    /**
     * Sort order sent with every comment-list request. The sort popup sets it to "1" or "2".
     */
    private String orderBy = "1";
    private RecyclerView rv_images;
    private View iv_select_image;
    /**
     * Local images picked for a post reply. This list backs selectImageAdapter, and its size is
     * the target count for uploads.
     */
    List<ImageBean> selectImageList;
    /**
     * Remote URLs returned by uploads. getImgs joins them to send with the reply.
     */
    List<String> uploadImageList;
    private CommonAdapter selectImageAdapter;
    private View rlBottomLayout;//回复帖子
    private View rlReplyBottom;//回复评论
    private PostCommentBean currentPostCommentBean;//当前回复评论，用于回复评论
    private String type;
    /**
     * Result of the share request. onResume shows it once and then clears it.
     */
    private ShowTaskDialogBean showTaskDialogBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Setup order matters: the adapter and layout manager come from the base class's
        // setAdapter and setRecyclerViewLayoutManager hooks, and the footer views must exist
        // before any keyboard or data callback touches them.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The subscribers below handle picked
        // images, finish requests and reload requests.
        EventBus.getDefault().register(this);
        // Page size for the comment list. getPostCommentList also uses it to compute the insert
        // offset of each page.
        setSize(50);
        postId = getIntent().getStringExtra("POST_ID");
        type = getIntent().getStringExtra("TYPE");
        setBackgroundColor(getResources().getColor(R.color.white));
        popup = new AnchorHomeBottomPopup(this);
        popup.setOnBtnClickListener(this);
        sortPopup = new SortBottomPopup(this, 2);
        // Both sort options store the new order and push it to the adapter before the comments are
        // reloaded.
        sortPopup.setOnBtnClickListener((v) -> {
            if (v.getId() == R.id.tv_type_1) {
                sortPopup.dismiss();
                orderBy = "1";
                ((PostDetailAdapter) getAdapter()).setOrderBy(orderBy);
            } else if (v.getId() == R.id.tv_type_2) {
                sortPopup.dismiss();
                orderBy = "2";
                ((PostDetailAdapter) getAdapter()).setOrderBy(orderBy);
            }
            // Runs for any button the popup reports, not only the two options. It reloads comments
            // from page 1 and keeps the current post.
            refreshPostCommentList();
        });
        initHeader();
        // Keyboard show and hide events drive the swap between the action bar and the two reply
        // bars.
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(this);
        initFooter();
        ((PostDetailAdapter) getAdapter()).setOnItemClickListener(this);
        // Turns off the change animation, so in-place updates such as like counts are redrawn
        // without a cross-fade.
        setSupportsChangeAnimations(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only for video posts (type "5") while the post row is the first visible item.
                // The code expects the play layout to be the fourth child of that row and the
                // player to be its third child.
                if (postBean != null && postBean.getType().equals("5") && linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    ViewGroup rlRoot = (ViewGroup) linearLayoutManager.findViewByPosition(0);
                    if (rlRoot != null) {
                        ViewGroup rlPlayRootLayout = (ViewGroup) rlRoot.getChildAt(3);
                        if (rlPlayRootLayout.getChildCount() == 3 && rlPlayRootLayout.getChildAt(2) instanceof AliyunVodPlayerView) {
                            int top = rlRoot.getTop();
                            int recycleHeight = recyclerView.getHeight();
                            int childHeight = rlRoot.getHeight();
                            Log.e("debug", "recycleHeight:" + recycleHeight + ",top:" + top + ",childHeight:" + childHeight);
                            // top goes negative as the row scrolls up. For example, with a row
                            // height of 800 the threshold is -600, so once more than 600px of the
                            // row has left the screen the player is destroyed and removed.
                            if (top <= -childHeight * 3 / 4) {
                                stopVideoPlayer();//3/4视频滑动出屏幕后停止播放
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止时加载图片-----恢复fresco的native层加载功能  
                    Fresco.getImagePipeline().resume();
                } else {
                    //手指拖动时禁止加载图片---禁止fresco加载图片  
                    Fresco.getImagePipeline().pause();
                }
            }
        });
        autoRefresh();
    }

    private void initHeader() {
        setActionBar(R.layout.activity_title);
        // The close icon is routed to onClick, which finishes the activity.
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText("帖子详情");
    }

    /**
     * Three bottom layouts are stacked through setBottomLayout: the post-reply bar, the
     * comment-reply bar and the action bar. All start GONE, and the action bar first appears when
     * setBottomUI runs.
     */
    private void initFooter() {
        selectImageList = new ArrayList<>();
        uploadImageList = new ArrayList<>();
        //回复帖子input
        setBottomLayout(R.layout.bottom_reply_with_image);
        rlBottomLayout = findViewById(R.id.rlBottomLayout);
        rlBottomLayout.setVisibility(View.GONE);
        etInput = findViewById(R.id.etInput);
        etInput.setHint("回帖内容不能少于5个字");
        tvSendBtn = findViewById(R.id.tvSendBtn);
        tvSendBtn.setOnClickListener(this);
        iv_select_image = findViewById(R.id.iv_select_image);
        iv_select_image.setOnClickListener(this);
        rv_images = findViewById(R.id.rv_images);
        // The selected images scroll horizontally under the reply input.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_images.setLayoutManager(linearLayout);
        // Built here but attached to rv_images only when the first picked images arrive in
        // onRefreshImageReply.
        selectImageAdapter = new CommonAdapter<ImageBean>(this, R.layout.item_reply_image, selectImageList) {
            @Override
            protected void convert(ViewHolder holder, ImageBean imageBean, int position) {
                ImageView ivReply = holder.getView(R.id.ivReply);
                Glide.with(PostDetailActivity.this).load(imageBean.getPath()).centerCrop().placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(ivReply);
                holder.setOnClickListener(R.id.iv_delete, (v) -> {
                    // Removes the tapped image by its current adapter position and redraws the
                    // strip. The strip is hidden once the last image is gone.
                    selectImageList.remove(holder.getAdapterPosition());
                    selectImageAdapter.notifyDataSetChanged();
                    if (selectImageList.size() == 0) {
                        rv_images.setVisibility(View.GONE);
                    }
                });
            }
        };
        //回复评论editText
        setBottomLayout(R.layout.bottom_reply);
        // The comment-reply bar stays hidden until keyBoardShow runs with replyType 2.
        rlReplyBottom = findViewById(R.id.rlReplyBottomLayout);
        rlReplyBottom.setVisibility(View.GONE);
        //底部操作
        setBottomLayout(R.layout.item_post_detail_bottom);
        // The like, collect, comment and share bar. setBottomUI fills it from postBean.
        llBottom = findViewById(R.id.ll_bottom_root);
        llBottom.findViewById(R.id.ll_follow).setOnClickListener(this);
        llBottom.findViewById(R.id.ll_favorite).setOnClickListener(this);
        llBottom.findViewById(R.id.ll_comment).setOnClickListener(this);
        llBottom.findViewById(R.id.ll_share).setOnClickListener(this);
        llBottom.setVisibility(View.GONE);
        // These lookups come after all three layouts have been added and search the whole activity
        // view, so the comment-reply input is found here.
        etReplyInput = findViewById(R.id.etReplyInput);
        tvReplySendBtn = findViewById(R.id.tvReplySendBtn);
        tvReplySendBtn.setOnClickListener(this);
    }

    /**
     * Reloads only page 1 of the comments for the current order. Marking the details as already
     * returned makes refreshView wait for the comment list alone, and refreshView then dismisses
     * the progress dialog.
     */
    private void refreshPostCommentList() {
        resetPage();
        isPostDetailsReturn = true;
        isGetPostCommentListReturn = false;
        showProgressDialog();
        getPostCommentList(postId, orderBy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share started through sharePost may have stored a task result while this screen was
        // paused. If its remind is "1", the award dialog is shown once and the field is cleared,
        // so later resumes do not show it again.
        if (showTaskDialogBean != null && showTaskDialogBean.getRemind().equals("1")) {
            DialogUtils.showAssistSuccessDialog(this, R.mipmap.popup_icon_assist, "分享任务完成", postBean.getHost_id(), postBean.getHost_name(), showTaskDialogBean.getAward(), (dialog) -> {
            });
            showTaskDialogBean = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if a video was playing. stopVideoPlayer usually nulls it
        // earlier, in onStop.
        if (null != mAliyunVodPlayerView) {
            mAliyunVodPlayerView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Full pull-to-refresh: page 1 of the comments plus the post details, with both flags cleared
     * so the list rebuilds only after both answers arrive. The player is stopped first because the
     * rebuilt first row would no longer hold it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        stopVideoPlayer();
        resetPage();
        isPostDetailsReturn = false;
        isGetPostCommentListReturn = false;
        postDetails(postId);
        getPostCommentList(postId, orderBy);
    }

    /**
     * Loads the next comment page only. The details flag is forced true, and the comments flag
     * keeps the true value from the last completed load, so refreshView rebuilds as soon as this
     * page returns.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        super.onLoadmore(refreshLayout);
        stopVideoPlayer();
        setNextPage();
        isPostDetailsReturn = true;
        getPostCommentList(postId, orderBy);
    }

    /**
     * Called by the base class to build the adapter. The post, comment list and realData are
     * created here, so they exist before any callback. realData is handed to the adapter by
     * reference, so clearing and refilling it in refreshView is visible to the adapter.
     */
    @Override
    protected RecyclerView.Adapter setAdapter() {
        postBean = new PostBean();
        commentList = new ArrayList<>();
        realData = new ArrayList();
        return new PostDetailAdapter(this, realData);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        // Kept in a field for the position lookups in the scroll listener and in
        // updatePlayerViewMode.
        linearLayoutManager = new LinearLayoutManager(this);
        return linearLayoutManager;
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    /**
     * Same reload as onRefresh, but with a progress dialog and without stopping the player. Used
     * after post replies, comment deletes, pinning and the LoadingPostDetail event.
     */
    private void refreshPostDetail() {
        resetPage();
        isPostDetailsReturn = false;
        isGetPostCommentListReturn = false;
        showProgressDialog();
        postDetails(postId);
        getPostCommentList(postId, orderBy);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    /**
     * On success postBean is replaced. Either way the details flag is set and refreshView is
     * tried, so a pending comment page can still render.
     */
    private void postDetails(String postId) {
        HubRequestHelper.postDetails(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<PostBean>() {
            @Override
            public void onData(@NonNull PostBean data) {
                isPostDetailsReturn = true;
                // A null payload keeps the previous postBean, so the header still shows the old
                // post.
                if (data != null) {
                    postBean = data;
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String message) {
                isPostDetailsReturn = true;
                // Failure code "100333" closes the screen after the toast. Any other failure still
                // calls refreshView, so the list and progress dialog are settled with whatever the
                // comment request returns.
                if (code.equals("100333")) {//帖子不存在
                    ToastHelper.showToast(PostDetailActivity.this, message);
                    finish();
                } else {
                    ToastHelper.showToast(PostDetailActivity.this, message);
                    refreshView();
                }
            }
        });
    }

    private void getPostCommentList(String postId, String orderBy) {
        // getPage() and getSize() are read both when the request is sent and again when the
        // response arrives, so the page must not change in between.
        HubRequestHelper.getPostCommentList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, orderBy, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PostCommentBean>>() {
            @Override
            public void onData(@NonNull List<PostCommentBean> data) {
                isGetPostCommentListReturn = true;
                if (data != null) {
                    // Page 1 replaces the whole list, so a refresh never keeps stale comments.
                    if (getPage() == 1) {
                        commentList.clear();
                    }
                    // Each page is inserted at its page offset. For example, page 3 with size 50
                    // inserts at index 100, or at the end of commentList when it holds fewer
                    // items.
                    commentList.addAll(Math.min((getPage() - 1) * getSize(), commentList.size()), data);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String message) {
                isGetPostCommentListReturn = true;
                ToastHelper.showToast(PostDetailActivity.this, message);
                refreshView();
            }
        });
    }

    //收藏/取消收藏
    private void collectPost(PostBean postBean, String type) {
        // type "1" collects and any other value removes the collection (onClick passes "2"). On
        // success, is_collect is flipped and collect_count is adjusted locally instead of
        // reloading. Integer.valueOf throws if the count is not numeric.
        showProgressDialog();
        HubRequestHelper.collectPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), type, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                // The flag is flipped from its current value regardless of type, so it stays in
                // step with the toggle that onClick chose.
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }
                int collect_count;
                // For a count of "4", type "1" gives "5" and type "2" gives "3". A count of "0"
                // with type "2" is clamped and stays "0".
                if (type.equals("1")) {//1收藏
                    collect_count = Integer.valueOf(postBean.getCollect_count()) + 1;
                } else {
                    if (Integer.valueOf(postBean.getCollect_count()) > 0) {
                        collect_count = Integer.valueOf(postBean.getCollect_count()) - 1;
                    } else {
                        collect_count = 0;
                    }
                }
                postBean.setCollect_count(String.valueOf(collect_count));
                // Redraws only the bottom bar; the list itself is not rebuilt.
                setBottomUI(postBean);
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    //点赞/取消点赞
    private void favoritePost(PostBean postBean, String type) {
        showProgressDialog();
        // Works like collectPost for the like flag and favorite_count. The response also carries a
        // task reminder that may trigger an award dialog.
        HubRequestHelper.favoritePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), type, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean data) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }
                int favorite_count;
                // For a favorite_count of "9", type "1" gives "10". The decrement branch is
                // clamped at 0 in the same way as collecting.
                if (type.equals("1")) {//1赞
                    favorite_count = Integer.valueOf(postBean.getFavorite_count()) + 1;
                } else {
                    if (Integer.valueOf(postBean.getFavorite_count()) > 0) {
                        favorite_count = Integer.valueOf(postBean.getFavorite_count()) - 1;
                    } else {
                        favorite_count = 0;
                    }
                }
                postBean.setFavorite_count(String.valueOf(favorite_count));
                setBottomUI(postBean);
                // The award dialog shows only when the server sets remind to "1". Its dismiss
                // callback does nothing.
                if (data.getRemind().equals("1")) {
                    if (data.getRemind().equals("1")) {
                        DialogUtils.showAssistSuccessDialog(PostDetailActivity.this, R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean.getHost_name(), data.getAward(), (dialogInterface) -> {
                        });
                    }
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    //回复帖子、回复评论
    final void postReply(String postId, String content, String images, String mp_user_id, String comment_id) {
        // Empty mp_user_id and comment_id mark a reply to the post; anything else is a reply to a
        // comment. Callers must pass "" rather than null, because equals is called on both.
        showProgressDialog();
        HubRequestHelper.postReply(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, content, images, mp_user_id, comment_id, new HubRequestHelper.OnDataBack<SendPostBean>() {
            @Override
            public void onData(@NonNull SendPostBean data) {
                // After a post reply, the picked images and the text are cleared and both the post
                // and the comments are reloaded, so the comment count and list update together.
                if (mp_user_id.equals("") && comment_id.equals("")) {//回复帖子
                    dismissProgressDialog();
                    selectImageList.clear();
                    selectImageAdapter.notifyDataSetChanged();
                    etInput.setText("");
                    refreshPostDetail();
                    // A reply can complete a comment task. The award dialog uses the host fields
                    // of the post that is currently loaded.
                    if (data.getTask_remind().getRemind().equals("1")) {
                        if (data.getTask_remind().getRemind().equals("1")) {
                            DialogUtils.showAssistSuccessDialog(PostDetailActivity.this, R.mipmap.popup_icon_chat, "评论任务完成", postBean.getHost_id(), postBean.getHost_name(), data.getTask_remind().getAward(), (dialogInterface) -> {
                            });
                        }
                    }
                } else {//回复评论
                    // After a comment reply, only the comments are reloaded. The progress dialog
                    // shown above stays up until refreshView dismisses it when that page returns.
                    etReplyInput.setText("");
                    resetPage();
                    isPostDetailsReturn = true;
                    isGetPostCommentListReturn = false;
                    getPostCommentList(postId, orderBy);
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    //点赞回复
    private void favoriteComment(PostCommentBean postCommentBean) {
        // Like only: on success the comment is marked liked and its count goes up by 1 before the
        // list is redrawn. onItemClick skips comments that are already liked, so there is no
        // unlike path.
        showProgressDialog();
        HubRequestHelper.favoriteComment(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postCommentBean.getId(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                postCommentBean.setIs_favorite("1");
                int favorite_count = Integer.valueOf(postCommentBean.getFavorite_count()) + 1;
                postCommentBean.setFavorite_count(String.valueOf(favorite_count));
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    //用户举报
    @Override
    protected void userAccusate(String accusateType, String accusateTypeId) {
        showProgressDialog();
        HubRequestHelper.userAccusate(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), accusateType, accusateTypeId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    /**
     * Does nothing when the user is not logged in. On success it toasts, closes this screen and
     * posts two events so other screens holding the post reload.
     */
    private void deletePost(final Context context, String postId, String source) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, source, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    PostDetailActivity.this.finish();
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, message);
                }
            });
        }
    }

    /**
     * Also requires login. After a successful delete, both the post and the comments are reloaded,
     * so the comment count in the header and bar stays in step with the list.
     */
    private void deletePostComment(final Context context, String cmtId, String source) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePostComment(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), cmtId, source, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    refreshPostDetail();
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, message);
                }
            });
        }
    }

    /**
     * status is "1" or "2", chosen in OnBtnClick from the post's current top_status. On success
     * the anchor home list is told to reload and this screen reloads too.
     */
    private void postTop(String postId, String status) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.postTop(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, status, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                    refreshPostDetail();
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostDetailActivity.this, message);
                }
            });
        }
    }

    /**
     * Submits the chosen option ids for the vote post. On success the whole screen reloads through
     * autoRefresh and the anchor home is notified.
     */
    private void toJoinVote(String typeId, String options, String hostId) {
        showProgressDialog();
        HubRequestHelper.toJoinVote(this, typeId, WalletApp.getUnionId(), WalletApp.getAccess_token(), options, hostId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, "投票成功");
                EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                autoRefresh();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    /**
     * Voting requires following the host, so this follows hostId first and then chains straight
     * into toJoinVote with the same options. The vote itself takes its ids from postBean.
     */
    private void hostFollow(String hostId, String options) {
        showProgressDialog();
        HubRequestHelper.hostFollow(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                toJoinVote(postBean.getType_id(), options, postBean.getHost_id());
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostDetailActivity.this, message);
            }
        });
    }

    /**
     * Only records the share. There is no dialog here: the task result is stored for onResume, and
     * failures are ignored silently.
     */
    private void sharePost(String postId) {
        HubRequestHelper.sharePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean data) {
                showTaskDialogBean = data;
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
    }

    /**
     * Login is required. Blocks posting for the given user under the given host and reports
     * success with a toast.
     */
    private void forbidUserPost(String uid, String hostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.forbidUserPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), uid, hostId, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostDetailActivity.this, "屏蔽成功");
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostDetailActivity.this, message);
                }
            });
        }
    }

    /**
     * Joins the ids of the checked options with commas and drops the trailing comma. For example,
     * checked ids 3 and 7 give "3,7"; nothing checked gives "", which onItemClick rejects.
     */
    private String getOptins(List<VoteOptionBean> options) {
        String optionsStr = "";
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChecked()) {
                optionsStr += options.get(i).getOption_id() + ",";
            }
        }
        if (optionsStr.length() > 0) {
            optionsStr = optionsStr.substring(0, optionsStr.length() - 1);
        }
        return optionsStr;
    }

    //上传本地图片
    private void uploadImages() {
        // Uploads every selected image. Each success puts its URL in its image's slot, and the
        // reply is sent only when no slot is still empty, so the URLs keep the selection order. A
        // failed upload dismisses the dialog and toasts, and its slot then stays empty, so no
        // reply is sent for that attempt.
        showProgressDialog();
        // Cleared first, so a retry after a failure starts with empty slots.
        uploadImageList.clear();
        for (int i = 0; i < selectImageList.size(); i++) uploadImageList.add(null);
        int index = -1;
        for (ImageBean imageBean : selectImageList) {
            final int position = ++index;
            new AliYunPutClient(this).putImage(imageBean.getPath(), new AliYunPutClient.PutImageCallBack() {
                @Override
                public void onPutImageSuccess(String imageUrl) {
                    uploadImageList.set(position, imageUrl);
                    if (!uploadImageList.contains(null)) {
                        postReply(postBean.getId(), etInput.getText().toString(), getImgs(), "", "");
                    }
                }

                @Override
                public void onPutImageFail() {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostDetailActivity.this, getResources().getString(R.string.post_failed));
                }
            });
        }
    }

    /**
     * Joins the uploaded URLs with "@" and no trailing separator. For example, [a, b, c] gives
     * "a@b@c" and an empty list gives "".
     */
    final String getImgs() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < uploadImageList.size(); i++) {
            buffer.append(uploadImageList.get(i));
            if (i != uploadImageList.size() - 1) {
                buffer.append("@");
            }
        }
        return buffer.toString();
    }

    /**
     * Does nothing until both the details and the comment flags are true. It then rebuilds
     * realData as the post followed by all comments and ends whichever refresh or load-more is
     * running.
     */
    private void refreshView() {
        if (isPostDetailsReturn && isGetPostCommentListReturn) {
            dismissProgressDialog();
            // Every comment gets the post's admin flag, so the adapter and popup can offer admin
            // actions on comments.
            for (PostCommentBean postCommentBean : commentList) {
                postCommentBean.setAdminFlag(postBean.getAdminFlag());
            }
            realData.clear();
            realData.add(postBean);
            realData.addAll(commentList);
            finishRefresh();
            finishLoadmore();
            notifyAdapter();
            // setBottomUI also makes the action bar visible on its first call.
            setBottomUI(postBean);
        }
    }

    @Override
    public void keyBoardShow(int height) {
        // The keyboard shows the bar chosen by replyType and hides the action bar in both cases.
        if (replyType == 1) {
            rlBottomLayout.setVisibility(View.VISIBLE);
            // The post-reply bar grows to show the image picker and the strip while typing.
            setBottomLayoutShowType(2);
        } else if (replyType == 2) {
            rlReplyBottom.setVisibility(View.VISIBLE);
        }
        llBottom.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        // Collapses the bar that was opened and brings the action bar back. If replyType changed
        // while the keyboard was up, the other bar would stay visible, which is why onItemClick
        // waits before switching.
        if (replyType == 1) {
            setBottomLayoutShowType(1);
            rlBottomLayout.setVisibility(View.GONE);
        } else if (replyType == 2) {
            rlReplyBottom.setVisibility(View.GONE);
        }
        llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 is the compact 50dp bar with no picker or strip; any other value gives the 105dp bar
     * with both shown. The layout params object is changed in place.
     */
    private void setBottomLayoutShowType(int type) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottomLayout.getLayoutParams();
        if (type == 1) {
            layoutParams.height = AppUtil.dip2px(this, 50);
            iv_select_image.setVisibility(View.GONE);
            rv_images.setVisibility(View.GONE);
        } else {
            layoutParams.height = AppUtil.dip2px(this, 105);
            iv_select_image.setVisibility(View.VISIBLE);
            rv_images.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the action bar from the given post: the collect label, the like and comment counts,
     * and the selected state that highlights collect and like.
     */
    private void setBottomUI(PostBean postBean) {
        // The bar starts GONE, so the first call after data arrives reveals it.
        if (!llBottom.isShown()) {
            llBottom.setVisibility(View.VISIBLE);
        }
        ((TextView) llBottom.findViewById(R.id.tv_follow)).setText(postBean.getIs_collect().equals("1") ? "已收藏" : "收藏");
        ((TextView) llBottom.findViewById(R.id.tv_favorite)).setText(postBean.getFavorite_count());
        ((TextView) llBottom.findViewById(R.id.tv_comment)).setText(postBean.getComment_count());
        llBottom.findViewById(R.id.ll_follow).setSelected(postBean.getIs_collect().equals("1"));
        llBottom.findViewById(R.id.ll_favorite).setSelected(postBean.getIs_favorite().equals("1"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_follow:
                // Toggles collecting: an already collected post sends "2" and any other post sends
                // "1".
                collectPost(postBean, postBean.getIs_collect().equals("1") ? "2" : "1");
                break;
            case R.id.ll_favorite:
                // Because already liked posts are skipped, the ternary below always yields "1", so
                // this bar only ever likes.
                if (!postBean.getIs_favorite().equals("1")) {//已点赞则不再请求
                    favoritePost(postBean, postBean.getIs_favorite().equals("1") ? "2" : "1");
                }
                break;
            case R.id.ll_comment:
                // replyType must be set before the keyboard opens, so keyBoardShow reveals the
                // post-reply bar.
                replyType = 1;
                AppUtil.showSoftInput(this, etInput);
                break;
            case R.id.ll_share:
                // The share text depends on the post type: "1" uses the content, "2" the title,
                // "3" the detail title, and any other type a prefix plus the first material item,
                // or "" when there is none.
                DialogUtils.showShareDialog(this, "云朵社区", "https://cdn.app.example/resource/mpWet/_v1.3/logo.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", postBean.getType().equals("1") ? postBean.getContent() : postBean.getType().equals("2") ? postBean.getTitle() : postBean.getType().equals("3") ? postBean.getDetail().getTitle() : "表情包：" + (postBean.getDetail().getMaterial().size() > 0 ? postBean.getDetail().getMaterial().get(0) : ""), (dialogInterface) -> {
                }, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onStart");
                        // The share is recorded when it starts, whatever the final result, and the
                        // stored task result is then shown in onResume.
                        sharePost(postId);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logs.loge("debug", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onCancel");
                    }
                });
                break;
            case R.id.tvSendBtn://回复帖子
                // An empty id means the details have not loaded yet (postBean is still the
                // placeholder from setAdapter), so sending is ignored.
                if (TextUtils.isEmpty(postBean.getId())) {
                    return;
                }
                if (etInput.getText().toString().equals("")) {
                    return;
                }
                // Length is counted in chars, so a 4-character reply such as "abcd" gets the toast
                // and is not sent.
                if (etInput.getText().toString().length() < 5) {
                    ToastHelper.showToast(this, "回帖不能少于5个字");
                    return;
                }
                //上传图片--回调中回复帖子
                if (selectImageList.size() != 0) {
                    // With images, the reply is sent from the upload callback once every URL is
                    // back; without images, it is sent directly with an empty image string.
                    uploadImages();
                } else {
                    postReply(postBean.getId(), etInput.getText().toString(), "", "", "");
                }
                break;
            case R.id.tvReplySendBtn://回复评论
                // Ignored until a comment has been chosen through onItemClick.
                if (currentPostCommentBean == null) {
                    return;
                }
                if (etReplyInput.getText().toString().equals("")) {
                    return;
                }
                // When the chosen comment's comment_id is "0", its own id is sent; otherwise its
                // comment_id is sent.
                postReply(postBean.getId(), etReplyInput.getText().toString(), "", currentPostCommentBean.getMp_user_id(), currentPostCommentBean.getComment_id().equals("0") ? currentPostCommentBean.getId() : currentPostCommentBean.getComment_id());
                break;
            case R.id.iv_select_image:
                // Passes the current selection to the picker. The picked images come back through
                // the RefreshImageReply event handled in onRefreshImageReply.
                UIHelper.showPictureSelectActivity(this, 3, selectImageList, "AnswerListActivity");
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.ivReportBtn:
                if (position == 0) {//帖子
                    popup.showPopupDialog(postBean);
                } else {//评论
                    // Positions above 0 are cast to comments, so the popup opens in comment mode
                    // for that row.
                    popup.showPopupDialog((PostCommentBean) ((PostDetailAdapter) getAdapter()).getDatas().get(position));
                }
                break;

            case R.id.iv_play_btn:
                // A fresh player is created on every tap and added to the tapped button's parent.
                // The cover is the first detail image, or "" when there are none.
                ViewGroup rlPlayLayout = (ViewGroup) view.getParent();
                playVideo(postBean.getVideos(), postBean.getDetail().getImgs().size() > 0 ? (String) postBean.getDetail().getImgs().get(0) : "");
                rlPlayLayout.addView(mAliyunVodPlayerView);
                break;
            case R.id.iv_reply_comment://评论点击
            case R.id.tv_title://评论点击
                // Remembers the target comment for tvReplySendBtn and sets the hint to name its
                // author.
                currentPostCommentBean = (PostCommentBean) ((PostDetailAdapter) getAdapter()).getDatas().get(position);
                etReplyInput.setHint(getResources().getString(R.string.reply_somebody, currentPostCommentBean.getUser_name()));
                // If the post-reply bar is open (the picker is visible), its keyboard is hidden
                // first. replyType is switched only after 500ms, so keyBoardHide still sees type 1
                // and collapses that bar before the comment-reply bar opens.
                if (iv_select_image.isShown()) {
                    AppUtil.hideSoftInput(this, etInput);
                    new Handler().postDelayed(() -> {
                        replyType = 2;
                        AppUtil.showSoftInput(PostDetailActivity.this, etReplyInput);
                    }, 500);
                } else {
                    replyType = 2;
                    AppUtil.showSoftInput(this, etReplyInput);
                }
                break;
            case R.id.tv_sort:
                sortPopup.showPopupDialog();
                break;
            case R.id.llVoteBtn:
                // Voting is allowed only when DateUtils does not report the vote as ended and the
                // user has not voted yet; otherwise the vote history screen opens.
                if (!DateUtils.getTime(postBean.getDetail().getBegin_time(), postBean.getDetail().getEnd_time()).equals(getResources().getString(R.string.has_ended)) && !postBean.getDetail().getIsVote().equals("1")) {
                    String options = getOptins(postBean.getDetail().getOptions());
                    // At least one option must be checked. getOptins returns "" when none are.
                    if (options.equals("")) {
                        ToastHelper.showToast(this, "请选择一个选项");
                        return;
                    }
                    // Hosts the user already follows are voted on directly; otherwise hostFollow
                    // follows first and then votes.
                    if (postBean.getDetail().getIsFollow().equals("1")) {//已关注
                        toJoinVote(postBean.getType_id(), options, postBean.getHost_id());
                    } else {//未关注
                        hostFollow(postBean.getHost_id(), options);
                    }
                } else {
                    UIHelper.showVoteHistoryActivity(this, postBean.getHost_id(), "", true);
                }
                break;
            case R.id.tv_total_second_comment_count:
                // Opens the second-level reply screen for this comment and passes the post's admin
                // flag.
                UIHelper.showPostSecondReplyActivity(this, ((PostCommentBean) ((PostDetailAdapter) getAdapter()).getDatas().get(position)).getId(), postBean.getAdminFlag());
                break;
            case R.id.tv:
                // Here the comment comes from the clicked view's tag, not from the row position.
                // After that the flow is the same as a comment click.
                currentPostCommentBean = (PostCommentBean) view.getTag();
                etReplyInput.setHint(getResources().getString(R.string.reply_somebody, currentPostCommentBean.getUser_name()));
                if (iv_select_image.isShown()) {
                    AppUtil.hideSoftInput(this, etInput);
                    new Handler().postDelayed(() -> {
                        replyType = 2;
                        AppUtil.showSoftInput(PostDetailActivity.this, etReplyInput);
                    }, 500);
                } else {
                    replyType = 2;
                    AppUtil.showSoftInput(this, etReplyInput);
                }
                break;
            case R.id.ll_favorite_comment:
                PostCommentBean postCommentBean = (PostCommentBean) ((PostDetailAdapter) getAdapter()).getDatas().get(position);
                // Already liked comments are skipped, so favoriteComment is never sent twice from
                // this screen.
                if (!postCommentBean.getIs_favorite().equals("1")) {
                    favoriteComment(postCommentBean);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_top://置顶/取消置顶
                // This local variable shadows the postBean field; only the tagged post's id and
                // pin state are used.
                PostBean postBean = (PostBean) view.getTag();
                if (postBean.getTop_status().equals("1")) {
                    // Toggles pinning: a pinned post ("1") sends "2" and any other post sends "1".
                    postTop(postBean.getId(), "2");
                } else {
                    postTop(postBean.getId(), "1");
                }
                popup.dismiss();
                break;
            case R.id.tv_forbid:
                if (view.getTag() instanceof PostBean) {
                    // Here and in the edit and delete cases below, the tagged post is also stored
                    // into the postBean field.
                    postBean = (PostBean) view.getTag();
                    forbidUserPost(postBean.getMp_user_id(), postBean.getHost_id());
                } else if (view.getTag() instanceof PostCommentBean) {
                    PostCommentBean postCommentBean = (PostCommentBean) view.getTag();
                    // For a comment, the block uses the comment author's user id and the comment's
                    // host id.
                    forbidUserPost(postCommentBean.getMp_user_id(), postCommentBean.getHost_id());
                }
                popup.dismiss();
                break;
            case R.id.tv_edit:
                postBean = (PostBean) view.getTag();
                // Vote posts (type "3") open the vote editor by type_id. Other posts open the post
                // editor, with a flag for video posts (type "5").
                if (postBean.getType().equals("3")) {
                    UIHelper.showVoteActivity(this, postBean.getType_id());
                } else {
                    UIHelper.showSendPostActivity(this, postBean.getHost_id(), postBean.getHost_name(), postBean.getId(), postBean.getType().equals("5"));
                }
                popup.dismiss();
                break;
            case R.id.tv_delete:
                if (popup.getType() == 2) {
                    PostCommentBean tag = (PostCommentBean) view.getTag();
                    // Identities 10002 and 10004 delete at once with source "9". Other identities
                    // go through DialogUtils.showDeletePostCommentDialog.
                    if (tag.getIdentity() == 10002 || tag.getIdentity() == 10004) {
                        deletePostComment(this, tag.getId(), "9");
                    } else {
                        DialogUtils.showDeletePostCommentDialog(this, tag.getId(), false);
                    }
                } else {
                    postBean = (PostBean) view.getTag();
                    // Same identity rule as for comments: 10002 and 10004 delete directly, and
                    // others are handed to DialogUtils.showDeletePostDialog.
                    if (postBean.getIdentity() == 10002 || postBean.getIdentity() == 10004) {
                        deletePost(this, postBean.getId(), "9");
                    } else {
                        DialogUtils.showDeletePostDialog(this, postBean.getId());
                    }
                }
                popup.dismiss();
                break;
            case R.id.tv_report:
                if (popup.getType() == 2) {
                    // Report type "6" goes with a comment id and "5" with a post id, matching
                    // userAccusate.
                    userAccusate("6", ((PostCommentBean) view.getTag()).getId());
                    popup.dismiss();
                } else {
                    userAccusate("5", ((PostBean) view.getTag()).getId());
                    popup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageReply(EventBusNotice.RefreshImageReply refresh) {
        new Handler().postDelayed(() -> {
            AppUtil.showSoftInput(this, etInput);
            if (refresh.getImages().size() > 0) {
                selectImageList.clear();
                selectImageList.addAll(refresh.getImages());
                if (rv_images.getAdapter() == null) {
                    rv_images.setAdapter(selectImageAdapter);
                } else {
                    selectImageAdapter.notifyDataSetChanged();
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishPostDetail(EventBusNotice.FinishPostDetail finish) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingPostDetail(EventBusNotice.LoadingPostDetail loading) {
        refreshPostDetail();
    }

    /**
     * ----------------------------------------------视频播放器
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes arrive here instead of recreating the activity, and only a live
        // player needs to be moved.
        super.onConfigurationChanged(newConfig);
        if (null != mAliyunVodPlayerView) {
            updatePlayerViewMode();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen destroys and removes the player, so the user must tap play again
        // after returning.
        stopVideoPlayer();
    }

    /**
     * Null whenever no video is playing. playVideo creates a new one and stopVideoPlayer nulls it.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;

    /**
     * Sets up a player that keeps the screen on and starts playing as soon as its source is set.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView = new AliyunVodPlayerView(this);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));

    }

    /**
     * Detaches the player from whatever parent holds it. Android does not allow a view that has a
     * parent to be added to another parent, so every move goes through this first.
     */
    private void removeVideoPlayerFromParent() {
        if (mAliyunVodPlayerView != null) {
            if (mAliyunVodPlayerView.getParent() != null) {
                ViewGroup playLayout = (ViewGroup) mAliyunVodPlayerView.getParent();
                playLayout.removeView(mAliyunVodPlayerView);
            }
        }
    }

    /**
     * The order is destroy, then detach, then null, so later checks such as onDestroy and the
     * scroll listener see that there is no player.
     */
    public void stopVideoPlayer() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            removeVideoPlayerFromParent();
            mAliyunVodPlayerView = null;
        }

    }

    /**
     * Builds a local source from the post's video path. The caller must add mAliyunVodPlayerView
     * to a layout afterwards, as onItemClick does.
     */
    private void playVideo(String path, String coverUri) {
        initAliyunPlayerView();
        mAliyunVodPlayerView.setCoverUri(coverUri);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(path);
        AliyunLocalSource localSource = alsb.build();
        mAliyunVodPlayerView.setLocalSource(localSource);
    }

    /**
     * Portrait puts the player back into the first row's play layout. Landscape makes the window
     * full screen and adds the player straight to the decor view, so it covers the whole window.
     */
    public void updatePlayerViewMode() {
        Logs.loge("debug", "updatePlayerViewMode");
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //显示
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                removeVideoPlayerFromParent();
                // The lookup is posted to run after the current message, so it sees the rows laid
                // out for the new orientation. If the first row is not laid out then, the player
                // stays detached.
                new Handler().post(() -> {
                    if (linearLayoutManager.findViewByPosition(0) != null) {
                        ViewGroup rlRoot = (ViewGroup) linearLayoutManager.findViewByPosition(0);
                        ViewGroup rlPlayRootLayout = (ViewGroup) rlRoot.getChildAt(3);
                        rlPlayRootLayout.addView(mAliyunVodPlayerView);
                    }
                });
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //隐藏
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                ViewGroup vp = (ViewGroup) (this.getWindow().getDecorView());
                removeVideoPlayerFromParent();
                vp.addView(mAliyunVodPlayerView);
            }
        }
    }

    /**
     * Matches the current device and manufacturer against a fixed list and logs the result. A
     * match makes updatePlayerViewMode skip the fullscreen flags in landscape.
     */
    private boolean isStrangePhone() {
        boolean strange = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
        VcPlayerLog.e("PlayerLog ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strange);
        return strange;
    }

}
