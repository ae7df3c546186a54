/*
 * Shows one host's home page as a single RecyclerView list: a header card object first, then the
 * host's posts with extra page items mixed in. onRefresh fires six independent network requests.
 * Each callback sets its own done flag and calls refreshFinish, which rebuilds totalList and
 * notifies the adapter only once all six flags are true. Load-more and post-only reloads preset
 * the other five flags, so only the post list holds up the rebuild. Clicks from list rows, cover
 * buttons, the action bar and popups go to request helpers that show a progress dialog and report
 * errors by toast. Several results are broadcast as EventBus events that this same activity
 * subscribes to.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorHomeAdapter;
import com.brivatia.wallet_android.anchor_home.entity.FansImpressionBean;
import com.brivatia.wallet_android.anchor_home.entity.GiftBean;
import com.brivatia.wallet_android.anchor_home.entity.GoodsBean;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.AnchorHomeRedpackageBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.GetRedpackageBean;
import com.brivatia.wallet_android.model.HelpHostBean;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.HostIndexExtraInfo;
import com.brivatia.wallet_android.model.HostIndexRedDotBean;
import com.brivatia.wallet_android.model.HostIntimacyBean;
import com.brivatia.wallet_android.model.QuestionActivityBean;
import com.brivatia.wallet_android.model.TagBean;
import com.brivatia.wallet_android.model.VoteViewPagerBean;
import com.brivatia.wallet_android.utils.AnchorHomeBottomPopup;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.RushRankPopup;
import com.brivatia.wallet_android.utils.SortBottomPopup;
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
 * Serves as the adapter's item click listener, the click listener for action bar and cover views,
 * and the button listener for both the post menu popup and the rush-rank popup, so each handler
 * dispatches on view id.
 */
public class AnchorHomeActivity extends BaseRecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener, OnBtnClickListener {

    /**
     * Header card for the host. forwardHostHelpCard replaces it, and refreshFinish then fills it
     * with the other loads' results and puts it first in totalList. Its name also gates posting
     * and the rush-rank flow.
     */
    HostHelpCardBean hostHelpCardBean;
    private String hostId;
    private HostIndexExtraInfo hostIndexExtraInfo;

    /**
     * Lists for the rush-rank popup: goodsList is filled by getGoodsList and myPackageList by
     * myPackage, each by clear-then-addAll.
     */
    private List<GoodsBean> goodsList;
    private List<GoodsBean> myPackageList;
    private List<TagBean> tagList;
    private List<VoteViewPagerBean> vote_list;
    private List<QuestionActivityBean> question_list;
    private List<AnchorHomeRedpackageBean> redpackageList;

    private List<PostBean> fansInteractionList;

    /**
     * Set only by onSetAnchorHomeRedpackage, and only when the event's host name matches the
     * header card.
     */
    private String shareRedpackageId = ""; // 分享

    /**
     * Result of the last sharePost call; onResume shows the task dialog from it once and then
     * clears it.
     */
    private ShowTaskDialogBean showTaskDialogBean; // 分享回调 执行分享任务

    private View coverBtn;

    private View holeLayout;

    private SortBottomPopup sortPopup;

    RushRankPopup rushRankPopup;
    private AnchorHomeBottomPopup listPopup;

    /**
     * Done flags for the six page loads; refreshFinish rebuilds only when all six are true.
     * Callers set a flag to false for each load they are about to issue and to true for each load
     * they skip. Every callback sets its flag true on both success and failure, so a failed
     * request never stalls the rebuild.
     */
    private boolean isGetHostIntimacyReturn; //亲密度
    private boolean isForwardHostHelpCardReturn; //明星卡
    private boolean isFansInteractionDetailsReturn; //粉丝互动
    private boolean isHostIndexRedDotReturn; //小红点
    private boolean isHostIndexExtraInfoReturn; //额外
    private boolean isGetUserHelpPayListReturn; //红包
    /**
     * Done flags for the two rush-rank loads, reset by the action bar button; whichever callback
     * finds both true opens the popup.
     */
    private boolean isMyPackageReturn; //我的背包
    private boolean isGetGoodsListReturn; //礼物列表

    /**
     * Sort order passed to postList. The sort popup's first option sets "2" and its second sets
     * "1".
     */
    private String orderBy = "1"; // 排序

    private HostIntimacyBean hostIntimacyBean;
    private HostIndexRedDotBean hostIndexRedDotBean;

    private LinearLayoutManager linearLayoutManager;

    /**
     * totalList is the list handed to the adapter; refreshFinish clears and refills it with the
     * header card followed by tempList, which setDatas builds from posts and page_data.
     */
    private List totalList;
    private List tempList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime and unregistered in onDestroy; the four
        // @Subscribe handlers at the end run on the main thread.
        EventBus.getDefault().register(this);

        // Page size; postList sends it through getSize together with getPage.
        setSize(50);
        // Host id from the launching intent, used by nearly every request; getStringExtra gives
        // null when the extra is absent.
        hostId = getIntent().getStringExtra("HOST_ID");
        sortPopup = new SortBottomPopup(this);
        listPopup = new AnchorHomeBottomPopup(this);
        // The post menu's edit, report, top, delete and forbid buttons come back through
        // OnBtnClick.
        listPopup.setOnBtnClickListener(this);
        setBackgroundColor(getResources().getColor(R.color.color_f7f4fd));

