/*
 * Holds a host's verification and intimacy data: whether the platform is verified, whether the
 * host has special verification, a verification icon URL, a user flag, a numeric intimacy value
 * and a platform status. auth_plat has two readers, isAuth_plat and getAuth_plat, which return the
 * same field.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

public class HostIntimacyBean extends BaseModel {

    private boolean auth_plat;

    private boolean special_auth;// 是否是认证主播


    public boolean isAuth_plat() {
        return auth_plat;
    }

    public boolean isSpecial_auth() {
        return special_auth;
    }

    public String getAuth_pic() {
        // null and "" both become "", so a view can load the icon string directly.
        return TextUtils.isEmpty(auth_pic) ? "" : auth_pic;
    }

    public void setAuth_pic(String auth_pic) {
        this.auth_pic = auth_pic;
    }

    public void setSpecial_auth(boolean special_auth) {
        this.special_auth = special_auth;
    }

    private String auth_pic; // 认证平台的小图标

    private boolean is_xhl_user;

    public boolean isIs_xhl_user() {
        return is_xhl_user;
    }

    public void setIs_xhl_user(boolean is_xhl_user) {
        this.is_xhl_user = is_xhl_user;
    }

    /**
     * This returns the same field as isAuth_plat, and either name reads one value.
     */
    public boolean getAuth_plat() {
        return auth_plat;
    }

    public void setAuth_plat(boolean auth_plat) {
        this.auth_plat = auth_plat;
    }

    private Double intimacy;
    private boolean plat_status;

    public Double getIntimacy() {
        // A null intimacy becomes 0.0, so the boxed Double this returns is never null.
        return intimacy == null ? 0.0:intimacy;
    }

    public void setIntimacy(Double intimacy) {
        this.intimacy = intimacy;
    }

    public boolean isPlat_status() {
        return plat_status;
    }

    public void setPlat_status(boolean plat_status) {
        this.plat_status = plat_status;
    }
}
