/*
 * Shows the details of one existing vote, identified by the VOTE_ID intent extra. onCreate wires
 * the views and attaches a VoteDetailAdapter at once, then requests the vote's details. On success
 * the title becomes the single- or multiple-choice form of the vote title, and the adapter gets
 * the bean and redraws. The activity stays on the default EventBus until onDestroy, and each
 * RefreshVoteDetail event repeats the same request, so title and list follow changes made
 * elsewhere.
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
import com.brivatia.wallet_android.me.adapter.VoteDetailAdapter;
import com.brivatia.wallet_android.model.VoteDetailBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteDetailActivity extends BaseActivity implements View.OnClickListener {
    private String voteId;

    private TextView title;
    private View iv_close;
    private RecyclerView recyclerView;
    private VoteDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        EventBus.getDefault().register(this);
        init();
        // Must follow init, which reads voteId and creates the adapter that the callback fills.
        voteDetails(voteId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        voteId = getIntent().getStringExtra("VOTE_ID");
        title = (TextView) findViewById(R.id.title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoteDetailAdapter(this, voteId);
        // Attached before any data arrives, so the adapter first renders without a detail bean.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void voteDetails(String vote_id) {
        showProgressDialog();
        HubRequestHelper.voteDetails(this, vote_id, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<VoteDetailBean>() {
                    @Override
                    public void onData(@NonNull VoteDetailBean voteDetailBean) {
                        dismissProgressDialog();
                        if (voteDetailBean != null) {
                            // More_check "1" selects the multiple-choice wording; any other value
                            // selects single choice.
                            if (voteDetailBean.getMore_check().equals("1")) {
                                // vote_activity_title is a format string that takes the
                                // choice-mode string as its argument.
                                title.setText(getResources().getString(R.string.vote_activity_title ,getResources().getString(R.string.multi_choice)));
                            } else {
                                title.setText(getResources().getString(R.string.vote_activity_title ,getResources().getString(R.string.single_choice)));
                            }
                            adapter.setVoteDetailBean(voteDetailBean);
                            // init always attaches the adapter, so in practice this takes the
                            // notifyDataSetChanged branch.
                            if (recyclerView.getAdapter() == null) {
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errCode, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(VoteDetailActivity.this, msg);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVoteDetail(EventBusNotice.RefreshVoteDetail event) {
        voteDetails(voteId);
    }
}
