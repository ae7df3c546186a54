/*
 * Search screen opened from the host's own page: a search box and a result list. Submitting the
 * box (the keyboard's search action or the search button) sends the trimmed keyword to
 * searchHost and lists the names it returns through AccumulatePointsSearchAdapter; an empty
 * answer or a failure shows the empty view, a failure also shows the server's message.
 */
package com.brivatia.wallet_android.accumulate_points.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.accumulate_points.adapter.AccumulatePointsSearchAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分查询
 */
public class AccumulatePointsSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText etSearch;
    private View tvNoData;
    private RecyclerView recyclerView;
    private AccumulatePointsSearchAdapter adapter;
    private List<String> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_points_search);
        init();
    }

    private void init() {
        list = new ArrayList<>();
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        tvNoData = findViewById(R.id.tvNoData);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccumulatePointsSearchAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvSearch:
                search();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return true;
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToast(this, "请输入搜索内容");
            return;
        }
        AppUtil.hideSoftInput(this, etSearch);
        showProgressDialog();
        HubRequestHelper.searchHost(this, keyword, WalletApp.getUnionId(), WalletApp.getAccess_token(), 1, 20,
                new HubRequestHelper.OnDataBack<ArrayList<HostBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<HostBean> data) {
                        dismissProgressDialog();
                        list.clear();
                        if (data != null) {
                            for (HostBean bean : data) {
                                list.add(bean.getName());
                            }
                        }
                        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();
                        ToastHelper.showToast(AccumulatePointsSearchActivity.this, message);
                        list.clear();
                        tvNoData.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
