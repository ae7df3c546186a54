/*
 * Holds two help-count strings for a shared help card; each getter returns "0" in place of a
 * missing value, so callers never receive null.
 */
package com.brivatia.wallet_android.assistance.adapter;

import com.brivatia.wallet_android.model.BaseModel;

public class ShareHelpCardBean extends BaseModel {
    private String rest_help_count;//剩余助力值
    private String add_help;//本次分享获得的助力值

    public String getRest_help_count() {
        return rest_help_count == null ? "0" : rest_help_count;
    }

    public void setRest_help_count(String rest_help_count) {
        this.rest_help_count = rest_help_count;
    }

    public String getAdd_help() {
        return add_help == null ? "0" : add_help;
    }

    public void setAdd_help(String add_help) {
        this.add_help = add_help;
    }
}
