/*
 * Screen where the user types a code and submits it to follow a public account; the close button
 * just finishes the activity. The OK button sends the typed text through HubRequestHelper together
 * with the stored union id and access token, and a progress dialog shows while the call runs. On
 * success it posts a FootprintRefresh event over EventBus, shows a toast and closes. On failure it
 * hides the dialog and toasts the server message, leaving the screen open for another try.
 */
package com.brivatia.wallet_android.footprint.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FollowPublicNumberActivity extends BaseActivity implements View.OnClickListener {

    private View iv_close;
    private View tv_ok;
    private EditText et_input;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_public_number);
        init();
    }

    private void init() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        et_input = findViewById(R.id.et_input);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_ok:
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if (!et_input.getText().toString().equals("")) {
                    checkBarcodeFollowService(et_input.getText().toString());
                } else {
                    // The toast asks the user to enter the verification code.
                    ToastHelper.showToast(this, "请输入验证码");
                }
                break;
        }
    }

    private void checkBarcodeFollowService(String barcode) {
        // The dialog opened here is dismissed in both callbacks below.
        showProgressDialog();
        HubRequestHelper.checkBarcodeFollowService(
                this,
                WalletApp.getUnionId(),
                WalletApp.getAccess_token(),
                barcode,
                new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject model) {

                        // Posted before the screen closes, so subscribers to FootprintRefresh
                        // learn of the new follow.
                        EventBus.getDefault().post(new EventBusNotice.FootprintRefresh(""));

                        ToastHelper.showToast(FollowPublicNumberActivity.this, "关注成功");

                        dismissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onFail(String code, String message) {

                        dismissProgressDialog();
                        // The server's message is shown as it is; the error code is not used.
                        ToastHelper.showToast(FollowPublicNumberActivity.this, message);
                    }
                }
        );
    }
}
