/*
 * Carries a gold payment result for the web page: success, message and code are fixed in the
 * constructor, while the order data is attached afterwards through setData.
 */
package com.brivatia.wallet_android.model;

/**
 * 回传给网页的支付结果，code 为支付结果（3 成功），成功时带上订单信息
 */
public class WebPayGoldBean extends BaseModel {

    private boolean success;
    private String msg;
    private int code;
    private PayGoldBean data;

    public WebPayGoldBean(boolean success, String msg, int code) {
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

    /**
     * Null until setData has been called; unlike getMsg, this getter does not replace null.
     */
    public PayGoldBean getData() {
        return data;
    }

    public void setData(PayGoldBean data) {
        this.data = data;
    }
}
