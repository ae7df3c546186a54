/*
 * Receives wallet info fetched after a gift-success dialog and stores it on the app object; a
 * failed fetch is ignored.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.support.annotation.NonNull;

import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

class WalletInfoCallback implements HubRequestHelper.OnDataBack<WalletBean> {

    final AnchorHomeGiftCallback parent;

    WalletInfoCallback(AnchorHomeGiftCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onData(@NonNull WalletBean bean) {
        // The login check keeps a reply that arrives after sign-out from being stored.
        if (WalletApp.getInstance().isLogin()) {
            WalletApp.getInstance().setWalletInfo(bean);
        }
    }

    @Override
    public void onFail(String code, String message) {

    }
}
