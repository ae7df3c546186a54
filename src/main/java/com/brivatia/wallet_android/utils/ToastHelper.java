/*
 * Shows short or long toasts for a context and a piece of text, and turns numeric error codes into
 * fixed Chinese messages shown as short toasts. The string error overload parses its code and
 * passes it to the int overload, which ends in showToast, so every path skips a null context or
 * null text.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class ToastHelper {
    /**
     * 显示一般消息提示(短暂显示)
     *
     * @param context   上下文
     * @param id    显示文本
     */
    public static void showToast(Context context, String id) {
        // A null context or text makes the call do nothing instead of reaching Toast.makeText.
        if (context == null || id == null) return;
        Toast.makeText(context,id , Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一般消息提示(长显示)
     *
     * @param context   上下文
     * @param text      显示文本
     */
    public static void showLongToast(Context context, String text) {
        if (context == null || text == null) return;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示错误码Toast
     * @param context 上下文
     * @param errCode  错误码
     */
    public static void showErrorToast(Context context, String errCode) {
        if (context == null || errCode == null) return;
        // Integer.parseInt throws NumberFormatException for a non-numeric or empty code, so "101"
        // works but "abc" throws to the caller.
        showErrorToast(context, Integer.parseInt(errCode));
    }

    /**
     * 显示错误码Toast
     * @param context 上下文
     * @param errCode  错误码
     */
    public static void showErrorToast(Context context, int errCode) {
        String errMessage = "";
        switch (errCode) {
            case 101:
                errMessage = "参数错误";
                break;
            case 102:
                errMessage = "数据库调取错误";
                break;
            case 103:
                errMessage = "未知错误(语法或其他)";
                break;
            case 104:
                errMessage = "身份验证检查失败";
                break;
            case 10001:
                errMessage = "未定义用户参数";
                break;
            case 10002:
                errMessage = "主机不存在";
                break;
            case 10003:
                errMessage = "该主题不存在";
                break;
            case 10004:
                errMessage = "该视频不存在";
                break;
            case 10005:
                errMessage = "该账户未注册";
                break;
            case 10006:
                errMessage = "手机已注册青松通行证，请直接登录";
                break;
            case 10007:
                errMessage = "注册失败，请重试";
                break;
            case 10008:
                errMessage = "登录失败，请重试";
                break;
            // Any code not listed, for example 200 or a negative value, falls back to the network
            // connection error text.
            default:
                errMessage = "网络连接错误";
                break;
        }
        showToast(context,errMessage);
    }
}
