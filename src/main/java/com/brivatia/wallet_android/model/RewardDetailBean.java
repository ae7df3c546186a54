/*
 * Holds a reward entry's title, creation time and a list of CoinDetailBean items.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailBean extends BaseModel {

    private String title;
    private String create_time;
    private List<CoinDetailBean> coin_details;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<CoinDetailBean> getCoin_details() {
        // When no list is set, each call builds a fresh empty ArrayList that is not stored, so
        // items added to it are lost. Once a list is set, that same list is returned and changes
        // to it persist.
        return coin_details == null ? new ArrayList<>() : coin_details;
    }

    public void setCoin_details(List<CoinDetailBean> coin_details) {
        this.coin_details = coin_details;
    }
}
