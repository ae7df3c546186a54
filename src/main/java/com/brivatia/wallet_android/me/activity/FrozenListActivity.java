/*
 * Shows the logged-in user's frozen list fetched from the server, with a back button and a rules
 * link. onCreate binds the views in init. initData then builds the adapter and layout manager and,
 * only when a user is logged in, requests the data under a progress dialog. The callback hands the
 * FrozenList result to the adapter and attaches the adapter when the first data arrives.
 */
package com.brivatia.wallet_android.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.me.adapter.FrozenListAdapter;
import com.brivatia.wallet_android.model.FrozenList;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

public class FrozenListActivity extends BaseActivity implements View.OnClickListener {
    private View back;
    private View question;
    private RecyclerView recyclerView;
    private FrozenListAdapter adapter;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_list);
        init();
        initData();
    }

    private void init() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        question = findViewById(R.id.question);
        question.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        adapter = new FrozenListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no login no request is made and the recycler view never gets an adapter, so the
        // screen stays empty.
        if (WalletApp.getInstance().isLogin()) {
            getUserForzenList(WalletApp.getUnionId(), WalletApp.getAccess_token());
        }
    }

    private void getUserForzenList(String union_id, String access_token) {
        // The dialog is dismissed in both callbacks, so each request closes it whether it succeeds
        // or fails.
        showProgressDialog();
        HubRequestHelper.getUserForzenList(this, union_id, access_token, new HubRequestHelper.OnDataBack<FrozenList>() {
            @Override
            public void onData(@NonNull FrozenList bean) {
                dismissProgressDialog();
                // adapter is assigned in initData before this request starts; the check only skips
                // the update if it is null.
                if (adapter != null) {
                    // The whole result object goes to the adapter in one call. The adapter is
                    // attached on the first response and only notified on later ones.
                    adapter.setFrozenListBean(bean);
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(FrozenListActivity.this, resultMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.question:
                //规则说明
                UIHelper.showWebViewActivity(this, "https://wallet.example/dlzc.html");
                break;
            default:
                break;
        }
    }
}
