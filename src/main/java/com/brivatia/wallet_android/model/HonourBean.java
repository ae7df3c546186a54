/*
 * Holds five String values for one honour entry: month, rank, a description, help_user and
 * help_count. Every getter maps null to "", including the rank and the count, so code that parses
 * those values must handle the empty case.
 */
package com.brivatia.wallet_android.model;

public class HonourBean extends BaseModel {

    private String month;
    private String rank;
    private String desc;
    private String help_user;
    private String help_count;

    public String getMonth() {
        return month == null ? "" : month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRank() {
        return rank == null ? "" : rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHelp_user() {
        return help_user == null ? "" : help_user;
    }

    public void setHelp_user(String help_user) {
        this.help_user = help_user;
    }

    /**
     * Falls back to "" rather than "0", so Integer.parseInt on an unset count would throw.
     */
    public String getHelp_count() {
        return help_count == null ? "" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }
}
