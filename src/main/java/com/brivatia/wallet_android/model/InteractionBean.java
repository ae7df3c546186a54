/*
 * Holds an authorization picture, four boolean flags and a list of InteractionDetailBean rows. The
 * getters for auth_pic and detail replace missing values with empty defaults so callers need no
 * null checks, while the flag accessors and every setter pass values through unchanged.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractionBean extends BaseModel {

    private String auth_pic;
    private boolean special_auth;
    private boolean plat_status;
    private boolean is_xhl_user;
    private boolean auth_plat;
    private List<InteractionDetailBean> detail;

    /**
     * Returns "" for both null and empty auth_pic, as judged by TextUtils.isEmpty, so the result
     * is never null.
     */
    public String getAuth_pic() {
        return TextUtils.isEmpty(auth_pic) ? "" : auth_pic;
    }

    public void setAuth_pic(String auth_pic) {
        this.auth_pic = auth_pic;
    }

    public boolean isSpecial_auth() {
        return special_auth;
    }

    public void setSpecial_auth(boolean special_auth) {
        this.special_auth = special_auth;
    }

    public boolean isPlat_status() {
        return plat_status;
    }

    public void setPlat_status(boolean plat_status) {
        this.plat_status = plat_status;
    }

    public boolean isIs_xhl_user() {
        return is_xhl_user;
    }

    public void setIs_xhl_user(boolean is_xhl_user) {
        this.is_xhl_user = is_xhl_user;
    }

    public boolean isAuth_plat() {
        return auth_plat;
    }

    public void setAuth_plat(boolean auth_plat) {
        this.auth_plat = auth_plat;
    }

    /**
     * When detail is null a fresh empty ArrayList is returned on each call and not stored, so
     * items added to that list are lost; setDetail must be used to attach a list that persists.
     */
    public List<InteractionDetailBean> getDetail() {
        return detail == null ? new ArrayList<>() : detail;
    }

    public void setDetail(List<InteractionDetailBean> detail) {
        this.detail = detail;
    }
}
