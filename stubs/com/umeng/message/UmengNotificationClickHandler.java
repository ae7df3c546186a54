/*
 * Stand-in for the Umeng push notification click handler
 * (com.umeng.message.UmengNotificationClickHandler), which is not served.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
