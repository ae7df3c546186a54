/*
 * Carries login state to the web page, set once in the constructor; msg reads back as "" when
 * null, but data is returned as given and may be null.
 */
package com.brivatia.wallet_android.model;

/**
 * 回传给网页的登录状态和用户信息
 */
public class WebUserBean extends BaseModel {

    private boolean success;
    private String msg;
    private UserBean data;

    public WebUserBean(boolean success, String msg, UserBean data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public UserBean getData() {
        return data;
    }
}
