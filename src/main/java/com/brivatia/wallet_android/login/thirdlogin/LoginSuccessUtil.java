/*
 * Finishes a login once the server has returned a user. It fetches wallet info, reminder settings
 * and the verified-platform list, stores each in the WalletApp singleton, and then notifies web
 * pages, other screens and the push service. Each step starts from the previous step's success
 * callback: getWalletInfo, then either the invite dialog or getUserVerifyPlatList, then the
 * reminder request, the platform-list request and the final success block. That block runs only
 * while wallet info is still stored. It finishes the hosting Activity, so context must be an
 * Activity. A wallet-info or platform-list failure clears the stored user, wallet info and
 * platform list.
 */
package com.brivatia.wallet_android.login.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.message.PushAgent;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.model.WebUserBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.WebCallBacks;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginSuccessUtil {

    private Context context;

    /**
     * Shared WebCallBacks singleton that holds the callback functions registered by web pages
     * waiting for a login result.
     */
    private WebCallBacks callBacks;

    public LoginSuccessUtil(Context context) {
        this.context = context;
        callBacks = WebCallBacks.getInstance();
    }

    /**
     * 调用h5页面特定方法
     *
     * @param isLoginSuccess
     */
    public void loginCallBack(boolean isLoginSuccess) {
        // Does nothing when no callback list is registered. Every registered function receives the
        // same JSON: a WebUserBean with the success flag, an empty string and the current user. On
        // failure the user is null.
        if (callBacks.getLoginCallBackFunction() != null) {
            WebUserBean loginCallBackInfo = new WebUserBean(false, "", null);
            if (isLoginSuccess) {
                loginCallBackInfo = new WebUserBean(true, "", WalletApp.getInstance().getUser_2());
            }
            for (CallBackFunction function : callBacks.getLoginCallBackFunction()) {
                function.onCallBack(JSONObject.toJSONString(loginCallBackInfo));
            }
            // A failed login also posts FinishGameActivity, but only when hasLoginCallBackFunction
            // reports registered callbacks.
            if (!isLoginSuccess && callBacks.hasLoginCallBackFunction()) {
                EventBus.getDefault().post(new EventBusNotice.FinishGameActivity(""));
            }
            // Runs after every function has been given the result, whether the login succeeded or
            // failed.
            callBacks.callLoginCallBackFunctionFinish();
        }
    }

    /**
     * Overload for the ordinary login path. isNewAccess is false, so the bind-phone success screen
     * is never opened at the end.
     */
    public void getWalletInfo(String unionID, String accessToken, String thirdType) {
        getWalletInfo(unionID, accessToken, thirdType, false);
    }

    /**
     * isNewAccess is passed unchanged into the invite dialog or getUserVerifyPlatList, where it
     * decides whether the bind-phone success screen opens.
     */
    public void getWalletInfo(String unionID, String accessToken, String thirdType, boolean isNewAccess) {
        //更新用户信息 钱包信息
        HubRequestHelper.userWalletInfo(context, unionID, accessToken, thirdType, "1",
                new HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean walletBean) {
                        // The old info is read before setWalletInfo below overwrites it, so
                        // changes can be detected. Red points are only raised when earlier info
                        // exists, so the first fetch with nothing stored raises none.
                        WalletBean oldWalletInfo = WalletApp.getInstance().getWalletInfo();
                        if (oldWalletInfo != null) {
                            // Silver coin values are compared as strings, so any change raises the
                            // asset red point. For example, "100" to "90" raises it just as "90"
                            // to "100" does.
                            if (!oldWalletInfo.getSilver_coin().equals(walletBean.getSilver_coin())) {
                                RedPointBean redPointBean = WalletApp.getInstance().getRedPointBean();
                                redPointBean.setShowAssetRedPoint(true);
                                WalletApp.getInstance().setRedPointBean(redPointBean);
                            }
                            // Both frozen-coin strings must parse as numbers, or Double.valueOf
                            // throws. The red point is raised only on an increase: 5 to 7.5 raises
                            // it, 7.5 to 5 does not.
                            Double oldFrozenCoin = Double.valueOf(oldWalletInfo.getUser_forzen_coin());
                            Double newFrozenCoin = Double.valueOf(walletBean.getUser_forzen_coin());
                            if (newFrozenCoin > oldFrozenCoin) {
                                RedPointBean redPointBean = WalletApp.getInstance().getRedPointBean();
                                redPointBean.setShowWaitForAssetRedPoint(true);
                                WalletApp.getInstance().setRedPointBean(redPointBean);
                            }
                        }

                        WalletApp.getInstance().setWalletInfo(walletBean);
                        // An isFirstLogin value of "1" sets the flag for the receive dialog.
                        if (walletBean.getIsFirstLogin().equals("1")) {
                            WalletApp.getInstance().setShowReceiveDialog(true);
                        }

                        // A user_active value of "2" stops the chain here. The progress dialog is
                        // dismissed and the invite dialog receives this instance, the union id,
                        // isNewAccess and an empty listener. Any other value, including empty or
                        // null, continues to the platform-list step.
                        if (!TextUtils.isEmpty(walletBean.getUser_active()) && walletBean.getUser_active().equals("2")) {
                            DialogUtils.dismissProgressDialog(context);
                            DialogUtils.showInviteDialog((Activity) context, LoginSuccessUtil.this, unionID, isNewAccess,
                                    d -> {
                                    });
                        } else {
                            getUserVerifyPlatList(unionID, isNewAccess);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Also clears the stored user. MyUMAuthListener sets that user just before
                        // calling getWalletInfo, so a failed fetch leaves no user behind.
                        WalletApp.getInstance().setUser(null);
                        WalletApp.getInstance().setWalletInfo(null);
                        WalletApp.getInstance().setUserVerifyPlatList(null);
                        ToastHelper.showToast(context, errorMsg);
                        DialogUtils.dismissProgressDialog(context);
                    }
                });
    }

    /**
     * unionID is used only for the platform-list request; the reminder request reads the union id
     * and token from WalletApp. Both outcomes of the reminder request lead to the same
     * platform-list request, so a reminder failure does not stop the login.
     */
    public void getUserVerifyPlatList(String unionID, boolean isNewAccess) {
        HubRequestHelper.getHelpRemindInfo(context, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject result) {
                // Updates the stored RemindTimeBean and stores it back. The remind time falls back
                // to an empty string when absent, and reminders count as open whenever a result
                // object arrived. For example, an empty {} result gives a time of "" with open set
                // to true.
                RemindTimeBean remindTimeBean = WalletApp.getInstance().getRemindTimeBean();
                remindTimeBean.setRemind_time(result == null || result.getString("remind_time") == null ? "" : result.getString("remind_time"));
                remindTimeBean.setIs_remind_time_open(result != null);
                WalletApp.getInstance().setRemindTimeBean(remindTimeBean);

                HubRequestHelper.getUserVerifyPlatList(context, unionID, new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<UserVerifyPlatBean> verifyPlatList) {
                        UserVerifyPlatListBean userVerifyPlatListBean = new UserVerifyPlatListBean();
                        userVerifyPlatListBean.setUserVerifyPlatList(verifyPlatList);
                        WalletApp.getInstance().setUserVerifyPlatList(userVerifyPlatListBean);
                        // If wallet info was cleared in the meantime, the list is still stored,
                        // but the dismiss, notifications and finish are all skipped.
                        if (WalletApp.getInstance().getWalletInfo() != null) {
                            DialogUtils.dismissProgressDialog(context);
                            pushIdRecord();
                            // Web callbacks are told only after the wallet info and platform list
                            // are stored, so they receive the current user. The broadcasts below
                            // refresh the other screens before the Activity finishes.
                            loginCallBack(true);
                            EventBus.getDefault().post(new EventBusNotice.CheckUserContribution(""));
                            EventBus.getDefault().post(new EventBusNotice.FinishLoginActivity(""));
                            EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.MallRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.AnchorAssistanceTotalRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.RefreshGalaxyFollowFragment(""));
                            ((Activity) context).finish();
                            // The bind-phone success screen is started only for new accounts,
                            // after finish() has been requested on the login Activity.
                            if (isNewAccess) {
                                UIHelper.showBindPhoneSuccessActivity(context);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Unlike the wallet-info failure, this failure also clears the stored
                        // reminder settings.
                        WalletApp.getInstance().setUser(null);
                        WalletApp.getInstance().setWalletInfo(null);
                        WalletApp.getInstance().setUserVerifyPlatList(null);
                        WalletApp.getInstance().setRemindTimeBean(null);
                        ToastHelper.showToast(context, errorMsg);
                        DialogUtils.dismissProgressDialog(context);
                    }
                });
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // The reminder request failed, so the stored reminder settings stay as they were.
                // Otherwise the platform-list handling matches the success branch above.
                HubRequestHelper.getUserVerifyPlatList(context, unionID, new HubRequestHelper.OnDataBack<ArrayList<UserVerifyPlatBean>>() {
                    @Override
                    public void onData(@NonNull ArrayList<UserVerifyPlatBean> verifyPlatList) {
                        UserVerifyPlatListBean userVerifyPlatListBean = new UserVerifyPlatListBean();
                        userVerifyPlatListBean.setUserVerifyPlatList(verifyPlatList);
                        WalletApp.getInstance().setUserVerifyPlatList(userVerifyPlatListBean);
                        if (WalletApp.getInstance().getWalletInfo() != null) {
                            DialogUtils.dismissProgressDialog(context);
                            pushIdRecord();
                            loginCallBack(true);
                            EventBus.getDefault().post(new EventBusNotice.CheckUserContribution(""));//更新是否显示贡献榜
                            EventBus.getDefault().post(new EventBusNotice.FinishLoginActivity(""));
                            EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.AssistanceRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.MallRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.AnchorAssistanceTotalRefresh(""));
                            EventBus.getDefault().post(new EventBusNotice.RefreshGalaxyFollowFragment(""));
                            ((Activity) context).finish();
                            if (isNewAccess) {
                                UIHelper.showBindPhoneSuccessActivity(context);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        WalletApp.getInstance().setUser(null);
                        WalletApp.getInstance().setWalletInfo(null);
                        WalletApp.getInstance().setUserVerifyPlatList(null);
                        WalletApp.getInstance().setRemindTimeBean(null);
                        ToastHelper.showToast(context, errorMsg);
                        DialogUtils.dismissProgressDialog(context);
                    }
                });
            }
        });

    }

    /**
     * Sends the push registration id with the access token and union id. Both outcomes are
     * ignored, so this call never changes the login result.
     */
    private void pushIdRecord() {
        //获取友盟推送的deviceToken
        String deviceToken = PushAgent.getInstance(context).getRegistrationId();
        HubRequestHelper.pushIdRecord(context, WalletApp.getAccess_token(), WalletApp.getUnionId(),
                deviceToken, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject result) {

                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });
    }
}
