/*
 * Carries one user's row of six Strings: id, name, head image, help count, intimacy and rank.
 * Every getter returns "" for null, including the numeric-looking help count, intimacy and rank.
 * Code that parses those values must therefore allow for an empty string.
 */
package com.brivatia.wallet_android.model;

/**
 * 我在粉丝榜中的数据
 */
public class MyDataBean extends BaseModel {

    private String user_id;
    private String user_name;
    private String head_img;
    private String help_count;
    private String intimacy;
    private String rank;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getHelp_count() {
        return help_count == null ? "" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }

    public String getIntimacy() {
        return intimacy == null ? "" : intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * The rank is kept as text; an empty return means the value was never set, not a position in
     * the list.
     */
    public String getRank() {
        return rank == null ? "" : rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
