/*
 * Groups two lists of MessageBean with an unread count and extends BaseModel. A null list reads as
 * an empty list, and a null count reads as zero.
 */
package com.brivatia.wallet_android.me.entity;

import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean extends BaseModel {
    private List<MessageBean> hd_list;
    private List<MessageBean> sys_info;
    private Integer unread_sys_row;

    public List<MessageBean> getHd_list() {
        // When hd_list is null, each call builds a new ArrayList, so items added to it are not
        // kept in this object; call setHd_list to store a list. getSys_info works the same way.
        return hd_list == null ? new ArrayList<>() : hd_list;
    }

    public void setHd_list(List<MessageBean> hd_list) {
        this.hd_list = hd_list;
    }

    public List<MessageBean> getSys_info() {
        return sys_info == null ? new ArrayList<>() : sys_info;
    }

    public void setSys_info(List<MessageBean> sys_info) {
        this.sys_info = sys_info;
    }

    public Integer getUnread_sys_row() {
        return unread_sys_row == null ? 0 : unread_sys_row;
    }

    public void setUnread_sys_row(Integer unread_sys_row) {
        this.unread_sys_row = unread_sys_row;
    }
}
