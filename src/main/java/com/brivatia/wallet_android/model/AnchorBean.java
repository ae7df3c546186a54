/*
 * Describes one of the user's anchors: name, platform name, avatar, source link, and status and
 * recommend flags. Each string getter turns null into "".
 */
package com.brivatia.wallet_android.model;

/**
 * 我的主播
 */
public class AnchorBean extends BaseModel {

    private String name;
    private String platform_name;
    private String avatar;
    private String source_link;
    /**
     * Both flags are false until set, so a missing status or recommend value reads as false.
     */
    private boolean status;
    private boolean recommend;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSource_link() {
        return source_link == null ? "" : source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
