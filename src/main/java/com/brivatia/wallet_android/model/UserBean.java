/*
 * Holds a user's unionid, user id, name, head image, access token and refresh token as Strings,
 * plus a TDAccount.AccountType from the TalkingData SDK. The String getters return "" for null.
 * The account type getter has no fallback and returns null until the type is set.
 */
package com.brivatia.wallet_android.model;

import com.tendcloud.tenddata.TDAccount;

public class UserBean extends BaseModel {

    private String unionid;
    private String user_id;
    private String user_name;
    private String head_img;
    /**
     * The token setters accept any String, including null, which the getters then report as "".
     */
    private String access_token;
    private String refresh_token;
    /**
     * Unlike the String fields, this has no fallback, so read it with a null check because it
     * stays null until setAccountType is called.
     */
    private TDAccount.AccountType accountType;

    public String getUnionid() {
        return unionid == null ? "" : unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public TDAccount.AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(TDAccount.AccountType accountType) {
        this.accountType = accountType;
    }
}
