/*
 * Links a third-party account to the user who is already signed in to the wallet, then reloads
 * that user's wallet data. A progress dialog opened in onStart stays up through two chained server
 * calls. The first is the bind request, which carries the uid and accessToken from the
 * authorization map along with the app's stored union id and access token. The second is a
 * wallet-info refresh whose result replaces the stored wallet info before a success dialog
 * appears. Cancel, error, bind failure, refresh failure and refresh success all dismiss the
 * dialog.
 */
package com.brivatia.wallet_android.login.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Map;

public class BindUMAuthListener implements UMAuthListener {

    /**
     * Used for dialogs, toasts, resources and the network helper. The success and rebind paths
     * cast it to Activity, so it must be one when a bind finishes.
     */
    Context mContext;

    public BindUMAuthListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        DialogUtils.showProgressDialog(mContext);
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        //access_token是用户授权令牌，openid是用户标识
        String openid = map.get("uid");
        // The values under the map keys uid and accessToken go straight to the bind request, with
        // no check for missing entries.
        String access_token = map.get("accessToken");

        bindThirdByUnionid(openid,access_token);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        DialogUtils.dismissProgressDialog(mContext);
        // The toast shows the throwable's own message text.
        ToastHelper.showToast(mContext, throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        DialogUtils.dismissProgressDialog(mContext);
    }

    //绑定第三方账户
    private void bindThirdByUnionid(final String openid, final String access_token) {
        // The helper takes the token before the uid, which is the reverse of this method's
        // parameter order. The app's stored union id and access token identify the signed-in user
        // being bound.
        HubRequestHelper.bindThirdByUnionid(mContext, WalletApp.getUnionId(), access_token, openid, WalletApp.getAccess_token(),
                new HubRequestHelper.OnDataBack() {
                    @Override
                    public void onData(@NonNull Object data) {
                        //更新用户信息 钱包信息
                        HubRequestHelper.userWalletInfo(mContext, WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", "1",
                                new HubRequestHelper.OnDataBack<WalletBean>() {
                                    @Override
                                    public void onData(@NonNull WalletBean result) {
                                        // The dialog is dismissed only here, after the refresh, so
                                        // the spinner covers both requests. The new wallet info is
                                        // stored before the success dialog is shown.
                                        DialogUtils.dismissProgressDialog(mContext);
                                        WalletApp.getInstance().setWalletInfo(result);
                                        DialogUtils.showBindWeixinSuccessDialog((Activity) mContext);
                                    }

                                    @Override
                                    public void onFail(String error_code, String error_msg) {
                                        DialogUtils.dismissProgressDialog(mContext);
                                        ToastHelper.showToast(mContext, error_msg);
                                    }
                                });
                    }

                    @Override
                    public void onFail(String error_code, String error_msg) {
                        DialogUtils.dismissProgressDialog(mContext);
                        // Code 40108 gets a dedicated rebind dialog with the bind_weixin_fail
                        // text. Any other code shows the server's message as a toast.
                        if (error_code.equals("40108")) {
                            DialogUtils.showRebindWeixinDialog((Activity) mContext, mContext.getResources().getString(R.string.bind_weixin_fail));
                        } else {
                            ToastHelper.showToast(mContext, error_msg);
                        }
                    }
                });
    }
}
