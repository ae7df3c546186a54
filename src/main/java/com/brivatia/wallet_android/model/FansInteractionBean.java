/*
 * Wraps one interaction entry: user and object ids, a type, a sort time and a
 * FansInteractionDetailBean with the entry's details. getType returns "1" when no type has been
 * set.
 */
package com.brivatia.wallet_android.model;

public class FansInteractionBean extends BaseModel {
    private String mp_user_id;
    private String type;
    private String obj_id;
    private String sort_time;
    private FansInteractionDetailBean details;

    public String getMp_user_id() {
        return mp_user_id;
    }

    public void setMp_user_id(String mp_user_id) {
        this.mp_user_id = mp_user_id;
    }

    public String getType() {
        return type == null ? "1" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getSort_time() {
        return sort_time;
    }

    public void setSort_time(String sort_time) {
        this.sort_time = sort_time;
    }

    public FansInteractionDetailBean getDetails() {
        // When details is null, each call returns a new empty FansInteractionDetailBean that is
        // not stored back, so fields set on it are lost; attach one with setDetails instead.
        return details == null ? new FansInteractionDetailBean() : details;
    }

    public void setDetails(FansInteractionDetailBean details) {
        this.details = details;
    }
}
