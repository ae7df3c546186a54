/*
 * Stand-in for the Umeng common SDK configuration (com.umeng.commonsdk.UMConfigure), which is not
 * served. It accepts the app's init call and keeps nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
