/*
 * Shows a start-of-stream push screen made up of the push info and a history list, both loaded for
 * the wallet's event host id by pull-to-refresh. A refresh fires two requests in parallel. Each
 * callback sets its own flag, and finishRefresh acts only once both have come back, whether they
 * succeeded or failed. Only then does it stop the refresh header and attach or update the adapter.
 * A RefreshPushDetail event from elsewhere in the app scrolls back to the top and triggers the
 * same refresh.
 */
package com.brivatia.wallet_android.me.activity;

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
import com.brivatia.wallet_android.me.adapter.StartPushAdapter;
import com.brivatia.wallet_android.model.PushHistoryBean;
import com.brivatia.wallet_android.model.PushInfoBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartPushActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    private TextView title;
    private View iv_close;
    private RecyclerView recyclerView;
    private List<PushHistoryBean> pushList;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds both pushList and the latest PushInfoBean, so both responses feed into one
     * list view.
     */
    private StartPushAdapter adapter;
    /**
     * These two flags gate finishRefresh; onRefresh sets both to false before issuing the
     * requests.
     */
    private boolean isGetTemHistoryReturn;
    private boolean isGetPushInfoReturn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_push);
        // Registration here is matched by unregistering in onDestroy, so the activity receives
        // RefreshPushDetail events for its whole lifetime.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init(){
        pushList = new ArrayList<>();
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.start_play_push));
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        adapter = new StartPushAdapter(this, pushList);
        recyclerView.setLayoutManager(new LinearLayoutManager(StartPushActivity.this));
        // Calling autoRefresh shows the header and invokes onRefresh through the listener set
        // above, which starts the first load.
        refreshLayout.autoRefresh();

    }
    private void getTemHistory(String event_host_id) {
        // The history request uses fixed arguments 1 and 10, so each refresh replaces the list
        // with that same slice rather than appending.
        HubRequestHelper.getTemHistory(this, event_host_id, 1, 10, new HubRequestHelper.OnDataBack<List<PushHistoryBean>>() {
            @Override
            public void onData(@NonNull List<PushHistoryBean> list) {
                isGetTemHistoryReturn = true;
                // A null list leaves the previous history in place.
                if (list != null) {
                    pushList.clear();
                    pushList.addAll(list);
                }
                finishRefresh();
            }

            @Override
            public void onFail(String code, String msg) {
                // A failure still counts as returned, so the other request can finish the refresh.
                isGetTemHistoryReturn = true;
                ToastHelper.showToast(StartPushActivity.this, msg);
                finishRefresh();
            }
        });
    }

    private void getPushInfo(String event_host_id) {
        HubRequestHelper.getPushInfo(this, event_host_id,  new HubRequestHelper.OnDataBack<PushInfoBean>() {
            @Override
            public void onData(@NonNull PushInfoBean pushInfoBean) {
                isGetPushInfoReturn = true;
                if(pushInfoBean != null){
                    adapter.setPushInfoBean(pushInfoBean);
                }
                finishRefresh();
            }

            @Override
            public void onFail(String code, String msg) {
                isGetPushInfoReturn = true;
                ToastHelper.showToast(StartPushActivity.this, msg);
                finishRefresh();
            }
        });
    }

    /**
     * If only one response has arrived, nothing happens. The header keeps spinning until the
     * second callback calls this again.
     */
    private void finishRefresh(){
        if(isGetTemHistoryReturn && isGetPushInfoReturn){
            refreshLayout.finishRefresh();
            // The adapter is attached on the first completed refresh and only notified after that.
            if(recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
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
        isGetTemHistoryReturn = false;
        isGetPushInfoReturn = false;
        // Both requests read the event host id from the wallet info at the moment of the refresh.
        getTemHistory(String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()));
        getPushInfo(String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPushDetail(EventBusNotice.RefreshPushDetail refreshPushDetail){
        // The list scrolls to the first position before refreshing, so the reloaded top content is
        // visible.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


}
