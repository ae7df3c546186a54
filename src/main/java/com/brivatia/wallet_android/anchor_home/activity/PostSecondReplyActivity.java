/*
 * Shows one comment with all its replies, and lets the user reply, like, report, block or delete.
 * A refresh first fetches the parent comment by COMMENT_ID, which supplies postId, and only then
 * loads the first page of child replies; load-more fetches further pages with that stored postId.
 * refreshView rebuilds the adapter data as the parent bean followed by every loaded child, so item
 * 0 is the comment and the rest are replies. The footer input replies either to the comment author
 * or to the author of a tapped child, and that target resets when the keyboard hides.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.PostSecondReplyAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostReplyChildBean;
import com.brivatia.wallet_android.anchor_home.entity.PostSecondReplyBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.SoftKeyBoardListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PostSecondReplyActivity extends BaseRecyclerViewActivity
        implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, OnBtnClickListener {
    private String postId;
    private String commentId;
    private PostSecondReplyBean postSecondReplyBean;
    /**
     * Holds child replies across pages; it is cleared only when page 1 arrives.
     */
    private List<PostReplyChildBean> postReplyChildList;
    /**
     * The list handed to the adapter; refreshView rebuilds it from postSecondReplyBean and
     * postReplyChildList.
     */
    private List realData;
    private EditText etReplyInput;
    private View tvReplySendBtn;
    /**
     * The child reply chosen as the reply target; null means the reply goes to the comment author.
     */
    private PostReplyChildBean clickChild;
    private String adminFlag;
    private AnchorHomeBottomPopup listPopup;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page size 50, read back through getSize() when the reply list is fetched.
        setSize(50);
        commentId = getIntent().getStringExtra("COMMENT_ID");
        adminFlag = getIntent().getStringExtra("ADMIN_FLAG");
        postReplyChildList = new ArrayList<>();
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        listPopup = new AnchorHomeBottomPopup(this);
        listPopup.setOnBtnClickListener(this);
        initHeader();
        initFooter();
        new SoftKeyBoardListener(this).setOnSoftKeyBoardChangeListener(this);
        ((PostSecondReplyAdapter) getAdapter()).setOnItemClickListener(this);
        // Starts the first load through the refresh path, after the header, footer and listeners
        // are set up.
        autoRefresh();
    }

    private void initHeader() {
        setActionBar(R.layout.activity_title);
        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText("全部回复");
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initFooter() {
        setBottomLayout(R.layout.bottom_reply);
        etReplyInput = findViewById(R.id.etReplyInput);
        etReplyInput.setHint("");
        tvReplySendBtn = findViewById(R.id.tvReplySendBtn);
        tvReplySendBtn.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to the first page makes the page-1 branch in getSecondCommentsList clear the
        // old replies.
        resetPage();
        // A refresh goes through getCommentsMore, not straight to the reply list, because postId
        // is known only once the parent comment arrives.
        getCommentsMore(commentId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        super.onLoadmore(refreshLayout);
        setNextPage();
        // Reuses the postId stored by the last getCommentsMore result.
        getSecondCommentsList(postId, commentId);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        realData = new ArrayList<>();
        return new PostSecondReplyAdapter(this, realData);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvReplySendBtn:
                // Nothing is sent unless the parent comment has an id and the input has text.
                if (postSecondReplyBean != null && !TextUtils.isEmpty(postSecondReplyBean.getId()) && !TextUtils.isEmpty(etReplyInput.getText())) {
                    // The reply goes to the tapped child's author if one is selected, otherwise to
                    // the comment's author; parentId is always the top comment's id.
                    postReply(postId, etReplyInput.getText().toString(), "", clickChild == null ? postSecondReplyBean.getMp_user_id() : clickChild.getMp_user_id(), postSecondReplyBean.getId());
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        switch (view.getId()) {
            case R.id.tv_title:
                // Positions index the adapter's data list; the tapped row becomes the reply target
                // and its user name goes into the input hint.
                clickChild = (PostReplyChildBean) ((PostSecondReplyAdapter) getAdapter()).getDatas().get(position);
                etReplyInput.setHint(getResources().getString(R.string.reply_somebody, clickChild.getUser_name()));
                AppUtil.showSoftInput(this, etReplyInput);
                break;
            case R.id.ivReportBtn:
                listPopup.showPopupDialog(postSecondReplyBean);
                break;
            case R.id.ll_favorite_comment:
                // Only a comment that is not yet liked is liked; favoriteComment marks success by
                // setting is_favorite to 1.
                if (!postSecondReplyBean.getIs_favorite().equals("1")) {
                    favoriteComment(postSecondReplyBean);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Hiding the keyboard drops the chosen target, so the next send goes to the comment author
        // unless a child is tapped again.
        clickChild = null;
        etReplyInput.setHint("");
    }

    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // Report, block and delete all act on the parent comment, never on a child reply.
                userAccusate("6", postSecondReplyBean.getId());
                listPopup.dismiss();
                break;
            case R.id.tv_forbid:
                forbidUserPost(postSecondReplyBean.getMp_user_id(), postSecondReplyBean.getHost_id());
                listPopup.dismiss();
                break;
            case R.id.tv_delete:
                // Identity 10002 or 10004 deletes at once with type 9; any other identity goes
                // through the confirmation dialog.
                if (postSecondReplyBean.getIdentity() == 10002 || postSecondReplyBean.getIdentity() == 10004)
                    deletePostComment(this, postSecondReplyBean.getId(), "9");
                else
                    DialogUtils.showDeletePostCommentDialog(this, postSecondReplyBean.getId(), true);
                break;
        }
    }


    private void getCommentsMore(String commentId) {
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.getCommentsMore(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), commentId, new HubRequestHelper.OnDataBack<PostSecondReplyBean>() {
                @Override
                public void onData(@NonNull PostSecondReplyBean data) {
                    // A null result is replaced by an empty bean, so setAdminFlag and getPost_id
                    // below always have an object.
                    if (data != null) {
                        postSecondReplyBean = data;
                    } else {
                        postSecondReplyBean = new PostSecondReplyBean();
                    }
                    // A new bean replaces the old one on every refresh, so the intent's adminFlag
                    // is copied in again each time.
                    postSecondReplyBean.setAdminFlag(adminFlag);
                    postId = postSecondReplyBean.getPost_id();
                    // Chained here so that the reply list is fetched only after postId is known.
                    getSecondCommentsList(postId, commentId);
                }

                @Override
                public void onFail(String errorCode, String message) {
                    // Error code 100338 closes the screen; any other error shows the message and
                    // redraws with the data already held.
                    if (errorCode.equals("100338")) {
                        finish();
                    } else {
                        ToastHelper.showToast(PostSecondReplyActivity.this, message);
                        refreshView();
                    }

                }
            });
        }
    }

    private void getSecondCommentsList(String postId, String commentId) {
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.getSecondCommentsList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, commentId, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PostReplyChildBean>>() {
                @Override
                public void onData(@NonNull List<PostReplyChildBean> data) {
                    if (data != null) {
                        // Page 1 replaces the list; later pages append to it.
                        if (getPage() == 1) {
                            postReplyChildList.clear();
                        }
                        postReplyChildList.addAll(data);
                    }
                    // The redraw runs even on null data, so the refresh and load-more indicators
                    // still stop.
                    refreshView();
                }

                @Override
                public void onFail(String errorCode, String message) {
                    ToastHelper.showToast(PostSecondReplyActivity.this, message);
                    refreshView();
                }
            });
        }
    }

    private void favoriteComment(PostSecondReplyBean postCommentBean) {
        showProgressDialog();
        HubRequestHelper.favoriteComment(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postCommentBean.getId(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                postCommentBean.setIs_favorite("1");
                // The count is raised locally once the server accepts, for example from 7 to 8,
                // instead of fetching again; the stored count must parse as an integer.
                int count = Integer.valueOf(postCommentBean.getFavorite_count()) + 1;
                postCommentBean.setFavorite_count(String.valueOf(count));
                notifyAdapter();
            }

            @Override
            public void onFail(String errorCode, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostSecondReplyActivity.this, message);
            }
        });
    }

    private void postReply(String postId, String content, String memImgId, String
            toUserId, String parentId) {
        showProgressDialog();
        HubRequestHelper.postReply(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, content, memImgId, toUserId, parentId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                // On success the input is cleared, a LoadingPostDetail event is posted on EventBus
                // and the list reloads from page 1.
                etReplyInput.setText("");
                EventBus.getDefault().post(new EventBusNotice.LoadingPostDetail(""));
                autoRefresh();
            }

            @Override
            public void onFail(String errorCode, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(PostSecondReplyActivity.this, message);
            }
        });
    }

    private void deletePostComment(Context context, String commentId, String type) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePostComment(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), commentId, type, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    // The deleted item is the parent comment this screen shows, so the screen
                    // closes.
                    finish();
                }

                @Override
                public void onFail(String errorCode, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, message);
                }
            });
        }
    }

    /**
     * 用户屏蔽
     */
    private void forbidUserPost(String mpUserId, String hostId) {
        // When no user is logged in, no request is made and no dialog is shown.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.forbidUserPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), mpUserId, hostId, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject data) {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostSecondReplyActivity.this, "屏蔽成功");
                }

                @Override
                public void onFail(String errorCode, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(PostSecondReplyActivity.this, message);
                }
            });
        }
    }


    private void refreshView() {
        // Rebuilt from scratch each time so the order stays fixed: the parent comment at index 0,
        // then the replies in load order. A comment with 3 loaded replies gives 4 rows.
        realData.clear();
        realData.add(postSecondReplyBean);
        realData.addAll(postReplyChildList);
        // Both indicators are finished here because both refresh and load-more end in this method.
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }


}
