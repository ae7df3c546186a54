/*
 * Runs the phone-and-password login screen, plus WeChat, QQ and Weibo sign-in through the Umeng
 * share SDK. init, called once from onCreate, wires every view and caches the four field icons. It
 * also attaches watchers that swap those icons and enable the login button only while both fields
 * hold non-blank text. A click on the button sends the trimmed credentials through
 * HubRequestHelper, stores the returned user in WalletApp and hands off to LoginSuccessUtil to
 * fetch wallet info. The activity stays subscribed to EventBus from init until onDestroy, so a
 * FinishLoginActivity notice posted elsewhere closes it, and backing out while not logged in
 * reports failure through LoginSuccessUtil first.
 */
package com.brivatia.wallet_android.login.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.login.thirdlogin.LoginSuccessUtil;
import com.brivatia.wallet_android.login.thirdlogin.MyUMAuthListener;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.utils.DelAndPasswordToggleEdittext;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Md5Utils;
import com.brivatia.wallet_android.utils.TCAgentUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private View closeBtn;
    private View weixin, qq, weibo;
    private TextView register, login;//注册按钮 ,登录按钮
    private EditText phoneNum;//手机号
    private DelAndPasswordToggleEdittext password;//密码
    private TextView tvLogoTitle;//欢迎登录
    private View ll_btn_login;//登录按钮
    private View tv_forget_pwd;//忘记密码

    /**
     * Icons drawn at the left of the phone and password fields; the Normal pair shows while a
     * field is empty and the Default pair once it has text.
     */
    private Drawable phoneIconNormal, phoneIconDefault, passwordIconNormal, passwordIconDefault;


    /**
     * Created in init with this activity; it receives the failed-login report on back-out and
     * carries the wallet fetch after a successful login.
     */
    private LoginSuccessUtil loginSuccessUtil;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
    }

    private void init() {
        // Registered here and unregistered in onDestroy; the pair must stay balanced or the bus
        // keeps a reference to a finished activity.
        EventBus.getDefault().register(this);//加入订阅队列
        loginSuccessUtil = new LoginSuccessUtil(this);
        tvLogoTitle = (TextView) findViewById(R.id.tvLogoTitle);
        tvLogoTitle.setText(getResources().getString(R.string.welcome_login));

        tv_forget_pwd = findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);

        closeBtn = findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(this);
        weixin = findViewById(R.id.weixinBtn);
        weixin.setOnClickListener(this);

        qq = findViewById(R.id.qqBtn);
        qq.setOnClickListener(this);

        weibo = findViewById(R.id.weiboBtn);
        weibo.setOnClickListener(this);

        register = (TextView) findViewById(R.id.tv_to_register);
        register.setOnClickListener(this);

        phoneNum = (EditText) findViewById(R.id.et_phone);
        password = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password);


        ll_btn_login = findViewById(R.id.ll_btn_login);
        ll_btn_login.setOnClickListener(this);

        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.no_account));
        // Colors only the characters at indices 5 and 6 of the no_account text. The indices are
        // fixed, so if that string is edited to fewer than 7 characters, setSpan throws an
        // IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7f69d8)), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register.setText(style);


        phoneIconNormal = getResources().getDrawable(R.mipmap.login_btn_phone_normal);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
        // bounds once here and is reused on every keystroke; the minimum width is used for both
        // sides.
        phoneIconNormal.setBounds(0, 0, phoneIconNormal.getMinimumWidth(), phoneIconNormal.getMinimumWidth());

        phoneIconDefault = getResources().getDrawable(R.mipmap.login_btn_phone_selected);
        phoneIconDefault.setBounds(0, 0, phoneIconDefault.getMinimumWidth(), phoneIconDefault.getMinimumWidth());

        passwordIconNormal = getResources().getDrawable(R.mipmap.login_btn_password_normal);
        passwordIconNormal.setBounds(0, 0, passwordIconNormal.getMinimumWidth(), passwordIconNormal.getMinimumWidth());

        passwordIconDefault = getResources().getDrawable(R.mipmap.login_btn_password_selected);
        passwordIconDefault.setBounds(0, 0, passwordIconDefault.getMinimumWidth(), passwordIconDefault.getMinimumWidth());


        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length of zero, for example after the last digit is deleted, switches back to
                // the normal icon; any text at all shows the selected one.
                if (s.toString().length() == 0)
                    phoneNum.setCompoundDrawables(phoneIconNormal, null, null, null);
                else
                    phoneNum.setCompoundDrawables(phoneIconDefault, null, null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the password listener below: the button is enabled only when both
                // fields hold non-whitespace text, so phone "138" with password "  " leaves it
                // disabled. Both listeners must be changed together.
                if (!s.toString().trim().isEmpty() && !password.getEditableText().toString().trim().isEmpty()) {
                    ll_btn_login.setEnabled(true);
                    ll_btn_login.setSelected(true);
                    ll_btn_login.setBackground(getResources().getDrawable(R.mipmap.btn_1_normal));

                } else {
                    ll_btn_login.setEnabled(false);
                    ll_btn_login.setSelected(false);
                    ll_btn_login.setBackground(getResources().getDrawable(R.mipmap.btn_1_disable));
                }
            }
        });


        // DelAndPasswordToggleEdittext exposes its own callback interface instead of a
        // TextWatcher, and its left icon is set through setEditTextDrawableLeft rather than
        // setCompoundDrawables.
        password.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty() && !phoneNum.getText().toString().trim().isEmpty()) {
                    ll_btn_login.setEnabled(true);
                    ll_btn_login.setSelected(true);
                    ll_btn_login.setBackground(getResources().getDrawable(R.mipmap.btn_1_normal));
                } else {
                    ll_btn_login.setEnabled(false);
                    ll_btn_login.setSelected(false);
                    ll_btn_login.setBackground(getResources().getDrawable(R.mipmap.btn_1_disable));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirrors the phone field's icon rule, using the untrimmed length, so a single
                // space already shows the selected icon.
                if (s.toString().length() == 0)
                    password.setEditTextDrawableLeft(passwordIconNormal);
                else
                    password.setEditTextDrawableLeft(passwordIconDefault);
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//销毁订阅队列
        // Releases the Umeng share resources tied to this activity, which is the context every
        // getPlatformInfo call in onClick runs against.
        UMShareAPI.get(this).release();//友盟SDK资源释放
    }


    @Override
    public void onBackPressed() {
        // Only an unfinished login is reported as failed; if a user is already stored, the screen
        // just closes.
        if (!WalletApp.getInstance().isLogin())
            loginSuccessUtil.loginCallBack(false);

        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixinBtn:
                // Each third-party button first checks that the client app is installed and
                // returns before showing the progress dialog, so no dialog is left open;
                // MyUMAuthListener receives the platform result.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastHelper.showToast(this, getResources().getString(R.string.install_app));
                    return;
                }
                showProgressDialog();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new MyUMAuthListener(this));
                break;
            case R.id.qqBtn:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastHelper.showToast(this, getResources().getString(R.string.install_app));
                    return;
                }
                showProgressDialog();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new MyUMAuthListener(this));


                break;
            case R.id.weiboBtn:
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    ToastHelper.showToast(this, getResources().getString(R.string.install_app));
                    return;
                }
                showProgressDialog();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new MyUMAuthListener(this));

                break;
            case R.id.ll_btn_login:// 登录
                // The button is normally disabled while either field is blank, but these checks
                // still guard the request, using the same trimmed values that are sent to the
                // server.
                if (TextUtils.isEmpty(phoneNum.getText().toString().trim())) {
                    ToastHelper.showToast(this, "手机号为空！");
                    return;
                }

                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    ToastHelper.showToast(this, "密码为空！");
                    return;
                }

                showProgressDialog();
                HubRequestHelper.mobileLogin(this, phoneNum.getText().toString().trim(), password.getText().toString().trim(), new HubRequestHelper.OnDataBack<UserBean>() {
                    @Override
                    public void onData(@NonNull UserBean userInfo) {
                        //埋点
                        MobclickAgent.onEvent(LoginActivity.this, "xq_login");
                        TCAgentUtils.onLogin(Md5Utils.md5(userInfo.getUnionid()), TDAccount.AccountType.REGISTERED, userInfo.getUser_name());
                        userInfo.setAccountType(TDAccount.AccountType.REGISTERED);
                        // setUser must run before the next line, which reads the union id and
                        // access token back from WalletApp rather than from userInfo.
                        WalletApp.getInstance().setUser(userInfo);
                        // The progress dialog stays up here; within this method only the failure
                        // branch dismisses it.
                        loginSuccessUtil.getWalletInfo(WalletApp.getUnionId(), WalletApp.getAccess_token(), "1");
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // Dismisses the dialog shown before the request, then shows the server's
                        // error message.
                        dismissProgressDialog();
                        ToastHelper.showToast(LoginActivity.this, errorMsg);
                    }
                });


                break;
            case R.id.iv_close:
                // Routes through onBackPressed so that closing also reports a failed login when no
                // user is stored.
                onBackPressed();
                break;
            case R.id.tv_to_register:
                UIHelper.showRegisterActivity(this);

                break;
            case R.id.tv_forget_pwd:
                UIHelper.showForgotPasswordActivity(this);

                break;
        }
    }

    /**
     * 收到通知后关闭登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoginActivity(EventBusNotice.FinishLoginActivity login) {
        // ThreadMode.MAIN delivers this on the UI thread, so finish runs there whichever thread
        // posted the notice.
        finish();
    }

}
