/*
 * Shows a paged list of one host's posts and lets the signed-in user act on each post. The
 * RecyclerView is built from a LinearLayoutManager and an AnchorHomeAdapter backed by the shared
 * datas list. Pull-to-refresh and load-more reset or advance the page and then call hostDynamic,
 * whose reply fills datas before the adapter is notified. Row taps go through onItemClick, which
 * opens another screen, sends a like, collect or share request, or opens the bottom popup. Popup
 * buttons come back through OnBtnClick to report, block, delete, pin or edit. Every request sends
 * the app-wide union id and access token, and most wrap the call in a progress dialog that both
 * callbacks dismiss.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the title bar, the adapter rows and the popup buttons, so all three
 * routes dispatch on view ids inside this class.
 */
public class AnchorDynamicActivity extends BaseRecyclerViewActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, OnBtnClickListener {

    /**
     * Created once in onCreate and reused for every row; each popup button handler dismisses it
     * after acting.
     */
    private AnchorHomeBottomPopup popup;
    /**
     * Read from the HOST_ID intent extra, and null if that extra is absent. It selects whose posts
     * are loaded and is also passed to the edit screen and the share-task dialog.
     */
    private String hostId;
    /**
     * Assigned in setRecyclerViewLayoutManager and handed to the adapter in setAdapter, so the
     * adapter receives whatever this field holds when setAdapter runs.
     */
    private LinearLayoutManager llm;
    /**
     * The same list object the adapter was built with. It is changed in place rather than
     * replaced, so the adapter always sees the current rows.
     */
    private List<PostBean> datas;
    /**
     * Set by the share request's reply and read in onResume, which shows the task dialog once and
     * then clears the field.
     */
    private ShowTaskDialogBean showTaskDialogBean;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostId = getIntent().getStringExtra("HOST_ID");
        setActionBar(R.layout.activity_title);
        TextView title = getActionBarLayout().findViewById(R.id.title);
        title.setText(getResources().getString(R.string.anchor_dynamic_));
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        ((AnchorHomeAdapter) getAdapter()).setOnItemClickListener(this);
        popup = new AnchorHomeBottomPopup(this);
        popup.setOnBtnClickListener(this);
        // Starts the first load on open through the base class's refresh mechanism.
        autoRefresh();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // DialogUtils' delete dialog posts this after deleting a post, so the list is loaded again.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingAnchorHome(EventBusNotice.LoadingAnchorHome event) {
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The page is reset before the request because hostDynamic reads getPage() at the moment
        // it is called.
        resetPage();
        hostDynamic(hostId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Advancing the page first makes the request ask for the next page, using the same page
        // size.
        setNextPage();
        hostDynamic(hostId);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // A fresh list is created here and kept in datas, so every later update must go through
        // this same instance.
        datas = new ArrayList<>();
        return new AnchorHomeAdapter<>(this, datas, "anchor_dynamic", llm, getRecyclerView());
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        llm = new LinearLayoutManager(this);
        return llm;
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        // No item decoration is supplied for the rows.
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any playing video once the screen is no longer visible, so playback does not carry
        // on behind other screens.
        stopVideo();
    }

