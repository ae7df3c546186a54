/*
 * Lists the hosts linked to the logged-in user, along with a verified-platform counter such as
 * "2/5". All setup happens only when the user is logged in. Then the counter is filled from cached
 * WalletApp data, and a pull-to-refresh list is wired to reload the hosts from the server. A tap
 * on the bottom bar opens the verification screen.
 */
package com.brivatia.wallet_android.wallet.activity;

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
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.AnchorBean;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.MyAnchorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主播
 */
public class MyAnchorActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private View back;
    /**
     * Bottom bar that opens the verification screen when tapped.
     */
    private View rlBottomLayout;
    private TextView tvHasVerifiedCount;
    private TextView tvTotalVerifiedCount;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * List shared with the adapter; each successful load clears and refills it in place.
     */
    private List<AnchorBean> anchorList;
    private MyAnchorAdapter adapter;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_anchor);
        // init must run before initView, because initView reads the views that init looks up.
        init();
        initView();
    }

    private void init() {
        anchorList = new ArrayList<>();
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        rlBottomLayout = findViewById(R.id.rlBottomLayout);
        rlBottomLayout.setOnClickListener(this);

        tvHasVerifiedCount = (TextView) findViewById(R.id.tvHasVerifiedCount);
        tvTotalVerifiedCount = (TextView) findViewById(R.id.tvTotalVerifiedCount);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * When the user is not logged in, nothing is wired up: no refresh header, no listener and no
     * adapter, so the screen shows only the static layout.
     */
    private void initView() {
        if (WalletApp.getInstance().isLogin()) {
            tvHasVerifiedCount.setText(WalletApp.getInstance().getWalletInfo().getPlatCount());
            // The denominator is the size of the cached verify-platform list with a leading slash;
            // for example, 5 entries show as "/5" next to the verified count.
            tvTotalVerifiedCount.setText("/" + WalletApp.getInstance().getUserVerifyPlatList().getUserVerifyPlatList().size());


            refreshLayout.setRefreshHeader(new ClassicsHeader(this));
            refreshLayout.setOnRefreshListener(this);

            adapter = new MyAnchorAdapter(this, anchorList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Triggers onRefresh, which makes the first host request.
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Uses the RefreshLayout passed in by the refresh callback to end the spinner, rather than the
     * field.
     */
    private void getUserSelfHosts(RefreshLayout refreshlayout) {
        HubRequestHelper.getUserSelfHosts(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<List<AnchorBean>>() {

                    @Override
                    public void onData(@NonNull List<AnchorBean> tmpList) {
                        // Replaces the list with the server result, attaches the adapter on the
                        // first load and only notifies it after that.
                        refreshlayout.finishRefresh();
                        anchorList.clear();
                        anchorList.addAll(tmpList);
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Failure only stops the spinner; no message is shown and any earlier
                        // hosts stay listed.
                        refreshlayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlBottomLayout:
                UIHelper.showMyVerifyActivity(MyAnchorActivity.this);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Every pull reloads the full host list; there is no paging.
        getUserSelfHosts(refreshlayout);
    }


}
