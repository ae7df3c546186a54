/*
 * Holds one vote option as a checked flag plus string fields, each with a plain getter and setter.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class VoteOptionBean extends BaseModel {
    boolean isChecked;
    /**
     * Unlike the fields below, rate has no fallback in its getter, so getRate can return null.
     */
    private String rate;//所占百分比
    private String option_id;//选项id
    private String option_count;//计数，默认为0
    private String content;//选项内容
    private String user_choose;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getOption_count() {
        // A count that was never set reads as "0" instead of null, so callers can display it
        // directly; getUser_choose does the same, and getContent falls back to empty text.
        return option_count == null ? "0" : option_count;
    }

    public void setOption_count(String option_count) {
        this.option_count = option_count;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_choose() {
        return user_choose == null ? "0" : user_choose;
    }

    public void setUser_choose(String user_choose) {
        this.user_choose = user_choose;
    }
}
