/*
 * Holds the editable head of a new post. SendPostAdapter's watchers write title and msg into it as
 * the user types, and the getters return "" for null, so the edit fields never receive null from
 * them.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 发帖页头部：标签、标题、正文
 */
public class SendPostHeadBean extends BaseModel {

    private String tag;
    private String title;
    private String msg;

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
