/*
 * Shows the user's frozen coin details in one list that is reloaded on each pull-to-refresh. For a
 * logged-in user, onRefresh asks the server for the frozen list and gives the whole FrozenList
 * object to FrozenListAdapter. It then ends the refresh and notifies the adapter; a failure only
 * ends the refresh and shows the message.
 */
package com.brivatia.wallet_android.wallet.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.me.adapter.FrozenListAdapter;
import com.brivatia.wallet_android.model.FrozenList;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

/**
 * 冻结米票界面
 */
public class FrozenFanxFragment extends BaseRecyclerViewFragment {

    @Override
    protected void initView() {
    }

    // 初始化数据
    @Override
    protected void initData() {
        // The frozen-list request takes no page arguments, so load-more stays off.
        setEnableLoadmore(false);
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The request needs the union id and the access token, so it is sent only for a logged-in
        // user.
        if (WalletApp.getInstance().isLogin()) {
            getUserForzenList(WalletApp.getUnionId(), WalletApp.getAccess_token());
        }
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new FrozenListAdapter(getActivity());
    }

    /**
     * 获取冻结明细列表
     */
    private void getUserForzenList(String unionId, String access_token) {
        HubRequestHelper.getUserForzenList(getActivity(), unionId, access_token, new HubRequestHelper.OnDataBack<FrozenList>() {
            @Override
            public void onData(@NonNull FrozenList frozenList) {
                // setAdapter always returns a FrozenListAdapter, so this cast holds. The whole
                // response object goes to the adapter rather than a list of rows.
                if (getAdapter() != null) {
                    ((FrozenListAdapter) getAdapter()).setFrozenListBean(frozenList);
                    finishRefresh();
                    notifyAdapter();
                }
            }

            @Override
            public void onFail(String error_code, String message) {
                // The earlier adapter content stays; only the spinner is stopped and the message
                // is shown.
                finishRefresh();
                ToastHelper.showToast(getActivity(), message);
            }
        });
    }
}
