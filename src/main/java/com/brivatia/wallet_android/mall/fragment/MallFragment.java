/*
 * Shows a pull-to-refresh list of mall goods, with a header whose right-hand text opens the
 * exchange history. initView binds the views and calls autoRefresh, which leads into onRefresh and
 * then goodsList. The network callback refills mallList, the same list instance the adapter was
 * built with, and either attaches the adapter on the first success or notifies it on later ones.
 * The fragment stays registered with the default EventBus from onCreate to onDestroy, so a
 * MallRefresh event posted elsewhere restarts the same refresh path on the main thread.
 */
package com.brivatia.wallet_android.mall.fragment;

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
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.mall.adapter.MallAdapter;
import com.brivatia.wallet_android.model.MallBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MallAdapter adapter;
    /**
     * Created once in initView and handed to MallAdapter. It is only cleared and refilled, never
     * replaced, because the adapter reads this exact list instance.
     */
    private List<MallBean> mallList;

    private TextView title;
    private View iv_close;
    private TextView tvExchangeHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView(View inflate) {
        mallList = new ArrayList<>();
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.shop));
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        // The layout's cancel view is reused as the exchange history entry. Its text, size and
        // visibility are overridden here, and its clicks go to the R.id.cancel branch of onClick.
        tvExchangeHistory = findViewById(R.id.cancel);
        tvExchangeHistory.setText(getResources().getString(R.string.exchange_history));
        tvExchangeHistory.setTextSize(14);
        tvExchangeHistory.setVisibility(View.VISIBLE);
        tvExchangeHistory.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        //设置Recyclerview样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built here but not attached. goodsList attaches it after the first
        // successful load, so the list shows nothing before then.
        adapter = new MallAdapter(getActivity(), mallList);
        // Starts the header animation and fires onRefresh, which sends the first request; no
        // separate initial load exists.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without this registration the @Subscribe method
        // onMallRefresh would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        goodsList(refreshlayout);
    }

    /**
     * 加载
     */
    private void goodsList(RefreshLayout refreshlayout) {
        HubRequestHelper.goodsList(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<List<MallBean>>() {
                    @Override
                    public void onData(@NonNull List<MallBean> bean) {
                        // finishRefresh is called on both success and failure, so the header never
                        // stays in its refreshing state.
                        refreshlayout.finishRefresh();
                        // Clearing and then adding replaces the content in place. For example, a
                        // first load of 5 items followed by a refresh returning 3 leaves exactly 3
                        // in the list.
                        mallList.clear();
                        mallList.addAll(bean);
                        // A null adapter means this is the first successful response, so the
                        // adapter is attached instead of notified.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        refreshlayout.finishRefresh();
                        ToastHelper.showToast(getActivity(), resultMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.cancel:
                //兑换历史
                if (!WalletApp.getInstance().isLogin()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    UIHelper.showExchangeHistoryActivity(getActivity());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallRefresh(EventBusNotice.MallRefresh MallRefresh) {
        refreshLayout.autoRefresh();
    }
}
