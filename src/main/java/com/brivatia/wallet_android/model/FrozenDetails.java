/*
 * Holds a description and a coin amount for a frozen entry, both returned as "" when missing.
 */
package com.brivatia.wallet_android.model;

public class FrozenDetails extends BaseModel {

    private String desc;
    private String coin;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
