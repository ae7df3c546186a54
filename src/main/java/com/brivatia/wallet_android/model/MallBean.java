/*
 * Represents one mall item as twelve String fields plus an int exchangeType, all mutable through
 * setters. The getters for storage, get_num, exchange_num and order_num fall back to "0" when
 * null, while the other String getters fall back to "". With the "0" fallback, those four counts
 * parse as numbers even when absent. exchangeType is a plain int with no range check, so any value
 * can be stored.
 */
package com.brivatia.wallet_android.model;

/**
 * 商城商品
 */
public class MallBean extends BaseModel {

    private String id;
    private String name;
    private String goods_img;
    private String coin;
    /**
     * limit and exchange_limit are separate fields, and both getters fall back to "" rather than
     * the "0" used by the count getters.
     */
    private String limit;
    private String storage;
    private String get_num;
    private String exchange_num;
    private String order_num;
    private String exchange_limit;
    private String exchange_status;
    private String exchange_start_time;
    /**
     * An int that is never set reads 0, which is the first code in the list beside it, so a
     * missing value cannot be told apart from code 0.
     */
    private int exchangeType;   // 0:可兑换 1:已兑换 2:补货中 3:已结束 4:即将开启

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

    public String getGoods_img() {
        return goods_img == null ? "" : goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getCoin() {
        return coin == null ? "" : coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStorage() {
        return storage == null ? "0" : storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getGet_num() {
        return get_num == null ? "0" : get_num;
    }

    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }

    public String getExchange_num() {
        return exchange_num == null ? "0" : exchange_num;
    }

    public void setExchange_num(String exchange_num) {
        this.exchange_num = exchange_num;
    }

    public String getOrder_num() {
        return order_num == null ? "0" : order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getExchange_limit() {
        return exchange_limit == null ? "" : exchange_limit;
    }

    public void setExchange_limit(String exchange_limit) {
        this.exchange_limit = exchange_limit;
    }

    public String getExchange_status() {
        return exchange_status == null ? "" : exchange_status;
    }

    public void setExchange_status(String exchange_status) {
        this.exchange_status = exchange_status;
    }

    public String getExchange_start_time() {
        return exchange_start_time == null ? "" : exchange_start_time;
    }

    public void setExchange_start_time(String exchange_start_time) {
        this.exchange_start_time = exchange_start_time;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    /**
     * No check against the listed codes 0 to 4 is made, so an out-of-range int is stored as given.
     */
    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }
}
