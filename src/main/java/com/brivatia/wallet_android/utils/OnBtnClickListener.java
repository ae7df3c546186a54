/*
 * Callback invoked with the clicked view when a button is pressed.
 */
package com.brivatia.wallet_android.utils;

import android.view.View;

public interface OnBtnClickListener {
    void OnBtnClick(View view);
}
