/*
 * Shows a host's honour screen as one list: a header row with a tab, followed either by honour
 * entries or by a monthly fan assist ranking, plus a bottom bar with the current user's own rank
 * on the ranking tab. A refresh fires five independent requests (host info, month rank, room info,
 * intimacy, glory). Each success or failure callback sets its own "returned" flag and calls
 * refreshFinish, which rebuilds realData and redraws only once all five flags are true. The
 * adapter's type decides which cached list setData appends and whether the bottom bar is visible.
 * EventBus events can trigger either a full refresh or a host info reload alone.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.HonourAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.HonourBean;
import com.brivatia.wallet_android.model.HonourHeadBean;
import com.brivatia.wallet_android.model.HostIntimacyBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.model.MonthFansRankBean;
import com.brivatia.wallet_android.model.MyDataBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.BottomSelectPopup;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HonourActivity extends BaseRecyclerViewActivity
        implements View.OnClickListener, OnTabSelectListener, MultiItemTypeAdapter.OnItemClickListener,OnBtnClickListener {


    /**
     * One flag per request started in onRefresh. All are reset to false there and set true in both
     * success and failure callbacks, so refreshFinish waits for every request whatever its
     * outcome.
     */
    private boolean isGetMonthHelpRankReturn ;
    private boolean isGetRoomInfoReturn ;
    private boolean isGetHostIntimacyReturn ;
    private boolean isGetHostGloryReturn ;
    private boolean isHostInfoReturn ;

    /**
     * Backing list handed to HonourAdapter in setAdapter. setData clears and refills this same
     * instance, so the adapter sees the new rows without being given a new list. Row 0 is always
     * the header bean, followed by HonourBean or PowerRankBean items.
     */
    private List realData;
    private List<PowerRankBean> powerRankList;//助力榜
    private List<HonourBean> honourList;//荣誉榜


    /**
     * Empty until the user confirms a month in the popup; onRefresh checks it to decide whether
     * the month list must be fetched first.
     */
    private String rankData;//月助力榜 选择日期
    /**
     * Month options in reversed server order; popupPosition indexes it both for the requested date
     * and for the header's selected title.
     */
    private List<CFreightActivityBean> rankDateList ;
    /**
     * Index of the chosen month in rankDateList and the popup. It stays 0 until a choice is
     * confirmed, which matches the first entry that getMonthHelpRank(int) requests by default.
     */
    private int popupPosition;

    private String host_id;
    private AnchorInfoBean anchorInfoBean;

    private InteractionBean interactionBean;
    private HonourHeadBean honourHeadBean;

    //亲密度信息
    private HostIntimacyBean  hostIntimacyBean;

    // tab
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    // bottom view
    private View bottomView;
    private TextView tv_intimacy, tvName, tvDate,tvRank,tvAssistValue;
    private ImageView ivIcon, ivRank;
    private SimpleDraweeView sd_user;

    //选择月助力榜弹框
    private BottomSelectPopup popup;


    protected boolean isImmerse() {
        return false;
    }

    //加载Tab
    private void updateTabs(){
        // Guard makes the call idempotent, so running it again never duplicates the two tabs.
        if (mTabEntities.size()>0){
            return;
        }
        mTabEntities.add(new TabEntity("荣誉墙"));
        mTabEntities.add(new TabEntity("粉丝势力榜"));

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; dropping either side would
        // leave the subscriber methods out of step with the activity's life.
        EventBus.getDefault().register(this);

        host_id = getIntent().getStringExtra("HOST_ID");
        // The tabs must exist before setData hands mTabEntities to the header bean.
        updateTabs();

        setEnableLoadmore(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        setActionBar(R.layout.activity_title);

        TextView title = (TextView) getActionBarLayout().findViewById(R.id.title);
        title.setText(getResources().getString(R.string.history_honour));
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);

        // The bottom bar views looked up below are the ones refreshAnchorView fills with the
        // user's own ranking entry.
        setBottomLayout(R.layout.item_honour_bottom);
        bottomView = getBottomLayout().findViewById(R.id.llAnchorLayout);

        tvName =  bottomView.findViewById(R.id.tvName);
        tvAssistValue = bottomView.findViewById(R.id.tvAssistValue);
        tvDate =  bottomView.findViewById(R.id.tvDate);
        tvRank = bottomView.findViewById(R.id.tvRank);
        ivIcon = bottomView.findViewById(R.id.ivIcon);
        ivRank = bottomView.findViewById(R.id.ivRank);
        sd_user = bottomView.findViewById(R.id.sd_user);
        tv_intimacy = bottomView.findViewById(R.id.tv_intimacy);

        popup = new BottomSelectPopup(this);
        popup.setOnBtnClickListener(this);

        // Sets the bar's initial visibility from the adapter type before any data has arrived.
        showBottomView();

        // The cast holds because setAdapter always builds a HonourAdapter.
        HonourAdapter adapter = (HonourAdapter) getAdapter();
        adapter.setOnItemClickListener(this);
        // Starts the first load; the refresh layout's callback is onRefresh, which issues all the
        // requests.
        autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Every list and the header bean is created here. The callbacks and setData read these
        // fields, so they depend on this having run first.
        realData = new ArrayList();
        rankDateList = new ArrayList();
        powerRankList = new ArrayList();
        honourList = new ArrayList();

        honourHeadBean = new HonourHeadBean();

        HonourAdapter adapter = new HonourAdapter(HonourActivity.this,realData);
        adapter.setOnTabSelectListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
        }
    }


    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()){
            case R.id.tv_ok:
                // A confirm is ignored while a refresh or load-more is running, so two request
                // batches never overlap and mix their flags.
                if (isRefreshing() || isLoadmore()) {
                    return;
                }
                // The popup puts the chosen index in the view tag. Once rankData is non-empty, the
                // refresh requests that month directly.
                popupPosition = (int) view.getTag();
                rankData = rankDateList.get(popupPosition).getRank_date();
                autoRefresh();
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        ((HonourAdapter) getAdapter()).setType(position);
        setData();
        notifyAdapter();
        showBottomView();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the clicked child view id. Several branches read anchorInfoBean, which
        // hostInfo assigns on both success and failure.
        switch (view.getId()) {
            case R.id.ivShareBtn:
                DialogUtils.share(HonourActivity.this, "示例应用", anchorInfoBean.getAvatar_url(),
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", getResources().getString(R.string.share_anchor), new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                break;
            case R.id.ll_rank_select:  //选择日期
                if (popup != null)
                    popup.showPopupDialog(popupPosition);
                break;
            case R.id.llFollowBtn:
                if (WalletApp.getInstance().isLogin()) {
                    // The follow state is flipped ("0" to "1" or back) and the view re-selected
                    // before the request is sent. A failed request shows a toast and flips it
                    // back.
                    if (anchorInfoBean.getIsFollow().equals("0")) {
                        anchorInfoBean.setIsFollow("1");
                        view.setSelected(true);
                    } else {
                        anchorInfoBean.setIsFollow("0");
                        view.setSelected(false);
                    }
                    hostFollow(anchorInfoBean.getId());
                } else
                    UIHelper.showLoginActivity(HonourActivity.this);
                break;
            case R.id.tvIntimacy:
                // With intimacy data whose auth_plat is true, the explanation dialog is shown.
                // Otherwise a verification dialog is built from the host's platform and the
                // intimacy auth fields. With no intimacy data at all, the explanation dialog is
                // shown.
                if (hostIntimacyBean != null) {
                    if (hostIntimacyBean.getAuth_plat()) {
                        DialogUtils.showTitleAndSubtitleDialog(this, getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);
                    } else {
                        UserVerifyPlatBean userVerifyPlatBean = new UserVerifyPlatBean();
                        userVerifyPlatBean.setId(anchorInfoBean.getPlatform_id());
                        userVerifyPlatBean.setPlatform_name(anchorInfoBean.getPlatform_name());
                        userVerifyPlatBean.setSpecial_auth(hostIntimacyBean.isSpecial_auth());
                        userVerifyPlatBean.setAuth_pic(hostIntimacyBean.getAuth_pic());

                        DialogUtils.showVerifyDialog(this, userVerifyPlatBean);
                    }
                }else
                    DialogUtils.showTitleAndSubtitleDialog(this, getResources().getString(R.string.intimacy_), getResources().getString(R.string.intimacy_subtitle), getResources().getString(R.string.i_got_it), true);

                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        super.onRefresh(refreshlayout);
        // Flags are reset before any request starts, so an early callback cannot find stale true
        // flags from the previous round and redraw too soon.
        isHostInfoReturn = false;
        isGetMonthHelpRankReturn = false;
        isGetRoomInfoReturn = false;
        isGetHostIntimacyReturn = false;
        isGetHostGloryReturn = false;

        hostInfo();
        // With no month picked yet, the month list is fetched first and then chained to the
        // ranking of its first entry. The month flag is set only at the end of that chain, on an
        // empty month list or on a failure.
        if (TextUtils.isEmpty(rankData))
            getMonthHelpRank(2);
        else
            getMonthHelpRank(rankData);
        getRoomInfo();
        getHostIntimacy();
        getHostGlory();
    }

    private void showBottomView() {
        // Type 0 is the honour wall; the bottom bar belongs only to the ranking tab.
        if (((HonourAdapter) getAdapter()).getType() == 0) {
            bottomView.setVisibility(View.GONE);
        } else
            bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the bottom bar from the user's own entry. Rank "0" shows a dash and ivIcon, and "1" to
     * "3" show medal images with tvRank hidden. Any other rank is shown as text; for example, "7"
     * sets tvRank to "7" and hides ivRank.
     */
    private void refreshAnchorView(MonthFansRankBean monthFansRankBean) {
        if (monthFansRankBean == null)
            return;

        MyDataBean mydata = monthFansRankBean.getMydata();
        // The avatar is resized to a 40dp square; an empty head_img is parsed as an empty Uri
        // rather than passing null.
        AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(mydata.getHead_img()) ? "" : mydata.getHead_img()), sd_user,AppUtil.dip2px(this,40),AppUtil.dip2px(this,40));

        tvName.setText(TextUtils.isEmpty(mydata.getUser_name()) ? "" : mydata.getUser_name());
        tvAssistValue.setText(TextUtils.isEmpty(mydata.getHelp_count()) ? "" : mydata.getHelp_count());
        tvDate.setText(TextUtils.isEmpty(monthFansRankBean.getDate()) ? "" : monthFansRankBean.getDate());
        tv_intimacy.setText("亲密度：" + mydata.getIntimacy());


        if (mydata.getRank().equals("0")) {
            tvRank.setText("——");
            tvRank.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
            ivRank.setVisibility(View.GONE);
        } else {
            ivRank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            if (mydata.getRank().equals("1")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_1));
                tvRank.setVisibility(View.GONE);
            } else if (mydata.getRank().equals("2")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_2));
                tvRank.setVisibility(View.GONE);
            } else if (mydata.getRank().equals("3")) {
                ivRank.setImageDrawable(getResources().getDrawable(R.mipmap.icon_3));
                tvRank.setVisibility(View.GONE);
            } else {
                tvRank.setText(TextUtils.isEmpty(mydata.getRank()) ? "" : mydata.getRank());
                ivRank.setVisibility(View.GONE);
            }
            ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 主播信息
     */
    private void hostInfo() {
        // On success, only tasks whose display_status is true are kept, and they replace the
        // bean's task list. On failure an empty AnchorInfoBean is stored so later reads find an
        // object, and code "106" suppresses the toast. dismissProgressDialog pairs with the
        // showProgressDialog in onAnchorAssistanceRefresh.
        HubRequestHelper.hostInfo(HonourActivity.this,host_id ,WalletApp.getUnionId(), WalletApp.getAccess_token(),new HubRequestHelper.OnDataBack<AnchorInfoBean>() {
            @Override
            public void onData(@NonNull AnchorInfoBean anchorInfoBean) {

                isHostInfoReturn = true;
                dismissProgressDialog();

                if (anchorInfoBean!= null) {
                    List<AssistanceTaskBean> list = new ArrayList<>();
                    for (AssistanceTaskBean assistanceTaskBean : anchorInfoBean.getTask_info()) {
                        if (assistanceTaskBean.isDisplay_status())
                            list.add(assistanceTaskBean);
                    }
                    HonourActivity.this.anchorInfoBean = anchorInfoBean;
                    HonourActivity.this.anchorInfoBean.setTask_info(list);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                isHostInfoReturn = true;
                dismissProgressDialog();

                HonourActivity.this.anchorInfoBean = new AnchorInfoBean();

                switch (code) {
                    case "106":
                        break;
                    default:
                        ToastHelper.showToast(HonourActivity.this, msg);
                        break;
                }
                refreshFinish();
            }
        });
    }

    private void getMonthHelpRank(int date) {
        // Fetches the available months, passing 2 through to the request. The list is reversed so
        // index 0, the default selection, is the reversed first entry. The returned-flag is not
        // set on this success path unless the list is empty; the chained string request sets it.
        HubRequestHelper.month_rank_choose(HonourActivity.this,date , new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
            @Override
            public void onData(@NonNull List<CFreightActivityBean> cFreightActivityBeen) {
                if (cFreightActivityBeen != null && cFreightActivityBeen.size() > 0) {
                    Collections.reverse(cFreightActivityBeen);
                    popup.setDatas(cFreightActivityBeen);

                    rankDateList.clear();
                    rankDateList.addAll(cFreightActivityBeen);
                    getMonthHelpRank(cFreightActivityBeen.get(0).getRank_date());
                } else {
                    isGetMonthHelpRankReturn = true;
                    refreshFinish();
                }
            }

            @Override
            public void onFail(String code, String msg) {

                isGetMonthHelpRankReturn = true;
                ToastHelper.showToast(HonourActivity.this, msg);
                refreshFinish();
            }
        });
    }

    private void getMonthHelpRank(String rank_date) {
        // Sets the header's selected title from rankDateList[popupPosition], replaces
        // powerRankList with the returned data and updates the bottom bar.
        HubRequestHelper.monthFansHelpRank(HonourActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(),host_id,rank_date ,new HubRequestHelper.OnDataBack<MonthFansRankBean>() {
            @Override
            public void onData(@NonNull MonthFansRankBean monthFansRankBean) {

                isGetMonthHelpRankReturn = true;
                if (monthFansRankBean != null) {

                    honourHeadBean.setSelectText(rankDateList.get(popupPosition).getTitle());
                    powerRankList.clear();
                    powerRankList.addAll(monthFansRankBean.getData());
                    refreshAnchorView(monthFansRankBean);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {

                isGetMonthHelpRankReturn = true;
                ToastHelper.showToast(HonourActivity.this, msg);
                refreshFinish();
            }
        });
    }

    private void getRoomInfo() {
        // On failure an empty InteractionBean is stored so the header always receives an object
        // after a failed load; code "106" stays silent.
        HubRequestHelper.getRoomInfo(HonourActivity.this,host_id ,WalletApp.getUnionId(), WalletApp.getAccess_token(),new HubRequestHelper.OnDataBack<InteractionBean>() {
            @Override
            public void onData(@NonNull InteractionBean roomInfo) {

                isGetRoomInfoReturn = true;
                if (roomInfo != null) {
                    interactionBean = roomInfo;
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {

                isGetRoomInfoReturn = true;
                interactionBean = new InteractionBean();
                switch (code) {
                    case "106":
                        break;
                    default:
                        ToastHelper.showToast(HonourActivity.this, msg);
                        break;
                }

                refreshFinish();
            }
        });
    }

    /*获取粉丝亲密度*/
    private void getHostIntimacy() {
        // The pattern matches getRoomInfo: keep the bean on success, store an empty one on
        // failure, and toast unless the code is "106".
        HubRequestHelper.getHostIntimacy(HonourActivity.this,WalletApp.getUnionId(),WalletApp.getAccess_token(),host_id ,new HubRequestHelper.OnDataBack<HostIntimacyBean>() {
            @Override
            public void onData(@NonNull HostIntimacyBean hostIntimacyBean) {

                isGetHostIntimacyReturn = true;
                if (hostIntimacyBean != null) {
                    HonourActivity.this.hostIntimacyBean = hostIntimacyBean;
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {

                isGetHostIntimacyReturn = true;
                HonourActivity.this.hostIntimacyBean = new HostIntimacyBean();
                switch (code) {
                    case "106":
                        break;
                    default:
                        ToastHelper.showToast(HonourActivity.this, msg);
                        break;
                }

                refreshFinish();
            }
        });
    }

    private void getHostGlory() {
        // The response is a list of lists, flattened in order into honourList. For example,
        // [[a,b],[c]] becomes [a,b,c]. On failure, honourList keeps its previous contents.
        HubRequestHelper.getHostGlory(HonourActivity.this,WalletApp.getUnionId(),WalletApp.getAccess_token(),host_id ,new HubRequestHelper.OnDataBack<List<List<HonourBean>>>() {
            @Override
            public void onData(@NonNull List<List<HonourBean>> honourList) {

                isGetHostGloryReturn = true;
                if (honourList != null) {
                    HonourActivity.this.honourList.clear();

                    for (List<HonourBean> list : honourList) {
                        HonourActivity.this.honourList.addAll(list);
                    }
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {

                isGetHostGloryReturn = true;
                ToastHelper.showToast(HonourActivity.this, msg);
                refreshFinish();
            }
        });
    }

    private void hostFollow(String host_id) {
        // Login is checked again here, even though the click handler already guards on it.
        if (WalletApp.getInstance().isLogin()) {
            showProgressDialog();
            HubRequestHelper.hostFollow(HonourActivity.this,host_id,WalletApp.getUnionId(),WalletApp.getAccess_token(),new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject jsonObject) {
                    dismissProgressDialog();
                }

                @Override
                public void onFail(String code, String msg) {
                    dismissProgressDialog();
                    anchorInfoBean.setIsFollow(anchorInfoBean.getIsFollow().equals("0") ? "1" : "0");
                    notifyAdapter();
                    ToastHelper.showToast(HonourActivity.this, msg);
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void setData() {
        // Rebuilds the rows from cached state. The header always goes first and gets the latest
        // host, room and intimacy beans, which may still be null if never loaded. The NoData flags
        // let it show an empty state. For example, on type 1 with an empty powerRankList the rows
        // are [header] and powerRankNoData is true.
        realData.clear();
        honourHeadBean.setAnchorInfoBean(anchorInfoBean);
        honourHeadBean.setInteractionBean(interactionBean);
        honourHeadBean.setHostIntimacyBean(hostIntimacyBean);

        honourHeadBean.setmTabEntities(mTabEntities);

        realData.add(honourHeadBean);

        if (((HonourAdapter) getAdapter()).getType() == 0) {
            honourHeadBean.setHonourListNoData(honourList.size() == 0);
            realData.addAll(honourList);
        } else {
            honourHeadBean.setPowerRankNoData(powerRankList.size() == 0);
            realData.addAll(powerRankList);
        }
    }

    /**
     * 刷新布局
     */
    private void refreshFinish() {
        // This runs after every callback but acts only on the last of the five; finishRefresh then
        // stops the refresh indicator before the adapter is notified.
        if (isHostInfoReturn && isGetMonthHelpRankReturn
                && isGetRoomInfoReturn && isGetHostIntimacyReturn && isGetHostGloryReturn) {

            setData();
            finishRefresh();
            notifyAdapter();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorAssistanceTotalRefresh(EventBusNotice.AnchorAssistanceTotalRefresh msg) {
         // A full reload: autoRefresh goes back through onRefresh and resets every flag.
         autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorAssistanceRefresh(EventBusNotice.AnchorAssistanceRefresh msg) {
        // Only host info is reloaded. The other flags are still true from the last full refresh,
        // so hostInfo's callback alone lets refreshFinish rebuild the rows.
        showProgressDialog();
        hostInfo();
    }

}
