/*
 * Holds one row of interaction figures as strings and formats the numeric ones on read through
 * Utils helpers. A blank value reads as "0" for those figures and as "" for date. The id, name and
 * emcee getters return stored values as they are, null included.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import com.brivatia.wallet_android.utils.Utils;

public class InteractionDetailBean extends BaseModel {

    private String date;
    private String msgCount;
    private String giftPirce;
    private String xhl_silver_coin;
    private String emcee;
    private String platform_id;
    private String room_id;
    private String sourcegname;
    private String from_id;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getEmcee() {
        return emcee;
    }

    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    public String getSourcegname() {
        return sourcegname;
    }

    public void setSourcegname(String sourcegname) {
        this.sourcegname = sourcegname;
    }

    /**
     * A null or empty msgCount reads "0"; otherwise it is parsed with Double.valueOf and passed to
     * Utils.getNum with 1, so text that is not a number throws NumberFormatException here on read
     * rather than in the setter.
     */
    public String getMsgCount() {
        return TextUtils.isEmpty(msgCount) ? "0" : Utils.getNum(Double.valueOf(msgCount), 1);
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Same path as getMsgCount but passes 2 to Utils.getNum; a blank value still reads "0".
     */
    public String getGiftPirce() {
        return TextUtils.isEmpty(giftPirce) ? "0" : Utils.getNum(Double.valueOf(giftPirce), 2);
    }

    public void setGiftPirce(String giftPirce) {
        this.giftPirce = giftPirce;
    }

    /**
     * Unlike the two getters above, the raw string goes to Utils.getFormatDouble without being
     * parsed here first.
     */
    public String getXhl_silver_coin() {
        return TextUtils.isEmpty(xhl_silver_coin) ? "0" : Utils.getFormatDouble(xhl_silver_coin);
    }

    public void setXhl_silver_coin(String xhl_silver_coin) {
        this.xhl_silver_coin = xhl_silver_coin;
    }

    public String getDate() {
        return TextUtils.isEmpty(date) ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }
}
