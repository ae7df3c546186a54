/*
 * Holds a helper count and a red-package amount as strings, with getters that fill in defaults
 * when a value is missing.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

public class GetRedpackageBean extends BaseModel {

    /**
     * 参与助力的人数
     */
    private String help_count;

    /**
     * 当前可获得的红包金额
     */
    private String red_package;

    /**
     * Null yields the literal "0.00"; any set value passes through Utils.getFormatDouble2 before
     * it is returned.
     */
    public String getRed_package() {
        return red_package == null ? "0.00" : Utils.getFormatDouble2(red_package);
    }

    public void setRed_package(String red_package) {
        this.red_package = red_package;
    }

    /**
     * Null yields "0"; an empty string is returned as it is.
     */
    public String getHelp_count() {
        return help_count == null ? "0" : help_count;
    }

    public void setHelp_count(String help_count) {
        this.help_count = help_count;
    }
}
