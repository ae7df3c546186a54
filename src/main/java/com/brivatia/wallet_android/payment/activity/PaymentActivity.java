/*
 * Charges the coin amount passed as "COIN" and reports the outcome as JSON to the payment callback
 * held by WebCallBacks. PaymentAdapter shows the choices and calls OnStartPay with the chosen pay
 * way. EventBus then delivers the trade id and the pay result. A successful result starts order
 * polling until status "2", then a success dialog whose dismissal reports result 3 and finishes.
 * Destroying the screen always reports result 2.
 */
package com.brivatia.wallet_android.payment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.PayGoldBean;
import com.brivatia.wallet_android.model.SearchTradeResultBean;
import com.brivatia.wallet_android.model.WebPayGoldBean;
import com.brivatia.wallet_android.payment.AlipayUtil;
import com.brivatia.wallet_android.payment.WXPayUtil;
import com.brivatia.wallet_android.payment.adapter.PaymentAdapter;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.WebCallBacks;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity implements View.OnClickListener, PaymentAdapter.OnStartPayListener {
    /**
     * Numeric string, forced to "0" when the extra is missing or not numeric.
     */
    private String needRechargeCoin;

    private RecyclerView recyclerView;
    private View iv_close;
    PaymentAdapter adapter;
    Handler handler;
    String tradeId = "";
    private WebCallBacks callBacks;

    /**
     * Both taken from the intent and passed to the pay utils; the order id is also echoed back in
     * a successful result.
     */
    private String custommer_order_id = "";
    private String client_id = "";

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        init();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every close reports result 2, including the one that follows a success; nothing is sent
        // when no callback function is set.
        paymentCallBack(2);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        EventBus.getDefault().register(this);
        needRechargeCoin = getIntent().getStringExtra("COIN");
        // For example, a missing extra or "abc" becomes "0", while "100" is kept.
        if (TextUtils.isEmpty(needRechargeCoin) || !Utils.isNumeric(needRechargeCoin)) {
            needRechargeCoin = "0";
        }
        custommer_order_id = getIntent().getStringExtra("CUSTOMMER_ORDER_ID");
        client_id = getIntent().getStringExtra("CLIENT_ID");
        handler = new Handler();
        callBacks = WebCallBacks.getInstance();
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter gets the coin string and later supplies the amount to pay through
        // getPayCount.
        adapter = new PaymentAdapter(this,needRechargeCoin == null ? "0" : needRechargeCoin);
        adapter.setOnStartPayListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initView() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    // Polls the order every second until its status is "2" (paid) or the screen closes
    final void getUserRechargeOrderByTradeid(String tradeid) {
        HubRequestHelper.getUserRechargeOrderByTradeid(this,tradeid, new HubRequestHelper.OnDataBack<SearchTradeResultBean>() {
            @Override
            public void onData(@NonNull SearchTradeResultBean data) {
                if (data != null) {
                    // Status "2" means paid; closing the success dialog reports result 3 and then
                    // closes the screen.
                    if (data.getStatus().equals("2")) {
                        dismissProgressDialog();
                        DialogUtils.showPaymentSuccessDialog(PaymentActivity.this, adapter.getPayCount(), dialog -> {
                            paymentCallBack(3);
                            finish();
                        });
                    } else {
                        // Retries after 1000 ms with the current tradeId field.
                        handler.postDelayed(() -> {
                            getUserRechargeOrderByTradeid(tradeId);
                        }, 1000);
                    }
                } else {
                    handler.postDelayed(() -> {
                        getUserRechargeOrderByTradeid(tradeId);
                    }, 1000);
                }
            }

            @Override
            public void onFail(@NonNull String errCode, String msg) {
                // Failures keep polling too, so only a paid status or closing the screen stops the loop.
                handler.postDelayed(() -> {
                    getUserRechargeOrderByTradeid(tradeId);
                }, 1000);
            }
        });
    }

    /**
     * The success flag is true only for result 3, and only then is PayGoldBean data attached with
     * amount, type "3", order id and trade id. Other results carry just the result code.
     */
    final void paymentCallBack(int result) {
        if (callBacks.getPaymentCallBackFunction() != null) {
            WebPayGoldBean webPayGoldBean = new WebPayGoldBean(result == 3, "", result);
            if (result == 3) {
                PayGoldBean payGoldBean = new PayGoldBean();
                payGoldBean.setAmount(adapter.getPayCount());
                payGoldBean.setAmountType("3");
                payGoldBean.setCustommer_order_id(custommer_order_id);
                payGoldBean.setTrade_id(tradeId);
                payGoldBean.setAttachment("");
                webPayGoldBean.setData(payGoldBean);
            }
            callBacks.getPaymentCallBackFunction().onCallBack(JSONObject.toJSONString(webPayGoldBean));
            // Called right after the callback is invoked with the JSON.
            callBacks.callPaymentCallBackFunctionFinish();
        }
    }

    @Override
    public void OnStartPay(int payWay, String attachment) {
        // payWay 1 pays through Alipay with channel "4"; any other value uses WeChat with "3".
        if (payWay == 1) {
            new AlipayUtil(this).genPayEvent(adapter.getPayCount(), WalletApp.getUnionId(), WalletApp.getAccess_token(), "4", client_id, custommer_order_id);
        } else {
            new WXPayUtil(this).genPayEvent(adapter.getPayCount(), WalletApp.getUnionId(), WalletApp.getAccess_token(), "3", client_id, custommer_order_id);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentCallBack(EventBusNotice.PaymentCallBack event) {
        // Only result 1 starts polling; type 1 marks Alipay, anything else WeChat.
        if (event.getResult() == 1) {
            if (event.getType() == 1) {
                Logs.loge("payment", "alipay success");
            } else {
                Logs.loge("payment", "wechat success");
            }
            showProgressDialog(false);
            getUserRechargeOrderByTradeid(tradeId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTradeId(EventBusNotice.GetTradeId event) {
        // Stores the id that polling will query.
        tradeId = event.getTradeId();
    }
}
