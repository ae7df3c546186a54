/*
 * Shows the user's verify-platform list in a pull-to-refresh list and keeps the app-wide copy of
 * that list up to date. initView builds an empty backing list that the adapter shares, then starts
 * an automatic refresh. onRefresh fetches the list for the current unionId, stores it on
 * WalletApp, posts a MeRefresh event and copies it into the shared list. A FootprintRefresh event
 * instead reloads the shared list from the copy stored on WalletApp. The adapter is attached to
 * the RecyclerView only on the first load, so no adapter is attached until data or an event
 * arrives.
 */
package com.brivatia.wallet_android.footprint.fragment;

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
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.footprint.adapter.FootprintAdapter;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.net.Urls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootprintFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private View tvSearchHistory;//搜索历史记录
    private View tvTest;//测试
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FootprintAdapter adapter;
    private List<UserVerifyPlatBean> userVerifyPlatList;

    @Override
    protected void initView(View view) {
        // This one list instance is handed to the adapter; later loads clear and refill it, so the
        // adapter sees new data without being rebuilt.
        userVerifyPlatList = new ArrayList<>();
        tvSearchHistory = findViewById(R.id.tvSearchHistory);
        tvSearchHistory.setOnClickListener(this);
        tvTest = findViewById(R.id.tvTest);
        tvTest.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);

        // The adapter is created here but attached only when the first data arrives, in onRefresh
        // or onFootprintRefresh.
        adapter = new FootprintAdapter(getActivity(), userVerifyPlatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // autoRefresh calls onRefresh, which starts the first network load.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_footprint;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; together they keep this fragment receiving
        // FootprintRefresh events for its whole life and no longer.
        EventBus.getDefault().register(FootprintFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(FootprintFragment.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearchHistory:
                // The report page needs a login, because its query string carries the unionId and
                // access token of the current user.
                if (WalletApp.getInstance().isLogin()) {
                    UIHelper.showWebViewActivity(getActivity(), "https://report.example" + Urls.GET_REPORT + "?unionId=" + WalletApp.getUnionId() + "&accessToken=" + WalletApp.getAccess_token() + "&platform=android");
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tvTest:
                UIHelper.showWebViewActivity(getActivity(), "https://h5.report.example/");
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        HubRequestHelper.getUserVerifyPlatList(getActivity(), WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
            @Override
            public void onData(@NonNull ArrayList<UserVerifyPlatBean> list) {
                // finishRefresh runs first on both the success and the failure path, so the
                // refresh header stops whatever the result.
                refreshlayout.finishRefresh();
                UserVerifyPlatListBean userVerify = new UserVerifyPlatListBean();
                userVerify.setUserVerifyPlatList(list);
                // This stored copy is what onFootprintRefresh later reads back.
                WalletApp.getInstance().setUserVerifyPlatList(userVerify);
                // Tells other subscribers that the stored platform list has changed.
                EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                userVerifyPlatList.clear();
                userVerifyPlatList.addAll(list);
                // The first successful load attaches the adapter; later loads only notify, because
                // the adapter already holds this same list.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String state, String msg) {
                refreshlayout.finishRefresh();
                ToastHelper.showToast(getActivity(), msg);
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be touched whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootprintRefresh(EventBusNotice.FootprintRefresh footprintRefresh) {
        // When logged out, the list is left as it is and the adapter only redraws.
        if (WalletApp.getInstance().isLogin()) {
            userVerifyPlatList.clear();
            userVerifyPlatList.addAll(WalletApp.getInstance().getUserVerifyPlatList().getUserVerifyPlatList());
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
