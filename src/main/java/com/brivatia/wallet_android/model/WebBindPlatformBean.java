/*
 * Carries the platform-binding result back to the web page; both values are fixed in the
 * constructor, and msg reads back as "" when it was null.
 */
package com.brivatia.wallet_android.model;

/**
 * 回传给网页的绑定平台结果
 */
public class WebBindPlatformBean extends BaseModel {

    private boolean success;
    private String msg;

    public WebBindPlatformBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }
}
