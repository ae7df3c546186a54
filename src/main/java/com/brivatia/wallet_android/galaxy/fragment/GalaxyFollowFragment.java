/*
 * Shows a paged feed of posts from followed hosts, with one header item at the top that holds the
 * followed host list. A refresh sends two requests at once, one for posts and one for followed
 * hosts. Each reply sets its own flag and calls refreshView, which rebuilds the adapter data only
 * when both flags are true, so the header and the posts appear together. Load-more asks only for
 * the next page of posts. Clicks on items and on the popup menu are dispatched by view id to
 * network actions that either change the post bean in place or post EventBus notices so other
 * screens reload.
 */
package com.brivatia.wallet_android.galaxy.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.PostFollowBean;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.GalaxyFollowHeadBean;
import com.brivatia.wallet_android.model.HostBean;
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

public class GalaxyFollowFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener, OnBtnClickListener {

    /**
     * Menu for a single post; its buttons call back into OnBtnClick, which reads the chosen
     * PostBean from the clicked view's tag.
     */
    private AnchorHomeBottomPopup listPopup;

    /**
     * The single header row, placed at index 0 of realDatas each time it is rebuilt; it holds the
     * followed hosts and a flag for whether any posts exist.
     */
    private GalaxyFollowHeadBean headBean;
    /**
     * Posts gathered across pages; page 1 replaces the contents and later pages append to them.
     */
    private List<PostBean> followList;
    /**
     * The list the adapter displays, mixing the header bean and PostBeans. The same instance is
     * cleared and refilled so the adapter keeps its reference to it.
     */
    private List realDatas;

    /**
     * This flag and the next are set to false when a refresh starts and to true in both onData and
     * onFail, so a failed request still lets refreshView go ahead.
     */
    private boolean isMyFollowHostsReturn;
    private boolean isPostListReturn;

