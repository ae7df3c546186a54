/*
 * Pages through a host's vote history ten records per request, with pull-to-refresh and manual
 * load-more. The fragment arguments FRAGMENT_TYPE, HOST_ID and BEGIN_TYPE are read once in
 * initView and fix both the adapter and every request. Refresh resets page to 1 and replaces the
 * adapter's data, while load-more increments page and appends. Both paths end in finishRefresh,
 * which stops both indicators and attaches or notifies the adapter.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.VoteHistoryAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.VoteHistoryBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

public class VoteHistoryFragment extends BaseFragment2 implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VoteHistoryAdapter adapter;
    private String hostId;
    private int type;
    private String beginType;
    /**
     * The next page to request, counted from 1. Refresh sets it to 1, load-more increments it
     * before the request, and a failed load-more moves it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_history;
    }

    @Override
    protected void initView(View v) {
        // getArguments() must not be null here. Bundle.getInt returns 0 for a missing key, and
        // getString returns null.
        type = getArguments().getInt("FRAGMENT_TYPE");
        hostId = getArguments().getString("HOST_ID");
        beginType = getArguments().getString("BEGIN_TYPE");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadmoreListener(this);
        // Load-more runs only when the user pulls the footer, not automatically at the end of the
        // list.
        refreshLayout.setEnableAutoLoadmore(false);
        adapter = new VoteHistoryAdapter(getActivity(), type, hostId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.autoRefresh();
    }

    /**
     * 投票历史
     */
    private void hostVoteHistory(String hostId) {
        // The 10 is the page size sent with each request.
        HubRequestHelper.hostVoteHistory(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, type,
                page, 10, beginType, new HubRequestHelper.OnDataBack<VoteHistoryBean>() {
                    @Override
                    public void onData(@NonNull VoteHistoryBean b) {
                        if (b != null) {
                            // Page 1 replaces the adapter's contents through setBean, and later
                            // pages append through addBean. So page has to be set before the
                            // request goes out.
                            if (page == 1) {
                                adapter.setBean(b);
                            } else {
                                adapter.addBean(b);
                            }
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(getActivity(), msg);
                        // Undoes the increment from onLoadmore so the next attempt asks for the
                        // same page. For example, if page 3 fails, page goes back to 2 and the
                        // next load-more requests 3 again. A failed refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });

    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        // Both indicators are finished because either gesture could have started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        hostVoteHistory(hostId);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request is sent; onFail rolls it back if the request fails.
        page++;
        hostVoteHistory(hostId);
    }
}
