/*
 * Holds a single status String. When unset it reads "", so it never equals "2" until a value is
 * set.
 */
package com.brivatia.wallet_android.model;

public class SearchTradeResultBean extends BaseModel {

    private String status;   // 2:已支付

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
