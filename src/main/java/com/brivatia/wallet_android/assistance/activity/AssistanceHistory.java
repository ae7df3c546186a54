/*
 * Shows the user's assistance history in a pull-to-refresh list. init creates the adapter around
 * historyList and calls autoRefresh, which triggers onRefresh and then myHelpList. Each response
 * replaces the contents of historyList in place, and refreshFinish then attaches the adapter or
 * notifies it. The adapter and this activity share the same list object, so any change to it must
 * be followed by a notify.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.AssistanceHistoryAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class AssistanceHistory extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    /**
     * Shared by reference with the adapter. It is cleared and refilled, never reassigned, so the
     * adapter always sees the current data.
     */
    private List<PowerRankBean> historyList;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AssistanceHistoryAdapter adapter;
    private TextView title;
    private View iv_close;
    @Override
    protected boolean isImmerse() {
        return false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance_history);
        init();
    }

    private void init() {
        historyList = new ArrayList<>();
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.assistance_history));

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(this);
        adapter = new AssistanceHistoryAdapter(this, historyList);
        // The adapter is not attached here. refreshFinish attaches it after the first response, so
        // the list has no adapter until data or a failure arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // autoRefresh calls onRefresh, which starts the first load without the user pulling the
        // list.
        refreshLayout.autoRefresh();
    }

    /**
     * finishRefresh runs on both paths, so the header never stays spinning. A null list keeps the
     * previous entries, while an empty list clears them.
     */
    private void myHelpList(RefreshLayout refreshlayout) {
        HubRequestHelper.myHelpList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> list) {
                refreshlayout.finishRefresh();
                if (list != null) {
                    historyList.clear();
                    historyList.addAll(list);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String s, String message) {
                refreshlayout.finishRefresh();
                ToastHelper.showToast(AssistanceHistory.this, message);
                refreshFinish();
            }
        });
    }

    /**
     * The first call attaches the adapter. Later calls use notifyDataSetChanged, because the whole
     * list has been replaced.
     */
    private void refreshFinish() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        myHelpList(refreshlayout);
    }
}
