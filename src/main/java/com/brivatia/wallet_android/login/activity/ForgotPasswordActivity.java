/*
 * Resets a login password using a phone number and an SMS code. init sizes the icon drawables,
 * looks up the four inputs, sets up the code field's send button, and wires listeners that swap
 * left icons and toggle the finish button. Tapping send checks for an 11-character phone number,
 * then locks the button for a 60-second countdown. A Timer drives the countdown and posts each
 * tick to the UI thread, while searchPws requests the code. Tapping finish checks the phone, the
 * code, the password length and the match, then calls resetpw with trimmed values; success closes
 * the screen.
 */
package com.brivatia.wallet_android.login.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DelAndPasswordToggleEdittext;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改登录密码
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private DelAndPasswordToggleEdittext et_password;
    private DelAndPasswordToggleEdittext et_password_again;
    /**
     * Code input; its right-side button sends the SMS request and shows the countdown text.
     */
    DelAndPasswordToggleEdittext et_idcode;

    private View btn_finish;
    private View closeBtn;

    private Timer countdownTimer;

    /**
     * Each Normal/Default pair holds the empty and filled left icon for one field; iconChanged
     * picks between them, and all are sized once in init.
     */
    private Drawable passwordIconNormal;
    private Drawable passwordIconDefault;

    private Drawable passwordConfirmIconNormal;
    private Drawable passwordConfirmIconDefault;

    private Drawable idcodeIconNormal;
    private Drawable idcodeIconDefault;

    private Drawable phoneIconNormal;
    private Drawable phoneIconDefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        phoneIconNormal = getResources().getDrawable(R.mipmap.login_btn_phone_normal);
        // Sized as a square from the minimum width. et_phone receives these through
        // TextView.setCompoundDrawables, which needs bounds already set, or the icon does not
        // draw.
        phoneIconNormal.setBounds(0, 0, phoneIconNormal.getMinimumWidth(),
                phoneIconNormal.getMinimumWidth());

        phoneIconDefault = getResources().getDrawable(R.mipmap.login_btn_phone_selected);
        phoneIconDefault.setBounds(0, 0, phoneIconDefault.getMinimumWidth(),
                phoneIconDefault.getMinimumWidth());

        passwordIconNormal = getResources().getDrawable(R.mipmap.login_btn_password_normal);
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

        idcodeIconNormal = getResources().getDrawable(R.mipmap.login_btn_code_normal);
        idcodeIconNormal.setBounds(0, 0, idcodeIconNormal.getMinimumWidth(),
                idcodeIconNormal.getMinimumWidth());

        idcodeIconDefault = getResources().getDrawable(R.mipmap.login_btn_code_selected);
        idcodeIconDefault.setBounds(0, 0, idcodeIconDefault.getMinimumWidth(),
                idcodeIconDefault.getMinimumWidth());

        btn_finish = findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);

        closeBtn = findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);

        et_password = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password);
        et_password_again = (DelAndPasswordToggleEdittext) findViewById(R.id.et_password_again);
        // The confirm field starts with an unsized icon from resources until its first text change
        // swaps in the pre-sized pair.
        et_password_again.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_comfirmpassword_normal));

        et_idcode = (DelAndPasswordToggleEdittext) findViewById(R.id.et_idcode);
        // The code field hides its delete button, takes input type 1, and turns its right button
        // into the send control with a hint and label.
        et_idcode.setDelBtnEnable(false);
        et_idcode.setEditTextInputType(1);
        et_idcode.setEditTextDrawableLeft(getResources().getDrawable(R.mipmap.login_btn_code_normal));
        et_idcode.setEditTextHint(getResources().getString(R.string.input_idcode));
        et_idcode.setRightBtnText("发送验证码");
        et_idcode.setRightBtnBackground(getResources().getDrawable(R.drawable.send_code_line));
        // Left padding of 15dp and right padding of 5dp are converted to pixels for the send
        // button.
        et_idcode.setRightBtnPadding(AppUtil.dip2px(this, 15), 0, AppUtil.dip2px(this, 5), 0);
        // Kept in a local so the lambda and the TimerTask can reach the activity for toasts and
        // runOnUiThread.
        final ForgotPasswordActivity activity = this;
        et_idcode.setRightBtnListener(view -> {
            // Only the length is checked: after trimming, the number must be exactly 11
            // characters. A 10-character entry is rejected with a toast, and no timer starts.
            if (et_phone.getText().toString().trim().isEmpty() || et_phone.getText().toString().trim().length() != 11) {
                ToastHelper.showToast(activity, getResources().getString(R.string.input_phone_num));
                return;
            }
            // The button is disabled before the timer starts, so further taps cannot start a
            // second countdown while this one runs.
            et_idcode.setRightBtnEnabled(false);
            et_idcode.setRightBtnTextColor(getResources().getColor(R.color.login_text_hint_color));
            // Timer runs its task on a background thread, so each tick hands the view updates to
            // runOnUiThread, since views must be changed on the main thread.
            final Timer timer = new Timer();
            countdownTimer = timer;
            // 60秒倒计时，结束后恢复发送按钮
            timer.schedule(new TimerTask() {
                int time = 60;

                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // time is decremented before it is shown. The first tick, at delay 0,
                            // displays 59s; tick k (from 0) displays 59 − k, so time reaches 0 on
                            // the tick about 59 seconds in. That tick cancels the timer,
                            // re-enables the button, restores its colour and label, and sets time
                            // back to 60.
                            time--;
                            et_idcode.setRightBtnText("重新获取 " + time + "s");
                            if (time == 0) {
                                timer.cancel();
                                et_idcode.setRightBtnEnabled(true);
                                et_idcode.setRightBtnTextColor(getResources().getColor(R.color.color_ffc409));
                                et_idcode.setRightBtnText(getResources().getString(R.string.get_code_again));
                                time = 60;
                            }
                        }
                    });
                }
            }, 0, 1000);
            // The request goes out right after the countdown starts. searchPws's failure path only
            // shows a toast, so the button stays locked for the full countdown either way.
            searchPws(et_phone.getText().toString().trim());
        });

        // For the phone field, onTextChanged re-evaluates the finish button and afterTextChanged
        // swaps the icon (type 1).
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                iconChanged(editable, 1);
            }
        });
        // For the code, password and confirm fields the roles are reversed: afterTextChanged
        // re-evaluates the button, and onTextChanged swaps the icon with types 2, 3 and 4.
        et_idcode.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                textChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iconChanged(s, 2);
            }
        });
        et_password.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                textChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iconChanged(s, 3);
            }
        });
        et_password_again.setOnAfterTextChangedListener(new DelAndPasswordToggleEdittext.OnAfterTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                textChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iconChanged(s, 4);
            }
        });

    }

    /**
     * 按钮改变
     *
     * @param s
     */
    private void textChanged(CharSequence s) {
        // The button state depends only on the phone and confirm fields being non-blank after
        // trimming; the argument s is not read. The code and first password are checked at click
        // time. For example, a filled phone field with "  " in the confirm field leaves the button
        // disabled.
        if (et_phone.getText().toString().trim().isEmpty() || et_password_again.getEditableText().toString().trim().isEmpty()) {
            btn_finish.setEnabled(false);
            btn_finish.setSelected(false);
            btn_finish.setBackground(getResources().getDrawable(R.mipmap.btn_1_disable));
        } else {
            btn_finish.setEnabled(true);
            btn_finish.setSelected(true);
            btn_finish.setBackground(getResources().getDrawable(R.mipmap.btn_1_normal));
        }
    }

    /**
     * icon变化监听
     *
     * @param s
     */
    private void iconChanged(CharSequence s, int type) {
        // Decides on the raw length. Type 1 is phone, 2 is code, 3 is password, and any other
        // value is confirm. The phone field sets only the left slot through setCompoundDrawables,
        // which clears the other three slots.
        if (s.toString().length() == 0) {
            if (type == 1) {
                et_phone.setCompoundDrawables(phoneIconNormal, null, null, null);

            } else if (type == 2) {
                et_idcode.setEditTextDrawableLeft(idcodeIconNormal);
            } else if (type == 3) {
                et_password.setEditTextDrawableLeft(passwordIconNormal);
            } else {
                et_password_again.setEditTextDrawableLeft(passwordConfirmIconNormal);
            }

        } else {
            if (type == 1) {
                et_phone.setCompoundDrawables(phoneIconDefault, null, null, null);

            } else if (type == 2) {
                et_idcode.setEditTextDrawableLeft(idcodeIconDefault);
            } else if (type == 3) {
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
            case R.id.btn_finish:
                // Checks run in order and the first failure shows a toast and returns: blank
                // phone, blank code, trimmed password outside 6 to 14 characters, then trimmed
                // entries that differ.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastHelper.showToast(this, "手机号为空！");
                    return;
                }
                if (TextUtils.isEmpty(et_idcode.getText().toString().trim())) {
                    ToastHelper.showToast(this, "验证码为空！");
                    return;
                }
                if (et_password.getText().toString().trim().length() < 6 || et_password.getText().toString().trim().length() > 14) {
                    ToastHelper.showToast(this, "密码应为6~14位！");
                    return;
                }
                if (!et_password_again.getText().toString().trim().equals(et_password.getText().toString().trim())) {
                    ToastHelper.showToast(this, "密码输入不一致！");
                    return;
                }

                // Phone, code and password are all sent trimmed.
                resetpw(et_phone.getText().toString().trim(), et_idcode.getText().toString().trim(),
                        et_password.getText().toString().trim());
                break;
        }
    }

    /**
     * 生成短信签名
     *
     * @param username
     */
    private void genSmsSign(String username) {
        // A success reply is ignored; only a failure is shown, as a toast with the server message.
        HubRequestHelper.genSmsSign(this, username, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {

            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(ForgotPasswordActivity.this, message);
            }
        });
    }

    /**
     * 重置密码
     *
     * @param username
     * @param captcha
     * @param password
     */
    private void resetpw(String username, String captcha, String password) {
        // The progress dialog is dismissed in both callbacks, so no outcome leaves it showing.
        showProgressDialog();
        HubRequestHelper.resetpw(this, username, captcha, password, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {
                dismissProgressDialog();
                ToastHelper.showToast(ForgotPasswordActivity.this, "密码修改成功");
                // The screen closes only on success; on failure it stays open with the server
                // message.
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(ForgotPasswordActivity.this, message);
            }
        });
    }

    /**
     * 修改密码发送验证码
     */
    private void searchPws(String username) {
        // Only shows a toast on either outcome; it does not touch the countdown or the send
        // button.
        HubRequestHelper.searchPws(this, username, new HubRequestHelper.OnDataBack<String>() {
            @Override
            public void onData(@NonNull String data) {
                ToastHelper.showToast(ForgotPasswordActivity.this, getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFail(String code, String message) {
                ToastHelper.showToast(ForgotPasswordActivity.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isImmerse() {
        // Returns false for BaseActivity's isImmerse hook on this screen.
        return false;
    }
}
