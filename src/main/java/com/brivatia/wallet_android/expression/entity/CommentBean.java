/*
 * Carries one comment record with its post and author details, all held as strings. Getters for
 * content, create_time, post_content, user_name and head_img return an empty string in place of
 * null, and getComment_id returns "0", so these can be bound directly. post_id, father_comment,
 * title, host_flag, user_host_name and user_host_avatar come back as stored and may be null.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class CommentBean extends BaseModel {
    private String content;
    private String create_time;
    private String post_id;
    private String comment_id;
    private String father_comment;
    private String title;
    private String post_content;
    private String user_name;
    private String head_img;
    private String host_flag;
    private String user_host_name;
    private String user_host_avatar;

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

    public String getPost_id() {
        // Unlike getComment_id, this getter passes null through when the post id is absent.
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getComment_id() {
        // A missing comment id reads as "0", not the empty string the other defaulted getters use.
        return comment_id == null ? "0" : comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getFather_comment() {
        // There is no default here, unlike the text getters, so a comment without father_comment
        // yields null.
        return father_comment;
    }

    public void setFather_comment(String father_comment) {
        this.father_comment = father_comment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_content() {
        return post_content == null ? "" : post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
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

    public String getHost_flag() {
        // host_flag and the two user_host fields below are returned as stored, so callers must
        // handle null themselves.
        return host_flag;
    }

    public void setHost_flag(String host_flag) {
        this.host_flag = host_flag;
    }

    public String getUser_host_name() {
        return user_host_name;
    }

    public void setUser_host_name(String user_host_name) {
        this.user_host_name = user_host_name;
    }

    public String getUser_host_avatar() {
        return user_host_avatar;
    }

    public void setUser_host_avatar(String user_host_avatar) {
        this.user_host_avatar = user_host_avatar;
    }
}
