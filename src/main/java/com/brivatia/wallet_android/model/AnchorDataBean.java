/*
 * Holds a host's rank, index, message count and gift total as strings, and extends BaseModel. Each
 * getter returns "0" when its field is null or empty. Otherwise brivatia_index and gift_sum_price
 * pass through Utils.getFormatDouble2, while rank and msg_count are returned as stored.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import com.brivatia.wallet_android.utils.Utils;

public class AnchorDataBean extends BaseModel {
    private String rank;
    private String brivatia_index;
    private String msg_count;
    private String gift_sum_price;

    public String getRank() {
        return TextUtils.isEmpty(rank) ? "0" : rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBrivatia_index() {
        // Formatting runs on every read; the field itself keeps the raw string.
        return TextUtils.isEmpty(brivatia_index) ? "0" : Utils.getFormatDouble2(brivatia_index);
    }

    public void setBrivatia_index(String brivatia_index) {
        this.brivatia_index = brivatia_index;
    }

    public String getMsg_count() {
        return TextUtils.isEmpty(msg_count) ? "0" : msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getGift_sum_price() {
        return TextUtils.isEmpty(gift_sum_price) ? "0" : Utils.getFormatDouble2(gift_sum_price);
    }

    public void setGift_sum_price(String gift_sum_price) {
        this.gift_sum_price = gift_sum_price;
    }
}
