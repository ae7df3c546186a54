/*
 * Shows a pull-to-refresh feed whose first row is a header bean holding recommended galaxies and
 * banners, followed by pages of recommended posts. A refresh fires three independent requests, and
 * each callback sets its own done flag. refreshView rebuilds the row list only once all three
 * flags are true, so the header and the posts appear together. Item clicks and the bottom popup's
 * buttons call request helpers for follow, like, collect, share, pin, delete, block and report. On
 * success these either change the clicked bean in place and redraw, or post EventBus notices so
 * other screens reload.
 */
package com.brivatia.wallet_android.galaxy.fragment;

import android.content.Context;
import android.content.DialogInterface;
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
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.BannerBean2;
import com.brivatia.wallet_android.model.GalaxyBean;
import com.brivatia.wallet_android.model.GalaxyRecommendHeadBean;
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

/**
 * 推荐星球
 */
public class GalaxyRecommendFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener, OnBtnClickListener  {

    /**
     * Header row that refreshView always puts at index 0 of realDatas; it carries the recommended
     * galaxy list and the banner list.
     */
    private GalaxyRecommendHeadBean headBean;
    /**
     * Raw list given to the adapter, mixing the header bean with PostBean rows; only refreshView
     * clears and refills it.
     */
    private List realDatas;
    /**
     * Posts gathered across pages; the page-1 response replaces it and later pages append to it.
     */
    private List<PostBean> followList;
    private List<GalaxyBean> recommendGalaxyList;
    /**
     * The three done flags below belong to the refresh requests. onRefresh resets them, and both
     * the success and failure callbacks set them, so one failing request does not stop the redraw.
     */
    private boolean isRecommendPostListReturn;
    private boolean isGetRecommendHostListReturn;
    private boolean isGetActivityBannerReturn;
    /**
     * Assigned in setRecyclerViewLayoutManager and passed to the adapter in setAdapter.
     */
    private LinearLayoutManager llm;
    /**
     * Bottom popup for a post; its button clicks come back through OnBtnClick.
     */
    private AnchorHomeBottomPopup listPopup;

    @Override
    protected void initView() {
        // Containers are created here so they are non-null before setAdapter and the request
        // callbacks use them.
        headBean = new GalaxyRecommendHeadBean();
        realDatas = new ArrayList();
        followList = new ArrayList<>();
        recommendGalaxyList = new ArrayList<>();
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
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Stops any playing video before the rows are rebuilt.
        stopVideo();
        // Resetting the page makes recommendPostList take its page-1 branch, which replaces
        // followList instead of appending to it.
        resetPage();
        // Clears all three flags so refreshView waits for every one of the new responses.
        isGetActivityBannerReturn = false;
        isRecommendPostListReturn = false;
        isGetRecommendHostListReturn = false;
        recommendPostList();
        getRecommendHostList();
        getActivityBanner();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        super.onLoadmore(refreshLayout);
        stopVideo();
        // Only posts are requested here. The header flags keep their true values from the last
        // refresh, so refreshView redraws as soon as this page returns.
        setNextPage();
        recommendPostList();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new AnchorHomeAdapter(getActivity(), realDatas, "galaxy_recommend",llm,getRecyclerView());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        // Returning null supplies no item decoration.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        llm = new LinearLayoutManager(getContext());
        return llm;
    }
    /**
     * 推荐的帖子列表
     */
    private void recommendPostList(){
        HubRequestHelper.recommendPostList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PostBean>>() {
            @Override
            public void onData(@NonNull List<PostBean> bean) {
                // The flag is set before the null check, so an empty response still counts as
                // returned.
                isRecommendPostListReturn = true;
                if(bean != null){
                    // Example: on page 1 the old posts are dropped and the new 10 become the list;
                    // on page 2 another 10 are added, giving 20.
                    if (getPage() == 1) {
                        followList.clear();
                    }
                    followList.addAll(bean);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String message) {
                isRecommendPostListReturn = true;
                ToastHelper.showToast(getActivity(),message);
                refreshView();
            }
        });
    }

    /**
     *获取推荐的星球
     */
    private void getRecommendHostList(){
        HubRequestHelper.getRecommendHostList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<GalaxyBean>>() {
            @Override
            public void onData(@NonNull List<GalaxyBean> bean) {
                isGetRecommendHostListReturn = true;
                if(bean != null){
                    for (GalaxyBean b : bean) {
                        // Every recommended galaxy starts with isFollow "0", which lets the
                        // tv_join click call hostFollow.
                        b.setIsFollow("0");
                    }
                    // Replaces the list rather than appending, since this request runs only on
                    // refresh.
                    recommendGalaxyList.clear();
                    recommendGalaxyList.addAll(bean);
                    headBean.setRecommendGalaxyList(recommendGalaxyList);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String message) {
                isGetRecommendHostListReturn = true;
                ToastHelper.showToast(getActivity(),message);
                refreshView();
            }
        });
    }

