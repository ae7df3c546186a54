/*
 * Carries one host record as Strings with getters and setters over BaseModel: identity, platform,
 * room, avatar and several status fields. Only some getters fill in a default for a null field.
 * platform_nick_name, name, platform_name and avatar_url read as an empty string, register_status
 * reads as "3" and broadcast_status reads as "2". id, status, url, category, room_num,
 * platform_id, end_time and host_plug_status come back as stored and may be null. Defaults apply
 * only to null, so an empty string set from outside passes through unchanged.
 */
package com.brivatia.wallet_android.model;

public class AfandaHostBean extends BaseModel {

    private String category;
    private String avatar_url;
    private String url;
    private String platform_name;
    private String broadcast_status;
    private String status;
    private String room_num;
    private String platform_id;
    private String name;
    private String id;
    private String register_status;
    private String platform_nick_name;

    /**
     * host_plug_status and end_time have no default in their getters, so callers must handle null
     * for both.
     */
    private String host_plug_status;
    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHost_plug_status() {
        return host_plug_status;
    }

    public void setHost_plug_status(String host_plug_status) {
        this.host_plug_status = host_plug_status;
    }

    public String getPlatform_nick_name() {
        return platform_nick_name == null ? "" : platform_nick_name;
    }

    public void setPlatform_nick_name(String platform_nick_name) {
        this.platform_nick_name = platform_nick_name;
    }

    public String getRegister_status() {
        // A missing register_status reads as "3", the same as an explicit "3", so callers cannot
        // tell the two cases apart.
        return register_status == null ? "3" : register_status;
    }

    public void setRegister_status(String register_status) {
        this.register_status = register_status;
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

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBroadcast_status() {
        // Likewise a null broadcast_status is indistinguishable from a stored "2".
        return broadcast_status == null ? "2" : broadcast_status;
    }

    public void setBroadcast_status(String broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatar_url() {
        return avatar_url == null ? "" : avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
