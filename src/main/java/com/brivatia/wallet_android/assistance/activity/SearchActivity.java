/*
 * Searches hosts by keyword and lists the results with paging, loading a further page only when
 * the user asks for more. Both the first search and each search submitted from the keyboard go
 * through onRefresh, which resets page to 1 and captures the typed text into keyword. onLoadmore
 * then reuses that captured keyword with the next page number. A first page replaces anchorList
 * and switches between the results view and the empty view, while later pages are appended. The
 * TYPE extra, default 1, is passed on to the adapter.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.SearchAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener
        , OnLoadmoreListener, TextView.OnEditorActionListener {
    private List<HostBean> anchorList;
    private SearchAdapter adapter;
    private View llNoAnchorLayout;
    private View llOkBtn;
    private View tvCancel;
    private EditText etSearch;
    /**
     * Read from the TYPE intent extra and used only to configure the adapter.
     */
    private int type;
    /**
     * 1-based page index: onRefresh sets it to 1 and onLoadmore increments it, so after two
     * load-mores page is 3 while num stays 20.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int num = 20;
    /**
     * Holds the keyword from the last onRefresh, so load-more pages keep querying it even if the
     * text box has been edited since.
     */
    private String keyword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }


    private void init() {
        anchorList = new ArrayList<>();
        type = getIntent().getIntExtra("TYPE", 1);
        llNoAnchorLayout = findViewById(R.id.llNoAnchorLayout);
        llOkBtn = findViewById(R.id.llOkBtn);
        llOkBtn.setOnClickListener(this);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);

        etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh is disabled and load-more must be triggered by hand; new searches come
        // only from the keyboard action.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, anchorList, type);

        // Runs a search with whatever text the box holds at startup; if the adapter is not yet in
        // search mode an empty keyword is still sent.
        onRefresh();
    }

    private void searchHost(String keyword) {
        // Any non-empty keyword switches the adapter into search mode, and no line here switches
        // it back.
        if (!keyword.equals("")) {
            adapter.setSearch(true);
        }
        HubRequestHelper.searchHost(this, keyword, WalletApp.getUnionId(), WalletApp.getAccess_token()
                , page, num, new HubRequestHelper.OnDataBack<ArrayList<HostBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<HostBean> data) {
                        dismissProgressDialog();
                        if (data != null) {
                            // Only the first page clears old results and decides between the list
                            // and the "no anchor" view; an empty later page just appends nothing.
                            if (page == 1) {
                                anchorList.clear();
                                if (data.size() > 0) {
                                    llNoAnchorLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                } else {
                                    llNoAnchorLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            }
                            anchorList.addAll(data);
                            // Only reached for non-null data; failures close the load-more footer
                            // in onFail.
                            refreshFinish();
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        if (!code.equals("106")) {
                            ToastHelper.showToast(SearchActivity.this, msg);
                        }
                        refreshLayout.finishLoadmore();
                        // A failure on the first page hides the list and shows the empty view.
                        if (page == 1) {
                            llNoAnchorLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            page--;
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.llOkBtn:
                ToastHelper.showToast(this, getResources().getString(R.string.connect_custom_service_toast));
                break;

        }
    }

    private void refreshFinish() {
        refreshLayout.finishLoadmore();
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    public void onRefresh() {
        page = 1;
        // Once in search mode, an empty box makes this a no-op, so clearing the text does not
        // reset the list.
        if (adapter.isSearch() && etSearch.getText().toString().equals("")) {

        } else {
            keyword = etSearch.getText().toString();
            showProgressDialog();
            searchHost(keyword);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action with non-empty text starts a search; the method returns true for
        // every action, so the editor always treats the event as handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!etSearch.getText().toString().equals("")) {
                onRefresh();
                AppUtil.hideSoftInput(this, etSearch);
            }
        }
        return true;
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        searchHost(keyword);
    }

}
