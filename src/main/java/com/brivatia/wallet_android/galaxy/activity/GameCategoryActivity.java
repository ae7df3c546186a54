/*
 * Shows one host's profile card followed by its paged post list, and handles the actions a user
 * can take on that card and on each post. A refresh sends the host-card request and the post-list
 * request side by side. Each callback sets its own returned flag and calls refreshFinish, which
 * rebuilds realData only once both flags are set, with the card first and the posts after it. Item
 * clicks and popup button clicks call HubRequestHelper; the success callbacks either change the
 * bean in place and call notifyAdapter, or post EventBus notices. EventBus registration in
 * onCreate is matched by unregistration in onDestroy.
 */
package com.brivatia.wallet_android.galaxy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.model.HostHelpCardBean;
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
 * 档口页面
 */
public class GameCategoryActivity extends BaseRecyclerViewActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener,OnBtnClickListener {

    /**
     * Panel holding the post, video-post and vote buttons. It starts hidden, and iv_send_card
     * shows it only when the card's isFollow is "1".
     */
    private View holeLayout;
    /**
     * Set when the host-card request answers, whether it succeeds or fails. It is cleared at the
     * start of every refresh.
     */
    private boolean isForwardHostHelpCardReturn;
    /**
     * Set when the post-list request answers. onLoadmore does not clear it, so after the first
     * refresh a load-more callback alone is enough to pass refreshFinish.
     */
    private boolean isPostListReturn;
    /**
     * Read once from the "HOST_ID" intent extra. It is sent with every host-card and post-list
     * request and passed to the send-post and vote screens.
     */
    private String hostId;
    /**
     * Starts as an empty bean made in setAdapter, so the click handlers and refreshFinish have an
     * object before any response arrives. A non-null server bean replaces it in
     * forwardHostHelpCard.
     */
    private HostHelpCardBean hostHelpCardBean;
    /**
     * Posts gathered across pages. The list is cleared when a page-1 response arrives and appended
     * to for later pages.
     */
    private List<PostBean> postList;
    /**
     * Raw-typed list given to the adapter, because it mixes kinds. Index 0 holds the card bean and
     * the posts follow, except before the first rebuild, when it holds a single "" placeholder.
     */
    private List realData;
    /**
     * Made in setRecyclerViewLayoutManager and passed to the adapter constructor in setAdapter.
     * The adapter gets whatever value this field has at that moment.
     */
    private LinearLayoutManager llm;
    /**
     * Floating send-card button group. It stays hidden until refreshFinish first runs with both
     * responses in.
     */
    private View coverBtn;
    /**
     * Bottom action popup for one post. Its button clicks come back through OnBtnClick, with the
     * post in the clicked view's tag.
     */
    private AnchorHomeBottomPopup listPopup;
    /**
     * True between onStart and onStop, so only the instance on screen handles JoinSocial.
     */
    private boolean isStarted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onJoinSocial receives JoinSocial notices. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        hostId = getIntent().getStringExtra("HOST_ID");
        // The popup exists before any ivReportBtn click can open it, and this activity handles its
        // button callbacks.
        listPopup = new AnchorHomeBottomPopup(this);
        listPopup.setOnBtnClickListener(this);
        setActionBar(R.layout.activity_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ((AnchorHomeAdapter) getAdapter()).setOnItemClickListener(this);
        // The cover buttons are looked up right after this first setCoverLayout call, before the
        // second one. Each group of findViewById calls therefore runs on the cover layout set just
        // before it.
        setCoverLayout(R.layout.cover_anchor_home);
        coverBtn = getCoverLayout().findViewById(R.id.ll_cover_btn);
        coverBtn.findViewById(R.id.iv_send_card).setOnClickListener(this);
        coverBtn.findViewById(R.id.iv_final_year).setOnClickListener(this);
        // Hidden until both first responses are in, so the buttons never act on a card that has
        // not loaded.
        coverBtn.setVisibility(View.GONE);
        // The second cover supplies holeLayout and its four buttons, all routed to onClick.
        setCoverLayout(R.layout.cover_game_category);
        holeLayout = getCoverLayout().findViewById(R.id.rl_hole_layout);
        holeLayout.setVisibility(View.GONE);
        holeLayout.findViewById(R.id.iv_close_card).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_post_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_vote_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_post_video_btn).setOnClickListener(this);

