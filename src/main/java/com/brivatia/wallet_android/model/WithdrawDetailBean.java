/*
 * Holds one withdrawal record as raw strings from the server. Getters for the red packet id,
 * barcode, comment and creation time turn null or empty into "", while getMoney builds a display
 * amount.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import com.brivatia.wallet_android.utils.Utils;

public class WithdrawDetailBean extends BaseModel {

    private String redpacket_id;
    private String barcode;
    private String comment;
    private String create_time;
    private String help_id;
    private String host_id;
    private String id;
    private String money;
    private String user_id;

    public String getRedpacket_id() {
        // TextUtils.isEmpty treats null and "" alike, so callers never get null from this and the
        // next three getters.
        return TextUtils.isEmpty(redpacket_id) ? "" : redpacket_id;
    }

    public void setRedpacket_id(String redpacket_id) {
        this.redpacket_id = redpacket_id;
    }

    public String getBarcode() {
        return TextUtils.isEmpty(barcode) ? "" : barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getComment() {
        return !TextUtils.isEmpty(comment) ? comment : "";
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return !TextUtils.isEmpty(create_time) ? create_time : "";
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        // Null or empty money gives "" with no currency sign.
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        // The sign is dropped before formatting: "-12.5" parses to -12.5, Math.abs gives 12.5,
        // String.valueOf gives "12.5", which Utils.getFormatDouble2 formats and "￥" prefixes.
        // Non-numeric text makes Double.valueOf throw NumberFormatException.
        return "￥" + Utils.getFormatDouble2(String.valueOf(Math.abs(Double.valueOf(money))));
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
