/*
 * Holds one order's detail as nine String fields, with getters that return "" for null. goods_type
 * carries a code from the list beside it. The class stores that code as text and applies no rule
 * between it and the code and password fields.
 */
package com.brivatia.wallet_android.model;

public class OrderDetailBean extends BaseModel {

    private String id;
    private String name;
    /**
     * Compared as a String, so a check for type 1 must compare with "1". An unset value reads ""
     * and matches none of the listed codes.
     */
    private String goods_type;   // 1:账号密码 2:卡密码 3:虚拟币
    private String code;
    private String password;
    private String pay_time;
    /**
     * num and coin are Strings with "" fallbacks, so parsing them requires handling the empty
     * case.
     */
    private String num;
    private String coin;
    private String desc;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_type() {
        return goods_type == null ? "" : goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPay_time() {
        return pay_time == null ? "" : pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
