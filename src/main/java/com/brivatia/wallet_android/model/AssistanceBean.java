/*
 * Records one help action for a host over BaseModel: an isHelp flag plus string counts, rank,
 * streak and profile fields. Only two getters have defaults: today_task_count reads as "0" and
 * name reads as "" when null or empty. Every other string getter returns the stored value, which
 * may be null.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

public class AssistanceBean extends BaseModel {
    /**
     * A primitive boolean, so it starts false until setHelp is called. Its accessors take the
     * JavaBean boolean form, isHelp and setHelp.
     */
    private boolean isHelp;

    private String today_task_count;
    private String host_id;
    private String help_count;

    private String name;
    private String avatar_url;
    private String user_help_count;
    private String help_rank;
    private String continuity_days;

    public boolean isHelp() {
        return isHelp;
    }

    public void setHelp(boolean help) {
        isHelp = help;
    }

    public String getToday_task_count() {
        return TextUtils.isEmpty(today_task_count) ? "0" : today_task_count;
    }

    public void setToday_task_count(String today_task_count) {
        this.today_task_count = today_task_count;
    }

    public String getHost_id() {
        // host_id has no default, so a null here passes straight to the caller.
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getHelp_count() {
        return help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getUser_help_count() {
        return user_help_count;
    }

    public void setUser_help_count(String user_help_count) {
        this.user_help_count = user_help_count;
    }

    public String getHelp_rank() {
        return help_rank;
    }

    public void setHelp_rank(String help_rank) {
        this.help_rank = help_rank;
    }

    public String getContinuity_days() {
        return continuity_days;
    }

    public void setContinuity_days(String continuity_days) {
        this.continuity_days = continuity_days;
    }
}
