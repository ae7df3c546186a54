/*
 * Stand-in for the Umeng share settings (com.umeng.socialize.UMShareConfig), which is not served.
 * The stand-in sign-in always answers with the account, so the setting changes nothing.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
