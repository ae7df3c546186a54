/*
 * Holds one vote option: its id, text, count, rate and the user's choice, plus an isChecked flag.
 * The getters for user_choose and option_count substitute "0", and the getter for content
 * substitutes "", when the stored value is null or empty. option_id and rate come back as stored
 * and may be null.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

public class BaseVoteDetailBean extends BaseModel {
    private String option_id;
    private String content;
    private String option_count;
    private String rate;
    private String user_choose;
    /**
     * Package-private, so classes in this package can read or write it directly without going
     * through setChecked.
     */
    boolean isChecked;

    public String getUser_choose() {
        // TextUtils.isEmpty is true for both null and "", so an empty string also reads as "0".
        return TextUtils.isEmpty(user_choose) ? "0" : user_choose;
    }

    public void setUser_choose(String user_choose) {
        this.user_choose = user_choose;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOption_count() {
        return TextUtils.isEmpty(option_count) ? "0" : option_count;
    }

    public void setOption_count(String option_count) {
        this.option_count = option_count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
