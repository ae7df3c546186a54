/*
 * Holds one coin record: source name, time and coin amount, each kept as a string. Each getter
 * turns null into "".
 */
package com.brivatia.wallet_android.model;

public class CoinDetailBean extends BaseModel {

    private String source_name;
    private String time;
    private String coin;

    public String getSource_name() {
        return source_name == null ? "" : source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
