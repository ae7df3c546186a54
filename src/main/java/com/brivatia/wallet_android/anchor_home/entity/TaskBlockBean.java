/*
 * Groups tasks under one block with an id and name; getName and getList replace null with "" and a
 * new empty list, so a block without tasks iterates as empty.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TaskBlockBean extends BaseModel {
    private String id;
    private String name;
    private List<TaskBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if (this.name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TaskBean> getList() {
        return list == null ? new ArrayList<TaskBean>() : list;
    }

    public void setList(List<TaskBean> list) {
        this.list = list;
    }
}