    /**
     * 获取banner
     */
    private void getActivityBanner(){

        HubRequestHelper.getActivityBanner(getActivity(), 4, new HubRequestHelper.OnDataBack<BannerBean2>() {
            @Override
            public void onData(@NonNull BannerBean2 bean) {
                isGetActivityBannerReturn = true;
                // refreshView runs here only for a non-null bean. The flag is still set either
                // way, so a later callback from the other requests can complete the redraw.
                if(bean != null){
                    headBean.setBannerList(bean.getRealBannerList());
                    refreshView();
                }
            }

            @Override
            public void onFail(String code, String message) {
                isGetActivityBannerReturn = true;
                ToastHelper.showToast(getActivity(),message);
                refreshView();
            }
        });
    }

    /**
     *  关注与取消关注操作(星球的id)
     */
    private void hostFollow(GalaxyBean b){

        // When the user is not logged in, nothing is sent and no feedback is shown.
        if(WalletApp.getInstance().isLogin()){

            showProgressDialog();
            HubRequestHelper.hostFollow(getActivity(), b.getId(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    // Flips the local follow state only after the server accepts, then redraws so
                    // the row reflects it.
                    if(b.getIsFollow().equals("1")){
                        b.setIsFollow("0");
                    }else{
                        b.setIsFollow("1");
                    }
                    notifyAdapter();

                }

                @Override
                public void onFail(String code, String message) {

                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(),message);
                }
            });

        }
    }

    /**
     * 设置置顶或者取消置顶
     */
    private void postTop(String postId,String status){
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.postTop(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, status, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    // The list is not changed locally; the LoadingAnchorHome notice asks listeners
                    // to reload.
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(),message);
                }
            });
        }

    }

    /**
     * 用户举报
     */
    @Override
    protected void userAccusate(String type,String id) {
        showProgressDialog();
        HubRequestHelper.userAccusate(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), type, id, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull org.json.JSONObject bean) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), message);
            }
        });
    }

    /**
     * 删除帖子
     */
    private void deletePost(Context context,String postId,String type){
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, type, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    // Two notices are posted so that listeners of either event reload after the
                    // delete.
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
     * 收藏一条动态或取消收藏
     */
    private void collectPost(PostBean postBean,String action){

        showProgressDialog();
        HubRequestHelper.collectPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull org.json.JSONObject bean) {
                dismissProgressDialog();
                // Flips the collect flag locally after success.
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }
                // Example: collect_count "5" with action "1" becomes "6"; with action "2" it
                // becomes "4". A count of "0" with action "2" stays 0, so it never goes negative.
                int count = 0;
                if(action.equals("1")){//收藏
                    count = Integer.valueOf(postBean.getCollect_count()) + 1;
                }else{//取消收藏
                    if(Integer.valueOf(postBean.getCollect_count()) > 0){
                        count = Integer.valueOf(postBean.getCollect_count()) - 1;
                    }
                }
                postBean.setCollect_count(String.valueOf(count));
                notifyAdapter();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(),message);
            }
        });
    }


    /**
     * 点赞或取消点赞
     * @param action  1点赞 2取消点赞
     */
    private void favoritePost(PostBean postBean,String action){

        showProgressDialog();
        HubRequestHelper.favoritePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }

                // Same counting as collectPost. For example, favorite_count "0" with action "2"
                // stays 0.
                int count = 0;
                if(action.equals("1")){//点赞
                    count = Integer.valueOf(postBean.getFavorite_count()) + 1;
                }else{//取消点赞
                    if(Integer.valueOf(postBean.getFavorite_count()) > 0){
                        count = Integer.valueOf(postBean.getFavorite_count()) - 1;
                    }
                }
                postBean.setFavorite_count(String.valueOf(count));
                notifyAdapter();

                // When the response's remind is "1", a task-complete dialog shows the post's host
                // and the returned award; closing it does nothing further.
                if(bean.getRemind().equals("1") && bean.getRemind().equals("1")){

                    DialogUtils.showAssistSuccessDialog(getActivity(), R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean.getHost_name(), bean.getAward(), new DialogUtils.DialogOnClick() {

                        @Override
                        public void onClick(DialogInterface dialog) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(),message);

            }
        });
    }

    /**
     * 上报分享
     */
    private void sharePost(String postId){
        // Reports the share with no feedback. Both callbacks are empty, so the result is ignored.
        HubRequestHelper.sharePost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {

            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }

    /**
     * 屏蔽用户帖子
     */
    private void forbidUserPost(String mpUserId,String hostId) {

        if(WalletApp.getInstance().isLogin()){

            showProgressDialog();
            HubRequestHelper.forbidUserPost(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), mpUserId, hostId, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), "屏蔽成功");
                }

                @Override
                public void onFail(String code, String message) {
                    dismissProgressDialog();
                    ToastHelper.showToast(getActivity(), message);
                }
            });
        }

    }

    private void refreshView(){
        // The redraw happens only after the post, galaxy and banner requests have each answered
        // with data or failure.
        if(isRecommendPostListReturn && isGetRecommendHostListReturn && isGetActivityBannerReturn){
            // Ends whichever of the refresh or load-more animations is running.
            finishLoadmore();
            finishRefresh();
            // Rebuilds the rows in a fixed order: the header first, then every post in followList.
            realDatas.clear();
            realDatas.add(headBean);
            realDatas.addAll(followList);
            notifyAdapter();
        }
    }

    /**
     * 有播放器时由播放器处理返回
     */
    @Override
    public boolean onBackPressed() {

        // While the adapter holds a player view, the back press goes to it and is consumed;
        // otherwise the host activity is finished.
        if (((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView()!= null) {
            ((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView().onBackClick();
            return true;
        }
        getActivity().finish();
        return super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    /**
     * 视频播放暂停
     */
    public void stopVideo() {
        // The adapter null check lets stopVideo run from onRefresh, onLoadmore and onStop without
        // failing when no adapter exists yet.
        if(getAdapter() != null && ((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView() != null){
            ((AnchorHomeAdapter)getAdapter()).stopVideoPlayer();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Every click first needs a login, then a non-null getMpUserInfo(); failing either gate
        // opens the login screen or the bind dialog and stops.
        if(!WalletApp.getInstance().isLogin()){
            UIHelper.showLoginActivity(getActivity());
            return;
        }

        if(WalletApp.getInstance().getWalletInfo().getMpUserInfo() == null){
            DialogUtils.showBindWeixinDialog(getActivity(),getResources().getString(R.string.bind_weixin_title));
            return;
        }

        switch (view.getId()) {

            case R.id.ivReportBtn:

                // Post positions index the adapter's combined list, where index 0 is the header.
                // So position 3 is followList element 2.
                PostBean postBean = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                listPopup.showPopupDialog(postBean);

                break;
            case R.id.ll_comment:

                UIHelper.showPostDetailActivity(getActivity(), ((PostBean)((AnchorHomeAdapter)getAdapter()).getDatas().get(position)).getId(),((PostBean)((AnchorHomeAdapter)getAdapter()).getDatas().get(position)).getType());

                break;
            case R.id.ll_favorite:

                PostBean favoriteBean = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                // A like is sent only when the post is not yet liked, so the action passed is
                // always "1".
                if(!favoriteBean.getIs_favorite().equals("1")){
                    favoritePost(favoriteBean,favoriteBean.getIs_favorite().equals("1") ? "2" : "1");
                }

                break;
            case R.id.ll_follow:

                PostBean followBean = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                // Toggles the collect: "2" when the post is already collected, "1" otherwise.
                collectPost(followBean,followBean.getIs_collect().equals("1") ? "2" : "1");

                break;
            case R.id.ll_share:

                PostBean postBean1 = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                // The share text depends on the post type. Type "1" uses the content, "2" the
                // title and "3" the detail title. Any other type uses the prefix plus the first
                // material entry, or an empty string when there is none.
                DialogUtils.showShareDialog(getActivity(), "银河社区", "https://cdn.example/resource/mpWet/_v1.3/logo.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android",
                        postBean1.getType().equals("1") ? postBean1.getContent() : postBean1.getType().equals("2") ? postBean1.getTitle() : postBean1.getType().equals("3") ? postBean1.getDetail().getTitle() : "表情包："+(postBean1.getDetail().getMaterial().size() > 0 ? postBean1.getDetail().getMaterial().get(0) : ""), dialog -> {
                }, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Logs.loge("debug", "onStart");
                        // The share is reported as soon as it starts, not when it finishes.
                        sharePost(postBean1.getId());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Logs.loge("debug", "onResult");

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Logs.loge("debug", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Logs.loge("debug", "onCancel");
                    }
                });
                break;
            case R.id.rl_recommend_root:

                // Here the position indexes the header's recommended galaxy list, not the
                // adapter's rows.
                GalaxyBean recommendItemBean = (GalaxyBean) headBean.getRecommendGalaxyList().get(position);
                // Type "1" opens the anchor page; any other type opens the category page, using
                // the same id.
                if(recommendItemBean.getType().equals("1")){//跳转主播
                    UIHelper.showAnchorActivity(getActivity(), recommendItemBean.getId());

                }else{//跳转分类
                    UIHelper.showGameCategoryActivity(getActivity(), recommendItemBean.getId());

                }

                break;
            case R.id.rl_root:
                UIHelper.showPostDetailActivity(getActivity(), ((PostBean)((AnchorHomeAdapter)getAdapter()).getDatas().get(position)).getId(),((PostBean)((AnchorHomeAdapter)getAdapter()).getDatas().get(position)).getType());
                break;

            case R.id.tv_all_planets:

                UIHelper.showGalaxySearchActivity(getActivity());

                break;
            case R.id.tv_intimacy:

                DialogUtils.showTitleAndSubtitleDialog(getActivity(),getResources().getString(R.string.intimacy_),getResources().getString(R.string.intimacy_subtitle),getResources().getString(R.string.i_got_it),true);

                break;
            case R.id.tv_join:

                GalaxyBean galaxyBean = (GalaxyBean) headBean.getRecommendGalaxyList().get(position);
                // Follows only a galaxy that is not yet followed; this click never unfollows.
                if(!galaxyBean.getIsFollow().equals("1")){
                    hostFollow(galaxyBean);
                }
                break;
            case R.id.tv_tag:

                PostBean postBean2 = (PostBean) ((AnchorHomeAdapter)getAdapter()).getDatas().get(position);
                // Host type "1" opens the anchor page; any other type opens the category page for
                // the post's host id.
                if(postBean2.getHost_type().equals("1")){//跳转主播
                    UIHelper.showAnchorActivity(getActivity(), postBean2.getHost_id());

                }else{//跳转分类
                    UIHelper.showGameCategoryActivity(getActivity(), postBean2.getHost_id());
                }

                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Returning false leaves long clicks unhandled.
        return false;
    }

    /**
     * 底部弹框按钮点击
     */
    @Override
    public void OnBtnClick(View view) {
        // Each popup button expects the clicked view's tag to be the PostBean it acts on, and each
        // branch dismisses the popup after starting its action.
        switch (view.getId()) {

            case R.id.tv_delete:
                PostBean postBean3 = (PostBean) view.getTag();
                // Identity 10002 or 10004 deletes at once with type "9"; any other identity goes
                // through the delete dialog first.
                if(postBean3.getIdentity() == 10002 || postBean3.getIdentity() == 10004){
                    deletePost(getActivity(), postBean3.getId(), "9");
                }else{
                    DialogUtils.showDeletePostDialog(getActivity(), postBean3.getId());
                }

                listPopup.dismiss();
                break;
            case R.id.tv_edit:
                PostBean postBean4 = (PostBean) view.getTag();
                // Type "3" opens the vote editor with type_id. Other types open the post editor,
                // and the last argument is true only for type "5".
                if(postBean4.getType().equals("3")){//跳转投票

                    UIHelper.showVoteActivity(getActivity(), postBean4.getType_id());
                }else{
                    UIHelper.showSendPostActivity(getActivity(), postBean4.getHost_id(), postBean4.getHost_name(),postBean4.getId(),postBean4.getType().equals("5"));

                }
                listPopup.dismiss();
                break;
            case R.id.tv_forbid:
                PostBean postBean1 = (PostBean) view.getTag();
                forbidUserPost(postBean1.getMp_user_id(),postBean1.getHost_id());
                listPopup.dismiss();
                break;
            case R.id.tv_report:
                PostBean item = (PostBean) view.getTag();
                userAccusate("5", item.getId());
                listPopup.dismiss();
                break;
            case R.id.tv_set_top:
                PostBean postBean = (PostBean) view.getTag();
                // Toggles the pin: a top_status of "1" sends "2", and anything else sends "1".
                if(postBean.getTop_status().equals("1")){
                    postTop(postBean.getId(),"2");
                }else{
                    postTop(postBean.getId(),"1");
                }
                listPopup.dismiss();
                break;
        }
    }
}
