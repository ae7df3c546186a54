/*
 * Holds one entry of the scrolling lottery broadcast: a title and desc, a host_name and user_name,
 * a prize name with goods_id and goods_type, an order_id, and a code and password pair, all kept
 * as strings. Each getter maps a null field to an empty string, including count, so a field that
 * looks numeric can come back as "" and must be checked before parsing.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

/**
 * 滚动播报（抽奖结果）
 */
public class ScrollTextBean extends BaseModel {

    private String title;
    private String host_name;
    private String desc;
    /**
     * Kept as a string, and a missing count reads as "", not "0".
     */
    private String count;
    private String user_name;
    private String name;
    private String goods_id;
    private String goods_type;
    private String order_id;
    private String code;
    private String password;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost_name() {
        return host_name == null ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCount() {
        return count == null ? "" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return goods_type == null ? "" : goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the value exactly as set, or "" when it is null; nothing in this class changes it.
     */
    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
