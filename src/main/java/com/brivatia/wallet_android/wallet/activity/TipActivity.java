/*
 * First step of sending a tip: the user enters the ID of the recipient. A text watcher switches
 * the field icon and enables the Next button while the input is non-empty. Next looks up the
 * recipient on the server and, on success, opens the tip-amount screen with the TYPE extra and the
 * looked-up user info. That later screen closes this one by posting FinishTipActivity, which is
 * why this activity is registered on EventBus from init until onDestroy.
 */
package com.brivatia.wallet_android.wallet.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipActivity extends BaseActivity implements View.OnClickListener {
    private EditText user_id;
    private View back;
    private Button next;
    /**
     * TYPE extra, defaulting to 1; this activity does not branch on it and only forwards it to the
     * tip-amount screen.
     */
    private int type;

    private Drawable idIconNormal;
    private Drawable idIconDefault;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("TYPE", 1);
        idIconNormal = getResources().getDrawable(R.mipmap.btn_id_normal);
        // Both icons use their minimum width for the height as well, so they are drawn as squares.
        idIconNormal.setBounds(0, 0, idIconNormal.getMinimumWidth(), idIconNormal.getMinimumWidth());
        idIconDefault = getResources().getDrawable(R.mipmap.btn_id_selected);
        idIconDefault.setBounds(0, 0, idIconDefault.getMinimumWidth(), idIconDefault.getMinimumWidth());

        back = findViewById(R.id.iv_close);
        back.setOnClickListener(this);

        user_id = findViewById(R.id.user_id);
        next = findViewById(R.id.btn_next);
        next.setOnClickListener(this);

        // The watcher only runs when the text changes, so the button's state before the first
        // keystroke comes from the layout.
        user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw text, so a field holding only spaces shows the selected icon.
                if (s.toString().length() == 0) {
                    user_id.setCompoundDrawables(idIconNormal, null, null, null);
                } else {
                    user_id.setCompoundDrawables(idIconDefault, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text, so a field holding only spaces keeps the button
                // disabled even though the icon shows as filled.
                if (s.toString().trim().isEmpty()) {
                    next.setEnabled(false);
                    next.setSelected(false);
                    next.setBackground(getResources().getDrawable(R.drawable.login_btn_defult_color));
                } else {
                    next.setEnabled(true);
                    next.setSelected(true);
                    next.setBackground(getResources().getDrawable(R.drawable.login_btn_selected_color));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_next:
                // Checked again here because the button's state may come from the layout before
                // any typing; an empty trimmed ID shows the empty-ID toast and sends no request.
                if (TextUtils.isEmpty(user_id.getText().toString().trim())) {
                    ToastHelper.showToast(TipActivity.this, "被打赏用户ID为空！");
                    return;
                }

                // The dialog stays up until the request calls back; both callbacks dismiss it.
                showProgressDialog();
                HubRequestHelper.getRewardUserInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), user_id.getText().toString().trim(), new HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean walletBean) {
                        dismissProgressDialog();
                        // Passes the forwarded TYPE and the server's user info to the next screen;
                        // this activity stays open until that screen posts FinishTipActivity.
                        UIHelper.showTipCountActivity(TipActivity.this, type, walletBean);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        ToastHelper.showToast(TipActivity.this, msg);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the later tip screens close this one once the flow is finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishTipActivity(EventBusNotice.FinishTipActivity event) {
        finish();
    }
}
