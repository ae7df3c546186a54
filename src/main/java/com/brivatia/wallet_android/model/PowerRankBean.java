/*
 * Holds one ranked entry in which several accessor pairs share a field: host_id backs Id, User_id
 * and Host_id; help_count backs Help_count, Rise_rank and User_help_count; avatar_url backs
 * Avatar, Head_img and Avatar_url; name backs Name and User_name. Writing through any one of these
 * changes what all of its partners return.
 */
package com.brivatia.wallet_android.model;

public class PowerRankBean extends BaseModel {
    private String host_id;
    private String name;
    private String avatar_url;
    private String help_count;
    private String user_help_count;
    private String platform_name;
    private String head_img;
    private String user_name;
    private String rise_rank;
    private String avatar;
    private String user_id;
    private String id;
    private CategoryInfo category_info;
    private String intimacy;


    /**
     * A null intimacy reads as "0"; an empty string is returned unchanged.
     */
    public String getIntimacy() {
        return intimacy == null ? "0" : intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * A null category_info yields a new CategoryInfo on each call that is not stored, so changes
     * made to it are lost unless passed to setCategory_info.
     */
    public CategoryInfo getCategory_info() {
        return category_info == null ? new CategoryInfo() : category_info;
    }

    public void setCategory_info(CategoryInfo category_info) {
        this.category_info = category_info;
    }

    public String getAvatar() {
        return avatar_url;
    }

    public void setAvatar(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Reads help_count with no null default, unlike getHelp_count, which turns null into "".
     */
    public String getRise_rank() {
        return help_count;
    }

    public void setRise_rank(String help_count) {
        this.help_count = help_count;
    }

    public String getUser_name() {
        return name;
    }

    public void setUser_name(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return avatar_url;
    }

    /**
     * Returns host_id with no default, so a missing host reads null here and through getId and
     * getHost_id, which MonthFansRankBean.getValue compares against the user id.
     */
    public String getUser_id() {
        return host_id;
    }

    public void setUser_id(String host_id) {
        this.host_id = host_id;
    }


    public void setHead_img(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getId() {
        return host_id;
    }

    public void setId(String host_id) {
        this.host_id = host_id;
    }

    public String getUser_help_count() {
        return help_count;
    }

    public void setUser_help_count(String help_count) {
        this.help_count = help_count;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    /**
     * Turning null into "" keeps callers from seeing null, but Integer.valueOf on "" in
     * MonthFansRankBean.getValue still throws NumberFormatException.
     */
    public String getHelp_count() {
        return help_count == null ? "" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
