/*
 * Pairs a category name with its rank, both stored as strings. Each getter returns "" when the
 * value is missing.
 */
package com.brivatia.wallet_android.model;

/**
 * 分类排名
 */
public class CategoryInfo extends BaseModel {

    private String name;
    private String rank;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank == null ? "" : rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
