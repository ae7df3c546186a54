/*
 * Holds four credential values as strings: the access key id and secret, a security token and an
 * expiration. Every getter returns "" instead of null, so callers can pass the values on without
 * null checks. The setters assign the capitalised fields directly because the parameter names
 * differ from them only in case.
 */
package com.brivatia.wallet_android.model;

public class StsInfo extends BaseModel {

    private String AccessKeySecret;
    private String AccessKeyId;
    private String Expiration;
    private String SecurityToken;


    public String getAccessKeySecret() {
        return AccessKeySecret == null ? "" : AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId == null ? "" : AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getExpiration() {
        return Expiration == null ? "" : Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken == null ? "" : SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }
}
