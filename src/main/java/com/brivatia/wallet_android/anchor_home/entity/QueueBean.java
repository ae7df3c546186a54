/*
 * Holds one queue entry: avatar, user id, host id, creation time and text content, each as a plain
 * string with a getter and setter.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class QueueBean extends BaseModel{

    /**
     * head_img : 头像
     * mp_user_id : mp_user_id
     * host_id : host_id
     * create_time : create_time
     * content : content
     */

    private String head_img;
    private String mp_user_id;
    private String host_id;
    private String create_time;
    private String content;

    /**
     * None of these getters replaces null, so an absent field reaches callers as null and each use
     * needs its own check.
     */
    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getMp_user_id() {
        return mp_user_id;
    }

    public void setMp_user_id(String mp_user_id) {
        this.mp_user_id = mp_user_id;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
