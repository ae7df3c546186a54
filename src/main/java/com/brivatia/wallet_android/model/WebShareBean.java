/*
 * Carries a share outcome to the web page; all three values are set once in the constructor, and
 * msg reads back as an empty string when it was null.
 */
package com.brivatia.wallet_android.model;

/**
 * 回传给网页的分享结果，code：2 取消，3 成功
 */
public class WebShareBean extends BaseModel {

    private boolean success;
    private String msg;
    private int code;

    public WebShareBean(boolean success, String msg, int code) {
        this.success = success;
        this.msg = msg;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public int getCode() {
        return code;
    }
}
