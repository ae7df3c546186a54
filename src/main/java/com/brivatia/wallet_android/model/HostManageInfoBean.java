/*
 * Holds one management record for a host: its id, host id, a remind setting, a use count and three
 * time strings. Getters return id, host_id and create_time as stored. The others map null to a
 * default: "2" for remind, "0" for the use count and "" for the code and no-effect times.
 */
package com.brivatia.wallet_android.model;

public class HostManageInfoBean extends BaseModel {

    private String id;
    private String host_id;
    private String remind;
    private String use_count;
    private String code_time;
    private String create_time;
    private String no_effect_time;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getRemind() {
        // A missing remind value falls back to "2", not "0".
        return remind == null ? "2" : remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getUse_count() {
        return use_count == null ? "0":use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getCode_time() {
        return code_time == null ? "":code_time;
    }

    public void setCode_time(String code_time) {
        this.code_time = code_time;
    }

    public String getCreate_time() {
        // Unlike the other two time getters, this one returns null when the creation time is
        // missing.
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNo_effect_time() {
        return no_effect_time == null ? "":no_effect_time;
    }

    public void setNo_effect_time(String no_effect_time) {
        this.no_effect_time = no_effect_time;
    }
}
