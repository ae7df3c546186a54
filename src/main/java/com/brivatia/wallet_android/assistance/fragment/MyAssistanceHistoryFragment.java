/*
 * Loads the current user's assistance history into a pull-to-refresh list. initView builds the
 * list and adapter, then triggers autoRefresh instead of attaching the adapter right away.
 * onRefresh calls myHelpList, whose callbacks stop the header and call refreshFinish. That method
 * attaches the adapter on the first result and only notifies it afterwards.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.AssistanceHistoryAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAssistanceHistoryFragment extends BaseFragment2 implements OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AssistanceHistoryAdapter adapter;
    /**
     * This same instance is handed to the adapter and is only cleared and refilled in place.
     * Replacing it would leave the adapter showing the old list.
     */
    private List<PowerRankBean> historyList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initView(View v) {
        historyList = new ArrayList<>();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // The adapter is created here but not attached; refreshFinish attaches it after the first
        // response.
        adapter = new AssistanceHistoryAdapter(getActivity(), historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the first load through onRefresh.
        refreshLayout.autoRefresh();
    }

    private void myHelpList(RefreshLayout refreshLayout) {
        HubRequestHelper.myHelpList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> b) {
                refreshLayout.finishRefresh();
                // A null result leaves the previous entries in place instead of clearing them.
                if (b != null) {
                    historyList.clear();
                    historyList.addAll(b);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                // On failure the old list stays, the message is toasted, and refreshFinish still
                // runs so the adapter gets attached.
                refreshLayout.finishRefresh();
                ToastHelper.showToast(getActivity(), msg);
                refreshFinish();
            }
        });
    }

    /**
     * 刷新完成
     */
    private void refreshFinish() {
        // The first completion, success or failure, attaches the adapter. Later completions only
        // redraw it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        myHelpList(refreshLayout);
    }
}
