/*
 * Holds a code and a cd value as Strings. getCode falls back to "" and getCd falls back to "0", so
 * an unset cd still parses as 0.
 */
package com.brivatia.wallet_android.model;

public class VerifyCodeBean extends BaseModel {

    private String code;
    private String cd;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCd() {
        return cd == null ? "0" : cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }
}
