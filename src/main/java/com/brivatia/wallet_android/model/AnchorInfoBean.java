/*
 * Holds the info view of one host over BaseModel. It covers identity and room strings, follow and
 * help flags, help counts and ranks including freight_ variants, and task streak values. It also
 * holds a vote list, a NoticeDetailBean and a list of AssistanceTaskBean. Most getters use
 * TextUtils.isEmpty to replace null or empty input with a default. The list and notice getters
 * build a new empty object instead of returning null. Defaults differ between similar fields, so
 * check each getter before relying on one.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfoBean extends BaseModel {
    private String id;
    private String name;
    private String avatar_url;
    private String platform_id;
    private String platform_name;
    private String room_num;
    private String room_name;
    private String category;
    private String uf_count;
    private String user_help_count;
    private String isFollow;
    private String isHelp;
    private String help_rank;
    private String freight_help_rank;

    private String user_count;

    private String freight_user_help_count;
    private String freight_user_count;

    private String task_count;
    private String continuity_days;
    private String task_continuity_days;

    private List<VoteViewPagerBean> voteList;

    private NoticeDetailBean noticeInfo;

    private List<AssistanceTaskBean> task_info;

    /**
     * freight_help_rank is returned as stored and may be null, while help_rank below defaults to
     * "".
     */
    public String getFreight_help_rank() {
        return freight_help_rank;
    }

    public void setFreight_help_rank(String freight_help_rank) {
        this.freight_help_rank = freight_help_rank;
    }

    /**
     * The freight_ counts default to "0", while their plain counterparts user_help_count and
     * user_count default to "". A missing value therefore shows differently in the two families.
     */
    public String getFreight_user_help_count() {
        return TextUtils.isEmpty(freight_user_help_count) ? "0" : freight_user_help_count;
    }

    public void setFreight_user_help_count(String freight_user_help_count) {
        this.freight_user_help_count = freight_user_help_count;
    }

    public String getFreight_user_count() {
        return TextUtils.isEmpty(freight_user_count) ? "0" : freight_user_count;
    }

    public void setFreight_user_count(String freight_user_count) {
        this.freight_user_count = freight_user_count;
    }

    public List<VoteViewPagerBean> getVoteList() {
        // When voteList is null, each call returns a new ArrayList; adding to it does not update
        // voteList.
        return voteList == null ? new ArrayList<>() : voteList;
    }

    public void setVoteList(List<VoteViewPagerBean> voteList) {
        this.voteList = voteList;
    }

    public NoticeDetailBean getNoticeInfo() {
        // A missing notice yields a new NoticeDetailBean on each call, so callers need no null
        // check, but edits to that instance are lost.
        return noticeInfo == null ? new NoticeDetailBean() : noticeInfo;
    }

    public void setNoticeInfo(NoticeDetailBean noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getTask_continuity_days() {
        // A null or empty task_continuity_days reads as "3", unlike continuity_days, which reads
        // as "0".
        return TextUtils.isEmpty(task_continuity_days) ? "3" : task_continuity_days;
    }

    public void setTask_continuity_days(String task_continuity_days) {
        this.task_continuity_days = task_continuity_days;
    }

    public String getTask_count() {
        // task_count has no default and may return null.
        return task_count;
    }

    public void setTask_count(String task_count) {
        this.task_count = task_count;
    }

    public String getId() {
        // Even id defaults to "", so an absent id cannot be told from an empty one.
        return TextUtils.isEmpty(id) ? "" : id;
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

    public String getAvatar_url() {
        return TextUtils.isEmpty(avatar_url) ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPlatform_id() {
        return TextUtils.isEmpty(platform_id) ? "" : platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_num() {
        return TextUtils.isEmpty(room_num) ? "" : room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getRoom_name() {
        return TextUtils.isEmpty(room_name) ? "" : room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getCategory() {
        return TextUtils.isEmpty(category) ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUf_count() {
        // Here uf_count reads as "" when missing, not "0" as in AnchorDetailBean.
        return TextUtils.isEmpty(uf_count) ? "" : uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getUser_help_count() {
        return TextUtils.isEmpty(user_help_count) ? "" : user_help_count;
    }

    public void setUser_help_count(String user_help_count) {
        this.user_help_count = user_help_count;
    }

    public String getIsFollow() {
        // isFollow and isHelp are strings here, and null or empty reads as "0".
        return TextUtils.isEmpty(isFollow) ? "0" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsHelp() {
        return TextUtils.isEmpty(isHelp) ? "0" : isHelp;
    }

    public void setIsHelp(String isHelp) {
        this.isHelp = isHelp;
    }

    public String getHelp_rank() {
        return TextUtils.isEmpty(help_rank) ? "" : help_rank;
    }

    public void setHelp_rank(String help_rank) {
        this.help_rank = help_rank;
    }

    public String getUser_count() {
        return TextUtils.isEmpty(user_count) ? "" : user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getContinuity_days() {
        return TextUtils.isEmpty(continuity_days) ? "0" : continuity_days;
    }

    public void setContinuity_days(String continuity_days) {
        this.continuity_days = continuity_days;
    }

    public List<AssistanceTaskBean> getTask_info() {
        // Same new-list-per-call behaviour as getVoteList.
        return task_info == null ? new ArrayList<>() : task_info;
    }

    public void setTask_info(List<AssistanceTaskBean> task_info) {
        this.task_info = task_info;
    }

    public String getPlatform_name() {
        return TextUtils.isEmpty(platform_name) ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }
}
