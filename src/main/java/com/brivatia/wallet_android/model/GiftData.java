/*
 * Plain holder of four string fields for one gift entry: platform id, gift price, rank and total
 * number, each with a getter and setter and no defaults.
 */
package com.brivatia.wallet_android.model;

/**
 * 送礼数据
 */
public class GiftData extends BaseModel{
    //平台id
    private String platform_id;
    //礼物价格
    private String gift_price;
    //排名
    private String rank;
    //数量
    private String totalnum;

    /**
     * Unlike most sibling beans, none of the getters here replaces null, so an unset field reads
     * as null and callers must check.
     */
    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getGift_price() {
        return gift_price;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    /**
     * Rank is kept as text, and nothing here checks that it is numeric.
     */
    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }
}
