/*
 * Describes one host as twelve String fields with getters and setters. Each getter returns a
 * fallback for null: "" for every field except c_freight_count, which returns "0". Nothing here
 * validates or converts values, so the counts and the follow flag stay as the Strings that were
 * set.
 */
package com.brivatia.wallet_android.model;

public class HostBean extends BaseModel {

    private String id;
    /**
     * id and host_id are stored separately, and this class does not relate one to the other.
     */
    private String host_id;
    private String name;
    private String avatar_url;
    private String type;
    /**
     * The follow state is text, not a boolean. When it is unset, the getter gives "", so a
     * comparison against any flag value fails instead of throwing.
     */
    private String isFollow;
    private String platform_name;
    private String c_freight_count;
    private String month_count;
    private String uf_count;
    private String post_count;
    private String user_help_count;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost_id() {
        return host_id == null ? "" : host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsFollow() {
        return isFollow == null ? "" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    /**
     * The only getter in this class with a "0" fallback. month_count, uf_count, post_count and
     * user_help_count still return "" when unset, so parsing them needs a guard.
     */
    public String getC_freight_count() {
        return c_freight_count == null ? "0" : c_freight_count;
    }

    public void setC_freight_count(String c_freight_count) {
        this.c_freight_count = c_freight_count;
    }

    public String getMonth_count() {
        return month_count == null ? "" : month_count;
    }

    public void setMonth_count(String month_count) {
        this.month_count = month_count;
    }

    public String getUf_count() {
        return uf_count == null ? "" : uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getPost_count() {
        return post_count == null ? "" : post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getUser_help_count() {
        return user_help_count == null ? "" : user_help_count;
    }

    public void setUser_help_count(String user_help_count) {
        this.user_help_count = user_help_count;
    }
}
