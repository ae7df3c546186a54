/*
 * Stand-in for the Aliyun video player's log (com.alivc.player.VcPlayerLog), which is not served:
 * writes to the Android log.
 */
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
