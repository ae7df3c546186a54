/*
 * Holds one latest comment for display: a name and host_avatar, a user_name and head_img, and the
 * comment content. All five getters fall back to an empty string, so a missing field shows as
 * blank text or an empty image URI instead of null.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 最新评论
 */
public class LastCommentBean extends BaseModel {

    private String name;
    private String host_avatar;
    private String user_name;
    private String head_img;
    private String content;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost_avatar() {
        return host_avatar == null ? "" : host_avatar;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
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

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
