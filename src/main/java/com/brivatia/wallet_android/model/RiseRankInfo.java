/*
 * Holds a start time, an end time and rule text as Strings whose getters return "" when unset. The
 * times are not parsed here, so nothing checks that the start precedes the end.
 */
package com.brivatia.wallet_android.model;

public class RiseRankInfo extends BaseModel {

    private String start_time;
    private String end_time;
    private String rule;

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRule() {
        return rule == null ? "" : rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
