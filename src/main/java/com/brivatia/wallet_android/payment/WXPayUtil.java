/*
 * Runs a WeChat Pay payment: genPayEvent first checks that WeChat is installed and supports the
 * pay API, then requests an order from the server through HubRequestHelper.userRechargeOrder. On
 * success it fills the single reused PayReq from the response fields, posts the trade id on
 * EventBus and passes the request to the WeChat SDK through sendPayReq. The two genPayEvent
 * overloads differ only in the extra remark forwarded to the order request.
 */
package com.brivatia.wallet_android.payment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class WXPayUtil {
    @NonNull
    private final IWXAPI msgApi;
    private final Context mContext;
    /**
     * One PayReq is created in the constructor and overwritten field by field on each successful
     * order, so a second payment reuses the same object.
     */
    private PayReq req;
    private String orderId = "";

    public WXPayUtil(Activity context) {
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        mContext = context;
        if (req == null) {
            req = new PayReq();
        }
    }

    /*生成交易事件ID,预支付，并调起支付*/
    public void genPayEvent(String moneyAmount, String extraData,
                            String roomId, String goodsName, String payType, String gift_id) {

        // Both checks return before any dialog is shown or request sent, so nothing needs closing
        // on these paths.
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "你还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        // getWXAppSupportAPI reports the installed WeChat's API level; below the SDK's
        // PAY_SUPPORTED_SDK_INT payment cannot be requested.
        if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(mContext, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.showProgressDialog(mContext);
        HubRequestHelper.userRechargeOrder(mContext, moneyAmount, extraData, roomId, goodsName, payType, gift_id,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject data) {
                        if (null != data) {
                            req.appId = data.getString("appId");

                            // partnerId is set from a constant here rather than read from the
                            // response.
                            req.partnerId = "YOUR_WX_PARTNER_ID";

                            String packageValue = data.getString("package");
                            // Keeps only the text after the first "=": "prepay_id=wx123" becomes
                            // "wx123"; with no "=", indexOf gives -1 and substring(0) keeps the
                            // whole string.
                            packageValue = packageValue.substring(packageValue.indexOf("=") + 1);
                            req.prepayId = packageValue;

                            // packageValue is the fixed "Sign=WXPay" string while the server's
                            // package field supplies prepayId.
                            req.packageValue = "Sign=WXPay";

                            req.nonceStr = data.getString("nonceStr");

                            req.timeStamp = data.getString("timeStamp");

                            // sign and signType are copied as the server returned them; the client
                            // computes no signature.
                            req.sign = data.getString("paySign");

                            req.signType = data.getString("signType");
                            orderId = data.getString("tradeid");
                            EventBus.getDefault().post(new EventBusNotice.GetTradeId("", orderId));
                            // The dialog is closed before the request leaves for WeChat.
                            DialogUtils.dismissProgressDialog(mContext);
                            sendPayReq(req);
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.data_request_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(@NonNull String code, String message) {
                        DialogUtils.dismissProgressDialog(mContext);
                        ToastHelper.showToast(mContext, message);
                    }
                });
    }

    /**
     * Same checks and PayReq filling as the overload above; the remark is the only extra value
     * forwarded to userRechargeOrder.
     */
    public void genPayEvent(String moneyAmount, String extraData,
                            String roomId, String goodsName, String payType, String remark, String gift_id) {
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "你还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(mContext, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
            return;
        }

        DialogUtils.showProgressDialog(mContext);
        HubRequestHelper.userRechargeOrder(mContext, moneyAmount, extraData, roomId, goodsName, payType, remark, gift_id, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                if (null != data) {
                    req.appId = data.getString("appId");

                    req.partnerId = "YOUR_WX_PARTNER_ID";

                    String packageValue = data.getString("package");
                    packageValue = packageValue.substring(packageValue.indexOf("=") + 1);
                    req.prepayId = packageValue;

                    req.packageValue = "Sign=WXPay";

                    req.nonceStr = data.getString("nonceStr");

                    req.timeStamp = data.getString("timeStamp");

                    req.sign = data.getString("paySign");

                    req.signType = data.getString("signType");
                    orderId = data.getString("tradeid");
                    EventBus.getDefault().post(new EventBusNotice.GetTradeId("", orderId));
                    DialogUtils.dismissProgressDialog(mContext);
                    sendPayReq(req);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.data_request_failure), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(@NonNull String code, String message) {
                DialogUtils.dismissProgressDialog(mContext);
                ToastHelper.showToast(mContext, message);
            }
        });
    }

    private void sendPayReq(PayReq req) {
        // registerApp runs before every sendReq, registering the app id again on each payment.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }
}
