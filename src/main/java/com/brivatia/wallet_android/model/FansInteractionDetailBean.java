/*
 * Carries the detail data of one fan-interaction entry on top of ReplyBean: titles, names, times,
 * vote and join counts, image lists, impression tags and meme data. Most text getters substitute
 * "" and most count getters substitute "0" for null, while a few return the raw value. It also
 * keeps a GridLayoutManager and a CommonAdapter reference next to the data; nothing here creates
 * them. The accessors for host id, host name, host avatar and user name override ReplyBean's and
 * use private fields declared in this class.
 */
package com.brivatia.wallet_android.model;

import android.support.v7.widget.GridLayoutManager;

import com.brivatia.wallet_android.utils.album.ImageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansInteractionDetailBean extends ReplyBean {
    private String details_id;
    private String user_id;
    private String host_id;
    /**
     * Reads the host_id field declared in this class, not any ReplyBean state. setHost_id writes
     * the same private field, so values set through this pair are only visible through these
     * methods.
     */
    @Override
    public String getHost_id() {
        return host_id;
    }

    @Override
    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    private String host_title;
    private String title;
    private String name;
    private String content;
    private String begin_time;
    private String end_time;
    private String player_count;
    private String more_check;
    private String isVote;
    private String isFollow;

    public String getMeme_id() {
        return meme_id;
    }

    public void setMeme_id(String meme_id) {
        this.meme_id = meme_id;
    }

    private String meme_id;
    /**
     * Returned as stored and may be null, unlike getMeme_group, which never returns null.
     */
    public List<ImageBean> getQuestion_img() {
        return question_img;
    }

    public void setQuestion_img(List<ImageBean> question_img) {
        this.question_img = question_img;
    }

    private List<ImageBean> question_img;
    private List<ImageBean> meme_group;

    public List<ImageBean> getMeme_group() {
        // A null list yields a new empty ArrayList on each call that is not stored back, so items
        // added to it are lost; use setMeme_group to attach a list.
        return meme_group == null ? new ArrayList<>() : meme_group;
    }

    public void setMeme_group(List<ImageBean> meme_group) {
        this.meme_group = meme_group;
    }

    /**
     * Null until a caller sets it; the bean only holds the reference.
     */
    public GridLayoutManager getGridManager() {
        return gridManager;
    }

    public void setGridManager(GridLayoutManager gridManager) {
        this.gridManager = gridManager;
    }

    /**
     * Uses the raw CommonAdapter type, so item types are unchecked for callers; null until set.
     */
    public CommonAdapter getExpressionImageAdapter() {
        return expressionImageAdapter;
    }

    public void setExpressionImageAdapter(CommonAdapter expressionImageAdapter) {
        this.expressionImageAdapter = expressionImageAdapter;
    }

    private GridLayoutManager gridManager;
    private CommonAdapter expressionImageAdapter;

    /**
     * Null becomes "0", as with the other count getters here, so the result can be shown directly;
     * an empty string is not replaced.
     */
    public String getMeme_user_count() {
        return meme_user_count == null ? "0" : meme_user_count;
    }

    public void setMeme_user_count(String meme_user_count) {
        this.meme_user_count = meme_user_count;
    }

    private String meme_user_count;
    public String getMeme_count() {
        return meme_count == null ? "0" : meme_count;
    }

    public void setMeme_count(String meme_count) {
        this.meme_count = meme_count;
    }

    private String meme_count;

    // Backed by the inherited id field
    public String getDetails_id() {
        return id;
    }

    /**
     * Assigns the inherited id, so getDetails_id returns exactly what was set here.
     */
    public void setDetails_id(String id) {
        this.id = id;
    }

    public String getAnswer_count() {
        return answer_count == null ? "0" : answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    private String answer_count;
    private String avatar_url;

    public String getHost_title() {
        return host_title == null ? "" : host_title;
    }

    public void setHost_title(String host_title) {
        this.host_title = host_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img == null ? "" : user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Same rule as getMeme_group: null yields a fresh empty list that is not stored.
     */
    public List<String> getImpression_tags() {
        return impression_tags == null ? new ArrayList<>() : impression_tags;
    }

    public void setImpression_tags(List<String> impression_tags) {
        this.impression_tags = impression_tags;
    }

    public String getImpression_desc() {
        return impression_desc == null ? "" : impression_desc;
    }

    public void setImpression_desc(String impression_desc) {
        this.impression_desc = impression_desc;
    }

    /**
     * No default: returns null when unset, as getUser_id, getIsVote, getIsFollow and
     * getOptions_str also do.
     */
    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    private String user_img;
    private String impression_desc;
    private String is_favorite;
    private String user_count;

    public String getJoin_user_count() {
        return join_user_count == null ? "0" : join_user_count;
    }

    public void setJoin_user_count(String join_user_count) {
        this.join_user_count = join_user_count;
    }

    private String join_user_count;

    public String getHost_question_title() {
        return host_question_title == null ? "" : host_question_title;
    }

    public void setHost_question_title(String host_question_title) {
        this.host_question_title = host_question_title;
    }

    private String host_question_title;

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * Falls back to "" rather than "0", so code that parses this as a number must handle an empty
     * string.
     */
    public String getJoin_count() {
        return join_count == null ? "" : join_count;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    private String join_count;

    public String getName() {
        return name == null ? "" : name;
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

    private String platform_id;

    private String total_vote_count;
    private String total_join_count;
    private List<String> impression_tags;
    private String host_name;
    private String host_avatar;

    /**
     * Overrides ReplyBean's accessor using this class's private user_name field, returned as
     * stored with no default.
     */
    @Override
    public String getUser_name() {
        return user_name;
    }

    @Override
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    private String user_name;

    public String getOptions_str() {
        return options_str;
    }

    public void setOptions_str(String options_str) {
        this.options_str = options_str;
    }

    private String options_str;
    public String getIsVote() {

        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getTotal_vote_count() {
        return total_vote_count == null ? "0" : total_vote_count;
    }

    public void setTotal_vote_count(String total_vote_count) {
        this.total_vote_count = total_vote_count;
    }

    public String getTotal_join_count() {
        return total_join_count == null ? "0" : total_join_count;
    }

    public void setTotal_join_count(String total_join_count) {
        this.total_join_count = total_join_count;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned as stored and may be null, unlike getTitle and getName, which map null to "".
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null becomes "0", and getEnd_time does the same; both are strings, so any time arithmetic
     * needs parsing by the caller.
     */
    public String getBegin_time() {
        return begin_time == null ? "0" : begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time == null ? "0" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlayer_count() {
        return player_count == null ? "0" : player_count;
    }

    public void setPlayer_count(String player_count) {
        this.player_count = player_count;
    }

    public String getMore_check() {
        return more_check == null ? "0" : more_check;
    }

    public void setMore_check(String more_check) {
        this.more_check = more_check;
    }

    /**
     * Overrides ReplyBean's accessor, reading this class's host_name and mapping null to "";
     * getHost_avatar below follows the same pattern.
     */
    @Override
    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    @Override
    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    @Override
    public String getHost_avatar() {
        return host_avatar == null ? "" : host_avatar;
    }

    @Override
    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    /**
     * Null becomes "0"; user_count is separate from join_user_count, total_join_count and
     * join_count, each of which has its own getter and default.
     */
    public String getUser_count() {
        return user_count == null ? "0" : user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
