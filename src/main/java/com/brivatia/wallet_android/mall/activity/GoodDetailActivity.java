/*
 * Shows one goods item, whose id arrives in the GOODSID intent extra, and starts an exchange for
 * it. autoRefresh calls onRefresh, which fetches the detail, stores it in goodsDetail, parses
 * exchange_limit from it and hands it to the adapter. The exchange button picks a path by goods
 * type: type "2" goes through exchange with a quantity of "1" and then a confirmation dialog
 * chosen by platform id, while any other type uses the plain exchange, which opens the success
 * screen with the returned order id. Both paths send the same two error codes to one dialog. A
 * lazily built popup keeps goodsCount between 1 and exchange_limit, and a FinishGoodsDetail event
 * closes the screen.
 */
package com.brivatia.wallet_android.mall.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.mall.adapter.GoodsDetailAdapter;
import com.brivatia.wallet_android.model.ExchangeBean;
import com.brivatia.wallet_android.model.GoodsDetail;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.MPopupWindow;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    private String goodsId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View iv_close;
    private GoodsDetailAdapter adapter;
    private View tvExchange;
    private PopupWindow popupWindow;
    /**
     * Quantity shown and changed by the popup; starts at 1 and never drops below 1.
     */
    private int goodsCount = 1;
    /**
     * Stays 0 until a detail loads, so before then the popup's plus button cannot raise
     * goodsCount.
     */
    private int exchange_limit = 0;
    /**
     * Starts as an empty instance and is replaced by each successful load; the exchange paths read
     * its type, platform id and text.
     */
    private GoodsDetail goodsDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        // Registered before init so a finish notice can reach this screen; undone in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        goodsDetail = new GoodsDetail();
        goodsId = getIntent().getStringExtra("GOODSID");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvExchange = findViewById(R.id.tvExchange);
        tvExchange.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsDetailAdapter(this);

        // Calls onRefresh, which performs the first load.
        refreshLayout.autoRefresh();

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void goodsDetail(final RefreshLayout refresh, String goodsId) {

        HubRequestHelper.goodsDetail(this, goodsId, new HubRequestHelper.OnDataBack<GoodsDetail>() {
            @Override
            public void onData(@NonNull GoodsDetail goodsDetail) {
                refresh.finishRefresh();
                // The outer field is assigned explicitly because the callback parameter has the
                // same name and would otherwise shadow it.
                GoodDetailActivity.this.goodsDetail = goodsDetail;
                // Parsed from the string value in the detail; it sets the upper bound for the
                // popup's plus button.
                exchange_limit = Integer.valueOf(goodsDetail.getExchange_limit());

                // The new detail is given to the adapter, which is attached on the first success
                // and redrawn on later ones.
                adapter.setGoodsDetail(goodsDetail);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                refresh.finishRefresh();
                ToastHelper.showToast(GoodDetailActivity.this, msg);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        goodsDetail(refreshLayout, goodsId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tvExchange) {
            if (goodsDetail == null) return;
            // The type is compared as a string, and type "2" sends the fixed quantity "1" rather
            // than goodsCount.
            if (goodsDetail.getGoods_type().equals("2")) {
                exchange(goodsId, "1");
            } else {
                exchange(goodsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open popup is dismissed before the screen goes away, and the reference is dropped.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void showPopupWindow() {
        // The cached window is reused; since the dismiss listener clears the field, a dismissed
        // popup is rebuilt on the next call, showing the current goodsCount.
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
        }
        // Anchored to the bottom of the window and lifted 50dp, converted to pixels for this
        // screen.
        popupWindow.showAtLocation(tvExchange, Gravity.BOTTOM, 0, AppUtil.dip2px(this, 50));
    }

    /**
     * 创建一个PopupWindow
     */
    private PopupWindow createPopupWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_goodsdetail, null, false);
        // Captured so the click and dismiss lambdas can update this screen's fields.
        final GoodDetailActivity activity = this;
        final MPopupWindow window = new MPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, false);
        final TextView countText = (TextView) view.findViewById(R.id.tvCount);
        countText.setText(goodsCount + "");
        view.findViewById(R.id.ivReduce).setOnClickListener(v -> {
            // Stops at 1: with a count of 1, pressing reduce leaves it at 1.
            if (goodsCount > 1) {
                activity.goodsCount--;
                countText.setText(activity.goodsCount + "");
            }
        });
        view.findViewById(R.id.ivPlus).setOnClickListener(v -> {
            // Stops at the limit: with a limit of 3 and a count of 3 nothing changes, and with a
            // limit of 0 the count never rises.
            if (goodsCount < activity.exchange_limit) {
                activity.goodsCount++;
                countText.setText(activity.goodsCount + "");
            }
        });
        window.setBackgroundDrawable(getResources().getDrawable(R.color.black));
        window.setOutsideTouchable(false);
        window.setFocusable(false);

        // Clearing the field here makes showPopupWindow build a fresh window next time.
        window.setOnDismissListener(() -> activity.popupWindow = null);
        return window;
    }

    private void exchange(String goodsId, String exchangeNum) {
        showProgressDialog();
        HubRequestHelper.exchange(this, WalletApp
                .getUnionId(), WalletApp.getAccess_token(), goodsId, exchangeNum, "", new HubRequestHelper.OnDataBack<
                ExchangeBean>() {
            @Override
            public void onData(@NonNull ExchangeBean exchangeSuccess) {
                dismissProgressDialog();
                // A platform id of 0 picks the dialog that takes only the goods id; any other
                // value picks the one that also shows the copywriting, platform name and goods
                // name.
                if (goodsDetail.getPlatform_id() == 0) {
                    DialogUtils.showConfirmExchangeInfo2Dialog(GoodDetailActivity.this, goodsId);
                } else {
                    DialogUtils.showConfirmExchangeInfoDialog(GoodDetailActivity.this, goodsDetail.getCopywriting(),
                            goodsDetail.getPlatform_name(), goodsDetail.getName(), goodsId);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                // Codes "10022" and "100302" both open the same dialog and pass it the code; any
                // other failure only shows the server message.
                if (code.equals("10022")) {
                    DialogUtils.showFanxNotEnoughDialog(GoodDetailActivity.this, code);
                } else if (code.equals("100302")) {
                    DialogUtils.showFanxNotEnoughDialog(GoodDetailActivity.this, code);
                } else {
                    ToastHelper.showToast(GoodDetailActivity.this, msg);
                }
            }
        });
    }

    private void exchange(String goodsId) {
        showProgressDialog();
        HubRequestHelper.exchange(this, WalletApp
                .getUnionId(), WalletApp.getAccess_token(), goodsId, new HubRequestHelper.OnDataBack<
                ExchangeBean>() {
            @Override
            public void onData(@NonNull ExchangeBean exchangeSuccess) {
                // The toast is shown first, then the progress dialog closes, then the success
                // screen opens.
                ToastHelper.showToast(GoodDetailActivity.this, "领取成功");

                dismissProgressDialog();
                // A missing or empty order id is passed on as an empty string.
                if (exchangeSuccess != null) {
                    UIHelper.showExchangeSuccessActivity(GoodDetailActivity.this, TextUtils.isEmpty(exchangeSuccess
                            .getOrder_id()) ? "" : exchangeSuccess.getOrder_id());
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                // Handles failures the same way as the other exchange path.
                if (code.equals("10022")) {
                    DialogUtils.showFanxNotEnoughDialog(GoodDetailActivity.this, code);
                } else if (code.equals("100302")) {
                    DialogUtils.showFanxNotEnoughDialog(GoodDetailActivity.this, code);
                } else {
                    ToastHelper.showToast(GoodDetailActivity.this, msg);
                }
            }
        });
    }

    /**
     * Posted by the success screen's back-to-mall button so this screen closes as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishGoodsDetail(EventBusNotice.FinishGoodsDetail notice) {
        finish();
    }

}
