/*
 * Holds one second-level reply: the replying user's mp_user_id, name and avatar, the to_user_name
 * it is addressed to, the reply text and its creation time, all as strings. Every getter turns a
 * null field into an empty string, so a reply with no to_user_name yields "" and callers can test
 * it with an emptiness check rather than a null check.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 二级回复
 */
public class PostReplyChildBean extends BaseModel {

    private String mp_user_id;
    private String user_name;
    private String head_img;
    private String to_user_name;
    private String content;
    private String create_time;

    public String getMp_user_id() {
        return mp_user_id == null ? "" : mp_user_id;
    }

    public void setMp_user_id(String mp_user_id) {
        this.mp_user_id = mp_user_id;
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

    public String getTo_user_name() {
        return to_user_name == null ? "" : to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
