/*
 * Holds today's and yesterday's totals of silver coin, danmaku and gifts, together with a list of
 * FootprintBean entries. Coin totals pass through Utils.getFormatDouble3 and gift totals through
 * Utils.getFormatDouble2 on every read, while danmaku totals and the details list are returned as
 * stored.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

import java.util.List;

public class FootprintDetailBean extends BaseModel {
    private String today_total_silver_coin;
    private String yesterday_total_silver_coin;
    private String today_total_danmaku;
    private String today_total_gift;

    public String getToday_total_silver_coin() {
        // The setters store the raw string and formatting is applied only here, so reading never
        // changes the stored value; the yesterday coin getter uses the same helper, so both days
        // are formatted alike.
        return Utils.getFormatDouble3(today_total_silver_coin);
    }

    public void setToday_total_silver_coin(String today_total_silver_coin) {
        this.today_total_silver_coin = today_total_silver_coin;
    }

    public String getYesterday_total_silver_coin() {
        return Utils.getFormatDouble3(yesterday_total_silver_coin);
    }

    public void setYesterday_total_silver_coin(String yesterday_total_silver_coin) {
        this.yesterday_total_silver_coin = yesterday_total_silver_coin;
    }

    public String getToday_total_danmaku() {
        return today_total_danmaku;
    }

    public void setToday_total_danmaku(String today_total_danmaku) {
        this.today_total_danmaku = today_total_danmaku;
    }

    public String getToday_total_gift() {
        // Gift totals use getFormatDouble2, a different helper from the coin totals, so the two
        // kinds of total may be formatted differently.
        return Utils.getFormatDouble2(today_total_gift);
    }

    public void setToday_total_gift(String today_total_gift) {
        this.today_total_gift = today_total_gift;
    }

    public String getYesterday_total_danmaku() {
        return yesterday_total_danmaku;
    }

    public void setYesterday_total_danmaku(String yesterday_total_danmaku) {
        this.yesterday_total_danmaku = yesterday_total_danmaku;
    }

    public String getYesterday_total_gift() {
        return Utils.getFormatDouble2(yesterday_total_gift);
    }

    public void setYesterday_total_gift(String yesterday_total_gift) {
        this.yesterday_total_gift = yesterday_total_gift;
    }

    private String yesterday_total_danmaku;
    private String yesterday_total_gift;

    public List<FootprintBean> getDetails() {
        return details;
    }

    public void setDetails(List<FootprintBean> details) {
        this.details = details;
    }

    private List<FootprintBean> details;
}
