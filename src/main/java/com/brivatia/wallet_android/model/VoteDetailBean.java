/*
 * Holds a vote's details: title, content, time window, participant count, the
 * single-or-multiple-choice flag, the follow and voted states, the host's name, id, avatar and
 * platform, plus the option list and participant images. Getters built on TextUtils.isEmpty turn
 * null or "" into "", or into "0" for isFollow and more_check. isVote, host_id, platform_id and
 * the two lists are returned as stored and can be null.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import java.util.List;

public class VoteDetailBean extends BaseModel {


    /**
     * title : 用户调查
     * content :
     * begin_time : 2018-10-13 00:00:00
     * end_time : 2018-10-14 23:59:59
     * player_count : 3412
     * more_check : 0
     * isFollow : 1
     * isVote : 0
     * name :
     * platform_id : 1
     * avatar_url :
     * platform_name :
     * options : 投票选项列表
     * user_img : 参与用户列表
     */

    private String title;
    private String content;
    private String begin_time;
    private String end_time;
    private String player_count;
    private String more_check;//是否多选（0-否，1-是）
    private String isFollow;//1：已关注，0：未关注
    private String isVote;//是否已投票（0-未投票，1-已投票）
    private String name;     //主播名称
    private String platform_id;  //平台ID
    private String avatar_url;  //主播头像
    private String platform_name;//平台名称
    private String host_id;//主播id
    private List<BaseVoteDetailBean> options;
    private List<PowerRankBean> user_img;


    /**
     * Null or "" reads as "0", the not-following value, so an unknown state looks the same as not
     * followed.
     */
    public String getIsFollow() {
        return TextUtils.isEmpty(isFollow) ? "0" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Times are returned as the stored strings; no parsing or format check happens here.
     */
    public String getBegin_time() {
        return TextUtils.isEmpty(begin_time) ? "" : begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return TextUtils.isEmpty(end_time) ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Defaults to "" rather than "0", so parsing the result as a number needs an empty check
     * first.
     */
    public String getPlayer_count() {
        return TextUtils.isEmpty(player_count) ? "" : player_count;
    }

    public void setPlayer_count(String player_count) {
        this.player_count = player_count;
    }

    /**
     * Null or "" reads as "0", the single-choice value given in the field comment.
     */
    public String getMore_check() {
        return TextUtils.isEmpty(more_check) ? "0" : more_check;
    }

    public void setMore_check(String more_check) {
        this.more_check = more_check;
    }


    /**
     * There is no default here, unlike getIsFollow, so callers comparing the result with "0" or
     * "1" must allow for null.
     */
    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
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

    public String getAvatar_url() {
        return TextUtils.isEmpty(avatar_url) ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPlatform_name() {
        return TextUtils.isEmpty(platform_name) ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    /**
     * Both lists are returned as stored, so iterating them needs a null check when they were never
     * set.
     */
    public List<PowerRankBean> getUser_img() {
        return user_img;
    }

    public void setUser_img(List<PowerRankBean> user_img) {
        this.user_img = user_img;
    }

    public List<BaseVoteDetailBean> getOptions() {
        return options;
    }

    public void setOptions(List<BaseVoteDetailBean> options) {
        this.options = options;
    }


}
