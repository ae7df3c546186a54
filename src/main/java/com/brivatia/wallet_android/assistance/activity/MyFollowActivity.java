/*
 * Shows the signed-in user's followed hosts in a pull-to-refresh list, and lets them unfollow or
 * refollow a host in that list. Opening the screen starts a refresh, which fetches the list with
 * the stored union id and access token, replaces the contents of followList and then redraws.
 * followList is the adapter's backing list, so it is only ever cleared and refilled, never
 * replaced. Tapping the follow control on a row sends the follow request and flips that row's
 * follow flag locally at once.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.MyFollowAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.HostBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener
        , OnRefreshListener, MyFollowAdapter.OnFollowClickListener {
    /**
     * Created once in init over followList, and only attached to the RecyclerView by refreshFinish
     * once the first response arrives.
     */
    private MyFollowAdapter adapter;
    /**
     * Shared with the adapter as its data source, so reassigning it would leave the adapter
     * showing a stale list.
     */
    private List<HostBean> followList;
    private TextView title;
    private View iv_close;
    private View llVerify;
    private TextView tvVerify;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        init();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void init() {
        followList = new ArrayList<>();

        title = findViewById(R.id.title);

        title.setText(getResources().getString(R.string.my_fllow));

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        llVerify = findViewById(R.id.llVerify);
        llVerify.setOnClickListener(this);

        tvVerify = findViewById(R.id.tvVerify);
        // Shows the verified count over the total from the cached wallet info, e.g. "<label> 2/5"
        // when getPlatCount is 2 and getTotalPlatCount is 5; it is set once here and does not
        // change when returning from the verify screen.
        tvVerify.setText(getResources().getString(R.string.has_ferified) + " "
                + WalletApp.getInstance().getWalletInfo().getPlatCount()
                + "/" + WalletApp.getInstance().getWalletInfo().getTotalPlatCount());

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);

        // The third argument 2 is passed to MyFollowAdapter as it stands.
        adapter = new MyFollowAdapter(this, followList, 2);
        adapter.setOnFollowClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Triggers onRefresh, which makes the first network load; nothing else loads data on
        // startup.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.llVerify:
                UIHelper.showMyVerifyActivity(this);
                break;
        }
    }

    private void myFollowHosts() {
        HubRequestHelper.myFollowHosts(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<List<HostBean>>() {
                    @Override
                    public void onData(@NonNull List<HostBean> list) {
                        // A null list keeps the previous rows, but the refresh indicator is still
                        // closed below.
                        if (list != null) {
                            followList.clear();
                            followList.addAll(list);
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Code "106" is dropped without a toast, but the spinner is still stopped.
                        if (!code.equals("106")) {
                            ToastHelper.showToast(MyFollowActivity.this, msg);
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Both callbacks end here, so the pull-to-refresh header closes on success and on failure
     * alike; the first call attaches the adapter and later calls only notify it of the new data.
     */
    private void refreshFinish() {
        refreshLayout.finishRefresh();
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);
        else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        myFollowHosts();
    }


    @Override
    public void onFollowClick(int position, int resId) {
        // position indexes followList directly, so it must match the adapter row it came from.
        HostBean hostBean = followList.get(position);
        if (!WalletApp.getInstance().isLogin()) {
            return;
        }
        hostFollow(hostBean.getId());
        // The flag is a string: "0" becomes "1", and any other value, including "1", becomes "0";
        // this happens before the request returns and is undone if the request fails.
        if (hostBean.getIsFollow().equals("0")) {
            hostBean.setIsFollow("1");
        } else {
            hostBean.setIsFollow("0");
        }
        adapter.notifyItemChanged(position);
    }

    private void hostFollow(String hostId) {
        // The request and progress dialog happen only for a logged-in user; otherwise the method
        // does nothing.
        if (WalletApp.getInstance().isLogin()) {
            DialogUtils.showProgressDialog(this);
            HubRequestHelper.hostFollow(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token()
                    , new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject data) {
                            DialogUtils.dismissProgressDialog(MyFollowActivity.this);
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            DialogUtils.dismissProgressDialog(MyFollowActivity.this);
                            ToastHelper.showToast(MyFollowActivity.this, msg);
                            for (int i = 0; i < followList.size(); i++) {
                                HostBean bean = followList.get(i);
                                if (hostId.equals(bean.getId())) {
                                    bean.setIsFollow(bean.getIsFollow().equals("0") ? "1" : "0");
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    });
        }
    }
}
