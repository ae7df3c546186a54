/*
 * Holds an entry's id, name, avatar URL, uf_count, post_count, a type and a follow flag. name and
 * avatar_url map null to "", the two counts map null to "0", and id and type come back as stored.
 */
package com.brivatia.wallet_android.model;

public class GalaxyBean extends BaseModel {
    private String id;
    private String name;
    private String avatar_url;
    private String uf_count;
    private String post_count;
    private String type;
    private String isFollow;

    public String getIsFollow() {
        // An unset follow flag reads as "1", so an object whose isFollow was never set reports
        // that value rather than null; set it explicitly for any other state.
        return isFollow == null ? "1" : isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getId() {
        return id;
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

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getUf_count() {
        return uf_count == null ? "0" : uf_count;
    }

    public void setUf_count(String uf_count) {
        this.uf_count = uf_count;
    }

    public String getPost_count() {
        return post_count == null ? "0" : post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
