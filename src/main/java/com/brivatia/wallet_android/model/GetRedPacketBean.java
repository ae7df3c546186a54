/*
 * Wraps a money value kept as a string; a missing one reads as "".
 */
package com.brivatia.wallet_android.model;

public class GetRedPacketBean extends BaseModel {

    private String money;

    public String getMoney() {
        return money == null ? "" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
