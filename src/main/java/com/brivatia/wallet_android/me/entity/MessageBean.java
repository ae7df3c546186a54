/*
 * Holds one message record as plain string fields with getters and setters. It extends BaseModel,
 * so instances are Serializable. Some getters replace a null field with a default: content,
 * avatar_url, image_src and message_user_name read as an empty string, while level and status read
 * as "1". The other getters return the stored value, which may be null, and no getter checks or
 * converts its value.
 */
package com.brivatia.wallet_android.me.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class MessageBean extends BaseModel {
    private String type;
    private String create_time;
    private String status;
    private String message_user_name;
    private String content;

    private String mp_user_id;
    private String relation_id;
    private String avatar_url;

    private String image_src;
    private String level;
    private String message_mp_user_id;
    private String msg_type;

    public String getMessage_mp_user_id() {
        return message_mp_user_id;
    }

    public void setMessage_mp_user_id(String message_mp_user_id) {
        this.message_mp_user_id = message_mp_user_id;
    }

    public String getMp_user_id() {
        return mp_user_id;
    }

    public void setMp_user_id(String mp_user_id) {
        this.mp_user_id = mp_user_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getContent() {
        // Only null is replaced here; an empty string stored in content comes back unchanged,
        // unlike the beans that test with TextUtils.isEmpty.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getImage_src() {
        return image_src == null ? "" : image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }

    public String getLevel() {
        // A null level reads as "1", so callers cannot tell a missing level from an explicit "1";
        // getStatus below works the same way.
        return level == null ? "1" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMsg_type() {
        // msg_type, type and create_time have no default and may return null.
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMessage_user_name() {
        return message_user_name == null ? "" : message_user_name;
    }

    public void setMessage_user_name(String message_user_name) {
        this.message_user_name = message_user_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status == null ? "1" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
