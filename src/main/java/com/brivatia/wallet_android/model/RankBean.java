/*
 * Pairs a user name with a silver_coin amount, both Strings. Each getter returns "" when unset, so
 * the amount reads empty rather than "0" before it is set.
 */
package com.brivatia.wallet_android.model;

public class RankBean extends BaseModel {

    private String user_name;
    private String silver_coin;

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSilver_coin() {
        return silver_coin == null ? "" : silver_coin;
    }

    public void setSilver_coin(String silver_coin) {
        this.silver_coin = silver_coin;
    }
}
