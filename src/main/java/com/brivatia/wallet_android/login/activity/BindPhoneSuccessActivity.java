/*
 * Lets a user set a login password after binding a phone account. Two password fields control
 * whether the confirm button is enabled, and each field's left icon switches between a normal and
 * a selected image as text appears or is cleared. A confirm click checks the password's length and
 * that both entries match, then sends the password with the access token and union id held by
 * WalletApp. init must run before initView, because initView's listeners use the views and
 * drawables that init assigns. A successful reply shows a toast and closes the screen; a failure
 * keeps it open and shows the server message.
 */
package com.brivatia.wallet_android.login.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.utils.DelAndPasswordToggleEdittext;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

/**
 * 绑定手机账户-》设置密码界面
 */
public class BindPhoneSuccessActivity extends BaseActivity implements View.OnClickListener {

    private DelAndPasswordToggleEdittext et_password;
    private DelAndPasswordToggleEdittext et_password_again;
    private View btn_ok;
    private View iv_close;

    /**
     * Pre-sized left icons for the password field: Normal is shown while the field is empty,
     * Default (loaded from the selected image) once it holds any text.
     */
    private Drawable passwordIconNormal;
    private Drawable passwordIconDefault;

    /**
     * The same empty/filled pair for the confirm field, also chosen by iconChanged.
     */
    private Drawable passwordConfirmIconNormal;
    private Drawable passwordConfirmIconDefault;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        // Order matters: init looks up the views and builds the icon drawables that the listeners
        // added in initView refer to.
        init();
        initView();
    }

    /**
     * 初始化
     */
    private void init() {
        passwordIconNormal = getResources().getDrawable(R.mipmap.login_btn_password_normal);
        // Bounds are set once so each icon has a fixed size when swapped in later; width and
        // height both come from getMinimumWidth, so the box is square.
        passwordIconNormal.setBounds(0, 0, passwordIconNormal.getMinimumWidth(),
                passwordIconNormal.getMinimumWidth());

        passwordIconDefault = getResources().getDrawable(R.mipmap.login_btn_password_selected);
        passwordIconDefault.setBounds(0, 0, passwordIconDefault.getMinimumWidth(),
                passwordIconDefault.getMinimumWidth());

        passwordConfirmIconNormal = getResources().getDrawable(R.mipmap.login_btn_comfirmpassword_normal);
        passwordConfirmIconNormal.setBounds(0, 0, passwordConfirmIconNormal.getMinimumWidth(),
                passwordConfirmIconNormal.getMinimumWidth());

        passwordConfirmIconDefault = getResources().getDrawable(R.mipmap.login_btn_comfirmpassword_selected);
        passwordConfirmIconDefault.setBounds(0, 0, passwordConfirmIconDefault.getMinimumWidth(),
                passwordConfirmIconDefault.getMinimumWidth());

        et_password = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password);
        et_password_again = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password_again);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        title.setText(getResources().getString(R.string.xhl_passport));
        // The confirm field starts with an unsized icon taken straight from resources; the
        // pre-sized copies replace it at the first text change through iconChanged.
        et_password_again.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_comfirmpassword_normal));
        et_password_again.setEditTextHint(getResources().getString(R.string.input_password_again));
        et_password_again.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when both fields hold non-blank text after trimming.
                // For example, "abc" here with "   " in the first field leaves it disabled. Each
                // listener also reads the other field, so editing either one re-evaluates the
                // pair.
                if (s.toString().trim().isEmpty() || et_password.getEditableText().toString().trim().isEmpty()) {
                    btn_ok.setEnabled(false);
                    btn_ok.setSelected(false);
                    btn_ok.setBackground(getResources().getDrawable(R.mipmap.btn_1_disable));
                } else {
                    btn_ok.setEnabled(true);
                    btn_ok.setSelected(true);
                    btn_ok.setBackground(getResources().getDrawable(R.mipmap.btn_1_normal));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Type 2 makes iconChanged update the confirm field.
                iconChanged(s, 2);
            }
        });
        et_password.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the confirm field's check, so the button state follows whichever field
                // changed last.
                if (s.toString().trim().isEmpty() || et_password_again.getEditableText().toString().trim().isEmpty()) {
                    btn_ok.setEnabled(false);
                    btn_ok.setSelected(false);
                    btn_ok.setBackground(getResources().getDrawable(R.mipmap.btn_1_disable));
                } else {
                    btn_ok.setEnabled(true);
                    btn_ok.setSelected(true);
                    btn_ok.setBackground(getResources().getDrawable(R.mipmap.btn_1_normal));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Type 1 makes iconChanged update the password field.
                iconChanged(s, 1);
            }
        });
    }

    /**
     * icon变化监听
     *
     * @param s
     */
    private void iconChanged(CharSequence s, int type) {
        // Decides on the raw length rather than the trimmed one, so a field holding only spaces
        // shows the selected icon while the button stays disabled. Type 1 targets the password
        // field; any other value targets the confirm field.
        if (s.toString().length() == 0) {
            if (type == 1) {
                et_password.setEditTextDrawableLeft(passwordIconNormal);

            } else {
                et_password_again.setEditTextDrawableLeft(passwordConfirmIconNormal);
            }

        } else {
            if (type == 1) {
                et_password.setEditTextDrawableLeft(passwordIconDefault);

            } else {
                et_password_again.setEditTextDrawableLeft(passwordConfirmIconDefault);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_ok:
                // The bound is checked on trimmed text: "  12345 " trims to 5 characters and is
                // rejected, while 6 to 14 characters inclusive pass. On failure a toast is shown
                // and the screen is left as it is.
                if (et_password.getText().toString().trim().length() < 6 || et_password.getText().toString().trim().length() > 14) {
                    ToastHelper.showToast(this, "密码应为6~14位！");
                    return;
                }
                // Both sides are trimmed before comparing, so entries that differ only in leading
                // or trailing spaces count as equal.
                if (!et_password_again.getText().toString().trim().equals(et_password.getText().toString().trim())) {
                    ToastHelper.showToast(this, "密码输入不一致！");
                    return;
                }

                // The token and union id are read from WalletApp at click time, not when the
                // screen is created.
                setBindAccountPwd(WalletApp.getAccess_token(), WalletApp.getUnionId(), et_password.getText().toString().trim());

                break;
        }
    }



    /**
     * 设置账户密码
     *
     * @param access_token
     * @param unionId
     * @param password
     */
    private void setBindAccountPwd(String access_token, String unionId, String password) {
        // The dialog is shown before the request and dismissed in both callbacks, so every outcome
        // clears it.
        showProgressDialog();
        HubRequestHelper.setBindAccountPwd(this, access_token, unionId, password, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {
                dismissProgressDialog();
                ToastHelper.showToast(BindPhoneSuccessActivity.this, getResources().getString(R.string.set_password_success));
                // Success closes the screen; on failure it stays open so the user can try again.
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(BindPhoneSuccessActivity.this, message);
            }
        });
    }

    @Override
    protected boolean isImmerse() {
        // Returns false for BaseActivity's isImmerse hook on this screen.
        return false;
    }
}
