/*
 * Handles third-party sign-in results from WeChat, QQ and Sina Weibo. It logs in to the server
 * with the platform's uid and token, and on success hands off to LoginSuccessUtil to load wallet
 * data. A progress dialog opened in onStart is closed on cancel, on error or on a server login
 * failure; on success it stays open for the LoginSuccessUtil chain. The three platforms map to
 * login types 1, 2 and 3, which set both the type string sent to the server and the analytics
 * account type. Server login failures are routed by error code to the bind-phone screen, an invite
 * dialog or a toast.
 */
package com.brivatia.wallet_android.login.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.Md5Utils;
import com.brivatia.wallet_android.utils.TCAgentUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Map;

public class MyUMAuthListener implements UMAuthListener {

    Context mContext;

    /**
     * Created once per listener with the same context, so the success chain and the invite dialog
     * share one instance.
     */
    private LoginSuccessUtil loginSuccessUtil;

    public MyUMAuthListener(Context mContext) {
        this.mContext = mContext;
        loginSuccessUtil = new LoginSuccessUtil(mContext);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        DialogUtils.showProgressDialog(mContext);
        Log.e("fantasy", "onStart");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Only the three platform branches below send a login request. Any other platform sends
        // none.
        Log.e("fantasy", "onComplete");
        //access_token是用户授权令牌，openid是用户标识
        if (share_media == SHARE_MEDIA.WEIXIN) {
            String openid = map.get("uid");
            String access_token = map.get("accessToken");
            //登录第三方账号
            thirdLogin(mContext, 1, openid, access_token);
        } else if (share_media == SHARE_MEDIA.QQ) {
            String openid = map.get("uid");
            String access_token = map.get("accessToken");
            //登录第三方账号
            thirdLogin(mContext, 2, openid, access_token);
        } else if (share_media == SHARE_MEDIA.SINA) {
            String openid = map.get("uid");
            String access_token = map.get("accessToken");
            //登录第三方账号
            thirdLogin(mContext, 3, openid, access_token);
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.e("fantasy", "onError");
        DialogUtils.dismissProgressDialog(mContext);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.e("fantasy", "onCancel");
        DialogUtils.dismissProgressDialog(mContext);
        if (share_media == SHARE_MEDIA.WEIXIN) {
            Log.v("debug", "WEIXIN");
        } else if (share_media == SHARE_MEDIA.QQ) {
            Log.v("debug", "QQ");
        } else if (share_media == SHARE_MEDIA.SINA) {
            Log.v("debug", "SINA");
        }
    }

    //登录第三方账号
    public void thirdLogin(final Context context, final int type, final String openid, final String access_token) {
        Log.e("thirdLogin", "type=" + type + " openid=" + openid);
        // type is sent as its decimal string, so QQ's 2 becomes "2".
        HubRequestHelper.userLogin(context, String.valueOf(type), openid, access_token,
                new HubRequestHelper.OnDataBack<UserBean>() {
                    @Override
                    public void onData(@NonNull UserBean result) {
                        MobclickAgent.onEvent(context, "xq_login");
                        // ANONYMOUS remains the account type for any type other than 1, 2 or 3.
                        TDAccount.AccountType accountType = TDAccount.AccountType.ANONYMOUS;
                        switch (type) {
                            case 1:
                                accountType = TDAccount.AccountType.WEIXIN;
                                break;
                            case 2:
                                accountType = TDAccount.AccountType.QQ;
                                break;
                            case 3:
                                accountType = TDAccount.AccountType.SINA_WEIBO;
                                break;
                        }
                        // The union id is MD5-hashed before it goes to analytics. The account type
                        // is set on the bean before setUser, so the stored user carries it.
                        TCAgentUtils.onLogin(Md5Utils.md5(result.getUnionid()), accountType, result.getUser_name());
                        result.setAccountType(accountType);

                        // The user is stored before the wallet request starts. LoginSuccessUtil's
                        // failure paths clear it again if a later step fails.
                        WalletApp.getInstance().setUser(result);
                        //更新用户信息
                        loginSuccessUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
                    }

                    @Override
                    public void onFail(String error_code, String error_msg) {
                        DialogUtils.dismissProgressDialog(mContext);
                        // Codes 1010 and 40001 open the bind-phone screen with the code, type, uid
                        // and token. Code 10019 opens the invite dialog with the same credentials.
                        // Any other code shows the server message as a toast.
                        if (error_code.equals("1010") || error_code.equals("40001")) {
                            UIHelper.showBindPhoneActivity(context, error_code, type, openid, access_token);
                        } else if (error_code.equals("10019")) {
                            DialogUtils.showInviteDialog2((Activity) context, loginSuccessUtil, type, openid, access_token, d -> {
                            });
                        } else {
                            ToastHelper.showToast(context, error_msg);
                        }
                    }
                });
    }
}
