/*
 * Lists the anchors the user follows in a pull-to-refresh list and lets each row toggle following.
 * Loading runs autoRefresh → onRefresh → myFollowHosts → refreshFinish, which stops the header and
 * attaches or notifies the adapter that shares followList. A row click goes through onFollowClick
 * to hostFollow. For a logged-in user, that sends the request and, on success, flips that host's
 * isFollow flag locally and redraws just that row rather than reloading the list.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.MyFollowAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFollowFragment extends BaseFragment2 implements OnRefreshListener, MyFollowAdapter.OnFollowClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyFollowAdapter adapter;
    /**
     * Shared with the adapter and only changed in place, so row positions from the adapter index
     * straight into it.
     */
    private List<HostBean> followList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initView(View v) {
        followList = new ArrayList<>();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        adapter = new MyFollowAdapter(getActivity(), followList, 2);
        // The listener is registered before the adapter is attached, so every row click reaches
        // onFollowClick.
        adapter.setOnFollowClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.autoRefresh();
    }

    /**
     * "我关注的主播"列表
     */
    private void myFollowHosts() {
        HubRequestHelper.myFollowHosts(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<List<HostBean>>() {
            @Override
            public void onData(@NonNull List<HostBean> b) {
                // A null result keeps the existing entries.
                if (b != null) {
                    followList.clear();
                    followList.addAll(b);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String code, String msg) {
                // A failure with code "106" is not toasted. refreshFinish still runs in every
                // failure case, so the header always stops.
                if (!code.equals("106")) {
                    ToastHelper.showToast(getActivity(), msg);
                }
                refreshFinish();
            }
        });
    }

    /**
     * 关注、取消关注
     */
    private void hostFollow(final String hostId) {
        // When the user is not logged in, nothing happens: no dialog and no request.
        if (WalletApp.getInstance().isLogin()) {
            // The progress dialog is dismissed in both callbacks.
            DialogUtils.showProgressDialog(getActivity());
            HubRequestHelper.hostFollow(getActivity(), hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject data) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    // Finds the first entry whose id equals hostId and toggles its flag, so "0"
                    // becomes "1" and any other value becomes "0". Only that row is notified. If
                    // nothing matches, the list is unchanged.
                    for (int i = 0; i < followList.size(); i++) {
                        HostBean b = followList.get(i);
                        if (hostId.equals(b.getId())) {
                            if (b.getIsFollow().equals("0")) {
                                b.setIsFollow("1");
                            } else {
                                b.setIsFollow("0");
                            }
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * 刷新完成
     */
    private void refreshFinish() {
        // Stops the header first, then either attaches the adapter the first time or redraws it.
        refreshLayout.finishRefresh();
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        myFollowHosts();
    }

    @Override
    public void onFollowClick(int position, int tag) {
        // The position indexes followList directly, which works because the adapter was built on
        // this same list.
        HostBean b = followList.get(position);
        hostFollow(b.getId());
    }
}
