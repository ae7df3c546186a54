/*
 * Holds one C-position ranking period: its id, title and rank date, all stored as strings. Each
 * getter returns "" for null.
 */
package com.brivatia.wallet_android.model;

/**
 * C位战活动（榜单期数）
 */
public class CFreightActivityBean extends BaseModel {

    private String id;
    private String title;
    private String rank_date;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRank_date() {
        return rank_date == null ? "" : rank_date;
    }

    public void setRank_date(String rank_date) {
        this.rank_date = rank_date;
    }
}
