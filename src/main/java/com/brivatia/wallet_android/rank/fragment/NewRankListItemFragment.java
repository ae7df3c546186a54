/*
 * Shows one ranking list in a three-column grid and reloads it from the server whenever a refresh
 * runs. initView reads the tab position, the list type, the category and two activity beans from
 * the fragment arguments. initData then starts an automatic refresh, and onRefresh picks one of
 * four requests by the category id. Every request callback refills the powerRankList that the
 * adapter was built on, then calls refreshView to end the refresh and notify the adapter. Row
 * clicks open a host page after login and binding checks, and the two refreshList overloads let a
 * parent swap the activity beans and reload.
 */
package com.brivatia.wallet_android.rank.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.CFreightListBean;
import com.brivatia.wallet_android.model.CategoryBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.model.RiseRankItem;
import com.brivatia.wallet_android.rank.adapter.RankAdapter;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行榜 list fragment
 */
public class NewRankListItemFragment extends BaseRecyclerViewFragment implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Its id decides which request onRefresh sends: an activity ranking, a rise list, a default
     * monthly ranking, or a monthly ranking for this category.
     */
    private CategoryBean categoryBean;

    /**
     * The same list object is passed to RankAdapter in setAdapter. The callbacks clear and refill
     * it in place rather than replacing it, and onItemClick reads rows from it by position.
     */
    private List<PowerRankBean> powerRankList;

    /**
     * The activity and rise requests send its id, and the two monthly requests send its rank_date.
     * refreshList can replace it at any time.
     */
    private CFreightActivityBean cFreightActivityBean;

    /**
     * Only the rise list uses it, sending its title as the date, or an empty string when the bean
     * is null.
     */
    private CFreightActivityBean dateBean;

    /**
     * pos comes from "TAB_POSITION" and type from "POSTION", and both are handed to the adapter.
     * The two-argument refreshList only reloads when type is 1.
     */
    private int pos;
    private int type;

    public String getRank_rule() {
        return rank_rule;
    }

    public String getTime_desc() {
        return time_desc;
    }

    /**
     * Both start empty and are overwritten only by the activity ranking response. rank_rule is
     * also overwritten by a non-empty rise list response.
     */
    private String rank_rule = "";
    private String time_desc = "";
    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        return layoutManager;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        powerRankList = new ArrayList<>();
        RankAdapter adapter = new RankAdapter(getActivity(), powerRankList, type,pos);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void initView() {

        setBackgroundColor(getResources().getColor(R.color.white));
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt("TAB_POSITION");
            type = bundle.getInt("POSTION");
            // A missing "CATEGORY" falls back to a fresh CategoryBean, so onRefresh has an object
            // to call getId on.
            categoryBean = (CategoryBean) (bundle.getSerializable("CATEGORY") == null ? new CategoryBean() : bundle.getSerializable("CATEGORY"));
            // The null checks keep a bean that refreshList supplied earlier instead of overwriting
            // it with the original arguments.
            if (cFreightActivityBean == null) {
                cFreightActivityBean = (CFreightActivityBean) (bundle.getSerializable("BEAN") == null ? new CFreightActivityBean() : bundle.getSerializable("BEAN"));
            }
            if (dateBean == null) {
                dateBean = (CFreightActivityBean) (bundle.getSerializable("BEAN2") == null ? new CFreightActivityBean() : bundle.getSerializable("BEAN2"));
            }
        }

    }

    @Override
    protected void initData() {
        // Load-more is switched off, so rows only change through a pull or automatic refresh.
        setEnableLoadmore(false);
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The page is reset before any request is built, so the paged requests below read the
        // reset page number.
        resetPage();
        // The id "-100" selects the activity ranking, "-101" the rise list, and "-102" the monthly
        // ranking without a category. Any other id selects the monthly ranking for this category.
        if (categoryBean.getId().equals("-100")) {
            hostCFreightList();
        } else if (categoryBean.getId().equals("-101")) {
            getCFightRiseList();
        }else if (categoryBean.getId().equals("-102")){
        getMonthHelpRankDefault();
    } else {
            getMonthHelpRank();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.ll_root://前三名，位置 0 与 1 对调
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        // Index 0 is redirected to index 1 when there is more than one row, and
                        // index 1 is redirected to 0. For example, with five rows, tapping
                        // position 0 opens row 1; with one row it opens row 0. Positions 2 and
                        // above are used unchanged.
                        int firstPos = position;
                        switch (position) {
                            case 0:
                                firstPos = powerRankList.size() > 1 ? 1 : 0;
                                break;
                            case 1:
                                firstPos = 0;
                                break;
                            default:
                                break;
                        }
                        PowerRankBean powerRankBean = powerRankList.get(firstPos);
                        // An empty host id is sent as "0".
                        UIHelper.showAnchorActivity(getActivity(), TextUtils.isEmpty(powerRankBean.getHost_id()) ? "0" : powerRankBean.getHost_id());
                    } else {
                        //没有绑定微信
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    //未登录
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.rlRoot:
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        // Ordinary rows use the clicked position directly, with no swapping.
                        PowerRankBean powerRankBean = powerRankList.get(position);
                        UIHelper.showAnchorActivity(getActivity(), TextUtils.isEmpty(powerRankBean.getHost_id()) ? "0" : powerRankBean.getHost_id());
                    } else {
                        //没有绑定微信
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    //未登录
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 活动查询排行接口
     */
    private void hostCFreightList() {
        // This request is not paged; it fetches the whole list for the current activity id.
        HubRequestHelper.hostCFreightList(getActivity(), cFreightActivityBean.getId(), new HubRequestHelper.OnDataBack<CFreightListBean>() {
            @Override
            public void onData(@NonNull CFreightListBean cFreightListBean) {
                // Rows are replaced only when rank_list is non-null; otherwise the old rows stay.
                // refreshView still runs in both cases so the refresh indicator stops.
                if(cFreightListBean!=null){
                    if (cFreightListBean.getRank_list()!=null){
                        rank_rule = cFreightListBean.getRank_rule();
                        time_desc = cFreightListBean.getTime_desc();
                        // Posts the time text and the rise-list visibility flag on the default
                        // EventBus for whichever subscribers handle them.
                        EventBus.getDefault().post(new EventBusNotice.SetCfightTime("", time_desc));
                        EventBus.getDefault().post(new EventBusNotice.ShowOrHideRiseRank("", cFreightListBean.isRise_list_status()));
                        powerRankList.clear();
                        powerRankList.addAll(cFreightListBean.getRank_list());
                    }
                 }
                refreshView();
            }

            @Override
            public void onFail(String errNo, String errMsg) {
                // Every failure path shows the server message and still calls refreshView, so a
                // failed request never leaves the refresh spinning.
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }


    /**
     * 飙升榜
     */
    private void getCFightRiseList() {
        // This request is paged with getPage and getSize.
        HubRequestHelper.getCFightRiseList(getActivity(), cFreightActivityBean.getId(), dateBean == null ? "" : dateBean.getTitle(), getPage(), getSize(), new HubRequestHelper.OnDataBack<RiseRankItem>() {
            @Override
            public void onData(@NonNull  RiseRankItem riseRankItem) {
                if(riseRankItem!=null){
                    // The list is cleared before the size check, so an empty response leaves no
                    // rows and shows the no-data text instead.
                    powerRankList.clear();;
                    if(riseRankItem.getList()!=null&&riseRankItem.getList().size()>0){
                        setNoData(false);
                        // When the list is non-empty, the rule text is taken from the response's
                        // activity info rather than from the list.
                        rank_rule = riseRankItem.getActivity_info().getRule();
                        powerRankList.addAll(riseRankItem.getList());
                    }else {
                        setNoData(true);
                        setNoDataText("飙升榜数据将于明日凌晨0点生成");
                    }

                }
                refreshView();
            }
            @Override
            public void onFail(String errNo, String errMsg) {
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * 获取月助力排行
     */
    private void getMonthHelpRank() {

        HubRequestHelper.getMonthHelpRank(getActivity(), categoryBean.getId(), cFreightActivityBean.getRank_date(), getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PowerRankBean>>(){
            @Override
            public void onData(@NonNull List<PowerRankBean> list) {
                // A null list leaves the current rows untouched. On page 1 the old rows are
                // cleared; on any other page the new rows are appended after them.
                if (list != null) {
                    if (getPage() == 1) {
                        powerRankList.clear();
                    }
                    powerRankList.addAll(list);
                }
                refreshView();
            }

            @Override
            public void onFail(String errNo, String errMsg) {
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * 获取排行
     */
    private void getMonthHelpRankDefault() {
        // Same flow as getMonthHelpRank, but the request is built without a category id.
        HubRequestHelper.getMonthHelpRank(getActivity(), cFreightActivityBean.getRank_date(), getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PowerRankBean>>(){
            @Override
            public void onData(@NonNull List<PowerRankBean> list) {
                if (list != null) {
                    if (getPage() == 1) {
                        powerRankList.clear();
                    }
                    powerRankList.addAll(list);
                }
                refreshView();
            }

            @Override
            public void onFail(String errNo, String errMsg) {
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    /**
     * Ends the refresh animation first, then tells the adapter that powerRankList changed.
     */
    private void refreshView() {
        finishRefresh();
        notifyAdapter();
    }

    //修改日期刷新排行数据
    public void refreshList(CFreightActivityBean bean) {
        // Replaces the activity bean for any list type and reloads. onRefresh then uses the new id
        // or rank_date.
        cFreightActivityBean = bean;
        autoRefresh();
    }

    //修改日期刷新飙升榜数据
    public void refreshList(CFreightActivityBean bean, CFreightActivityBean dateBean) {
        // Only the type 1 list reacts; fragments of any other type ignore the call and keep their
        // beans.
        if (type == 1) {
            this.cFreightActivityBean = bean;
            this.dateBean = dateBean;
            autoRefresh();
        }
    }
}
