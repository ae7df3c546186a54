/*
 * Holds one vote entry as plain string fields with getter and setter pairs; every getter turns a
 * missing (null) field into an empty string, so callers can display or compare values without null
 * checks.
 */
package com.brivatia.wallet_android.model;

public class VoteViewPagerBean extends BaseModel {

    private String vote_id;
    private String post_id;
    private String title;
    private String begin_time;
    private String end_time;
    /**
     * Counts and times are kept as text, so callers must parse them themselves; an absent player
     * count reads back as "" rather than 0.
     */
    private String player_count;
    /**
     * isVote and more_check are strings as well; any text is stored as given, and no values are
     * checked here.
     */
    private String isVote;
    private String more_check;

    public String getVote_id() {
        return vote_id == null ? "" : vote_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }

    public String getPost_id() {
        return post_id == null ? "" : post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegin_time() {
        return begin_time == null ? "" : begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlayer_count() {
        return player_count == null ? "" : player_count;
    }

    public void setPlayer_count(String player_count) {
        this.player_count = player_count;
    }

    public String getIsVote() {
        return isVote == null ? "" : isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getMore_check() {
        return more_check == null ? "" : more_check;
    }

    public void setMore_check(String more_check) {
        this.more_check = more_check;
    }
}
