/*
 * Holds an access token and a refresh token as Strings. Each getter returns "" for null, so an
 * unset token is seen as an empty string and a null check on the getter never fires.
 */
package com.brivatia.wallet_android.model;

public class RefreshTokenBean extends BaseModel {

    private String access_token;
    private String refresh_token;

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
}