        // Starts the first load through the refresh path, which sends both requests.
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // The page goes back to 1 before the request is built. The post-list callback then sees
        // page 1 and clears the old posts.
        resetPage();
        // Both flags are cleared so refreshFinish waits for both new answers instead of passing on
        // flags left over from an earlier load.
        isPostListReturn = false;
        isForwardHostHelpCardReturn = false;
        forwardHostHelpCard(hostId);
        // The arguments are type_id "1", this host, and sort "1". Load-more sends the same values,
        // so only the page number differs between pages.
        postList("1", hostId, "1");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Only the post list is fetched here. The host card is not asked for again, and the
        // existing card bean is reused when the list is rebuilt.
        setNextPage();
        postList("1", hostId, "1");
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The data holders are created here, when the base class asks for the adapter, so they
        // exist before the adapter gets realData.
        hostHelpCardBean = new HostHelpCardBean();
        postList = new ArrayList<>();
        realData = new ArrayList();
        // A placeholder row so the adapter has one item before any data arrives. For example,
        // realData is [""] at first and [card, p1, p2, p3] after a refresh that returns three
        // posts.
        realData.add("");
        return new AnchorHomeAdapter<>(this, realData, "game_category", llm, getRecyclerView());
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        llm = new LinearLayoutManager(this);
        return llm;
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_close_card:
                // Only hides the panel when it is currently on screen.
                if (holeLayout.isShown()) {
                    holeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_post_btn:
                // Does nothing while the card's name is empty, so the send-post screen always gets
                // a host name.
                if (!TextUtils.isEmpty(hostHelpCardBean.getName())) {
                    // The last argument is false here and true in the iv_post_video_btn case,
                    // which is the only difference between the two buttons.
                    UIHelper.showSendPostActivity(this, hostId, hostHelpCardBean.getName(), false);
                    holeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_post_video_btn:
                if (!TextUtils.isEmpty(hostHelpCardBean.getName())) {
                    UIHelper.showSendPostActivity(this, hostId, hostHelpCardBean.getName(), true);
                    holeLayout.setVisibility(View.GONE);
                }
                // The panel is hidden here whether or not the name check passed.
                holeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_send_card:
                // When isFollow is "1" the panel opens. Any other value shows the join-first
                // dialog instead.
                if (hostHelpCardBean != null) {
                    if (hostHelpCardBean.getIsFollow().equals("1")) {
                        if (!holeLayout.isShown()) {
                            holeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        DialogUtils.showJoinFirstDialog(this);
                    }
                }
                break;
            case R.id.iv_vote_btn:
                // Passes an empty first argument and the "AnchorHomeActivity" tag unchanged.
                UIHelper.showVoteActivity(this, "", hostId, "AnchorHomeActivity");
                holeLayout.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }


    /**
     * 档口资料
     * @param hostId
     */
    private void forwardHostHelpCard(String hostId) {
        // The last argument is "1". Both callbacks set the returned flag and then call
        // refreshFinish, so a failure still lets the refresh complete with the card bean already
        // held.
        HubRequestHelper.forwardHostHelpCard(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", new HubRequestHelper.OnDataBack<HostHelpCardBean>() {
            @Override
            public void onData(@NonNull HostHelpCardBean bean) {
                isForwardHostHelpCardReturn = true;
                if (bean != null) {
                    // Later clicks and hostFollow work on this server bean, and refreshFinish
                    // places it at index 0.
                    hostHelpCardBean = bean;
                    ((TextView) findViewById(R.id.title)).setText(bean.getName());
                }
                refreshFinish();
            }

            @Override
            public void onFail(String status_code, String msg) {
                // A failure still counts as returned, so the post list can finish the refresh
                // alone.
                isForwardHostHelpCardReturn = true;
                ToastHelper.showToast(GameCategoryActivity.this, msg);
                refreshFinish();
            }
        });
    }


    /**
     * 档口帖子列表
     * @param type_id
     * @param host_id
     * @param sort
     */
    private void postList(String type_id, String host_id, String sort) {
        // The page and size come from the base class at the moment the request is built.
        HubRequestHelper.postList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), type_id, host_id, sort, getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PostBean>>() {
            @Override
            public void onData(@NonNull List<PostBean> list) {
                isPostListReturn = true;
                if (list != null) {
                    // getPage() is read when the response arrives. For example, a refresh fetches
                    // page 1, clears the list and adds 10 posts; a load-more of page 2 then
                    // appends 10 more, for 20.
                    if (getPage() == 1) {
                        postList.clear();
                    }
                    postList.addAll(list);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String status_code, String msg) {
                // On failure postList keeps its earlier content, and refreshFinish rebuilds from
                // it.
                isPostListReturn = true;
                ToastHelper.showToast(GameCategoryActivity.this, msg);
                refreshFinish();
            }
        });
    }


