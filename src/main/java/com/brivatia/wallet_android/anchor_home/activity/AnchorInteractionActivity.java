/*
 * Shows a host's fan-interaction screen. Each refresh fires two independent requests, one for host
 * info and one for room info, both keyed by host_id from the launching intent, and hands the
 * results to the AnchorInteractionAdapter. Two return flags shared by the callbacks gate
 * refreshFinish, so the refresh indicator stops and the list redraws only after both requests have
 * answered, whether with data or with failure. Host info is filtered so only task entries with
 * display status set reach the adapter, and the host's name fills the title bar.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.AnchorInteractionAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.model.AnchorInfoBean;
import com.brivatia.wallet_android.model.AssistanceTaskBean;
import com.brivatia.wallet_android.model.InteractionBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class AnchorInteractionActivity
        extends BaseRecyclerViewActivity implements View.OnClickListener {

    /**
     * Read once from the "HOST_ID" extra in onCreate, then passed to the adapter and to both
     * requests.
     */
    private String host_id;
    /**
     * Latest host info response, whose task list has been replaced by the displayed-only subset.
     */
    private AnchorInfoBean anchorInfoBean;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before the adapter setter below and before autoRefresh, since both rely on
        // it.
        host_id = getIntent().getStringExtra("HOST_ID");
        setBackgroundColor(getResources().getColor(R.color.white));
        // Only pull-to-refresh is offered; results are never paged.
        setEnableLoadmore(false);
        setActionBar(R.layout.activity_title);
        // The close icon in the custom action bar routes to onClick, which finishes the activity.
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        ((AnchorInteractionAdapter) getAdapter()).setFm(getSupportFragmentManager());
        ((AnchorInteractionAdapter) getAdapter()).setHost_id(host_id);
        autoRefresh();
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new AnchorInteractionAdapter(this);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        // Both flags are cleared before either request starts, so refreshFinish waits for this
        // round's two callbacks, which may arrive in either order.
        isHostInfoReturn = false;
        isGetRoomInfoReturn = false;
        hostInfo();
        getRoomInfo();
    }

    /**
     * Each flag is set by its own callback on success and on failure alike, so a failed request
     * still counts as returned.
     */
    private boolean isHostInfoReturn;
    private boolean isGetRoomInfoReturn;

    private void hostInfo() {
        HubRequestHelper.hostInfo(this, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<AnchorInfoBean>() {
                    @Override
                    public void onData(@NonNull AnchorInfoBean response) {
                        isHostInfoReturn = true;
                        dismissProgressDialog();
                        if (response != null) {
                            List<AssistanceTaskBean> list = new ArrayList<>();
                            // Keeps only tasks whose display status is true; for example, flags
                            // true, false, true leave two tasks.
                            for (AssistanceTaskBean bean : response.getTask_info()) {
                                if (bean.isDisplay_status()) {
                                    list.add(bean);
                                }
                            }
                            // anchorInfoBean is the same object as response, so the filtered list
                            // set on the next line is also what the adapter receives below.
                            anchorInfoBean = response;
                            anchorInfoBean.setTask_info(list);
                            ((TextView) getActionBarLayout().findViewById(R.id.title)).setText(getResources().getString(R.string.anchor_fans_interaction, anchorInfoBean.getName()));
                            ((AnchorInteractionAdapter) getAdapter()).setAnchorInfoBean(response);
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        isHostInfoReturn = true;
                        dismissProgressDialog();
                        // Code "106" ends the request silently; any other code shows the server's
                        // message as a toast.
                        if (!errorCode.equals("106")) {
                            ToastHelper.showToast(AnchorInteractionActivity.this, errorMessage);
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Unlike hostInfo, this path never dismisses the progress dialog.
     */
    private void getRoomInfo() {
        HubRequestHelper.getRoomInfo(this, host_id, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack<InteractionBean>() {
                    @Override
                    public void onData(@NonNull InteractionBean response) {
                        isGetRoomInfoReturn = true;
                        if (response != null) {
                            ((AnchorInteractionAdapter) getAdapter()).setInteractionBean(response);
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        isGetRoomInfoReturn = true;
                        if (!errorCode.equals("106")) {
                            ToastHelper.showToast(AnchorInteractionActivity.this, errorMessage);
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * All four callbacks call this, and only the second one to arrive passes the check, so
     * finishRefresh and notifyAdapter run once per refresh.
     */
    private void refreshFinish() {
        if (isHostInfoReturn && isGetRoomInfoReturn) {
            finishRefresh();
            notifyAdapter();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }
}
