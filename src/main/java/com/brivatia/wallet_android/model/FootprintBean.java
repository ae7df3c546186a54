/*
 * Holds one footprint record: emcee, giftPirce, msgCount, sourcegname, a silver-coin amount, a
 * date, and platform, from and room identifiers. from_id, platform_id, room_id and date map null
 * to "", while emcee, giftPirce, msgCount, sourcegname and platform_name come back as stored. The
 * silver-coin amount is stored raw and passed through Utils.getFormatDouble on each read.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

public class FootprintBean extends BaseModel {
    private String emcee;
    private String giftPirce;
    private String msgCount;
    private String sourcegname;
    private String xhl_silver_coin;
    private String date;
    /**
     * Three identifier fields share one declaration; room_id is declared separately further down.
     */
    private String from_id, platform_id, platform_name;

    public String getFrom_id() {
        return from_id == null ? "" : from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlatform_id() {
        return platform_id == null ? "" : platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    private String room_id;

    public String getRoom_id() {
        return room_id == null ? "" : room_id;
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

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getGiftPirce() {
        return giftPirce;
    }

    public void setGiftPirce(String giftPirce) {
        this.giftPirce = giftPirce;
    }

    public String getXhl_silver_coin() {
        // Formatting happens on read, so setXhl_silver_coin keeps the raw string and every read
        // formats it again.
        return Utils.getFormatDouble(xhl_silver_coin);
    }

    public void setXhl_silver_coin(String xhl_silver_coin) {
        this.xhl_silver_coin = xhl_silver_coin;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
