/*
 * Runs an Alipay payment in two stages: genPayEvent asks the server through
 * HubRequestHelper.userRechargeOrder for an order, and on success stores the returned signed order
 * string and trade id, announces the trade id on EventBus and starts payRunnable on a new thread.
 * payRunnable hands the signed string to the Alipay SDK's blocking payV2 call and posts the result
 * map to mHandler, which shows a toast and posts a PaymentCallBack event. payInfo and mOrderId are
 * shared between the request callback and the payment thread, so payInfo must be set before the
 * thread starts.
 */
package com.brivatia.wallet_android.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brivatia.wallet_android.model.PayResult;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlipayUtil {
    /**
     * Message code that marks a payV2 result; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private final Context mContext;
    private String payInfo;
    private String mOrderId = "";

    public AlipayUtil(Context context) {
        mContext = context;
    }

    /**
     * 生成交易事件ID,预支付，并调起支付
     */
    public void genPayEvent(String moneyAmount, String extraData,
                            String diamond, String goodsName, String payType, String duplicated) {
        // The dialog is dismissed in both onData and onFail, so each outcome closes it.
        DialogUtils.showProgressDialog(mContext);
        HubRequestHelper.userRechargeOrder(mContext, moneyAmount, extraData, diamond, goodsName, payType, duplicated, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                payInfo = data.getString("paySign");
                mOrderId = data.getString("tradeid");
                EventBus.getDefault().post(new EventBusNotice.GetTradeId("", mOrderId));
                DialogUtils.dismissProgressDialog(mContext);
                // payV2 blocks until the Alipay screen returns, so it is kept off the calling
                // thread.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFail(String code, String message) {
                DialogUtils.dismissProgressDialog(mContext);
                ToastHelper.showToast(mContext, message);
            }
        });
    }

    /**
     * Same flow as the six-argument overload; the only difference is the added remark passed to
     * userRechargeOrder.
     */
    public void genPayEvent(String moneyAmount, String extraData,
                            String roomId, String goodsName, String payType, String remark, String duplicated) {
        DialogUtils.showProgressDialog(mContext);
        HubRequestHelper.userRechargeOrder(mContext, moneyAmount, extraData, roomId, goodsName, payType, remark, duplicated, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                payInfo = data.getString("paySign");
                mOrderId = data.getString("tradeid");
                EventBus.getDefault().post(new EventBusNotice.GetTradeId("", mOrderId));
                DialogUtils.dismissProgressDialog(mContext);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFail(String code, String message) {
                DialogUtils.dismissProgressDialog(mContext);
                ToastHelper.showToast(mContext, message);
            }
        });
    }

    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // PayTask needs an Activity, so the constructor's Context must be one or this cast
            // throws ClassCastException.
            PayTask alipay = new PayTask((Activity) mContext);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this AlipayUtil, so
     * handleMessage and its Toasts run there rather than on the payment thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Third argument is 1 here and 2 in the else branch; the first two
                        // arguments are the same in both.
                        EventBus.getDefault().post(new EventBusNotice.PaymentCallBack("", 1, 1));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBusNotice.PaymentCallBack("", 1, 2));
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
}
