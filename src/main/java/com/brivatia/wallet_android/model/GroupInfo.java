/*
 * Holds a group's id, name and head image path.
 */
package com.brivatia.wallet_android.model;

public class GroupInfo extends BaseModel {

    /**
     * 群id
     */
    private String id;

    /**
     * 名称
     */
    private String name;

    private String head_img;


    /**
     * Has no default and can return null, unlike the name and head_img getters below.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null becomes an empty string, so callers always get a non-null value; getHead_img follows
     * the same rule.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
