/*
 * Holds one barrage message or gift: a time, the message content, and the gift name, count and
 * price. All of these are strings.
 */
package com.brivatia.wallet_android.model;

/**
 * 一条弹幕或一次送礼
 */
public class DanmuDetail extends BaseModel {
    private String time;
    /**
     * For a gift entry the content may be absent; each getter returns "" instead of null.
     */
    private String content;
    private String gift_name;
    /**
     * Count and price stay strings; a missing value reads as "", not "0".
     */
    private String gift_num;
    private String gift_price;

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGift_name() {
        return gift_name == null ? "" : gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_num() {
        return gift_num == null ? "" : gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getGift_price() {
        return gift_price == null ? "" : gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }
}

