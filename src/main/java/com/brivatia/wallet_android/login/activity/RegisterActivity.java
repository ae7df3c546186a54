/*
 * Registers a new account with a phone number, an SMS code, a password, a nickname and an
 * optional invite code. Tapping send checks for an 11-character phone number, locks the button
 * for a 60-second countdown, gets an SMS signature for the number and then asks for the register
 * code with it. Tapping register checks the fields, sends mobileRegister with trimmed values, and
 * on success logs the new user in the way LoginActivity does: the user goes into WalletApp and
 * LoginSuccessUtil fetches the wallet, then closes this screen.
 */
package com.brivatia.wallet_android.login.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone input. Its trimmed text must be exactly 11 characters to send a code or register, and
     * it must be non-empty for the register button to be enabled.
     */
    private EditText et_phone;
    /**
     * Code input whose right-hand button also acts as the send-code button and countdown display.
     */
    private DelAndPasswordToggleEdittext et_idcode;
    /**
     * Password field. Its trimmed text must be 6 to 14 characters long when register is tapped.
     */
    private DelAndPasswordToggleEdittext et_password;
    /**
     * Nickname, required and trimmed.
     */
    private EditText et_nickname;
    /**
     * Optional invite code, passed trimmed and possibly empty.
     */
    private EditText et_invite_code;
    /**
     * Register button. textChanged sets its enabled state, selected state and background together.
     */
    private View btn_register;

    /**
     * Built with this activity; after a successful register its getWalletInfo call finishes the
     * login.
     */
    private LoginSuccessUtil loginSuccessUtil;
    /**
     * The running countdown timer. Each send replaces it, and onDestroy and the final tick cancel
     * it.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its ticks stop updating views after the screen is gone.
        if (timer != null) timer.cancel();
    }

    private void init() {
        loginSuccessUtil = new LoginSuccessUtil(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_to_login).setOnClickListener(this);
        // Kept in a field because textChanged toggles it on every edit of the phone or password.
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);

        // The password field gets only an icon and a hint. Unlike the code field, its delete
        // button and input type are left unchanged here.
        et_password = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password);
        et_password.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_password_normal));
        et_password.setEditTextHint(getResources().getString(R.string.view_hint_password));

        // Sets up the code field with no delete button, the code icon and hint, a send-code label,
        // and 15 dp and 5 dp of side padding converted to pixels.
        et_idcode = (DelAndPasswordToggleEdittext) findViewById(R.id.et_idcode);
        et_idcode.setDelBtnEnable(false);
        et_idcode.setEditTextInputType(1);
        et_idcode.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_code_normal));
        et_idcode.setEditTextHint(getResources().getString(R.string.input_idcode));
        et_idcode.setRightBtnText("发送验证码");
        et_idcode.setRightBtnBackground(getResources().getDrawable(R.drawable.send_code_line));
        et_idcode.setRightBtnPadding(AppUtil.dip2px(this, 15), 0, AppUtil.dip2px(this, 5), 0);
        // After the length check, the countdown starts before the network request, so the button
        // stays locked for 60 seconds even if the request fails.
        et_idcode.setRightBtnListener(view -> {
            String phone = et_phone.getText().toString().trim();
            if (phone.length() != 11) {
                ToastHelper.showToast(this, getResources().getString(R.string.input_phone_num));
                return;
            }
            startCountDown();
            genSmsSign(phone);
        });

        // 手机号和密码都填了才能点注册
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textChanged();
            }
        });
        // The custom password field reports edits through its own listener, which also ends in
        // textChanged.
        et_password.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                textChanged();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Runs once at start so the button begins disabled while both fields are empty.
        textChanged();
    }

    /**
     * Enables register only when the trimmed phone and password are both non-empty. For example, "
     * " in the phone field still leaves it disabled. Code and nickname are checked only on tap.
     */
    private void textChanged() {
        boolean enable = !et_phone.getText().toString().trim().isEmpty()
                && !et_password.getEditableText().trim().isEmpty();
        btn_register.setEnabled(enable);
        btn_register.setSelected(enable);
        btn_register.setBackground(getResources().getDrawable(enable ? R.mipmap.btn_1_normal : R.mipmap.btn_1_disable));
    }

    /**
     * 60秒倒计时，结束后恢复发送按钮
     */
    private void startCountDown() {
        // Disables and greys the button first so a second tap cannot start a parallel timer.
        et_idcode.setRightBtnEnabled(false);
        et_idcode.setRightBtnTextColor(getResources().getColor(R.color.login_text_hint_color));
        // The Timer runs its task on its own thread, so each tick hands the view changes to the UI
        // thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Decrements before display: the first tick, at 0 ms, shows 59s, and the 60th
                    // tick, about 59 seconds later, reaches 0.
                    time--;
                    et_idcode.setRightBtnText("重新获取 " + time + "s");
                    // At 0 the timer stops, the button is re-enabled and recoloured, and the
                    // get-again text replaces the "0s" just set.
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
            // Both close and go-to-login just finish this screen.
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.btn_register:
                String phone = et_phone.getText().toString().trim();
                String code = et_idcode.getText().trim();
                String password = et_password.getText().trim();
                String nickname = et_nickname.getText().toString().trim();
                // The checks run in order: phone, code, password, nickname. The first one that
                // fails shows its toast and returns before any request.
                if (phone.length() != 11) {
                    ToastHelper.showToast(this, getResources().getString(R.string.input_phone_num));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.showToast(this, "验证码为空！");
                    return;
                }
                // The password length must be in the inclusive range 6 to 14: 5 characters is
                // rejected, 6 and 14 pass, and 15 is rejected.
                if (password.length() < 6 || password.length() > 14) {
                    ToastHelper.showToast(this, "密码应为6~14位！");
                    return;
                }
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper.showToast(this, "昵称为空！");
                    return;
                }
                // Only the invite code is read here, because it is optional and needs no check.
                mobileRegister(phone, code, password, nickname, et_invite_code.getText().toString().trim());
                break;
        }
    }

    /**
     * 先取短信签名，再用签名发送注册验证码
     */
    private void genSmsSign(String mobile) {
        // The signature returned here is the input to verificationCode, so the two requests always
        // run in sequence. A failure at either step only shows the server message.
        HubRequestHelper.genSmsSign(this, mobile, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String sign) {
                verificationCode(mobile, sign);
            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(RegisterActivity.this, message);
            }
        });
    }

    /**
     * Asks for the register code with the signature. Success only shows a toast; the user types
     * the code in by hand.
     */
    private void verificationCode(String mobile, String sign) {
        HubRequestHelper.verificationCode(this, mobile, sign, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {
                ToastHelper.showToast(RegisterActivity.this, getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(RegisterActivity.this, message);
            }
        });
    }

    /**
     * 注册，成功后按登录流程保存用户并获取钱包信息；LoginSuccessUtil完成后关闭本页和登录页
     */
    private void mobileRegister(String mobile, String code, String password, String nickname, String inviteCode) {
        // The dialog is dismissed here only on a null result or a failure. On success it stays up
        // while the wallet fetch runs.
        showProgressDialog();
        HubRequestHelper.mobileRegister(this, mobile, code, password, nickname, inviteCode, new HubRequestHelper.OnDataBack<UserBean>() {
            @Override
            public void onData(@NonNull UserBean userInfo) {
                // A null user is handled as a failure: the dialog is closed and a register-failed
                // toast is shown.
                if (userInfo == null) {
                    dismissProgressDialog();
                    ToastHelper.showToast(RegisterActivity.this, "注册失败");
                    return;
                }
                // Reports the sign-up with an MD5 hash of the union id and the REGISTERED account
                // type, which is also saved on the user.
                TCAgentUtils.onRegister(Md5Utils.md5(userInfo.getUnionid()), TDAccount.AccountType.REGISTERED, userInfo.getUser_name());
                userInfo.setAccountType(TDAccount.AccountType.REGISTERED);
                WalletApp.getInstance().setUser(userInfo);
                // Called after setUser, so the union id and token are read from WalletApp once
                // this user is stored. Unlike BindPhoneActivity, no trailing true is passed.
                loginSuccessUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(RegisterActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