    private void refreshFinish() {
        // Whichever callback arrives first returns here without doing anything. The second one
        // rebuilds the list and ends both loading states.
        if (isForwardHostHelpCardReturn && isPostListReturn) {
            // The cover buttons are shown the first time, and stay shown after that.
            if (!coverBtn.isShown()) {
                coverBtn.setVisibility(View.VISIBLE);
            }
            // The list is rebuilt from scratch on every pass, so the card is never duplicated when
            // pages are appended.
            realData.clear();

            // The card learns whether any posts exist. For example, 0 posts gives realData [card]
            // with hasPostList false.
            hostHelpCardBean.setHasPostList(postList.size() > 0);
            realData.add(hostHelpCardBean);
            realData.addAll(postList);
            // Both finish calls are made because this point is reached from either a refresh or a
            // load-more.
            finishLoadmore();
            finishRefresh();
            notifyAdapter();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        PostBean postBean;
        switch (view.getId()) {
            // Here position indexes the card's related-hosts list, not the adapter's data.
            case R.id.ll_host_root:
                //跳转到档口/主播详情
                HostBean hostBean = (HostBean) hostHelpCardBean.getRelation_hosts().get(position);
                // Type "1" opens the anchor screen. Any other type opens another instance of this
                // screen for that host.
                if(hostBean.getType().equals("1")){
                    //主播
                    UIHelper.showAnchorActivity(this,hostBean.getId());
                }else{
                    //档口
                    UIHelper.showGameCategoryActivity(this,hostBean.getId());
                }
                break;
            case R.id.ll_follow:
                //帖子关注/取消关注
                postBean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // Sends "2" when the post is already collected ("1") and "1" otherwise.
                // collectPost then flips the flag and adjusts the count.
                collectPost(postBean, postBean.getIs_collect().equals("1") ? "2" : "1");
                break;
            case R.id.ll_comment:
                // Opens the post detail with the post's id and type, the same as an rl_root click.
                UIHelper.showPostDetailActivity(this,((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(),((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                break;
            case R.id.ll_favorite:
                //帖子点赞/取消点赞
                postBean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // A request is sent only while is_favorite is not "1". The action computed inside
                // is therefore always "1".
                if(!postBean.getIs_favorite().equals("1")){
                    favoritePost(postBean, postBean.getIs_favorite().equals("1") ? "2" : "1");
                }
                break;
            case R.id.ll_share:
                final PostBean postBean1 = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                // The share text depends on the post type. Type "1" uses the content, "2" the
                // title and "3" the detail title. Any other type uses a prefix plus the first
                // material entry, or nothing after the prefix when the material list is empty.
                DialogUtils.showShareDialog(GameCategoryActivity.this, "示例社区", "https://static.example/resource/logo.jpg", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", postBean1.getType().equals("1") ? postBean1.getContent() : postBean1.getType().equals("2") ? postBean1.getTitle() : postBean1.getType().equals("3") ? postBean1.getDetail().getTitle() : "表情包：" + (postBean1.getDetail().getMaterial().size() > 0 ? (String) postBean1.getDetail().getMaterial().get(0) : ""),
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        },new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Logs.loge("debug","onStart");
                                // The share is reported to the server as soon as sharing starts.
                                // The result, error and cancel callbacks only log.
                                sharePost(postBean1.getId());

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Logs.loge("debug","onResult");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Logs.loge("debug","onError");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Logs.loge("debug","onCancel");
                            }
                        });
                break;
            case R.id.rl_root:
                UIHelper.showPostDetailActivity(this,((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(),((PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                break;
            case R.id.ivReportBtn:
                // The popup gets the post bean, and its buttons carry that bean back through the
                // view tag to OnBtnClick.
                postBean = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                listPopup.showPopupDialog(postBean);
                break;
            case R.id.tv_join:
                // tv_join sits on the card row, so the adapter item at position is cast to the
                // card bean.
                hostFollow((HostHelpCardBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position));
                break;
            case R.id.tv_intimacy://亲密度提示
                // Shows a fixed dialog built from string resources. No request is made.
                DialogUtils.showTitleAndSubtitleDialog(GameCategoryActivity.this, getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                break;
        }
    }

    /**
     * 加入/取消加入档口
     * @param hostCard
     */
    private void hostFollow(final HostHelpCardBean hostCard) {
        // When the user is not logged in, nothing happens and no dialog is shown.
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.hostFollow(this, hostCard.getId(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    // After success the bean's isFollow is flipped in place ("1" to "0", anything
                    // else to "1"), and notifyAdapter redraws it without fetching again.
                    if (hostCard.getIsFollow().equals("1")) {
                        hostCard.setIsFollow("0");
                    } else {
                        hostCard.setIsFollow("1");
                    }
                    //更新档口页面
                    notifyAdapter();
                }

                @Override
                public void onFail(String status_code, String msg) {
                    dismissProgressDialog();
                    // On failure the follow flag stays unchanged.
                    ToastHelper.showToast(GameCategoryActivity.this, msg);
                }
            });
        }
    }

    //置顶
    private void postTop(String postId,String topStatus){
        // Like the other post actions, this does nothing when the user is not logged in.
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.postTop(this,WalletApp.getUnionId(),WalletApp.getAccess_token(), postId,topStatus, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    // Instead of changing this screen's list, success posts a LoadingAnchorHome
                    // notice for whoever subscribes to it.
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                }

                @Override
                public void onFail(String status_code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(GameCategoryActivity.this,msg);
                }
            });
        }
    }

    //用户举报
    @Override
    protected void userAccusate(String type,String type_id){
        // Overrides the base-class hook. Unlike hostFollow or postTop, it does not check login
        // first.
        showProgressDialog();
        HubRequestHelper.userAccusate(this, WalletApp.getUnionId(),WalletApp.getAccess_token(), type,type_id, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull org.json.JSONObject bean) {
                dismissProgressDialog();
                ToastHelper.showToast(GameCategoryActivity.this,getResources().getString(R.string.accusate_success));
            }

            @Override
            public void onFail(String status_code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(GameCategoryActivity.this,msg);
            }
        });
    }


    /**
     * The toast on success and on failure uses the given context, not this activity.
     */
    private void deletePost(final Context context, String post_id, String post_type) {
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), post_id, post_type, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, "删除成功");
                    // Success posts two notices, LoadingAnchorHome and AssistanceRefresh, and
                    // leaves this screen's list to whoever handles them.
                    EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                    EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                }
                @Override
                public void onFail(String status_code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(context, msg);
                }
            });
        }

    }

    /**
     *帖子关注/取消关注
     * @param postBean
     * @param action
     */
    private void collectPost(final PostBean postBean, final String action) {
        showProgressDialog();
        HubRequestHelper.collectPost(GameCategoryActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<org.json.JSONObject>() {
            @Override
            public void onData(@NonNull org.json.JSONObject bean) {
                dismissProgressDialog();
                // The flag flips regardless of which action was sent, so it relies on the caller
                // choosing the action from the current flag.
                if (postBean.getIs_collect().equals("1")) {
                    postBean.setIs_collect("0");
                } else {
                    postBean.setIs_collect("1");
                }
                // For action "1" the count goes up by one; otherwise it goes down by one but not
                // below zero. For example, "4" with "1" becomes "5", and "0" with "2" stays "0". A
                // count string that is not a number makes Integer.valueOf throw.
                int num = action.equals("1") ? Integer.valueOf(postBean.getCollect_count()) + 1 : Integer.valueOf(postBean.getCollect_count()) > 0 ? Integer.valueOf(
                        postBean.getCollect_count()) - 1 : 0;
                postBean.setCollect_count(String.valueOf(num));
                notifyAdapter();
            }

            @Override
            public void onFail(String status_code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(GameCategoryActivity.this, msg);
            }
        });
    }


    /**
     * 帖子点赞/取消点赞
     * @param postBean
     * @param action
     */
    private void favoritePost(final PostBean postBean, final String action) {
        showProgressDialog();
        HubRequestHelper.favoritePost(GameCategoryActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), action, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {
                dismissProgressDialog();
                if (postBean.getIs_favorite().equals("1")) {
                    postBean.setIs_favorite("0");
                } else {
                    postBean.setIs_favorite("1");
                }
                // Same count rule as collectPost. For example, a favorite count of "7" with action
                // "1" becomes "8".
                int num = action.equals("1") ? Integer.valueOf(postBean.getFavorite_count()) + 1 : Integer.valueOf(postBean.getFavorite_count()) > 0 ? Integer.valueOf(
                        postBean.getFavorite_count()) - 1 : 0;
                postBean.setFavorite_count(String.valueOf(num));
                notifyAdapter();
                // When the response's remind is "1", the task-complete dialog opens with the
                // post's host and the award from the response.
                if (bean.getRemind().equals("1")) {
                    if (bean.getRemind().equals("1")) {
                        //弹出提示
                        DialogUtils.showAssistSuccessDialog(GameCategoryActivity.this, R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean
                                .getHost_name(), bean.getAward(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String status_code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(GameCategoryActivity.this, msg);
            }
        });
    }

    private void sharePost(String postId){
        // Neither callback does anything, so the result of the share report is never shown to the
        // user.
        HubRequestHelper.sharePost(this,WalletApp.getUnionId(),WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {

            }

            @Override
            public void onFail(String status_code, String msg) {

            }
        });
    }

    //屏蔽用户帖子
    private void forbidUserPost(String mp_user_id,String host_id){
        // Only runs when logged in. Success shows a toast, and the list on screen is left as it
        // is.
        if(WalletApp.getInstance().isLogin()){
            showProgressDialog();
            HubRequestHelper.forbidUserPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), mp_user_id, host_id, new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject bean) {
                    dismissProgressDialog();
                    ToastHelper.showToast(GameCategoryActivity.this, "屏蔽成功");
                }

                @Override
                public void onFail(String status_code, String msg) {
                    dismissProgressDialog();
                    ToastHelper.showToast(GameCategoryActivity.this, msg);
                }
            });
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Returning false leaves long clicks unconsumed.
        return false;
    }





    //    阿里云视频播放器销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only runs when the adapter holds a video player view.
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onDestroy();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        // Stops playback when the screen is no longer visible.
        stopVideo();
    }

    private void stopVideo() {
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).stopVideoPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // While the adapter holds a player view, back goes to the player's onBackClick and this
        // screen is not closed.
        if (((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter) getAdapter()).getmAliyunVodPlayerView().onBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()){
        case R.id.tv_delete:
            PostBean deleteBean = (PostBean) view.getTag();
            // Identity 10002 or 10004 deletes straight away with post type "9". Any other identity
            // opens the confirm dialog for the post id.
            if(deleteBean.getIdentity()==10002 || deleteBean.getIdentity()==10004){
                deletePost(GameCategoryActivity.this,deleteBean.getId(),"9");
            }else{
                DialogUtils.showDeletePostDialog(GameCategoryActivity.this, deleteBean.getId());
            }
            // Every branch dismisses the popup after starting its action.
            listPopup.dismiss();
            break;
        case R.id.tv_set_top:
            //置顶/取消
            PostBean postBean = (PostBean) view.getTag();
            // Top status "1" sends "2"; anything else sends "1".
            if(postBean.getTop_status().equals("1")){
                postTop(postBean.getId(),"2");
            }else{
                postTop(postBean.getId(),"1");
            }
            listPopup.dismiss();
            break;
        case R.id.tv_edit:
            PostBean editBean = (PostBean) view.getTag();
            // Type "3" opens the vote editor with the post's type_id. Other types open the post
            // editor, with the final flag true only for type "5".
            if(editBean.getType().equals("3")){
                UIHelper.showVoteActivity(this,editBean.getType_id());
            }else{
                UIHelper.showSendPostActivity(this,editBean.getHost_id(),editBean.getHost_name(),editBean.getId(),editBean.getType().equals("5"));
            }
            listPopup.dismiss();
            break;
        case R.id.tv_report:
            // Reports the post using type "5" through the userAccusate override.
            userAccusate("5",((PostBean)view.getTag()).getId());
            listPopup.dismiss();
            break;
        case R.id.tv_forbid:
            PostBean forbidBean = (PostBean) view.getTag();
            // Sends the post author's mp_user_id together with the post's host id.
            forbidUserPost(forbidBean.getMp_user_id(),forbidBean.getHost_id());
            listPopup.dismiss();
            break;
        }
    }

    /**
     * Runs on the main thread. It follows or unfollows the host using the adapter item at index 0,
     * which is where refreshFinish puts the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinSocial(EventBusNotice.JoinSocial joinSocial){
        Object first = ((AnchorHomeAdapter) getAdapter()).getDatas().get(0);
        if (isStarted && first instanceof HostHelpCardBean) {
            hostFollow((HostHelpCardBean) first);
        }
    }

}
