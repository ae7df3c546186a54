/*
 * Shows the platforms the logged-in user has verified, in a pull-to-refresh list. Each resume, and
 * each unbind the adapter reports, scrolls to the top and starts a refresh. The refresh fetches
 * the list for the current union id, stores it on the app singleton, posts wallet and profile
 * refresh events, and refills the shared list that the adapter wraps. The adapter is attached to
 * the RecyclerView only once the first response arrives.
 */
package com.brivatia.wallet_android.verify.activity;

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
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.verify.adapter.MyVerifyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyVerifyActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, MyVerifyAdapter.OnUnbindFinishListener{

    private View iv_close;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyVerifyAdapter adapter;
    /**
     * Shared with the adapter by reference, so the adapter sees each new response only because
     * this same object is cleared and refilled in place.
     */
    private List<UserVerifyPlatBean> userVerifyPlatList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myverify);
        init();
        // init runs before this check so the views already exist; a logged-out user is sent to
        // login and this screen closes.
        if(!WalletApp.getInstance().isLogin()) {
            UIHelper.showLoginActivity(this);
            finish();
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh shows the refresh header and fires onRefresh, so every return to this screen
        // reloads the list from the top.
        if(refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    private void init() {
        userVerifyPlatList = new ArrayList<>();
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ClassicsHeader mRefreshHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(mRefreshHeader);
        refreshLayout.setOnRefreshListener(this);
        adapter = new MyVerifyAdapter(this, userVerifyPlatList);
        adapter.setOnUnbindFinishListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        HubRequestHelper.getUserVerifyPlatList(this, WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
            @Override
            public void onData(@NonNull ArrayList<UserVerifyPlatBean> platList) {
                refreshlayout.finishRefresh();
                UserVerifyPlatListBean bean = new UserVerifyPlatListBean();
                bean.setUserVerifyPlatList(platList);
                // Stored on the app singleton before the two refresh events are posted, so any
                // handler that reads it sees this response.
                WalletApp.getInstance().setUserVerifyPlatList(bean);
                EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                // Refilled rather than reassigned because the adapter holds this exact list
                // object.
                userVerifyPlatList.clear();
                userVerifyPlatList.addAll(platList);
                // The first successful load attaches the adapter and later loads only notify it,
                // so the list stays without an adapter until data has arrived once.
                if(recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // The header is closed on both paths so it stops spinning; on failure the list
                // keeps its previous contents.
                refreshlayout.finishRefresh();
                ToastHelper.showToast(MyVerifyActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void OnUnbindFinish() {
        onResume();
    }
}
