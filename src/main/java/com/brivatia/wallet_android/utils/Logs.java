/*
 * Thin wrappers over the android.util.Log levels and System.out that print only while isDebug is
 * true.
 */
package com.brivatia.wallet_android.utils;

import android.util.Log;

/**
 * 全局Log类
 *
 */
public class Logs {
    /**
     * Being a compile-time constant, setting it to false lets the compiler drop every guarded
     * logging call.
     */
    public static final boolean isDebug = true; // 是否显示LOG
    private static final String AUTHOR = "WRITER -->";
    public static final String LINE_SEPARATOR = System.getProperty("line.separator"); //换行符
    public static void loge(String tag, String text) {
        if (isDebug) {
            Log.e(tag, text);
        }
    }

    public static void logw(String tag, String text) {
        if (isDebug) {
            Log.w(tag, text);
        }
    }

    public static void logv(String tag, String text) {
        if (isDebug) {
            Log.v(tag, text);
        }
    }

    public static void logi(String tag, String text) {
        if (isDebug) {
            Log.i(tag, text);
        }
    }

    /**
     * Writes to standard output rather than through Log with a tag.
     */
    public static void prout(String text) {
        if (isDebug) {
            System.out.println(text);
        }
    }
}
