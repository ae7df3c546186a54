/*
 * Shows the details of one placed order, whose id arrives in the ORDER_ID intent extra. init wires
 * the views and calls autoRefresh, which reaches onRefresh and fetches the order detail; each
 * successful result is handed to the adapter, which is attached to the list on the first success.
 * The back-to-mall button posts EventBus notices so the goods detail and exchange history screens
 * close and the mall reloads, then finishes this screen. This class only posts events and never
 * registers for any.
 */
package com.brivatia.wallet_android.mall.activity;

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
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.mall.adapter.ExchangeSuccessAdapter;
import com.brivatia.wallet_android.model.OrderDetailBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class ExchangeSuccessActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private View iv_close;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ExchangeSuccessAdapter adapter;
    /**
     * Read once in init and reused for every refresh; if the extra is missing it stays null and is
     * passed to the request as is.
     */
    private String orderId;
    private View tvBackToMall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        init();
    }

    private void init() {
        orderId = getIntent().getStringExtra("ORDER_ID");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvBackToMall = findViewById(R.id.tvBackToMall);
        tvBackToMall.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Holds a single order bean set through setBean, not a list, and is attached only after
        // the first successful load.
        adapter = new ExchangeSuccessAdapter(this);

        // Starts the header and calls onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tvBackToMall) {
            // The three notices are posted before finish() so any open goods detail and history
            // screens, which finish themselves on these events, close too, and the mall reloads
            // its data.
            EventBus.getDefault().post(new EventBusNotice.FinishGoodsDetail(""));
            EventBus.getDefault().post(new EventBusNotice.FinishExchangeHistory(""));
            EventBus.getDefault().post(new EventBusNotice.MallRefresh(""));
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every pull reloads the same order using the id taken from the intent.
        orderDetail(refreshLayout, orderId);
    }

    private void orderDetail(final RefreshLayout refresh, String orderId) {

        HubRequestHelper.orderDetail(this, orderId, new HubRequestHelper.OnDataBack<OrderDetailBean>() {
            @Override
            public void onData(@NonNull OrderDetailBean bean) {
                // Stopped on both outcomes so the header never stays spinning.
                refresh.finishRefresh();
                // The new bean replaces the previous one, after which the list is attached or
                // redrawn.
                adapter.setBean(bean);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                refresh.finishRefresh();
                ToastHelper.showToast(ExchangeSuccessActivity.this, msg);
            }
        });

    }
}
