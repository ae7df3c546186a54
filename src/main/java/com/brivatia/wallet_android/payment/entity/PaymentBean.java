/*
 * Holds one payment option as string fields plus a selection flag. The money and both help-count
 * getters return a zero string when their field is null, so display code can read them without
 * null checks.
 */
package com.brivatia.wallet_android.payment.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class PaymentBean extends BaseModel{
    private String id;
    private String client_id;
    private String gold_coin;                   //金币
    private String money;                       //人民币
    private String help_count;                  //助力值
    private String package_help_count;          //包裹助力值
    /**
     * Neither constructor sets this, so it starts false until setSelected is called.
     */
    private boolean selected;

    public PaymentBean() {
    }

    /**
     * Sets only money. The other fields stay null, so getHelp_count and getPackage_help_count
     * return "0" and getId returns null.
     */
    public PaymentBean(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getGold_coin() {
        return gold_coin;
    }

    public void setGold_coin(String gold_coin) {
        this.gold_coin = gold_coin;
    }

    public String getMoney() {
        // Only null is replaced. Any value stored through setMoney or the constructor is returned
        // unchanged, for example "12.50".
        return money == null ? "0.00" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHelp_count() {
        return help_count == null ? "0" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    public String getPackage_help_count() {
        return package_help_count == null ? "0" : package_help_count;
    }

    public void setPackage_help_count(String package_help_count) {
        this.package_help_count = package_help_count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
