/*
 * Holds one task reward entry with a name, an award_num and a num, all kept as strings; each
 * getter turns a null field into an empty string, so callers can show the values without null
 * checks.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 任务奖励
 */
public class AwardBean extends BaseModel {

    private String name;
    private String award_num;
    private String num;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAward_num() {
        return award_num == null ? "" : award_num;
    }

    public void setAward_num(String award_num) {
        this.award_num = award_num;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