    private void stopVideo() {
        // The player view exists only after the adapter has created one; when it is null there is
        // nothing to stop.
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).stopVideoPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // While a player view exists, the back press is handed to the player's onBackClick instead
        // of closing the screen.
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onBackClick();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 主播动态接口
     *
     * @param hostId
     */
    private void hostDynamic(String hostId) {
        // Nothing is requested for a signed-out user, so the list keeps its current rows and both
        // indicators are finished.
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.hostDynamic(this, WalletApp.getUnionId(),
                    WalletApp.getAccess_token(), hostId, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PostBean>>() {
                        @Override
                        public void onData(@NonNull List<PostBean> postBeans) {
                            // Both the refresh and the load-more indicators are finished, because
                            // either gesture can have started this request.
                            if (postBeans != null) {
                                if (isFirstPage()) datas.clear();
                                datas.addAll(postBeans);
                                finishLoadmore();
                                finishRefresh();
                                notifyAdapter();
                            }
                        }

                        @Override
                        public void onFail(String code, String message) {
                            // On failure the server message is shown and both indicators are
                            // stopped, and the current rows are left untouched.
                            ToastHelper.showToast(AnchorDynamicActivity.this, message);
                            finishLoadmore();
                            finishRefresh();
                        }
                    });
        } else {
            finishLoadmore();
            finishRefresh();
        }
    }



    /**
     * 置顶
     */
    private void postTop(String postId, String action) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.postTop(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, action, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    // The pinned state is not changed locally; a LoadingAnchorHome event is posted
                    // so that its subscribers reload the host's posts.
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorDynamicActivity.this, message);
                }
            });
        }
    }


    /**
     * 举报
     *
     * @param type 举报类型
     * @param id   被举报对象的id
     */
    @Override
    protected void userAccusate(String type, String id) {
        // Called from the popup's report button with the fixed type "5" and the post id. Unlike
        // the other requests, it does not check the login state first.
        showProgressDialog();
        HubRequestHelper.userAccusate(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), type, id, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject jsonObject) {
                dismissProgressDialog();
                ToastHelper.showToast(AnchorDynamicActivity.this, getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(AnchorDynamicActivity.this, message);
            }
        });
    }


    /**
     * 删除动态
     */
    private void deletePost(Context context, String hotCommentId, String teamId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            // The request and both toasts use the passed context rather than this activity.
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), hotCommentId, teamId, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    // Deleting posts both LoadingAnchorHome and AssistanceRefresh, so subscribers
                    // of either event refresh; the deleted post is also removed from this list.
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                    for (int i = 0; i < datas.size(); i++) {
                        if (hotCommentId.equals(datas.get(i).getId())) {
                            datas.remove(i);
                            break;
                        }
                    }
                    notifyAdapter();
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
     * 动态收藏
     *
     * @param action 1=收藏,2=取消收藏
     */
    private void collectPost(PostBean postBean, String action) {
        showProgressDialog();
        HubRequestHelper.collectPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject jsonObject) {
                dismissProgressDialog();
                // The collected flag is flipped only after the server accepts the change, so a
                // failed request leaves the row as it was.
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }
                // Example: collect_count "3" with action "1" becomes "4", and with action "2" it
                // becomes "2". A count of "0" stays "0", because i keeps its starting value when
                // the count is not above zero.
                int i = 0;
                if (action.equals("1")) {
                    i = Integer.valueOf(postBean.getCollect_count()) + 1;
                } else {
                    if (Integer.valueOf(postBean.getCollect_count()) > 0) {
                        i = Integer.valueOf(postBean.getCollect_count()) - 1;
                    }
                }
                postBean.setCollect_count(String.valueOf(i));
                // Redraws from datas, which holds this same PostBean, so the new flag and count
                // appear without reloading.
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(AnchorDynamicActivity.this, message);
            }
        });
    }


    /**
     * 点赞
     *
     * @param action 1=点赞,2=取消点赞
     */
    private void favoritePost(PostBean postBean, String action) {
        showProgressDialog();
        HubRequestHelper.favoritePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }
                // Counts the same way as collectPost: favorite_count "7" with action "1" becomes
                // "8", and a count of "0" is never taken below zero.
                int i = 0;
                if (action.equals("1")) {
                    i = Integer.valueOf(postBean.getFavorite_count()) + 1;
                } else {
                    if (Integer.valueOf(postBean.getFavorite_count()) > 0) {
                        i = Integer.valueOf(postBean.getFavorite_count()) - 1;
                    }
                }
                postBean.setFavorite_count(String.valueOf(i));
                notifyAdapter();
                // When remind is "1", the reply also carries an award, which is shown in a
                // task-complete dialog naming the post's host.
                if (bean.getRemind().equals("1")) {
                    if (bean.getRemind().equals("1")) {
                        DialogUtils.showAssistSuccessDialog(AnchorDynamicActivity.this,
                                R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id()
                                , postBean.getHost_name(), bean.getAward(), dialog -> {
                                });
                    }
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(AnchorDynamicActivity.this, message);
            }
        });
    }


    /**
     * 分享
     *
     * @param postId
     */
    private void sharePost(String postId) {
        // Runs without a progress dialog. A failure is ignored, and only a successful reply is
        // kept for onResume.
        HubRequestHelper.sharePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {
                // Only stored here; the dialog is raised from onResume once this activity comes
                // back to the foreground.
                showTaskDialogBean = bean;
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
    }


    /**
     * 屏蔽用户
     *
     * @param mpUserId
     * @param postHostId
     */
    private void forbidUserPost(String mpUserId, String postHostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.forbidUserPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), mpUserId, postHostId, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorDynamicActivity.this, "屏蔽成功");
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(AnchorDynamicActivity.this, message);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bean is cleared only after its dialog is shown, so a reply whose remind is not "1"
        // stays stored until the next share replaces it.
        if (showTaskDialogBean != null) {
            if (showTaskDialogBean.getRemind().equals("1")) {
                // The host name in the dialog is taken from the first loaded post.
                DialogUtils.showAssistSuccessDialog(AnchorDynamicActivity.this,
                        R.mipmap.popup_icon_assist, "分享任务完成", hostId
                        , datas.get(0).getName(), showTaskDialogBean.getAward(), dialog -> {
                        });
                showTaskDialogBean = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.rl_root:
                // A row tap opens the post detail with the fixed type "6", while the comment
                // button below passes the post's own type instead.
                UIHelper.showPostDetailActivity(this, ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), "6");
                break;
            case R.id.ivReportBtn:
                //显示举报栏
                PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // OnBtnClick later expects each popup button's tag to hold a PostBean like this
                // one.
                popup.showPopupDialog(bean);
                break;
            case R.id.ll_favorite:
                PostBean postBean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // Liking from the list is one-way: the request is sent only when is_favorite is
                // not "1", so action_f is always "1" when used, and tapping an already-liked row
                // does nothing.
                String action_f = postBean.getIs_favorite().equals("1") ? "2" : "1";
                if (!postBean.getIs_favorite().equals("1"))
                    favoritePost(postBean, action_f);
                break;
            case R.id.ll_follow:
                PostBean item = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // Collecting toggles: is_collect "1" sends "2" to remove the collect, and any
                // other value sends "1".
                String action_follow = item.getIs_collect().equals("1") ? "2" : "1";
                collectPost(item, action_follow);
                break;
            case R.id.ll_share:
                PostBean postBeanShare = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // The share text depends on type: "1" uses the content, "2" the title, "3" the
                // detail's title. Any other type uses the emoji-pack label plus the first material
                // entry, or nothing after the label if that list is empty.
                DialogUtils.showShareDialog(this, "示例应用", "https://assets.example/resource/mpWet/_v1.3/logo.jpg",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", postBeanShare.getType().equals("1") ?
                                postBeanShare.getContent() : postBeanShare.getType().equals("2") ? postBeanShare.getTitle() :
                                postBeanShare.getType().equals("3") ? postBeanShare.getDetail().getTitle() :
                                        "表情包：" + (postBeanShare.getDetail().getMaterial().size() > 0 ? postBeanShare.getDetail().getMaterial().get(0) : ""),
                        dialog -> {
                        }, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Logs.loge("debug", "onStart");
                                // The share is reported to the server as soon as sharing starts,
                                // not when it succeeds; the other callbacks only log.
                                sharePost(postBeanShare.getId());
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
            case R.id.ll_comment:
                UIHelper.showPostDetailActivity(this, ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed here.
        return false;
    }


    /**
     * 举报   屏蔽    删除   置顶   编辑
     *
     * @param view
     */
    @Override
    public void OnBtnClick(View view) {
        // Each branch reads the PostBean from the clicked view's tag and closes the popup
        // afterwards, whether or not a request was sent.
        switch (view.getId()) {
            case R.id.tv_report:
                String postId = ((PostBean) view.getTag()).getId();
                userAccusate("5", postId);
                popup.dismiss();
                break;
            case R.id.tv_forbid:
                PostBean bean_2 = (PostBean) view.getTag();
                forbidUserPost(bean_2.getMp_user_id(), bean_2.getHost_id());
                popup.dismiss();
                break;
            case R.id.tv_delete:
                PostBean bean3 = (PostBean) view.getTag();
                //特定身份直接请求删除，否则显示删除对话框
                if (bean3.getIdentity() == 10002 || bean3.getIdentity() == 10004) {
                    // Identities 10002 and 10004 delete at once with the fixed value "9"; all
                    // others are shown DialogUtils' delete dialog with the post id instead.
                    deletePost(this, bean3.getId(), "9");
                } else {
                    DialogUtils.showDeletePostDialog(this, bean3.getId());
                }
                popup.dismiss();
                break;
            case R.id.tv_set_top:
                PostBean bean = (PostBean) view.getTag();
                if (bean.getTop_status().equals("1")) {
                    //已置顶取消
                    postTop(bean.getId(), "2");
                } else {
                    //未置顶置顶
                    postTop(bean.getId(), "1");
                }
                popup.dismiss();
                break;
            case R.id.tv_edit:
                PostBean bean_3 = (PostBean) view.getTag();
                // Type "3" posts are edited in the vote screen by type_id. All other types go to
                // the send-post screen with the post id, and the flag is true only for type "5".
                if (bean_3.getType().equals("3")) {
                    UIHelper.showVoteActivity(this, bean_3.getType_id());
                } else {
                    UIHelper.showSendPostActivity(this, hostId, bean_3.getName(), bean_3.getId(), bean_3.getType().equals("5") ? true : false);
                }
                popup.dismiss();
                break;
        }
    }

}
