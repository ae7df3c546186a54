/*
 * Holds three String values (amount, client_id and orderNo), each with a setter and a getter that
 * returns "" for null. The amount stays a String, and no numeric checking or formatting happens
 * here.
 */
package com.brivatia.wallet_android.model;

public class JSPayGoldBean extends BaseModel {

    private String amount;
    private String client_id;
    private String orderNo;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClient_id() {
        return client_id == null ? "" : client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