    /**
     * Set in setRecyclerViewLayoutManager and passed into the adapter; setAdapter sees null here
     * unless the layout manager was created first.
     */
    private LinearLayoutManager llm;

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; registration is needed for
        // onRefreshGalaxyFollowFragment to receive events.
        EventBus.getDefault().register(this);
        headBean = new GalaxyFollowHeadBean();
        followList = new ArrayList<>();
        realDatas = new ArrayList();
    }

    @Override
    protected void initData() {
        listPopup = new AnchorHomeBottomPopup(getActivity());
        listPopup.setOnBtnClickListener(this);
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));
        ((AnchorHomeAdapter)getAdapter()).setOnItemClickListener(this);
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player only if the adapter has created one.
        if (getAdapter() != null && ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback when the fragment is no longer visible.
        stopVideo();
    }

    public void stopVideo() {
        if (getAdapter() != null && ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) ((AnchorHomeAdapter) getAdapter()).stopVideoPlayer();
    }

    @Override
    public boolean onBackPressed() {
        // While the adapter holds a player view, back goes to the player and the event is reported
        // as consumed; otherwise the activity is finished.
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onBackClick();
            return true;
        }
        else getActivity().finish();

        return super.onBackPressed();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        stopVideo();
        // Returns to the first page, which postList checks with getPage() == 1 to decide whether
        // to clear the old posts.
        resetPage();
        // Both flags are reset so refreshView waits for two fresh replies instead of using a flag
        // left over from the last load.
        isPostListReturn = isMyFollowHostsReturn = false;

        postList();
        myFollowHosts();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        stopVideo();
        setNextPage();
        // Only posts are fetched here. The host flag stays true from the last refresh, so
        // refreshView rebuilds as soon as this single reply arrives.
        postList();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new AnchorHomeAdapter(getActivity(), realDatas, "galaxy_follow", llm, getRecyclerView());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        llm = new LinearLayoutManager(getContext());
        return llm;
    }

    /**
     * 获取帖子列表
     */
    private void postList() {
        // Page and size come from the base fragment's paging state, which onRefresh and onLoadmore
        // set before this call.
        HubRequestHelper.postList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), String.valueOf(2), "", "1", getPage(), getSize(), new HubRequestHelper.OnDataBack<PostFollowBean>() {

            @Override
            public void onData(@NonNull PostFollowBean bean) {
                isPostListReturn = true;
                if (bean != null) {
                    // For example, page 1 with 10 posts followed by page 2 with 10 posts leaves 20
                    // posts; a new refresh starts again from the new page 1.
                    if (getPage() == 1) followList.clear();
                    followList.addAll(bean.getDetails());
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the view is still rebuilt from the posts already held, which also
                // ends the loading indicators.
                isPostListReturn = true;
                ToastHelper.showToast(getActivity(), msg);
                refreshView();
            }
        });
    }

    private void myFollowHosts() {
        HubRequestHelper.myFollowHosts(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), 2, new HubRequestHelper.OnDataBack<List<HostBean>>() {

            @Override
            public void onData(@NonNull List<HostBean> hostBeans) {
                isMyFollowHostsReturn = true;
                // A null reply becomes an empty list, so the header never holds null; onItemClick
                // later indexes into this list.
                if (hostBeans != null) headBean.setFollowList(hostBeans);
                else headBean.setFollowList(new ArrayList<>());

                refreshView();
            }

            @Override
            public void onFail(String code, String msg) {
                isMyFollowHostsReturn = true;
                // "106": no followed hosts, no toast needed
                if (!code.equals("106")) ToastHelper.showToast(getActivity(), msg);
                // Whatever the error code, the flag is set and a rebuild is attempted.
                refreshView();
            }
        });
    }

    /**
     * Rebuilds the displayed list as the header followed by every post; for example, 3 posts give
     * 4 items, with the header at index 0 and the posts at 1 to 3.
     */
    private void refreshView() {

        // The first reply to arrive changes nothing; only the second one rebuilds the list and
        // stops the refresh and load-more indicators.
        if (isPostListReturn && isMyFollowHostsReturn) {

            finishLoadmore();
            finishRefresh();

            realDatas.clear();

            // The header learns whether the feed is empty, so it can show its empty state when
            // there are zero posts.
            headBean.setPostListHasData(followList.size() > 0);
            realDatas.add(headBean);
            realDatas.addAll(followList);
            notifyAdapter();
        }
    }

    /**
     * Sends the new pin state worked out in OnBtnClick. It only runs for a logged-in user, and on
     * success it posts LoadingAnchorHome instead of editing local data.
     */
    private void postTop(String id, String topStatus) {

        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();

            HubRequestHelper.postTop(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), id, topStatus, new HubRequestHelper.OnDataBack<JSONObject>() {

                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * @param reportType 举报类型
     * @param reportId 举报id
     */
    @Override
    protected void userAccusate(String reportType, String reportId) {
        // Shows a progress dialog that both callbacks dismiss; success shows a fixed string
        // resource and failure shows the server message.
        showProgressDialog();
        HubRequestHelper.userAccusate(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), reportType, reportId, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {

            @Override
            public void onData(@NonNull org.json.JSONObject object) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Uses the passed context for toasts. It only runs for a logged-in user, and on success it
     * posts two notices so the screens listening for them reload.
     */
    private void deletePost(Context context, String postId, String identity) {

        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();

            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, identity, new HubRequestHelper.OnDataBack<JSONObject>() {

                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, msg);
                }
            });
        }
    }

    /**
     * 主播关注
     * @param postBean 实体bean
     * @param action 1 关注 2 取消
     */
    private void collectPost(PostBean postBean, String action) {
        // On success, changes the post locally instead of fetching it again: is_collect is toggled
        // and collect_count is adjusted, then the adapter is notified.
        showProgressDialog();
        HubRequestHelper.collectPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {

            @Override
            public void onData(@NonNull org.json.JSONObject object) {
                dismissProgressDialog();
                // Toggles from the current state; onItemClick chose the action from that same
                // field, so the toggle and the action agree.
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }

                int count;

                // Action "1" adds one, so "5" becomes "6". Any other action subtracts one with a
                // floor of zero, so "5" becomes "4" and "0" stays "0".
                if (action.equals("1")) {
                    count = Integer.valueOf(postBean.getCollect_count()) + 1;
                } else {
                    count = Integer.valueOf(postBean.getCollect_count()) > 0 ? Integer.valueOf(postBean.getCollect_count()) - 1 : 0 ;
                }
                postBean.setCollect_count(String.valueOf(count));

                notifyAdapter();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * 帖子点赞
     * @param postBean
     * @param action 1 点赞 2 取消
     */
    private void favoritePost(PostBean postBean, String action) {
        // Works the same way as collectPost, but on is_favorite and favorite_count; the reply also
        // says whether a task reward dialog should be shown.
        showProgressDialog();
        HubRequestHelper.favoritePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {

            @Override
            public void onData(@NonNull ShowTaskDialogBean object) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }

                int count;

                if (action.equals("1")) {
                    count = Integer.valueOf(postBean.getFavorite_count()) + 1;
                } else {
                    count = Integer.valueOf(postBean.getFavorite_count()) > 0 ? Integer.valueOf(postBean.getFavorite_count()) - 1 : 0 ;
                }
                postBean.setFavorite_count(String.valueOf(count));

                notifyAdapter();

                // When the reply's remind is "1", a dialog shows the award from the reply together
                // with the post's host id and name.
                if (object.getRemind().equals("1") && object.getRemind().equals("1")) {
                    DialogUtils.showAssistSuccessDialog(getActivity(), R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean.getHost_name(), object.getAward(), dialog -> {
                    });
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Tells the server about a share; both callbacks are empty, so the reply is ignored.
     */
    private void sharePost(String postId) {
        HubRequestHelper.sharePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {

            @Override
            public void onData(@NonNull ShowTaskDialogBean object) {
            }

            @Override
            public void onFail(String errCode, String errMsg) {
            }
        });
    }

    /**
     * Blocks the given user within the given host; it only runs when logged in and shows a toast
     * on either result.
     */
    private void forbidUserPost(String forbiddenId, String hostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();

            HubRequestHelper.forbidUserPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), forbiddenId, hostId, new HubRequestHelper.OnDataBack<JSONObject>() {

                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), "屏蔽成功");
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * Called on the main thread for each RefreshGalaxyFollowFragment event posted on the default
     * bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGalaxyFollowFragment(EventBusNotice.RefreshGalaxyFollowFragment refreshGalaxyFollowFragment) {
        autoRefresh();
    }

    /**
     * Checks first that the user is logged in, then that the user has MpUserInfo, and only then
     * dispatches on the clicked view id. For post views, position indexes the adapter's data,
     * where index 0 is the header.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        if (WalletApp.getInstance().isLogin()) {
            if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {

                switch (view.getId()) {
                    case R.id.ll_favorite:
                        PostBean postBean = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                        // A like request is sent only for a post that is not yet liked, so this
                        // branch never removes a like.
                        if (!postBean.getIs_favorite().equals("1")) {
                            favoritePost(postBean, postBean.getIs_favorite().equals("1") ? "2" : "1");
                        }
                        break;
                    case R.id.tv_tag://条目上方标签
                        postBean = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                        // host_type "1" opens the anchor page; any other value opens the game
                        // category page.
                        if (postBean.getHost_type().equals("1")) {
                            UIHelper.showAnchorActivity(getActivity(), postBean.getHost_id());
                        } else {
                            UIHelper.showGameCategoryActivity(getActivity(), postBean.getHost_id());
                        }
                        break;
                    case R.id.rl_root: // 跳转到帖子详情界面
                        UIHelper.showPostDetailActivity(getActivity(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                        break;
                    case R.id.ll_comment:
                        UIHelper.showPostDetailActivity(getActivity(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                        break;
                    case R.id.ll_share:
                        PostBean bean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                        // The share text depends on the post type: type "1" uses the content, "2"
                        // the title, "3" the detail title, and any other type uses a fixed prefix
                        // plus the first material entry, or nothing when there is none.
                        DialogUtils.showShareDialog(getActivity(), "小葫芦星球", "https://static.example/resource/mpWet/_v1.3/logo.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", bean.getType().equals("1") ? bean.getContent() : bean.getType().equals("2") ? bean.getTitle() : bean.getType().equals("3") ? bean.getDetail().getTitle() : "表情包：" + (bean.getDetail().getMaterial().size() > 0 ? bean.getDetail().getMaterial().get(0) : ""), dialog -> {
                        }, new UMShareListener() {

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Logs.loge("debug", "onStart");
                                // The server is told about the share when sharing starts; the
                                // result, error and cancel callbacks only log.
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
                        break;
                    case R.id.tv_intimacy:
                        DialogUtils.showTitleAndSubtitleDialog(getActivity(), getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                        break;
                    case R.id.tv_all_planets: //所有星球
                        UIHelper.showGalaxySearchActivity(getActivity());
                        break;
                    case R.id.ll_follow: //主播关注和取消关注
                        postBean = ((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position));
                        // Sends "2" to unfollow when the post is already followed, and "1"
                        // otherwise.
                        collectPost(postBean, postBean.getIs_collect().equals("1") ? "2" : "1"); //如果是关注状态就取消
                        break;
                    case R.id.ll_host_root: // 星球主播
                        // Here position is an index into the header's host list, not into the
                        // adapter's data.
                        HostBean hostBean = (HostBean) headBean.getFollowList().get(position);
                        if (hostBean.getType().equals("1")) {
                            UIHelper.showAnchorActivity(getActivity(), hostBean.getId());
                        } else {
                            UIHelper.showGameCategoryActivity(getActivity(), hostBean.getId());
                        }
                        break;
                    case R.id.ivReportBtn:
                        PostBean bean1 = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                        // The popup receives the post so that OnBtnClick can read it back from the
                        // clicked button's tag.
                        listPopup.showPopupDialog(bean1);
                        break;
                }
            } else {
                DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
            }
        } else {
            UIHelper.showLoginActivity(getActivity());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }

    /**
     * 弹出框item的点击事件
     * @param view
     */
    @Override
    public void OnBtnClick(View view) {
        // Each branch reads the PostBean from the view tag, starts its action, and then dismisses
        // the popup.
        switch (view.getId()) {
            case R.id.tv_report:
                PostBean postBean = (PostBean) view.getTag();
                userAccusate("5", postBean.getId());

                listPopup.dismiss();
                break;

            case R.id.tv_delete:
                postBean = (PostBean) view.getTag();

                // For identity 10002 or 10004 the post is deleted at once with identity "9"; any
                // other identity gets a confirmation dialog first.
                if (postBean.getIdentity() == 10002 || postBean.getIdentity() == 10004) {
                    deletePost(getActivity(), postBean.getId(), "9");

                } else {
                    DialogUtils.showDeletePostDialog(getActivity(), postBean.getId());
                }
                listPopup.dismiss();
                break;

            case R.id.tv_set_top:
                postBean = (PostBean) view.getTag();

                // Flips the pin state: a post with top_status "1" sends "2", and any other value
                // sends "1".
                if (postBean.getTop_status().equals("1")) {
                    postTop(postBean.getId(), "2");
                } else {
                    postTop(postBean.getId(), "1");
                }

                listPopup.dismiss();
                break;

            case R.id.tv_edit:
                postBean = (PostBean) view.getTag();

                // Type "3" opens the vote editor using type_id. Other types open the post editor,
                // with the last argument true only for type "5".
                if (postBean.getType().equals("3")) {
                    UIHelper.showVoteActivity(getActivity(), postBean.getType_id());
                } else {
                    UIHelper.showSendPostActivity(getActivity(), postBean.getHost_id(), postBean.getHost_name(), postBean.getId(), postBean.getType().equals("5"));
                }

                listPopup.dismiss();

                break;

            case R.id.tv_forbid:
                postBean = (PostBean) view.getTag();
                // Blocks the post's author, identified by mp_user_id, within the post's host.
                forbidUserPost(postBean.getMp_user_id(), postBean.getHost_id());
                listPopup.dismiss();

                break;
        }
    }
}
