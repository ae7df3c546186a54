/*
 * Stand-in for the Umeng share platform enum (com.umeng.socialize.bean.SHARE_MEDIA), which is not
 * served: only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
