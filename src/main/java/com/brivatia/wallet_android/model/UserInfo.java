/*
 * Holds a user's profile fields: ids, name, avatar, mp and xhl identifiers, creation and
 * last-login times, and three counters. The counters help_count, redpacket and follow_count read
 * back as "0" when null or empty, while every other getter returns the stored value, which may be
 * null.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

/**
 * 用户信息
 */
public class UserInfo extends BaseModel {

    /**
     * Every value is kept as a string, including the times and counts, so any numeric use needs
     * parsing first.
     */
    private String id;
    private String user_name;
    private String head_img;
    private String mp_openid;
    private String mp_unionid;
    private String created_at;
    private String last_login_time;
    private String help_count;
    private String redpacket;
    private String follow_count;
    private String xhl_id;
    private String xhl_unionid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getMp_openid() {
        return mp_openid;
    }

    public void setMp_openid(String mp_openid) {
        this.mp_openid = mp_openid;
    }

    public String getMp_unionid() {
        return mp_unionid;
    }

    public void setMp_unionid(String mp_unionid) {
        this.mp_unionid = mp_unionid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so an empty counter also shows as "0"; other
     * getters here, such as getUser_name, pass null straight through.
     */
    public String getHelp_count() {
        return TextUtils.isEmpty(help_count) ? "0" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    /**
     * Follows the same rule as getHelp_count: null or "" gives "0", and any other text, even
     * non-numeric, is returned unchanged.
     */
    public String getRedpacket() {
        return TextUtils.isEmpty(redpacket) ? "0" : redpacket;
    }

    public void setRedpacket(String redpacket) {
        this.redpacket = redpacket;
    }

    public String getFollow_count() {
        return TextUtils.isEmpty(follow_count) ? "0" : follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getXhl_id() {
        return xhl_id;
    }

    public void setXhl_id(String xhl_id) {
        this.xhl_id = xhl_id;
    }

    public String getXhl_unionid() {
        return xhl_unionid;
    }

    public void setXhl_unionid(String xhl_unionid) {
        this.xhl_unionid = xhl_unionid;
    }
}
