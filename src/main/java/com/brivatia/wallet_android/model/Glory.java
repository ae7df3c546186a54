/*
 * Pairs a rank with a count, both as strings, and maps the rank onto a medal image resource for
 * display.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.R;

public class Glory extends BaseModel {

    //排行，"1"冠军 以此类推
    private String rank;
    //获得总数
    private String count;

    /**
     * Leaves rank and count null, so setRank must be called before getRankRes, since a switch on a
     * null String throws NullPointerException.
     */
    public Glory() {

    }

    public Glory(String rank, String count) {
        this.rank = rank;
        this.count = count;
    }

    /**
     * Matches the rank text exactly: "1" through "10" each give their own medal, while anything
     * else, such as "11" or " 1", falls to R.mipmap.icon_1.
     */
    public int getRankRes() {
        switch (rank) {
            case "1":
                return R.mipmap.homepage_icon_medal_gold;
            case "2":
                return R.mipmap.homepage_icon_medal_silver;
            case "3":
                return R.mipmap.homepage_icon_medal_copper;
            case "4":
                return R.mipmap.homepage_icon_medal_4;
            case "5":
                return R.mipmap.homepage_icon_medal_5;
            case "6":
                return R.mipmap.homepage_icon_medal_6;
            case "7":
                return R.mipmap.homepage_icon_medal_7;
            case "8":
                return R.mipmap.homepage_icon_medal_8;
            case "9":
                return R.mipmap.homepage_icon_medal_9;
            case "10":
                return R.mipmap.homepage_icon_medal_10;
            default:
                return R.mipmap.icon_1;
        }
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
