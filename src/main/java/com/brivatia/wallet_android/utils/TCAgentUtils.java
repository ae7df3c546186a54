/*
 * Static pass-throughs to the TCAgent analytics SDK for page start and end tracking and for
 * registration and login events; each method forwards its arguments unchanged, with no checks of
 * its own.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

public class TCAgentUtils {


    /**
     * 页面开始监听
     */
    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    /**
     * 页面结束监听
     */
    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    /**
     * 完成注册
     *
     * @param account     用户账号
     * @param accountType 可以是一个用户的注册方式
     * @param accountName 可以是一个用户的名称
     */
    public static final void onRegister(String account, TDAccount.AccountType accountType,
                                        String accountName) {
        // accountType is the SDK's own TDAccount.AccountType, so callers depend on that library's
        // types directly.
        TCAgent.onRegister(account, accountType, accountName);

    }

    /**
     * 标识登录用户
     */
    public static final void onLogin(String account, TDAccount.AccountType accountType,
                                     String accountName) {
        TCAgent.onLogin(account, accountType, accountName);

    }
}
