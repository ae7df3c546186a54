/*
 * Holds an anchor-home red packet entry: an id, a user name and a packet count, all stored as
 * strings.
 */
package com.brivatia.wallet_android.model;

/**
 * 主播主页红包
 */
public class AnchorHomeRedpackageBean extends BaseModel {

    private String id;
    private String user_name;
    private String red_package_count;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRed_package_count() {
        // A missing count comes back as "", not "0".
        return red_package_count == null ? "" : red_package_count;
    }

    public void setRed_package_count(String red_package_count) {
        this.red_package_count = red_package_count;
    }
}
