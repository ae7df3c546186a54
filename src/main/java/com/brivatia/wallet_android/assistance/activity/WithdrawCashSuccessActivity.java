/*
 * Shows the details of one withdrawn red packet, identified by the REDPACKET_ID extra, in a
 * pull-to-refresh list. Every refresh, including the automatic one when the screen opens, fetches
 * a WithdrawDetailBean and hands it to the adapter. The adapter is attached to the RecyclerView
 * only after the first successful response; later responses just notify it of the change. Closing
 * the screen posts a TradeDetailRefresh event on the default EventBus so that subscribers
 * elsewhere can reload.
 */
package com.brivatia.wallet_android.assistance.activity;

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
import com.brivatia.wallet_android.assistance.adapter.WithdrawCashAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.WithdrawDetailBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCashSuccessActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WithdrawCashAdapter adapter;
    private View iv_close;
    /**
     * Read once in onCreate and sent with every detail request; a missing extra leaves it null.
     */
    private String redpacketId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_success);
        redpacketId = getIntent().getStringExtra("REDPACKET_ID");
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawCashAdapter(this);

        // Starts the first load through onRefresh; no other code path fetches the details.
        refreshLayout.autoRefresh();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void getUserRedpacketDetails(){
        HubRequestHelper.getUserRedpacketDetails(this, WalletApp.getUnionId(),
                WalletApp.getAccess_token(), redpacketId,
                new HubRequestHelper.OnDataBack<WithdrawDetailBean>() {
                    @Override
                    public void onData(@NonNull WithdrawDetailBean data) {
                        refreshLayout.finishRefresh();
                        // The bean is stored on the adapter before it is attached or notified, so
                        // the first layout already has data.
                        adapter.setBean(data);
                        if (recyclerView.getAdapter() == null)
                            recyclerView.setAdapter(adapter);
                        else
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // On failure the header is closed and the message shown, while any
                        // previously shown bean stays in the list.
                        refreshLayout.finishRefresh();
                        DialogUtils.dismissProgressDialog(WithdrawCashSuccessActivity.this);
                        ToastHelper.showToast(WithdrawCashSuccessActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including a close via iv_close and configuration changes, with
        // an empty string as the event argument.
        EventBus.getDefault().post(new EventBusNotice.TradeDetailRefresh(""));

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getUserRedpacketDetails();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