        setActionBar(R.layout.activity_title);
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView)getActionBarLayout().findViewById(R.id.cancel)).setText("冲榜");
        // The action bar's cancel view is reused as the rush-rank button, handled in onClick under
        // R.id.cancel.
        getActionBarLayout().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        getActionBarLayout().findViewById(R.id.cancel).setOnClickListener(this);

        setCoverLayout(R.layout.cover_anchor_home);
        // Looked up before the second setCoverLayout call below and kept in a field, so
        // refreshFinish can reveal it after the first full rebuild.
        coverBtn = getCoverLayout().findViewById(R.id.ll_cover_btn);
        coverBtn.findViewById(R.id.iv_send_card).setOnClickListener(this);
        coverBtn.findViewById(R.id.iv_final_year).setOnClickListener(this);
        // Hidden until refreshFinish passes its gate for the first time.
        coverBtn.setVisibility(View.GONE);

        setCoverLayout(R.layout.cover_anchor_home_hole);
        // Panel of posting shortcuts, hidden until iv_send_card is tapped. It is closed by
        // iv_close_card, by back, or after a shortcut is chosen.
        holeLayout = getCoverLayout().findViewById(R.id.rl_hole_layout);
        holeLayout.setVisibility(View.GONE);
        holeLayout.findViewById(R.id.iv_close_card).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_post_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_question_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_expression_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_vote_btn).setOnClickListener(this);
        holeLayout.findViewById(R.id.iv_post_video_btn).setOnClickListener(this);

        ((AnchorHomeAdapter) getAdapter()).setOnItemClickListener(this);
        ((AnchorHomeAdapter) getAdapter()).setFm(getSupportFragmentManager());


        // Disables change animations on the list, whose rows are redrawn by notifyAdapter after
        // every local bean update.
        setSupportsChangeAnimations(false);

        autoRefresh();

    }
    private void setCoverVisible(boolean isVisible) {
        if (!isVisible) {
            getCoverLayout().findViewById(R.id.iv_redpackage).setVisibility(View.GONE);

        } else {
            getCoverLayout().findViewById(R.id.iv_redpackage).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Opens the sort popup and sets its listener again on every call, so the listener captures the
     * current label view. Any button that reaches the listener reloads the post list. A button
     * matching neither option leaves orderBy unchanged.
     */
    private void showSortDialog(View view) {
        sortPopup.showPopupDialog();
        sortPopup.setOnBtnClickListener(v -> {
            // Option one shows show_list_type_1 and requests order "2"; option two shows
            // show_list_type_2 and requests order "1".
            if (v.getId() == R.id.tv_type_1) {
                ((TextView)view).setText(getResources().getString(R.string.show_list_type_1));
                sortPopup.dismiss();
                orderBy = "2";

            }  else if (v.getId() == R.id.tv_type_2) {
                ((TextView)view).setText(getResources().getString(R.string.show_list_type_2));
                sortPopup.dismiss();
                orderBy = "1";

            }
            refreshPostList();
        });
    }

    /**
     * Reloads only the first page of posts, with the progress dialog shown. Five flags are preset
     * true and the post flag false, so refreshFinish waits only for postList and reuses header
     * data already loaded.
     */
    private void refreshPostList() {
        resetPage();
        isGetHostIntimacyReturn = true;
        isForwardHostHelpCardReturn = true;
        isFansInteractionDetailsReturn = false;
        isHostIndexRedDotReturn = true;
        isHostIndexExtraInfoReturn = true;
        isGetUserHelpPayListReturn = true;
        postList("1", hostId, orderBy, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's video player view if one was created, before the event bus
        // registration is dropped.
        if (((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView().onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Creates every list and bean before the adapter exists, so callbacks and refreshFinish
        // never meet null containers; the beans stay empty until their loads return.
        goodsList = new ArrayList<>();
        myPackageList = new ArrayList<>();
        tagList = new ArrayList<>();
        vote_list = new ArrayList<>();
        question_list = new ArrayList<>();
        redpackageList = new ArrayList<>();
        fansInteractionList = new ArrayList<>();
        hostHelpCardBean = new HostHelpCardBean();
        hostIntimacyBean = new HostIntimacyBean();
        hostIndexRedDotBean = new HostIndexRedDotBean();
        hostIndexExtraInfo = new HostIndexExtraInfo();
        totalList = new ArrayList();
        tempList = new ArrayList();
        // The adapter receives totalList, which refreshFinish later clears and refills in place
        // instead of replacing.
        return new AnchorHomeAdapter<>(this, totalList, "anchor_home", linearLayoutManager, getRecyclerView());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        return linearLayoutManager;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Full reload: stops any playing video, returns to the first page and fires all six loads
        // with their flags cleared. The callbacks may arrive in any order, and only the last one
        // to return passes the gate in refreshFinish. The post list is requested without its own
        // progress dialog.
        stopVideo();
        resetPage();
        isGetHostIntimacyReturn = false;
        isForwardHostHelpCardReturn = false;
        isFansInteractionDetailsReturn = false;
        isHostIndexRedDotReturn = false;
        isHostIndexExtraInfoReturn = false;
        isGetUserHelpPayListReturn = false;
        getHostIntimacy();
        forwardHostHelpCard(hostId);
        postList("1", hostId, orderBy, false);
        hostIndexRedDot(hostId);
        hostIndexExtraInfo(hostId);
        getUserHelpPayList(hostId);


    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Loads the next page of posts only. The other five flags are preset true, and postList
        // appends because the page is no longer the first. Header and extra page items are reused
        // from the last full load.
        super.onLoadmore(refreshLayout);
        stopVideo();
        setNextPage();
        isGetUserHelpPayListReturn = true;
        isGetHostIntimacyReturn = true;
        isForwardHostHelpCardReturn = true;
        isHostIndexRedDotReturn = true;
        isHostIndexExtraInfoReturn = true;
        isFansInteractionDetailsReturn = false;
        postList("1", hostId, orderBy, false);
    }

    /**
     * Loads intimacy data, stores it and hands it straight to the adapter; refreshFinish does not
     * copy it into the header card.
     */
    private void getHostIntimacy() {
        HubRequestHelper.getHostIntimacy(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId
        , new HubRequestHelper.OnDataBack<HostIntimacyBean>() {
                    @Override
                    public void onData(@NonNull HostIntimacyBean data) {
                        isGetHostIntimacyReturn = true;

                        if (data != null) {
                            hostIntimacyBean = data;
                            ((AnchorHomeAdapter)getAdapter()).setHostIntimacyBean(data);

                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        isGetHostIntimacyReturn = true;
                        // A failure with code "106" is silent and any other code shows the server
                        // message. Either way the flag is already set, so the rebuild can proceed.
                        if (!errorCode.equals("106")) {
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Replaces the header card with the server's; a null result keeps the previous card.
     * refreshFinish then attaches the extras, lists and post flag to whichever card is current.
     */
    private void forwardHostHelpCard(String hostId) {
        HubRequestHelper.forwardHostHelpCard(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1"
        , new HubRequestHelper.OnDataBack<HostHelpCardBean>() {
                    @Override
                    public void onData(@NonNull HostHelpCardBean data) {
                        isForwardHostHelpCardReturn = true;

                        if (data != null) {
                            hostHelpCardBean = data;
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        isForwardHostHelpCardReturn = true;
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        refreshFinish();
                    }
                });
    }

    /**
     * Sends the follow toggle after the caller has already flipped isFollow and the button's
     * selected state. A failed request flips isFollow back and redraws, and no event is posted,
     * unlike the two-argument overload. Does nothing when logged out.
     */
    private void hostFollow(String hostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token()
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            dismissProgressDialog();
                            if (hostHelpCardBean.getIsFollow().equals("0")) {
                                hostHelpCardBean.setIsFollow("1");
                            } else {
                                hostHelpCardBean.setIsFollow("0");
                            }
                            notifyAdapter();
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        }
                    });
        }
    }

    /**
     * Stores the red-dot flags and passes them to the adapter. Click handlers later mark the
     * question or meme dot as seen locally, without a request.
     */
    private void hostIndexRedDot(String hostId) {
        HubRequestHelper.hostIndexRedDot(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId
                , new HubRequestHelper.OnDataBack<HostIndexRedDotBean>() {
                    @Override
                    public void onData(@NonNull HostIndexRedDotBean data) {
                        isHostIndexRedDotReturn = true;
                        if (data != null) {
                            hostIndexRedDotBean = data;
                            ((AnchorHomeAdapter)getAdapter()).setHostIndexRedDotBean(hostIndexRedDotBean);

                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        isHostIndexRedDotReturn = true;
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        refreshFinish();
                    }
                });
    }

    /**
     * Copies the impression, vote and question lists into the long-lived lists by
     * clear-then-addAll, so the header card keeps the same list objects across refreshes. A null
     * result keeps the previous contents.
     */
    private void hostIndexExtraInfo(String hostId) {
        HubRequestHelper.hostIndexExtraInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId
                , new HubRequestHelper.OnDataBack<HostIndexExtraInfo>() {
                    @Override
                    public void onData(@NonNull HostIndexExtraInfo data) {
                        isHostIndexExtraInfoReturn = true;

                        if (data != null) {
                            hostIndexExtraInfo = data;
                            tagList.clear();
                            tagList.addAll(data.getImpression_list());
                            vote_list.clear();
                            vote_list.addAll(data.getVote_list());
                            question_list.clear();
                            question_list.addAll(data.getQuestion_list());
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        isHostIndexExtraInfoReturn = true;
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        refreshFinish();
                    }
                });
    }

    /**
     * Performs the help action for the host. On success it posts RefreshAnchorHome, which this
     * activity answers with autoRefresh, and shows a completion dialog only when the task remind
     * value is "1". It uses OnDataBack2, whose failure callback also passes a bean so the captcha
     * branch can read the remaining count.
     */
    private void helpHost() {
        showProgressDialog();
        HubRequestHelper.helpHost(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token()
        , new HubRequestHelper.OnDataBack2<HelpHostBean>() {
                    @Override
                    public void onData(@NonNull HelpHostBean data) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                        if (data.getTask_remind().getRemind().equals("1")) {
                            DialogUtils.showAssistSuccessDialog(AnchorHomeActivity.this, R.mipmap.popup_icon_support, "助力任务完成", hostId, hostHelpCardBean.getName(), data.getTask_remind().getAward(),
                                    dialog -> {
                                    });
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo, HelpHostBean helpHostBean) {
                        dismissProgressDialog();
                        // Each known code picks either a dialog or a follow-then-retry; any other
                        // code shows the server message.
                        if (errorCode.equals("10020")) {
                            DialogUtils.showAssistEnergyNotEnoughDialog(AnchorHomeActivity.this, getResources().getString(R.string.energy_not_enough));
                        } else if (errorCode.equals("10014")) {
                            // Follows with isHelpHost true, so a successful follow calls helpHost
                            // again.
                            hostFollow(hostId, true);

                        } else if (errorCode.equals("10038")) {
                            // With no captcha attempts left, the failure dialog shows. Otherwise
                            // the code entry dialog receives the remaining count, for example 2.
                            if (helpHostBean.getRest_captcha_count() == 0) {
                                DialogUtils.showAssistVerifyFailDialog(AnchorHomeActivity.this);
                            } else  {
                                DialogUtils.showAssistanceVerifyCodeDialog(AnchorHomeActivity.this, helpHostBean.getRest_captcha_count(), hostId);
                            }
                        } else {
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        }
                    }
                });
    }

    /**
     * Follow used inside the help flow. Unlike the one-argument overload, it posts
     * RefreshAnchorHomeIsFollow, whose handler flips isFollow, because no caller flipped it
     * beforehand. Then, if isHelpHost is true, it retries helpHost.
     */
    private void hostFollow(String hostId, boolean isHelpHost) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token()
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            dismissProgressDialog();
                            EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHomeIsFollow(""));
                            if (isHelpHost) {
                                helpHost();
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            dismissProgressDialog();
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        }
                    });
        }
    }

    /**
     * Loads the red package list. The list is cleared before the null check, so a null result
     * leaves it empty, whereas the extra info lists keep their old contents on null.
     */
    private void getUserHelpPayList(String hostId) {
        HubRequestHelper.getUserHelpPayList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId
        , new HubRequestHelper.OnDataBack<List<AnchorHomeRedpackageBean>>() {
                    @Override
                    public void onData(@NonNull List<AnchorHomeRedpackageBean> data) {
                        isGetUserHelpPayListReturn = true;
                        redpackageList.clear();
                        if (data != null) {
                            redpackageList.addAll(data);

                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        isGetUserHelpPayListReturn = true;
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        refreshFinish();
                    }
                });
    }

    /**
     * Claims the package with the given id. On success it shows the result dialog and posts
     * RefreshAnchorHome, which this activity answers with autoRefresh.
     */
    private void getRedPackage(String id) {
        showProgressDialog();
        HubRequestHelper.getRedPackage(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id
        , new HubRequestHelper.OnDataBack<GetRedpackageBean>() {
                    @Override
                    public void onData(@NonNull GetRedpackageBean data) {
                        dismissProgressDialog();
                        DialogUtils.showGetRedpackageSuccessDialog(AnchorHomeActivity.this, data, dialog -> {
                        });
                        EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));

                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                    }
                });
    }

    /**
     * Fetches one page of posts using getPage and getSize. The progress dialog is shown and
     * dismissed here only when isVerityProgress is true; refreshFinish also dismisses it once the
     * gate opens.
     */
    private void postList(String cid, String hostId, String orderBy, boolean isVerityProgress) {
        if (isVerityProgress) {
            showProgressDialog();

        }
        HubRequestHelper.postList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), cid, hostId, orderBy, getPage(), getSize()
        , new HubRequestHelper.OnDataBack<List<PostBean>>() {
                    @Override
                    public void onData(@NonNull List<PostBean> data) {
                        if (isVerityProgress) {
                            dismissProgressDialog();

                        }
                        isFansInteractionDetailsReturn = true;
                        if (data != null) {
                            // The first page replaces the list and later pages are appended; with
                            // size 50, page two grows the list from 50 to at most 100 posts.
                            if (isFirstPage()) {
                                fansInteractionList.clear();
                            }
                            fansInteractionList.addAll(data);
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        if (isVerityProgress) {
                            dismissProgressDialog();

                        }
                        // Marks the post load done even on failure, so refreshFinish still
                        // rebuilds with the posts already held.
                        isFansInteractionDetailsReturn = true;
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        refreshFinish();
                    }
                });
    }

    /**
     * Pins or unpins a post. Success posts LoadingAnchorHome, whose handler reloads the first page
     * of posts so the new order shows.
     */
    private void postTop(String id, String isTop) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.postTop(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, isTop
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            dismissProgressDialog();
                            EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            dismissProgressDialog();
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                        }
                    });
        }
    }

    @Override
    protected void userAccusate(String cid, String id) {
        showProgressDialog();
        HubRequestHelper.userAccusate(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                cid, id, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, getResources().getString(R.string.accusate_success));
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                    }
                });
    }

    /**
     * Deletes a post. On success it reloads the post list through LoadingAnchorHome and posts
     * AssistanceRefresh for other subscribers. The context argument is used for the toasts.
     */
    private void deletePost(Context context, String id, String type) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.deletePost(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, type
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            dismissProgressDialog();
                            ToastHelper.showToast(context, "删除成功");
                            EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                            EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));

                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            dismissProgressDialog();
                            ToastHelper.showToast(context, errorInfo);

                        }
                    });
        }
    }

    /**
     * After the server accepts, flips the collect flag locally and then adjusts the count.
     * isCollect "1" adds one; any other value subtracts one but stops at zero. For example, "5"
     * with "2" gives "4", and "0" with "2" stays "0". The count string must parse as an integer.
     */
    private void collectPost(PostBean postBean, String isCollect) {
        showProgressDialog();
        HubRequestHelper.collectPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), isCollect
                , new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        dismissProgressDialog();
                        if (postBean.getIs_collect().equals("1")) {
                            postBean.setIs_collect("0");
                        } else {
                            postBean.setIs_collect("1");
                        }
                        int count = 0;
                        if (isCollect.equals("1")) {
                            count = Integer.valueOf(postBean.getCollect_count()) + 1;
                        } else {
                            if (Integer.valueOf(postBean.getCollect_count()) > 0) {
                                count = Integer.valueOf(postBean.getCollect_count()) - 1;
                            }
                        }
                        postBean.setCollect_count(String.valueOf(count));
                        notifyAdapter();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                    }
                });
    }

    /**
     * Same local update as the PostBean overload, for list items of type FansImpressionBean, which
     * carry their post id in getPost_id.
     */
    private void collectPost(FansImpressionBean postBean, String isCollect) {
        showProgressDialog();
        HubRequestHelper.collectPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token()
                , postBean.getPost_id(), isCollect
                , new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        dismissProgressDialog();
                        if (postBean.getIs_collect().equals("1")) {
                            postBean.setIs_collect("0");
                        } else {
                            postBean.setIs_collect("1");
                        }
                        int count = 0;
                        if (isCollect.equals("1")) {
                            count = Integer.valueOf(postBean.getCollect_count()) + 1;
                        } else {
                            if (Integer.valueOf(postBean.getCollect_count()) > 0) {
                                count = Integer.valueOf(postBean.getCollect_count()) - 1;
                            }
                        }
                        postBean.setCollect_count(String.valueOf(count));
                        notifyAdapter();
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                    }
                });
    }

    /**
     * Likes a post and updates the bean the same way as collectPost: the flag is flipped, and
     * isFavorite "1" raises the count by one while other values lower it with a floor of zero.
     * When the response's remind is "1", a task-completion dialog shows with the post's host id
     * and name.
     */
    private void favoritePost(PostBean postBean, String isFavorite) {
        showProgressDialog();
        HubRequestHelper.favoritePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postBean.getId(), isFavorite
                , new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
                    @Override
                    public void onData(@NonNull ShowTaskDialogBean data) {
                        dismissProgressDialog();
                        if (postBean.getIs_favorite().equals("1")) {
                            postBean.setIs_favorite("0");
                        } else {
                            postBean.setIs_favorite("1");
                        }
                        int count = 0;
                        if (isFavorite.equals("1")) {
                            count = Integer.valueOf(postBean.getFavorite_count()) + 1;
                        } else {
                            if (Integer.valueOf(postBean.getFavorite_count()) > 0) {
                                count = Integer.valueOf(postBean.getFavorite_count()) - 1;
                            }
                        }
                        postBean.setFavorite_count(String.valueOf(count));
                        notifyAdapter();

                        if (data.getRemind().equals("1")) {
                            if (data.getRemind().equals("1")) {
                                DialogUtils.showAssistSuccessDialog(AnchorHomeActivity.this, R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean.getHost_name(), data.getAward(), di -> {
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                    }
                });
    }

    /**
     * FansImpressionBean variant; it differs only in the id getter and in taking the host name
     * from getUser_host_name.
     */
    private void favoritePost(FansImpressionBean postBean, String isFavorite) {
        showProgressDialog();
        HubRequestHelper.favoritePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token()
                , postBean.getPost_id(), isFavorite
                , new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
                    @Override
                    public void onData(@NonNull ShowTaskDialogBean data) {
                        dismissProgressDialog();
                        if (postBean.getIs_favorite().equals("1")) {
                            postBean.setIs_favorite("0");
                        } else {
                            postBean.setIs_favorite("1");
                        }
                        int count = 0;
                        if (isFavorite.equals("1")) {
                            count = Integer.valueOf(postBean.getFavorite_count()) + 1;
                        } else {
                            if (Integer.valueOf(postBean.getFavorite_count()) > 0) {
                                count = Integer.valueOf(postBean.getFavorite_count()) - 1;
                            }
                        }
                        postBean.setFavorite_count(String.valueOf(count));
                        notifyAdapter();

                        if (data.getRemind().equals("1")) {
                            if (data.getRemind().equals("1")) {
                                DialogUtils.showAssistSuccessDialog(AnchorHomeActivity.this, R.mipmap.popup_icon_assist, "点赞任务完成", postBean.getHost_id(), postBean.getUser_host_name(), data.getAward(), di -> {
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                    }
                });
    }


    /**
     * Records a share. The response is kept in showTaskDialogBean for onResume instead of being
     * shown here, and failures are ignored.
     */
    private void sharePost(String id) {
        HubRequestHelper.sharePost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id
                , new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
                    @Override
                    public void onData(@NonNull ShowTaskDialogBean data) {
                        showTaskDialogBean = data;

                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                    }
                });
    }

    /**
     * Blocks the post's author for this host; reached only from the post menu and only when logged
     * in.
     */
    private void forbidUserPost(String userId, String hostId) {
        if (WalletApp.getInstance().isLogin()) {

            showProgressDialog();
            HubRequestHelper.forbidUserPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), userId, hostId
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            dismissProgressDialog();
                            ToastHelper.showToast(AnchorHomeActivity.this, "屏蔽成功");
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            dismissProgressDialog();
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);

                        }
                    });
        }
    }


    /**
     * First of the two rush-rank loads. A successful non-null result replaces the package list. If
     * the goods load has also returned, it builds and shows a new RushRankPopup with both lists
     * and the host name.
     */
    private void myPackage() {
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.myPackage(this, WalletApp.getUnionId(), WalletApp.getAccess_token()
                    , new HubRequestHelper.OnDataBack<List<GoodsBean>>() {
                        @Override
                        public void onData(@NonNull List<GoodsBean> data) {
                            isMyPackageReturn = true;
                            if (data != null) {
                                myPackageList.clear();
                                myPackageList.addAll(data);
                                // Whichever load finishes second opens the popup. A failed load
                                // still sets its flag, so if the other load then succeeds, the
                                // popup opens with the failed list's previous contents.
                                if (isMyPackageReturn && isGetGoodsListReturn) {
                                    rushRankPopup = new RushRankPopup(AnchorHomeActivity.this, goodsList, myPackageList, hostHelpCardBean.getName());
                                    rushRankPopup.setOnBtnClickListener(AnchorHomeActivity.this);
                                    rushRankPopup.showPopupDialog();
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            isMyPackageReturn = true;
                            ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                        }
                    });
        }

    }

    /**
     * Second rush-rank load, called with user type "4" from onClick; mirrors myPackage, including
     * the shared opening check.
     */
    private void getGoodsList(String userType) {
        if (WalletApp.getInstance().isLogin()) {
            HubRequestHelper.getGoodsList(this, userType, new HubRequestHelper.OnDataBack<List<GoodsBean>>() {
                @Override
                public void onData(@NonNull List<GoodsBean> data) {
                    isGetGoodsListReturn = true;
                    if (data != null) {
                        goodsList.clear();
                        goodsList.addAll(data);
                        if (isMyPackageReturn && isGetGoodsListReturn) {

                            rushRankPopup = new RushRankPopup(AnchorHomeActivity.this, goodsList, myPackageList, hostHelpCardBean.getName());
                            rushRankPopup.setOnBtnClickListener(AnchorHomeActivity.this);
                            rushRankPopup.showPopupDialog();
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    isGetGoodsListReturn = true;
                    ToastHelper.showToast(AnchorHomeActivity.this, errorInfo);
                }
            });
        }
    }

    /**
     * Sends the popup's selected goods and package items in one request, as the JSON array built
     * by getGiftListJson.
     */
    private void giveGift(List<GoodsBean> selectedGoodsList, List<GoodsBean> selectedMyPackageList, String hostId) {
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.giveGift(this, WalletApp.getUnionId(), WalletApp.getAccess_token()
                    , getGiftListJson(selectedGoodsList, selectedMyPackageList), hostId
                    , new AnchorHomeGiftCallback(this));
        }
    }

    private void refreshFinish() {
        // The single point where the list is rebuilt, and a no-op until all six done flags are
        // true. It then attaches the loaded extras to the header card, interleaves posts with page
        // data, and puts the card first in totalList. Finally it ends the refresh and load-more
        // states and notifies the adapter.
        if (isGetHostIntimacyReturn
                && isForwardHostHelpCardReturn
                && isFansInteractionDetailsReturn
                && isHostIndexRedDotReturn
                && isHostIndexExtraInfoReturn
                && isGetUserHelpPayListReturn) {

            // Reveals the cover buttons on the first completed rebuild; later rebuilds leave them
            // as they are.
            if (!coverBtn.isShown()) {
                coverBtn.setVisibility(View.VISIBLE);
            }
            // Attached here instead of in the callbacks because forwardHostHelpCard may replace
            // the card after the other loads have returned.
            hostHelpCardBean.setHasPostList(fansInteractionList.size() > 0);
            hostHelpCardBean.setHostIndexExtraInfo(hostIndexExtraInfo);
            hostHelpCardBean.setTagList(tagList);
            hostHelpCardBean.setVote_list(vote_list);
            hostHelpCardBean.setQuestion_list(question_list);
            hostHelpCardBean.setRedpackageBean(redpackageList);

            // tempList must be rebuilt before totalList copies it below.
            setDatas();

            totalList.clear();
            totalList.add(hostHelpCardBean);
            totalList.addAll(tempList);

            dismissProgressDialog();
            finishRefresh();
            finishLoadmore();
            notifyAdapter();
        }
    }

    // 每三条帖子后插入一条额外数据，剩余的额外数据追加到末尾
    private void setDatas() {
        tempList.clear();
        int index = 0;
        // Before each post whose index is a positive multiple of three, page_data entry i/3-1 is
        // inserted if it exists, and index records the last entry used. With 7 posts and 3 entries
        // the result is posts 0 to 2, entry 0, posts 3 to 5, entry 1, post 6, and then entry 2
        // from the tail loop.
        for (int i = 0; i < fansInteractionList.size(); i++) {
            if (i % 3 == 0 && i > 0) {
                int pageIndex = i / 3 - 1;
                if (pageIndex <= hostIndexExtraInfo.getPage_data().size() - 1) {
                    tempList.add(hostIndexExtraInfo.getPage_data().get(pageIndex));
                    index = pageIndex;
                }
                tempList.add(fansInteractionList.get(i));
            } else {
                tempList.add(fansInteractionList.get(i));
            }
        }
        // With more than three posts at least one entry was due, so the tail starts after index.
        // With three or fewer none was due, so every entry from 0 is appended. With 7 posts and
        // only 1 entry, index ends at 1 and nothing is appended.
        if (fansInteractionList.size() > 3) {
            index++;
        }
        if (index <= hostIndexExtraInfo.getPage_data().size() - 1) {
            for (int i = index; i < hostIndexExtraInfo.getPage_data().size(); i++) {
                tempList.add(hostIndexExtraInfo.getPage_data().get(i));
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Dispatches clicks from inside list rows by view id. Cases that cast
        // getDatas().get(position) need the row at that position to be that bean type; shared view
        // ids use instanceof to choose the FansImpressionBean or PostBean path.
        switch (view.getId()) {
            case R.id.llAnchorAnswer:// 问答
                UIHelper.showInterlocutionActivity(this, hostId);
                // Marks the question red dot as seen locally and redraws; no request is sent.
                hostIndexRedDotBean.setQuestion_status(true);
                notifyAdapter();
                break;
            case R.id.llAnchorData:// 数据
                UIHelper.showWebViewActivity(this, "https://xq.app.example/api/host/dataIndex?hostId=" + hostId + "&unionId=" + WalletApp.getUnionId() + "&accessToken=" + WalletApp.getAccess_token() + "&redt=1");
                break;
            case R.id.llAnchorDynamic:// 动态
                UIHelper.showAnchorDynamicActivity(this, hostId);
                break;
            case R.id.llAnchorExpression:// 表情包
                UIHelper.showAnchorExpressionActivity(this, hostId, 1);
                // Same local marking as above, for the meme dot.
                hostIndexRedDotBean.setMeme_status(true);
                notifyAdapter();
                break;
            case R.id.tv_assist_1:// 助力
                // Only a task of type "6" matters: status "0" runs helpHost, and any other status
                // opens the task page. If no task has type "6", the click does nothing.
                if (WalletApp.getInstance().isLogin()) {
                    for (AssistanceTaskBean bean :hostHelpCardBean.getTask_info()) {
                        if (bean.getType().equals("6")) {
                            if (bean.getStatus().equals("0")) {
                                helpHost();
                            } else {
                                UIHelper.showAnchorTaskActivity(this, hostId, hostHelpCardBean.getName());
                            }
                        }
                    }
                } else {
                    UIHelper.showLoginActivity(this);
                }
                break;
            case R.id.tv_assist_2:// 助力卡
                UIHelper.showAssistanceCardActivity(this, hostId, "");
                break;
            case R.id.tv_show_list_type:// 展示列表分类
                showSortDialog(view);
                break;
            case R.id.llFollowBtn:
                if (WalletApp.getInstance().isLogin()) { // 登录后才能关注
                    // Flips the follow flag and button state first, then sends the request through
                    // the one-argument hostFollow. That overload posts no follow event, so the
                    // flag is flipped only once.
                    if (hostHelpCardBean.getIsFollow().equals("0")) {
                        hostHelpCardBean.setIsFollow("1");
                        view.setSelected(true);
                    } else {
                        hostHelpCardBean.setIsFollow("0");
                        view.setSelected(false);
                    }
                    hostFollow(hostHelpCardBean.getId());
                } else {
                    UIHelper.showLoginActivity(this);
                }
                break;
            case R.id.tv_intimacy:
            case R.id.tvIntimacy:
                DialogUtils.showTitleAndSubtitleDialog(AnchorHomeActivity.this, getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                break;
            case R.id.ll_goto_honour:
                UIHelper.showAnchorActivity2(this, hostId);
                break;
            case R.id.ll_impression_root:
                UIHelper.showTagChoiceActivity(this, hostId, 1);
                break;
            case R.id.tv_add_tag:
                UIHelper.showTagChoiceActivity(this, hostId);
                break;
            case R.id.tvVoteHistory:
                UIHelper.showVoteHistoryActivity(this, hostId, "", true);
                break;
            case R.id.tvAllTags:
                UIHelper.showTagChoiceActivity(this, hostId);
                break;
            case R.id.tvJoinBtn:
                UIHelper.showJoinFansGroupActivity(this, hostId);
                break;
            case R.id.ll_activity_root:
                // Opens the answers for the first question, so question_list must not be empty.
                UIHelper.showAnswerListActivity(this, hostHelpCardBean.getQuestion_list().get(0).getId(), hostHelpCardBean.getQuestion_list().get(0).getQuestion(), hostHelpCardBean.getName(), 5);
                break;
            case R.id.ll_dynamic_root: // 动态
                UIHelper.showPostDetailActivity(this, ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getPost_id(), "6");
                break;
            case R.id.rl_item_head: // 帖子标题
                UIHelper.showPostDetailActivity(this, ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getPost_id(), "2");
                break;
            case R.id.ivReportBtn: // 帖子举报
                PostBean bean = ((PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position));
                listPopup.showPopupDialog(bean);
                break;
            case R.id.ll_qa_root: //帖子问答，跳转回复
                UIHelper.showPostSecondReplyActivity(this, ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getCid(), fansInteractionList.isEmpty() ? "0" : fansInteractionList.get(0).getAdminFlag());
                break;
            case R.id.ll_comment: // 评论
                if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof FansImpressionBean) {
                    UIHelper.showPostDetailActivity(this,((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getPost_id(), ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                } else if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof PostBean) {
                    UIHelper.showPostDetailActivity(this,((PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), ((PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                }
                break;
            case R.id.ll_favorite: // 点赞
                if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof FansImpressionBean) {
                    // Only items not yet liked send a request, so the ternary always yields "1"
                    // here; tapping an already liked item does nothing.
                    if (!((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getIs_favorite().equals("1")) {
                        favoritePost(((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)), ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getIs_favorite().equals("1") ? "2" : "1");
                    }
                } else if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof PostBean) {
                    PostBean bean2 = (PostBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    if (!bean2.getIs_favorite().equals("1")) {
                        favoritePost(bean2, bean2.getIs_favorite().equals("1") ? "2" : "1");
                    }
                }
                break;
            case R.id.ll_follow: // 收藏
                if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof FansImpressionBean) {
                    // Collect toggles: a collected item sends "2" and any other sends "1", and
                    // collectPost then adjusts the count to match.
                    collectPost(((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)), ((FansImpressionBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getIs_collect().equals("1") ? "2" : "1");
                }  else if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof PostBean) {
                    PostBean bean2 = (PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    collectPost(bean2, bean2.getIs_collect().equals("1") ? "2" : "1");
                }
                break;
            case R.id.ll_share: // 分享
                // The share listener's start callback records the share through sharePost, and its
                // task dialog appears in onResume; the other listener callbacks only log.
                if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof FansImpressionBean) {
                    FansImpressionBean fansImpressionBean = ((FansImpressionBean) ((AnchorHomeAdapter) getAdapter()).getDatas().get(position));
                    DialogUtils.showShareDialog(AnchorHomeActivity.this, "小葫芦星球", "https://xq.app.example/resource/mpWet/_v1.3/logo.jpg"
                            , "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", fansImpressionBean.getTitle(), dialog -> {}, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    Logs.loge("debug", "onStart");
                                    sharePost(fansImpressionBean.getPost_id());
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
                } else if (((AnchorHomeAdapter) getAdapter()).getDatas().get(position) instanceof PostBean) {
                    PostBean bean2 = (PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position);
                    // Share text depends on type: "1" uses the content, "2" the title, "3" the
                    // detail title. Any other type uses the first material entry after a label, or
                    // the label alone when the list is empty.
                    DialogUtils.showShareDialog(AnchorHomeActivity.this, "小葫芦星球", "https://xq.app.example/resource/mpWet/_v1.3/logo.jpg"
                            , "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", bean2.getType().equals("1") ? bean2.getContent() :
                                    bean2.getType().equals("2") ? bean2.getTitle() :
                                    bean2.getType().equals("3") ? bean2.getDetail().getTitle() :
                                            "表情包：" + (bean2.getDetail().getMaterial().size() > 0 ? bean2.getDetail().getMaterial().get(0) : "")
                            , dialog -> {}, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    Logs.loge("debug", "onStart");
                                    sharePost(bean2.getId());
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
                }
                break;
            case R.id.rl_root:
                UIHelper.showPostDetailActivity(this, ((PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getId(), ((PostBean)((AnchorHomeAdapter) getAdapter()).getDatas().get(position)).getType());
                break;
            case R.id.rl_dynamic_post_head:
                UIHelper.showAnchorDynamicActivity(this, hostId);
                break;
            case R.id.rl_dynamic_video_head:
                UIHelper.showAnchorDynamicActivity(this, hostId);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are never consumed, so they fall through to default handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Handles the action bar, the cover buttons and the shortcut panel. Shortcuts close the
        // panel after opening their screen; the two post shortcuts also require the header card's
        // name to be loaded.
        switch (view.getId()) {
            case R.id.iv_send_card:
                // iv_send_card only opens the panel; iv_close_card, back and the shortcuts close
                // it.
                if (!holeLayout.isShown()) {
                    holeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_final_year:
                UIHelper.showWebViewActivity(this, "https://xq.app.example/event/yearCapsule/capsuleAuth?accessToken"
                        + "=" + WalletApp.getInstance().getAccess_token() + "&unionId"
                        + "=" + WalletApp.getUnionId(), "");
                break;
            case R.id.iv_expression_btn:
                UIHelper.showAnchorExpressionActivity(this, hostId, 1);
                hostIndexRedDotBean.setMeme_status(true);
                notifyAdapter();
                holeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_vote_btn:
                UIHelper.showVoteActivity(this, "", hostId, AnchorHomeActivity.class.getSimpleName());
                holeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_question_btn:
                UIHelper.showInterlocutionActivity(this, hostId);
                hostIndexRedDotBean.setQuestion_status(true);
                notifyAdapter();
                holeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_post_btn:
                if (!TextUtils.isEmpty(hostHelpCardBean.getName())) {
                    UIHelper.showSendPostActivity(this, hostId, hostHelpCardBean.getName(), false);
                    holeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_post_video_btn:
                if (!TextUtils.isEmpty(hostHelpCardBean.getName())) {
                    UIHelper.showSendPostActivity(this, hostId, hostHelpCardBean.getName(), true);
                    holeLayout.setVisibility(View.GONE);
                }
                // Unlike iv_post_btn, this case hides the panel even when the name is empty.
                holeLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_close_card:
                if (holeLayout.isShown()) {
                    holeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.cancel:
                // Rush-rank needs the host name from the header card, so the button is ignored
                // until forwardHostHelpCard has returned. Both flags are cleared before the two
                // loads, so the popup opens once both have answered.
                if (!TextUtils.isEmpty(hostHelpCardBean.getName())) {
                    isGetGoodsListReturn = false;
                    isMyPackageReturn = false;
                    myPackage();
                    getGoodsList("4");
                }
                break;
        }
    }

    /**
     * Builds one JSON object per item from a GiftBean of id, selected count and a source value: 1
     * for entries from the first list and 2 for entries from the second. For example, one goods
     * item and two package items give a three-element array with the goods entry first.
     */
    private String getGiftListJson(List<GoodsBean> goodsBeans, List<GoodsBean> myPackageList) {
        JSONArray jsonArray = new JSONArray();
        for (GoodsBean bean : goodsBeans) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new GiftBean(bean.getId(), bean.getSelectedCount(), 1));
            jsonArray.add(jsonObject);
        }
        for (GoodsBean bean : myPackageList) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(new GiftBean(bean.getId(), bean.getSelectedCount(), 2));
            jsonArray.add(jsonObject);
        }
        return JSONObject.toJSONString(jsonArray);
    }

    @Override
    public void OnBtnClick(View v) {
        // Post menu buttons must carry the PostBean in their tag, which is cast in each case; the
        // give-gift button comes from the rush-rank popup instead.
        switch (v.getId()) {
            case R.id.tv_edit:
                PostBean bean =  (PostBean) v.getTag();
                // Type "3" posts are edited through the vote screen by their type_id. Other posts
                // reopen the post editor, passing true for type "5", as the video shortcut does.
                if (bean.getType().equals("3")) {
                    UIHelper.showVoteActivity(this,bean.getType_id());
                } else {
                    UIHelper.showSendPostActivity(this, hostId, hostHelpCardBean.getName(), bean.getId(), bean.getType().equals("5"));

                }
                listPopup.dismiss();
                break;
            case R.id.tv_report:
                userAccusate("5", ((PostBean) v.getTag()).getId());
                listPopup.dismiss();
                break;
            case R.id.tv_set_top:
                PostBean bean2 =  (PostBean) v.getTag();
                // Top status "1" sends "2"; any other status sends "1".
                if (bean2.getTop_status().equals("1")) {
                    postTop(bean2.getId(), "2");
                } else {
                    postTop(bean2.getId(), "1");

                }
                listPopup.dismiss();
                break;
            case R.id.tv_delete:
                PostBean bean3 =  (PostBean) v.getTag();
                // Identities 10002 and 10004 delete at once with type "9"; any other identity goes
                // through the delete dialog.
                if (bean3.getIdentity() == 10002 || bean3.getIdentity() == 10004) {
                    deletePost(this, bean3.getId(), "9");
                } else {
                    DialogUtils.showDeletePostDialog(this, bean3.getId());

                }
                listPopup.dismiss();
                break;
            case R.id.tv_forbid:
                PostBean bean4 =  (PostBean) v.getTag();
                forbidUserPost(bean4.getMp_user_id(), bean4.getHost_id());
                listPopup.dismiss();
                break;
            case R.id.tv_give_gift:
                // The popup exists only after a pair of rush-rank loads has opened it at least
                // once.
                if (rushRankPopup != null) {
                    giveGift(rushRankPopup.getSelectedGoodsList(), rushRankPopup.getSelectedPackageList(), hostId);
                    rushRankPopup.dismiss();
                }
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Shows the share task dialog when the activity resumes after a share whose response had
        // remind "1". It then clears the stored response so the dialog shows only once.
        if (showTaskDialogBean != null &&showTaskDialogBean.getRemind().equals("1")) {
            DialogUtils.showAssistSuccessDialog(AnchorHomeActivity.this, R.mipmap.popup_icon_assist, "分享任务完成", hostId, hostHelpCardBean.getName(), showTaskDialogBean.getAward(),
                    dialog -> {
                    });
            showTaskDialogBean = null;
        }
        // Back from sharing a red package: claims it once.
        if (!TextUtils.isEmpty(shareRedpackageId)) {
            getRedPackage(shareRedpackageId);
            shareRedpackageId = "";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops video whenever the activity leaves the screen; onRefresh and onLoadmore stop it as
        // well.
        stopVideo();
    }

    private void stopVideo() {
        if (((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter)getAdapter()).stopVideoPlayer();
        }
    }


    @Override
    public void onBackPressed() {
        // While the adapter holds a video player view, back goes to the player. Otherwise back
        // first closes the shortcut panel and only then leaves the activity.
        if (((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView() != null) {
            ((AnchorHomeAdapter)getAdapter()).getmAliyunVodPlayerView().onBackClick();
        } else {
            if (holeLayout.isShown()) {
                holeLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAnchorHome(EventBusNotice.RefreshAnchorHome event) {
        // Posted by helpHost and getRedPackage after a successful action; answered with
        // autoRefresh.
        autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingAnchorHome(EventBusNotice.LoadingAnchorHome event) {
        // Posted by postTop and deletePost. Reloads only the first page of posts with the progress
        // dialog, reusing header data as refreshPostList does.
        showProgressDialog();
        isGetHostIntimacyReturn = true;
        isForwardHostHelpCardReturn = true;
        isFansInteractionDetailsReturn = false;
        isHostIndexRedDotReturn = true;
        isHostIndexExtraInfoReturn = true;
        isGetUserHelpPayListReturn = true;
        resetPage();
        postList("1", hostId, orderBy, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAnchorHomeIsFollow(EventBusNotice.RefreshAnchorHomeIsFollow event) {
        // Flips the follow flag after the help flow's follow succeeds, then redraws so the header
        // shows it.
        if (hostHelpCardBean != null) {
            if (hostHelpCardBean.getIsFollow().equals("0")) {
                hostHelpCardBean.setIsFollow("1");
            } else {
                hostHelpCardBean.setIsFollow("0");
            }
            notifyAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetAnchorHomeRedpackage(EventBusNotice.SetAnchorHomeRedpackage event) {
        // Keeps the event's id only when the event names this page's host; the comparison calls
        // getName on the card, so the card's name must be set.
        if (hostHelpCardBean != null && hostHelpCardBean.getName().equals(event.getHostName())) {
            shareRedpackageId = event.getId();
        }
    }
}
