/*
 * Holds one code entry as four Strings: id, name, url and a use count. The getters return "" for
 * null, except the use count.
 */
package com.brivatia.wallet_android.model;

/**
 * 粉丝群二维码
 */
public class HostCodeBean extends BaseModel {

    private String id;
    private String name;
    private String url;
    private String use_count;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Falls back to "0", so an unset count still parses as the number 0.
     */
    public String getUse_count() {
        return use_count == null ? "0" : use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }
}
