/*
 * Handles the reply to a gift request for AnchorHomeActivity. Success closes the progress dialog
 * and shows the gift-success dialog, whose callback fetches the wallet info again and passes it to
 * WalletInfoCallback. Failure closes the progress dialog and shows the server message.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

class AnchorHomeGiftCallback implements HubRequestHelper.OnDataBack<JSONObject> {

    final AnchorHomeActivity homeActivity;

    AnchorHomeGiftCallback(AnchorHomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onData(@NonNull JSONObject object) {
        homeActivity.dismissProgressDialog();
        // Reads the activity's rushRankPopup selection and hostHelpCardBean name, so both must be
        // non-null when the reply arrives.
        DialogUtils.showSendGiftSuccessDialog(homeActivity, homeActivity.rushRankPopup.getTotalSelectedList(), homeActivity.hostHelpCardBean.getName(),
                dialog -> HubRequestHelper.userWalletInfo(homeActivity, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                        "1", "1", new WalletInfoCallback(AnchorHomeGiftCallback.this)));
    }

    @Override
    public void onFail(String code, String message) {
        homeActivity.dismissProgressDialog();
        ToastHelper.showToast(homeActivity, message);
    }
}
