/*
 * Carries the order id of an exchange; a missing id reads as "".
 */
package com.brivatia.wallet_android.model;

public class ExchangeBean extends BaseModel {

    private String order_id;

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
