/*
 * Holds a version code String whose getter returns "0" when unset, so a numeric comparison sees 0
 * instead of an empty string.
 */
package com.brivatia.wallet_android.model;

public class VersionBean extends BaseModel {

    private String versionCode;

    public String getVersionCode() {
        return versionCode == null ? "0" : versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
