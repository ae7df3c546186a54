/*
 * Holds a category's id, name and banner; every getter replaces null with "", so reads never
 * return null even though the setters accept it.
 */
package com.brivatia.wallet_android.model;

public class CategoryBean extends BaseModel {
    private String id;
    private String name;
    private String banner;

    public String getBanner() {
        return banner == null ? "" : banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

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
}
