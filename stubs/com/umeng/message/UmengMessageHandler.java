/*
 * Stand-in for the Umeng push message handler (com.umeng.message.UmengMessageHandler), which is not
 * served. No push message arrives, so the default handling has nothing to show.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
