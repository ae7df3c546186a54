/*
 * Shows the user's trade detail rows and refreshes them with two requests sent side by side on
 * each pull-to-refresh: one for the wallet balances and one for the coin detail list. Each reply,
 * success or failure, sets its own flag and calls refreshFinish. refreshFinish stops the spinner
 * and redraws the list only when both flags are set, so the order of the replies does not matter.
 * The claim button in a row calls back into OnBtnClick, which sends the claim request; a
 * successful claim with a positive total starts the whole refresh again.
 */
package com.brivatia.wallet_android.wallet.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.GetFanxBean;
import com.brivatia.wallet_android.model.TradeDetailBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.DealListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 米票列表界面
 */
public class FanxListFragment extends BaseRecyclerViewFragment implements OnBtnClickListener {
    /**
     * Set when the wallet-info request has answered, whether it succeeded or failed. It is cleared
     * at each refresh and read by refreshFinish.
     */
    private boolean isWalletInfoReturn;
    /**
     * Set the same way for the coin-details request; refreshFinish needs both flags before it
     * acts.
     */
    private boolean isCoinDetailsReturn;
    /**
     * Backing list shared with the DealListAdapter built in setAdapter. It is cleared and refilled
     * in place, so the adapter always holds the same instance.
     */
    private List<TradeDetailBean> tradeDetailBeanList;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // coinDetails takes no page arguments, so load-more is turned off and only pull-to-refresh
        // is used.
        setEnableLoadmore(false);
        refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Both flags are cleared before the two requests go out, so refreshFinish waits for both
        // replies of this round.
        isWalletInfoReturn = false;
        isCoinDetailsReturn = false;
        walletInfo();
        coinDetails();
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        tradeDetailBeanList = new ArrayList<>();
        DealListAdapter dealListAdapter = new DealListAdapter(getActivity(), tradeDetailBeanList, 2);
        // The fragment is the adapter's button listener, so the claim button inside a row ends up
        // in OnBtnClick.
        dealListAdapter.setOnBtnClickListener(this);
        return dealListAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    /**
     * 加载界面数据
     */
    private void walletInfo() {
        HubRequestHelper.userWalletInfo(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(),
                "1", "1", new HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean walletBean) {
                        // Only the two silver fields are copied into the shared wallet info, and
                        // its other fields keep their earlier values. MeRefresh then tells other
                        // subscribers to reload.
                        isWalletInfoReturn = true;
                        WalletBean walletInfo = WalletApp.getInstance().getWalletInfo();
                        walletInfo.setSilver_coin(walletBean.getSilver_coin());
                        walletInfo.setTotal_silver_amount(walletBean.getTotal_silver_amount());
                        WalletApp.getInstance().setWalletInfo(walletInfo);
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String error_code, String message) {
                        // A failure still counts as an answer, so the spinner is not left waiting
                        // for it.
                        isWalletInfoReturn = true;
                        refreshFinish();
                        ToastHelper.showToast(getActivity(), message);
                    }
                });
    }

    /**
     * 加载明细
     */
    private void coinDetails() {
        HubRequestHelper.coinDetails(getActivity(), WalletApp.getAccess_token(), WalletApp.getUnionId(), "2",
                new HubRequestHelper.OnDataBack<ArrayList<TradeDetailBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<TradeDetailBean> tradeDetailBeans) {
                        isCoinDetailsReturn = true;
                        // The adapter shows the new rows only after refreshFinish calls
                        // notifyAdapter.
                        tradeDetailBeanList.clear();
                        tradeDetailBeanList.addAll(tradeDetailBeans);
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String error_code, String message) {
                        isCoinDetailsReturn = true;
                        refreshFinish();
                        ToastHelper.showToast(getActivity(), message);
                    }
                });
    }

    /**
     * 领取米票
     */
    private void collarRiceTicket(Double temporarySilvertotal) {
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        HubRequestHelper.collarRiceTicket(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<GetFanxBean>() {
            @Override
            public void onData(@NonNull GetFanxBean getFanxBean) {
                dismissProgressDialog();
                // The total was read before the request was sent. With a total of 0.0 or less, a
                // successful claim shows no dialog, logs no analytics event and starts no refresh.
                if (temporarySilvertotal > 0) {
                    MobclickAgent.onEvent(getActivity(), "xq_draw");
                    DialogUtils.showGetFanxSuccessDialog(getActivity(), getFanxBean.getGetRiceTicket(), dialog -> {
                    });
                    // Reloads the balances and detail rows so that the claimed amount appears.
                    refresh();
                }
            }

            @Override
            public void onFail(String error_code, String message) {
                dismissProgressDialog();
                // Only these two error codes get the energy dialog with the server message; every
                // other code gets a plain toast.
                if (error_code.equals("100308") || error_code.equals("100309")) {
                    DialogUtils.showAssistEnergyNotEnoughDialog(getActivity(), message);
                } else {
                    ToastHelper.showToast(getActivity(), message);
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        autoRefresh();
    }

    /**
     * 刷新完成
     */
    private void refreshFinish() {
        // Example: if the wallet reply arrives first, only isWalletInfoReturn is true and nothing
        // happens. When the details reply arrives, both flags are true, so the spinner stops and
        // the list is redrawn once.
        if (isCoinDetailsReturn && isWalletInfoReturn) {
            finishRefresh();
            notifyAdapter();//更新列表
        }
    }

    /**
     * 复用列表内的一键领取按钮点击
     */
    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_get_fanx:
                // The total silver amount stored in WalletApp is converted with Double.valueOf;
                // collarRiceTicket uses it to decide what follows a successful claim.
                collarRiceTicket(Double.valueOf(WalletApp.getInstance().getWalletInfo().getTotal_silver_amount()));
                break;
        }
    }
}
