/*
 * Groups avatar, host_name, platform_name, room_id and type_name with a list of DanmuDetail
 * entries. Every accessor is a plain pass-through with no default, so each getter, including
 * getDetails, returns null until its setter runs.
 */
package com.brivatia.wallet_android.model;

import java.util.List;

public class DanmuBean extends BaseModel {
    private String avatar;
    private String host_name;
    private String platform_name;
    private String room_id;
    private String type_name;
    /**
     * setDetails stores the given list reference as is, so later changes the caller makes to that
     * list show through getDetails.
     */
    private List<DanmuDetail> details;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public List<DanmuDetail> getDetails() {
        return details;
    }

    public void setDetails(List<DanmuDetail> details) {
        this.details = details;
    }
}
