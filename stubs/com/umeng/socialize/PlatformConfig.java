/*
 * Stand-in for the Umeng platform credentials (com.umeng.socialize.PlatformConfig), which is not
 * served. No platform is reached, so the credentials are not kept.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
