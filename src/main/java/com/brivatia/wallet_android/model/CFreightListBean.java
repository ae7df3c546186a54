/*
 * Carries a list of PowerRankBean entries with a time description, rule text, keyword, unionid and
 * a rise-list flag. Only time_desc and rank_rule are defaulted to "" on read; the list and the
 * other strings are returned as stored and may be null.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import java.util.List;

public class CFreightListBean extends BaseModel {
    String time_desc;
    List<PowerRankBean> rank_list;
    String rank_rule;
    String keyword, unionid;
    boolean rise_list_status;

    public boolean isRise_list_status() {
        return rise_list_status;
    }

    public void setRise_list_status(boolean rise_list_status) {
        this.rise_list_status = rise_list_status;
    }

    public String getTime_desc() {
        // Checks only for null, so an empty string passes through unchanged; the result is still
        // "" in both cases, matching getRank_rule.
        return time_desc == null ? "" : time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getRank_rule() {
        return TextUtils.isEmpty(rank_rule) ? "" : rank_rule;
    }

    public void setRank_rule(String rank_rule) {
        this.rank_rule = rank_rule;
    }

    public List<PowerRankBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<PowerRankBean> rank_list) {
        this.rank_list = rank_list;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
