/*
 * Callback receiving a switch's view and its checked flag on change.
 */
package com.brivatia.wallet_android.utils;

import android.view.View;

public interface OnSwitchBtnCheckedChangeListener {
    void OnCheckedChanged(View view, boolean checked);
}
