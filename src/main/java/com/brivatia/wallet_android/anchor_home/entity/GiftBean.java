/*
 * Has no setters, so the values come only from the constructor, and a null id reads back as an
 * empty string.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 送出的礼物，转成 JSON 提交：id、数量、来源（1 商品，2 包裹）
 */
public class GiftBean extends BaseModel {

    private String id;
    private int num;
    private int type;

    public GiftBean(String id, int num, int type) {
        this.id = id;
        this.num = num;
        this.type = type;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
