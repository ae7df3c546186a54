/*
 * Shows a vote screen built from the HOST_ID, VOTE_ID and ACTIVITY_TYPE intent extras, all of
 * which go into one VoteAdapter. An empty vote id attaches the adapter at once. Any other id first
 * fetches that vote's details and gives them to the adapter. Both network outcomes attach the
 * adapter if it is not attached yet, so the list appears whether or not details loaded. The
 * activity stays on the default EventBus until onDestroy: a ClearVoteActivity event resets the
 * adapter's data, and a FinishVoteActivity event closes the screen.
 */
package com.brivatia.wallet_android.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.me.adapter.VoteAdapter;
import com.brivatia.wallet_android.model.BaseVoteDetailBean;
import com.brivatia.wallet_android.model.VoteDetailBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * An empty value means there is nothing to fetch, and init shows the adapter directly. Any
     * other value makes init call voteDetails.
     */
    private String voteId;
    private String hostId;
    /**
     * Replaced with "" in init when the intent lacks it, so the adapter never receives null for
     * it.
     */
    private String activityType;

    private TextView title;
    private View iv_close;
    private RecyclerView recyclerView;
    private VoteAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        // Paired with unregister in onDestroy; without that, EventBus keeps a reference to the
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        hostId = getIntent().getStringExtra("HOST_ID");
        voteId = getIntent().getStringExtra("VOTE_ID");
        activityType = getIntent().getStringExtra("ACTIVITY_TYPE");
        if (activityType == null) {
            activityType = "";
        }
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.vote));
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before any detail data exists. The empty-id path attaches it bare; the other
        // path attaches it only once the request returns.
        adapter = new VoteAdapter(this, voteId, activityType);
        adapter.setHostId(hostId);
        // Empty vote id: no request is made, so the adapter is attached straight away without a
        // detail bean.
        if (voteId.equals("")) {
            recyclerView.setAdapter(adapter);
        } else {
            voteDetails(voteId);
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void voteDetails(String vote_id) {
        // Dismissed in both onData and onFail, so the dialog never outlives the request.
        showProgressDialog();
        HubRequestHelper.voteDetails(this, vote_id, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<VoteDetailBean>() {
                    @Override
                    public void onData(@NonNull VoteDetailBean voteDetailBean) {
                        dismissProgressDialog();
                        // A null result leaves the adapter without new details, but the list is
                        // still attached below.
                        if (voteDetailBean != null) {
                            adapter.setVoteDetailBean(voteDetailBean);
                        }
                        // init defers attachment to this point for a non-empty id, so the first
                        // completion attaches the adapter. Any later completion only redraws its
                        // rows.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String errCode, String message) {
                        dismissProgressDialog();
                        ToastHelper.showToast(VoteActivity.this, message);
                        // On failure the message is toasted and the adapter is still attached, so
                        // the screen shows whatever the adapter renders without loaded details.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            //关闭
            finish();
        }
    }

    /**
     * Swaps in a fresh VoteDetailBean holding two blank BaseVoteDetailBean options in place of any
     * loaded data. It runs on the main thread because it touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPushDetail(EventBusNotice.ClearVoteActivity event) {
        VoteDetailBean voteDetailBean = new VoteDetailBean();
        List<BaseVoteDetailBean> options = new ArrayList<>();
        options.add(new BaseVoteDetailBean());
        options.add(new BaseVoteDetailBean());
        voteDetailBean.setOptions(options);
        adapter.setVoteDetailBean(voteDetailBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets other screens close this one by posting FinishVoteActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPushDetail(EventBusNotice.FinishVoteActivity event) {
        finish();
    }
}
