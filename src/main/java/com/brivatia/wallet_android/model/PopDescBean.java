/*
 * Holds an id, a platform name and a description; only getPlatform_name replaces null, with "",
 * while getId and getDesc can return null.
 */
package com.brivatia.wallet_android.model;

public class PopDescBean extends BaseModel {
    private String id;
    private String platform_name;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
