/*
 * Carries a single bind-status type string; it reads as "" when missing.
 */
package com.brivatia.wallet_android.model;

public class CheckUserBindStatusBean extends BaseModel {

    private String type;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
