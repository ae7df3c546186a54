/*
 * Shows the signed-in user's exchange history as a pull-to-refresh list. Creating the screen
 * registers it on the EventBus, wires the views and calls autoRefresh, which reaches onRefresh and
 * then the fetch that takes a RefreshLayout. A RefreshExchangeHistory event reloads through a
 * second fetch that shows a progress dialog instead of the refresh header. Both fetches write into
 * the one historyList the adapter was built with, and attach the adapter after the first
 * successful response. The registration made in init is undone in onDestroy, and a
 * FinishExchangeHistory event closes the screen.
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
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.mall.adapter.ExchangeHistoryAdapter;
import com.brivatia.wallet_android.model.HistoryBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeHistoryActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced; a new list here would leave the adapter showing stale rows.
     */
    private List<HistoryBean> historyList;
    private ExchangeHistoryAdapter adapter;
    /**
     * Only ever set to 0 in this class, so every refresh-path response replaces the list rather
     * than appending to it.
     */
    private int page;
    private View iv_close;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);

        init();
    }

    private void init() {
        // Registering here is paired with unregister in onDestroy, and must happen before any
        // notice can be posted to this screen.
        EventBus.getDefault().register(this);
        historyList = new ArrayList<>();
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built now but attached only after the first successful load, so the list
        // stays empty until then.
        adapter = new ExchangeHistoryAdapter(this, historyList);
        // Starts the header animation and calls onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }

    private void exchangeHistory(final RefreshLayout refresh) {
        HubRequestHelper.exchangeHistory(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<
                List<HistoryBean>>() {
            @Override
            public void onData(@NonNull List<HistoryBean> ts) {
                // Called on success and on failure alike, so the header never stays spinning after
                // a request ends.
                refresh.finishRefresh();
                // With page 0 the old rows are dropped first: e.g. 5 rows shown and 3 returned
                // leaves 3, not 8.
                if (page == 0) {
                    historyList.clear();
                }
                historyList.addAll(ts);
                // The first successful response attaches the adapter; later ones only ask it to
                // redraw the changed list.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                refresh.finishRefresh();
                ToastHelper.showToast(ExchangeHistoryActivity.this, msg);
            }
        });
    }

    /**
     * Event-driven reload with no RefreshLayout to stop, so a progress dialog shows the wait and
     * is dismissed on both outcomes; it always replaces the whole list.
     */
    private void exchangeHistory() {
        showProgressDialog();
        HubRequestHelper.exchangeHistory(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<
                List<HistoryBean>>() {
            @Override
            public void onData(@NonNull List<HistoryBean> ts) {
                dismissProgressDialog();
                historyList.clear();
                historyList.addAll(ts);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(ExchangeHistoryActivity.this, msg);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page so the response replaces the list.
        page = 0;
        exchangeHistory(refreshLayout);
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
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by the success screen's back-to-mall button so this screen closes along with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishExchangeHistory(EventBusNotice.FinishExchangeHistory notice) {
        finish();
    }

    /**
     * Reloads in place without the pull-down header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeHistory(EventBusNotice.RefreshExchangeHistory notice) {
        page = 0;
        exchangeHistory();
    }
}
