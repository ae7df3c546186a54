/*
 * Shows the transaction history behind one wallet balance, where the TYPE extra picks which one.
 * Types 1 and 2 load coin details, and type 3 loads the red-packet list. Every refresh first
 * fetches fresh wallet info and writes the matching balance into the cached wallet held by
 * WalletApp. It then posts EventBus notices so other screens redraw, and only after that loads the
 * history list. A TradeDetailRefresh event from elsewhere scrolls back to the top and repeats the
 * whole chain.
 */
package com.brivatia.wallet_android.wallet.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.TradeDetailBean;
import com.brivatia.wallet_android.model.UserInfo;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.DealListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldSsilverBalanceActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private View back;
    private RecyclerView ryWallet;
    /**
     * Value of the TYPE extra, defaulting to 1; onRefresh branches on it and passes it to the
     * adapter.
     */
    private int type;
    private List<TradeDetailBean> tradeDetailBeanList;
    private DealListAdapter dealListAdapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_ssilver_balance_activity);
        // Registered here and unregistered in onDestroy so the TradeDetailRefresh subscriber below
        // only runs while the screen exists.
        EventBus.getDefault().register(this);
        tradeDetailBeanList = new ArrayList<>();
        type = getIntent().getIntExtra("TYPE", 1);
        ryWallet = (RecyclerView) findViewById(R.id.ry_wallet);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        // The adapter gets the same list object that the callbacks later clear and refill, but it
        // is only attached to the RecyclerView once the first data arrives.
        dealListAdapter = new DealListAdapter(this, tradeDetailBeanList, type);
        ryWallet.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load: the refresh header animates and onRefresh is called, so no
        // separate initial request is needed.
        refreshLayout.autoRefresh();
    }

    /**
     * Loads the coin history for k_type ("1" or "2") and replaces the whole list with the result,
     * then ends the refresh spinner that onRefresh left running.
     */
    private void coinDetails(String k_type) {
        HubRequestHelper.coinDetails(this, WalletApp.getAccess_token(), WalletApp.getUnionId(), k_type, new HubRequestHelper.OnDataBack<ArrayList<TradeDetailBean>>() {
            @Override
            public void onData(@NonNull ArrayList<TradeDetailBean> s) {
                refreshLayout.finishRefresh();
                // Refilling in place rather than assigning a new list keeps the reference that was
                // handed to the adapter in onCreate.
                tradeDetailBeanList.clear();
                tradeDetailBeanList.addAll(s);
                // The first successful load attaches the adapter; later loads only notify it of
                // the change.
                if (ryWallet.getAdapter() == null) {
                    ryWallet.setAdapter(dealListAdapter);
                } else {
                    dealListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                refreshLayout.finishRefresh();
                ToastHelper.showToast(GoldSsilverBalanceActivity.this, msg);
            }
        });
    }

    /**
     * Same flow as coinDetails but for the red-packet history used by type 3.
     */
    private void userRedpacketList() {
        HubRequestHelper.userRedpacketList(this,
                WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<ArrayList<TradeDetailBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<TradeDetailBean> s) {
                        refreshLayout.finishRefresh();
                        tradeDetailBeanList.clear();
                        tradeDetailBeanList.addAll(s);
                        if (ryWallet.getAdapter() == null) {
                            ryWallet.setAdapter(dealListAdapter);
                        } else {
                            dealListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        refreshLayout.finishRefresh();
                        // A failure with code "106" still stops the spinner but shows no toast;
                        // any other code shows the server message.
                        if (!code.equals("106")) {
                            ToastHelper.showToast(GoldSsilverBalanceActivity.this, msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailRefresh(EventBusNotice.TradeDetailRefresh event) {
        // Guards against an event arriving before onCreate has built the views. Scrolling to the
        // top first means the refreshed list is shown from its start.
        if (refreshLayout != null) {
            ryWallet.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        HubRequestHelper.userWalletInfo(GoldSsilverBalanceActivity.this,
                WalletApp.getUnionId(),
                WalletApp.getAccess_token(),
                "0",
                "0",
                new HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean walletBean) {
                        // Types 1 and 2 (and any smaller value) refresh the gold and silver balances
                        // and notify both the wallet and the profile screens. For example, type 1
                        // ends in coinDetails("1"), while type 2 or 0 ends in coinDetails("2").
                        if (type <= 2) {
                            WalletBean walletInfo = WalletApp.getInstance().getWalletInfo();
                            walletInfo.setSilver_coin(walletBean.getSilver_coin());
                            walletInfo.setGold_coin(walletBean.getGold_coin());
                            WalletApp.getInstance().setWalletInfo(walletInfo);
                            EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                            coinDetails(type == 1 ? "1" : "2");
                        } else if (type == 3) {
                            WalletBean walletInfo = WalletApp.getInstance().getWalletInfo();
                            UserInfo mpUserInfo = walletInfo.getMpUserInfo();
                            mpUserInfo.setRedpacket(walletBean.getMpUserInfo().getRedpacket());
                            walletInfo.setMpUserInfo(mpUserInfo);
                            WalletApp.getInstance().setWalletInfo(walletInfo);
                            EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                            userRedpacketList();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // If the wallet request fails, the history request is skipped and the old
                        // list stays on screen.
                        refreshLayout.finishRefresh();
                        ToastHelper.showToast(GoldSsilverBalanceActivity.this, msg);
                    }
                });
    }
}
