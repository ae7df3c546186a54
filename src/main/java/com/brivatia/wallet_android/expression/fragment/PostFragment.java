/*
 * Shows one of three lists of the signed-in user's content, chosen by an integer tab index from
 * the fragment arguments: 0 for own posts, 1 for own comments, 2 for collected posts. Refresh and
 * load-more reset or advance the page and call the matching request method. Each response callback
 * clears the shared list on page 1, appends the page and calls refreshFinish to update the empty
 * state and the adapter. Tabs 0 and 2 use AnchorHomeAdapter, whose row clicks go to onItemClick
 * and whose bottom popup buttons go to OnBtnClick; tab 1 uses an inline CommonAdapter. Actions
 * that change data post a LoadingMyInteraction event, and onLoadingMyInteraction reloads whichever
 * tab has the matching index.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.expression.entity.CommentBean;
import com.brivatia.wallet_android.expression.entity.MyCommentBean;
import com.brivatia.wallet_android.expression.entity.MyPostBean;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PostFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener, OnBtnClickListener {
    /**
     * Tab index read from the arguments; 0, 1 and 2 pick the list, and any other value makes
     * setAdapter return null and the refresh dispatch do nothing.
     */
    private int position;
    /**
     * Single list instance that the adapter is built around; request callbacks clear and append to
     * it in place and then notify, so the adapter sees the changes without being rebuilt.
     */
    private List list;
    /**
     * Kept as a field so the same layout manager given to the RecyclerView is also handed to
     * AnchorHomeAdapter.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Bottom popup for report, edit, delete and pin actions, built once in initData and reused for
     * every row.
     */
    private AnchorHomeBottomPopup listPopup;
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Any video playing in a post row is stopped before the list reloads; resetPage returns to
        // page 1, which makes the chosen callback clear the list before appending.
        super.onRefresh(refreshlayout);
        stopVide();
        resetPage();
        // Same three-way dispatch as onLoadmore and onLoadingMyInteraction: 0 loads own posts, 1
        // own comments, 2 collected posts.
        int position = this.position;
        if (position == 0) {
            myPostList();
        } else if (position == 1) {
            myCommentList();
        } else if (position == 2) {
            myCollectPost();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        stopVide();
        // setNextPage advances the page, and because callbacks only clear on page 1, the results
        // are appended below the rows already shown.
        setNextPage();
        int position = this.position;
        if (position == 0) {
            myPostList();
        } else if (position == 1) {
            myCommentList();
        } else if (position == 2) {
            myCollectPost();
        }
    }

    @Override
    protected void initView() {
        // Registration lets onLoadingMyInteraction receive reload events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The adapter created in setAdapter wraps this same list object.
        list = new ArrayList();
        Bundle b = this.getArguments();
        // With no arguments the index stays at its default 0, so the own-posts tab is shown.
        if (b != null) {
            position = b.getInt("POSTION");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int position = this.position;
        // Only tabs 0 and 2 build an AnchorHomeAdapter, so the cast is valid only there; the
        // adapter's player view is released when the fragment is destroyed.
        if (position == 0 || position == 2) {
            if (getAdapter() != null && ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
                ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onDestroy();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        int position = this.position;
        if (position == 0) {
            // Each tab gets its own empty-state text; only the AnchorHomeAdapter tabs get this
            // fragment as item listener, because tab 1 rows set their own click handler in
            // convert.
            setNoDataText2("暂无发帖");
            ((AnchorHomeAdapter) getAdapter()).setOnItemClickListener(this);
        } else if (position == 1) {
            setNoDataText2("暂无评论");
        } else if (position == 2) {
            setNoDataText2("暂无收藏");
            ((AnchorHomeAdapter) getAdapter()).setOnItemClickListener(this);
        }
        // Passing this as button listener routes the popup's button taps to OnBtnClick.
        listPopup = new AnchorHomeBottomPopup(getActivity(), 2);
        listPopup.setOnBtnClickListener(this);
        // Starts the first load once the adapter and listeners are set up.
        autoRefresh();
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        int position = this.position;
        if (position == 0) {
            // Tabs 0 and 2 build an identical adapter with the same mode string; they differ only
            // in which request fills the list.
            AnchorHomeAdapter anchorHomeAdapter = new AnchorHomeAdapter(getActivity(), list, "my_post", linearLayoutManager, getRecyclerView());
            return anchorHomeAdapter;
        } else if (position == 1) {
            final CommonAdapter<CommentBean> commentAdapter = new CommonAdapter<CommentBean>(getActivity(), R.layout.item_my_comment, list) {

                @Override
                protected void convert(ViewHolder holder, final CommentBean bean, int position) {
                    AppUtil.showResizeImg(Uri.parse(bean.getHead_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(getActivity(), 33), AppUtil.dip2px(getActivity(), 33));
                    holder.setVisible(R.id.ivReportBtn, false);
                    holder.setText(R.id.tvName, bean.getUser_name());
                    holder.setText(R.id.tvTime, bean.getCreate_time());
                    // A comment_id of "0" marks a comment made directly on a post and any other
                    // value a reply to a comment; the label and the click target below use the
                    // same test.
                    holder.setText(R.id.tv_edit, bean.getComment_id().equals("0")?"评论帖子":"回复评论");
                    holder.setText(R.id.tv_comment, bean.getContent());
                    // The quoted text falls back in order: parent comment, then post content, then
                    // title; with both the parent comment and the post content empty, the title is
                    // shown.
                    holder.setText(R.id.tv_father_comment, (!TextUtils.isEmpty(bean.getFather_comment())) ? bean.getFather_comment() : (!TextUtils.isEmpty(bean.getPost_content())) ? bean.getPost_content() : bean.getTitle());
                    holder.getView(R.id.ll_comment_layout).setOnClickListener(v -> {
                        if (bean.getComment_id().equals("0")) {
                            UIHelper.showPostDetailActivity(getActivity(), bean.getPost_id(), "1");
                        } else {
                            // The reply screen gets "1" when the current user's post auth value
                            // equals 1, otherwise "0".
                            UIHelper.showPostSecondReplyActivity(getActivity(), bean.getComment_id(), WalletApp.getInstance().getWalletInfo().getPost_auth().getAuth() == 1 ? "1" : "0");
                        }
                    });
                }
            };
            return commentAdapter;
        } else if (position == 2) {
            AnchorHomeAdapter anchorHomeAdapter = new AnchorHomeAdapter(getActivity(), list, "my_post", linearLayoutManager, getRecyclerView());
            return anchorHomeAdapter;
        }
        return null;
    }
    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        return linearLayoutManager;
    }
    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        // No item decoration is added between rows.
        return null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.ll_share:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    // The share text depends on post type: "1" uses content, "2" the title, "3"
                    // the detail title, and any other type a prefix plus the first material entry,
                    // or the prefix alone when the material list is empty.
                    DialogUtils.showShareDialog(getActivity(), "示例应用",
                            "https://static.example/resource/mpWet/_v1.3/logo.jpg",
                            "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android",
                            bean.getType().equals("1") ? bean.getContent() : (bean.getType().equals("2") ? bean.getTitle() : (bean.getType().equals("3") ? bean.getDetail().getTitle() : "表情包：" + (bean.getDetail().getMaterial().size() > 0 ? bean.getDetail().getMaterial().get(0) : ""))),
                            dialog -> {

                            }, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    Logs.loge("debug", "onStart");
                                    // The share is reported to the server as soon as sharing
                                    // starts, whatever the later result; result, error and cancel
                                    // are only logged.
                                    sharePost(bean.getId());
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
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }
                break;
            case R.id.ll_comment:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    UIHelper.showPostDetailActivity(getActivity(), bean.getId(), bean.getType());
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }

                break;
            case R.id.ll_favorite:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    // The request is sent only when the post is not yet a favorite, so the action
                    // passed is always "1" and an existing favorite is never undone from here.
                    if (!bean.getIs_favorite().equals("1")) {
                        favoritePost(bean, bean.getIs_favorite().equals("1") ? "2" : "1");
                    }
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }
                break;
            case R.id.ll_follow:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    // Toggles collection: an already collected post sends "2", any other state
                    // sends "1".
                    collectPost(bean, bean.getIs_collect().equals("1") ? "2" : "1");
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }

                break;
            case R.id.tv_tag:
                // Opening the host page needs no bound user, unlike the other row actions.
                PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                UIHelper.showAnchorActivity(getActivity(), bean.getHost_id());
                break;
            case R.id.ivReportBtn:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    PostBean bean2 = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    // The popup receives the post; OnBtnClick later reads it back from the clicked
                    // view's tag.
                    listPopup.showPopupDialog(bean2);
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }
                break;
            case R.id.tv_intimacy:
                DialogUtils.showTitleAndSubtitleDialog(getActivity(), getResources().getString(R.string.intimacy_),
                        getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                break;
            case R.id.rl_root:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    // Tapping anywhere else on the row opens the post detail with the post's id
                    // and type.
                    UIHelper.showPostDetailActivity(getActivity(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(),  ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }
                break;
        }
    }



    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // Reports the post with reason "5" through the base-class override below.
                userAccusate("5", ((PostBean) view.getTag()).getId());
                listPopup.dismiss();
                break;
            case R.id.tv_edit:
                PostBean bean = (PostBean) view.getTag();
                // Type "3" posts open the vote screen by type_id; every other type opens the post
                // editor, with the last flag true only for type "5".
                if (bean.getType().equals("3")) {
                    UIHelper.showVoteActivity(getActivity(), bean.getType_id());
                } else {
                    UIHelper.showSendPostActivity(getActivity(), bean.getHost_id(), bean.getHost_name(), bean.getId(), bean.getType().equals("5"));
                }
                listPopup.dismiss();
                break;
            case R.id.tv_delete:
                PostBean bean2 = (PostBean) view.getTag();
                // Identities 10002 and 10004 delete straight away with action "9"; any other
                // identity goes through the confirmation dialog instead.
                if ((bean2.getIdentity() == 10002 || bean2.getIdentity() == 10004)) {
                    deletePost(getActivity(), bean2.getId(), "9");
                } else {
                    DialogUtils.showDeletePostDialog(getActivity(), bean2.getId());
                }
                listPopup.dismiss();
                break;
            case R.id.tv_set_top:
                PostBean bean3 = (PostBean) view.getTag();
                // Toggles pinning: a top_status of "1" sends "2", anything else sends "1".
                if (bean3.getTop_status().equals("1")) {
                    postTop(bean3.getId(), "2");
                } else {
                    postTop(bean3.getId(), "1");
                }
                listPopup.dismiss();
                break;
        }
    }

    private void myPostList() {
        // The request uses the current page and page size, so the same method serves both refresh
        // and load-more.
        HubRequestHelper.myPostList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<MyPostBean>() {
            @Override
            public void onData(@NonNull MyPostBean dataBean) {
                if (dataBean != null) {
                    // Only the first page broadcasts the post, comment and collection counts, so
                    // the counts are refreshed once per reload rather than on every appended page.
                    if (getPage() == 1) {
                        EventBus.getDefault().post(new EventBusNotice.UpdateInteractionSubject("", dataBean.getPost_count(), dataBean.getPost_comment_count(), dataBean.getPost_collection_count()));
                        list.clear();
                    }
                    list.addAll(dataBean.getList());
                }
                // refreshFinish runs on both success and failure, so spinners and refresh
                // indicators always stop.
                refreshFinish();
            }

            @Override
            public void onFail(String errorCode, String tips) {
                ToastHelper.showToast(getActivity(), tips);
                refreshFinish();
            }
        });
    }

    private void myCommentList() {
        HubRequestHelper.myCommentList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<MyCommentBean>() {
            @Override
            public void onData(@NonNull MyCommentBean dataBean) {
                // Same page-1 clear-then-append rule as myPostList, without the count broadcast.
                if (dataBean != null) {
                    if (getPage() == 1) {
                        list.clear();
                    }
                    list.addAll(dataBean.getList());
                }
                refreshFinish();
            }

            @Override
            public void onFail(String errorCode, String tips) {
                ToastHelper.showToast(getActivity(), tips);
                refreshFinish();
            }
        });
    }

    private void myCollectPost() {
        HubRequestHelper.myCollectPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<MyPostBean>() {
            @Override
            public void onData(@NonNull MyPostBean dataBean) {
                if (dataBean != null) {
                    // every post in the collection list is collected by the user
                    for (PostBean bean : dataBean.getList()) {
                        bean.setIs_collect("1");
                    }
                    // Flags are set before the items join the shared list, so the collect toggle
                    // in onItemClick sees them as collected and sends "2".
                    if (getPage() == 1) {
                        list.clear();
                    }
                    list.addAll(dataBean.getList());
                }
                refreshFinish();
            }

            @Override
            public void onFail(String errorCode, String tips) {
                ToastHelper.showToast(getActivity(), tips);
                refreshFinish();
            }
        });
    }


    private void collectPost(final PostBean bean, final String action) {
        showProgressDialog();
        HubRequestHelper.collectPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), bean.getId(), action, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject dataBean) {
                // Asks the fragment with index 2 to reload, so the collected list, which may be
                // this fragment, reflects the change.
                EventBus.getDefault().post(new EventBusNotice.LoadingMyInteraction("", 2));
                dismissProgressDialog();
                // The local flag flips and the count adjusts without re-fetching, so the row
                // updates at once.
                if (bean.getIs_collect().equals("1")) {
                    bean.setIs_collect("0");
                } else {
                    bean.setIs_collect("1");
                }
                // Action "1" adds one; otherwise one is subtracted but never below zero, e.g. "5"
                // with "1" becomes "6", and "0" with "2" stays "0".
                int count = action.equals("1") ? Integer.valueOf(bean.getCollect_count()) + 1 : Integer.valueOf(bean.getCollect_count()) > 0 ? Integer.valueOf(bean.getCollect_count()) - 1 : 0;
                bean.setCollect_count(String.valueOf(count));
                // A full data-set change redraws every row, not just the changed one.
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorCode, String tips) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), tips);
            }
        });
    }

    private void favoritePost(final PostBean bean, final String action) {
        showProgressDialog();
        HubRequestHelper.favoritePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), bean.getId(), action, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject dataBean) {
                // Same local toggle and floored count update as collectPost, but with no reload
                // event.
                dismissProgressDialog();
                if (bean.getIs_favorite().equals("1")) {
                    bean.setIs_favorite("0");
                } else {
                    bean.setIs_favorite("1");
                }
                int count = action.equals("1") ? Integer.valueOf(bean.getFavorite_count()) + 1 : Integer.valueOf(bean.getFavorite_count()) > 0 ? Integer.valueOf(bean.getFavorite_count()) - 1 : 0;
                bean.setFavorite_count(String.valueOf(count));
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorCode, String tips) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), tips);
            }
        });
    }

    private void sharePost(String postId) {
        // Both callbacks are empty, so the share report gives the user no feedback either way.
        HubRequestHelper.sharePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject dataBean) {

            }

            @Override
            public void onFail(String errorCode, String tips) {

            }
        });
    }

    private void postTop(String postId, final String action) {
        // When not logged in, nothing happens and no message is shown.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.postTop(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, action, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject dataBean) {
                    dismissProgressDialog();
                    // A successful pin change reloads the own-posts tab, whose order may change.
                    EventBus.getDefault().post(new EventBusNotice.LoadingMyInteraction("", 0));
                }

                @Override
                public void onFail(String errorCode, String tips) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), tips);
                }
            });
        }
    }

    @Override
    protected void userAccusate(String reason, String id) {
        showProgressDialog();
        HubRequestHelper.userAccusate(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), reason, id, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject dataBean) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.accusate_success));

            }

            @Override
            public void onFail(String errorCode, String tips) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), tips);
            }
        });
    }

    private void deletePost(final Context context, String postId, String action) {
        // Guarded by login like postTop; the passed context is used for toasts instead of
        // getActivity().
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, action, new HubRequestHelper.OnDataBack<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onData(@NonNull com.alibaba.fastjson.JSONObject dataBean) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    // Two events follow a delete: AssistanceRefresh for other listeners and a
                    // reload of the own-posts tab.
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                    EventBus.getDefault().post(new EventBusNotice.LoadingMyInteraction("", 0));
                }

                @Override
                public void onFail(String errorCode, String tips) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, tips);
                }
            });
        }
    }


    /**
     * Shared completion step for all three list requests: it hides the progress dialog, shows the
     * empty state when the list has no items, ends both refresh and load-more indicators and
     * redraws.
     */
    private void refreshFinish() {
        dismissProgressDialog();
        setNoData2(list.size() == 0);
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingMyInteraction(EventBusNotice.LoadingMyInteraction bean) {
        if (bean.getPosition() == position) {
            resetPage();
            showProgressDialog();
            if (bean.getPosition() == 0) {
                myPostList();
            } else if (bean.getPosition() == 1) {
                myCommentList();
            } else {
                myCollectPost();
            }
        }
    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any playing video in post rows.
        stopVide();
    }

    /**
     * Stops playback only on the AnchorHomeAdapter tabs and only when both the adapter and its
     * player view exist.
     */
    public void stopVide() {
        int position = this.position;
        if (position == 0 || position == 2) {
            if (getAdapter() != null && ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
                ((AnchorHomeAdapter) getAdapter()).stopVideoPlayer();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        int position = this.position;
        // A present player view handles the back press itself and the event is consumed; otherwise
        // the hosting activity is finished before the base handler runs.
        if (position == 0 || position == 2) {
            if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
                ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onBackClick();
                return true;
            }
        }
        getActivity().finish();
        return super.onBackPressed();
    }
}
