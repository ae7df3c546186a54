/*
 * Shows the reward breakdown for one log entry, whose id comes from the LOGID extra. Each refresh,
 * whether automatic at start or pulled by the user, fetches the details for that id and hands the
 * whole result object to the adapter. On the first success the adapter is attached to the list; on
 * later successes the adapter is only told to redraw.
 */
package com.brivatia.wallet_android.wallet.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.RewardDetailBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.InteractionRewardAdapter;

public class InteractionRewardActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private View iv_close;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private InteractionRewardAdapter adapter;

    private TextView tvTitle;
    /**
     * The LOGID extra; it is null if the launching intent omitted it, and it is passed unchanged
     * to every request.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_reward);
        init();
    }

    private void init() {
        id = getIntent().getStringExtra("LOGID");

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);

        // The adapter is created empty and is only attached to the RecyclerView after the first
        // successful response, so the list stays blank until then.
        adapter = new InteractionRewardAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Calls onRefresh through the refresh layout, which issues the first request.
        refreshLayout.autoRefresh();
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
        getStockCoinDetails(id);
    }


    /**
     * Fetches the reward details for id and always finishes the refresh spinner, whether the call
     * succeeds or fails.
     */
    private void getStockCoinDetails(String id) {
        HubRequestHelper.getStockCoinDetails(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, new HubRequestHelper.OnDataBack<RewardDetailBean>() {
            @Override
            public void onData(@NonNull RewardDetailBean rewardDetailBean) {
                refreshLayout.finishRefresh();
                // An empty or missing title leaves the current title text in place instead of
                // blanking it.
                if (!TextUtils.isEmpty(rewardDetailBean.getTitle())) {
                    tvTitle.setText(rewardDetailBean.getTitle());
                }
                if (adapter != null) {
                    // The adapter receives the whole response object, not a list, so it takes its
                    // rows from that object.
                    adapter.setBean(rewardDetailBean);
                }
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                refreshLayout.finishRefresh();
                // Failure keeps whatever details were already shown and only shows the server
                // message.
                ToastHelper.showToast(InteractionRewardActivity.this, msg);
            }
        });
    }


    @Override
    protected boolean isImmerse() {
        return false;
    }
}
