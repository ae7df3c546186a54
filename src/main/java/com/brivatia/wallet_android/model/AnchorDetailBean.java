/*
 * Carries the detail record of one host over BaseModel: identity, platform and room fields,
 * counters, flags, a nested AnchorDataBean and an AnchorNoticeInfo. Getters that use
 * TextUtils.isEmpty replace both null and empty strings. Name, avatar and platform name read as an
 * empty string, and uf_count, user_help_count, help_rank and user_count read as "0". The remaining
 * string getters return the stored value and may yield null. big_data is never null from its
 * getter, but noticeInfo can be.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

public class AnchorDetailBean extends BaseModel {
    private String id;
    private String name;
    private String platform_id;
    private String room_num;
    private String game_id;
    private String category;
    private String url;
    /**
     * update_at is kept as an opaque string; nothing in this class parses it.
     */
    private String update_at;
    private String avatar_url;
    private String weibo_url;
    private String sex;
    private String room_name;
    private String status;
    private String uf_count;
    private String user_help_count;
    private String description;
    private String type;
    private String band_user_id;
    private String release_flag;
    private String recommand_flag;
    private String help_rank;
    private String user_count;

    private String platform_name;
    /**
     * Nested statistics whose own getters supply "0" defaults, so a host without big_data still
     * reports zeros.
     */
    private AnchorDataBean big_data;

    private AnchorNoticeInfo noticeInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getAvatar_url() {
        return TextUtils.isEmpty(avatar_url) ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getWeibo_url() {
        return weibo_url;
    }

    public void setWeibo_url(String weibo_url) {
        this.weibo_url = weibo_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUf_count() {
        // Counter getters return "0" for null or empty input, unlike the name-like getters, which
        // return "".
        return TextUtils.isEmpty(uf_count) ? "0" : uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getUser_help_count() {
        return TextUtils.isEmpty(user_help_count) ? "0" : user_help_count;
    }

    public void setUser_help_count(String user_help_count) {
        this.user_help_count = user_help_count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBand_user_id() {
        return band_user_id;
    }

    public void setBand_user_id(String band_user_id) {
        this.band_user_id = band_user_id;
    }

    public String getRelease_flag() {
        return release_flag;
    }

    public void setRelease_flag(String release_flag) {
        this.release_flag = release_flag;
    }

    public String getRecommand_flag() {
        return recommand_flag;
    }

    public void setRecommand_flag(String recommand_flag) {
        this.recommand_flag = recommand_flag;
    }

    public String getHelp_rank() {
        // help_rank defaults to "0" here, while AnchorInfoBean's help_rank defaults to "", so the
        // same missing value reads differently in the two classes.
        return TextUtils.isEmpty(help_rank) ? "0" : help_rank;
    }

    public void setHelp_rank(String help_rank) {
        this.help_rank = help_rank;
    }

    public String getUser_count() {
        return TextUtils.isEmpty(user_count) ? "0" : user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getPlatform_name() {
        return TextUtils.isEmpty(platform_name) ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public AnchorDataBean getBig_data() {
        // When big_data is null, a new empty AnchorDataBean is built on each call, and its getters
        // all return "0". Changes made to that instance are not stored here because the field
        // stays null.
        return big_data == null ? new AnchorDataBean() : big_data;
    }

    public void setBig_data(AnchorDataBean big_data) {
        this.big_data = big_data;
    }

    public AnchorNoticeInfo getNoticeInfo() {
        // Unlike getBig_data, this getter returns null when no notice has been set, so callers
        // must check before use.
        return noticeInfo;
    }

    public void setNoticeInfo(AnchorNoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
