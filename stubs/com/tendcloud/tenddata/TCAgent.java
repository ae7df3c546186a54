/*
 * Stand-in for the TalkingData analytics agent (com.tendcloud.tenddata.TCAgent), which is not
 * served. It accepts the app's calls and keeps nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
    }
}
