/*
 * Holds the detail of one goods item as a mutable bean extending BaseModel, with eleven String
 * fields and one int field, each with a getter and a setter. Each String getter replaces a stored
 * null with a fallback, so callers never get null from this class. The fallback is an empty string
 * for every field except the exchange limit, which falls back to "0". The int platform id has no
 * null case and reads 0 until it is set.
 */
package com.brivatia.wallet_android.model;

/**
 * 商品详情
 */
public class GoodsDetail extends BaseModel {

    private String name;
    private String detail_img;
    private String coin;
    private String desc;
    /**
     * Kept as a String whose getter falls back to "", unlike get_num in MallBean, which falls back
     * to "0".
     */
    private String get_num;
    private String exchange_start_time;
    private String exchange_end_time;
    private String exchange_limit;
    private String goods_type;
    private String copywriting;
    /**
     * Primitive, so an absent value reads as 0, which cannot be told apart from an explicit zero.
     */
    private int platform_id;
    private String platform_name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail_img() {
        return detail_img == null ? "" : detail_img;
    }

    public void setDetail_img(String detail_img) {
        this.detail_img = detail_img;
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

    public String getGet_num() {
        return get_num == null ? "" : get_num;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    /**
     * Start and end times stay raw Strings; nothing here parses them or checks that start comes
     * before end.
     */
    public String getExchange_start_time() {
        return exchange_start_time == null ? "" : exchange_start_time;
    }

    public void setExchange_start_time(String exchange_start_time) {
        this.exchange_start_time = exchange_start_time;
    }

    public String getExchange_end_time() {
        return exchange_end_time == null ? "" : exchange_end_time;
    }

    public void setExchange_end_time(String exchange_end_time) {
        this.exchange_end_time = exchange_end_time;
    }

    /**
     * Returns "0" rather than "" when unset, so Integer.parseInt on the result yields 0 instead of
     * throwing NumberFormatException as it would on "".
     */
    public String getExchange_limit() {
        return exchange_limit == null ? "0" : exchange_limit;
    }

    public void setExchange_limit(String exchange_limit) {
        this.exchange_limit = exchange_limit;
    }

    public String getGoods_type() {
        return goods_type == null ? "" : goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getCopywriting() {
        return copywriting == null ? "" : copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }
}
