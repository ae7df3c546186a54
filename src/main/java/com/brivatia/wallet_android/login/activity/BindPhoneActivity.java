/*
 * Binds a phone number to a third-party sign-in that the server did not accept on its own
 * (MyUMAuthListener opens this screen with the platform TYPE, OPENID and ACCESSTOKEN extras).
 * Tapping send checks for an 11-character phone number, locks the button for a 60-second
 * countdown, gets an SMS signature for the number and then asks for the bind code with it.
 * Tapping ok signs in again with the platform account plus the phone, the code and an optional
 * invite code. On success the user goes into WalletApp and LoginSuccessUtil fetches the wallet
 * as a new access, which closes this screen and opens BindPhoneSuccessActivity to set a password.
 */
package com.brivatia.wallet_android.login.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tendcloud.tenddata.TDAccount;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.login.thirdlogin.LoginSuccessUtil;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DelAndPasswordToggleEdittext;
import com.brivatia.wallet_android.utils.Md5Utils;
import com.brivatia.wallet_android.utils.TCAgentUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 第三方登录绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone input. Its trimmed text must be exactly 11 characters before a code is sent or the
     * bind is submitted. Only the length is checked, not whether the characters are digits.
     */
    private EditText et_phone;
    /**
     * Code input whose built-in right-hand button also serves as the send-code button and shows
     * the countdown. Its getText is read as a String and trimmed.
     */
    private DelAndPasswordToggleEdittext et_idcode;
    /**
     * Optional invite code, sent trimmed and possibly empty.
     */
    private EditText et_invite_code;

    /**
     * 1 微信，2 QQ，3 微博
     */
    private int type;
    /**
     * Platform credentials copied from the intent extras and passed unchanged to userLogin. Each
     * is null if its extra is missing.
     */
    private String openId;
    private String accessToken;

    /**
     * Built with this activity in init; after a successful bind its getWalletInfo call carries the
     * flow on from here.
     */
    private LoginSuccessUtil loginSuccessUtil;
    /**
     * The countdown timer currently running. onDestroy and the countdown's own last tick cancel
     * it, and each send replaces it with a new Timer.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Defaults to 1 when the extra is missing, so the analytics account type then falls back
        // to WEIXIN.
        type = getIntent().getIntExtra("TYPE", 1);
        openId = getIntent().getStringExtra("OPENID");
        accessToken = getIntent().getStringExtra("ACCESSTOKEN");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts label updates to the views of a finished
        // activity; timer is null if send was never tapped.
        if (timer != null) timer.cancel();
    }

    private void init() {
        loginSuccessUtil = new LoginSuccessUtil(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);

        et_idcode = (DelAndPasswordToggleEdittext) findViewById(R.id.et_idcode);
        // Sets up the code field: no delete button, the code icon and hint, a send-code label on
        // the right button, and 15 dp and 5 dp of side padding converted to pixels.
        et_idcode.setDelBtnEnable(false);
        et_idcode.setEditTextInputType(1);
        et_idcode.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_code_normal));
        et_idcode.setEditTextHint(getResources().getString(R.string.input_idcode));
        et_idcode.setRightBtnText("发送验证码");
        et_idcode.setRightBtnBackground(getResources().getDrawable(R.drawable.send_code_line));
        et_idcode.setRightBtnPadding(AppUtil.dip2px(this, 15), 0, AppUtil.dip2px(this, 5), 0);
        // On a valid length the countdown starts before any request is made, so the button stays
        // locked for the full 60 seconds even if the signature or the code request fails.
        et_idcode.setRightBtnListener(view -> {
            String phone = et_phone.getText().toString().trim();
            if (phone.length() != 11) {
                ToastHelper.showToast(this, getResources().getString(R.string.input_phone_num));
                return;
            }
            startCountDown();
            genSmsSign(phone);
        });
    }

    /**
     * 60秒倒计时，结束后恢复发送按钮
     */
    private void startCountDown() {
        // Disabling the button first means a second tap cannot start another timer while this one
        // runs.
        et_idcode.setRightBtnEnabled(false);
        et_idcode.setRightBtnTextColor(getResources().getColor(R.color.login_text_hint_color));
        timer = new Timer();
        // The task runs at once and then every 1000 ms on the Timer's own thread, so each tick
        // posts its work to the UI thread, where the views can be changed.
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                runOnUiThread(() -> {
                    // The decrement comes before the label update, so the first tick at 0 ms shows
                    // 59s and the 60th tick, about 59 seconds later, brings time to 0.
                    time--;
                    et_idcode.setRightBtnText("重新获取 " + time + "s");
                    // At 0 the timer is cancelled and the button is re-enabled and recoloured, and
                    // the get-again text replaces the "0s" label written just before.
                    if (time == 0) {
                        timer.cancel();
                        et_idcode.setRightBtnEnabled(true);
                        et_idcode.setRightBtnTextColor(getResources().getColor(R.color.color_ffc409));
                        et_idcode.setRightBtnText(getResources().getString(R.string.get_code_again));
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_ok:
                String phone = et_phone.getText().toString().trim();
                String code = et_idcode.getText().trim();
                // The phone is checked before the code. The first failed check shows a toast and
                // returns without sending any request.
                if (phone.length() != 11) {
                    ToastHelper.showToast(this, getResources().getString(R.string.input_phone_num));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.showToast(this, "验证码为空！");
                    return;
                }
                bindPhone(phone, code, et_invite_code.getText().toString().trim());
                break;
        }
    }

    /**
     * 先取短信签名，再用签名发送绑定验证码
     */
    private void genSmsSign(String mobile) {
        // getBindMobileSms needs the signature returned here, so the two requests always run one
        // after the other. A failure at either step only shows the server's message.
        HubRequestHelper.genSmsSign(this, mobile, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String sign) {
                getBindMobileSms(mobile, sign);
            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(BindPhoneActivity.this, message);
            }
        });
    }

    private void getBindMobileSms(String mobile, String sign) {
        HubRequestHelper.getBindMobileSms(this, mobile, sign, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {
                // Only confirms that the code was sent; the user still has to type the code into
                // the field before tapping ok.
                ToastHelper.showToast(BindPhoneActivity.this, getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(BindPhoneActivity.this, message);
            }
        });
    }

    /**
     * 带手机号和验证码重新登录第三方账号，成功后按新账号处理（之后去设置密码）
     */
    private void bindPhone(String mobile, String smsCode, String inviteCode) {
        // In this method the progress dialog is dismissed only on a null result or a failure. On
        // success it stays open while getWalletInfo runs.
        showProgressDialog();
        HubRequestHelper.userLogin(this, String.valueOf(type), openId, accessToken, mobile, smsCode, inviteCode,
                new HubRequestHelper.OnDataBack<UserBean>() {
                    @Override
                    public void onData(@NonNull UserBean result) {
                        // A null result is treated like a failure: the dialog is closed and a
                        // bind-failed toast is shown.
                        if (result == null) {
                            dismissProgressDialog();
                            ToastHelper.showToast(BindPhoneActivity.this, "绑定失败");
                            return;
                        }
                        // Maps the platform type to an analytics account type: 1 to WEIXIN, 2 to
                        // QQ, 3 to SINA_WEIBO. Any other value stays ANONYMOUS.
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
                        // Reports the sign-up with an MD5 hash of the union id rather than the raw
                        // id, together with the user name.
                        TCAgentUtils.onRegister(Md5Utils.md5(result.getUnionid()), accountType, result.getUser_name());
                        result.setAccountType(accountType);
                        // setUser runs before getWalletInfo, so the union id and access token
                        // passed in the next line are read from WalletApp after this user has been
                        // stored.
                        WalletApp.getInstance().setUser(result);
                        loginSuccessUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1", true);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(BindPhoneActivity.this, errorMsg);
                    }
                });
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
