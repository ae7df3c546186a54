/*
 * Holds platform_id and from_id identifiers together with message_count, rank and totalnum values.
 * Every field is a String with a plain getter and setter and no default, so each reads as null
 * until set, and numeric values stay as text that callers must parse for any arithmetic.
 */
package com.brivatia.wallet_android.model;

public class DanmuData extends BaseModel {
    private String platform_id;
    private String from_id;
    private String message_count;
    private String rank;
    private String totalnum;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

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
