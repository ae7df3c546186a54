/*
 * Holds a record of host id and name, three timestamps, a status and message counts. The create
 * and show times are reformatted through two different DateUtils methods on each read, and blank
 * values read as "". Other getters return stored strings, null included, and no count is parsed.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

import com.brivatia.wallet_android.utils.DateUtils;

public class PushHistoryBean extends BaseModel {
    private String host_id;
    private String update_time;
    private String msg_count;
    private String create_time;
    private String host_name;
    private String status;
    private String fail_count;
    private String suc_count;
    private String show_time;

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    /**
     * A null or empty show_time reads "" without calling DateUtils; otherwise the stored text is
     * converted on every call, so the field keeps its original form and the conversion is repeated
     * on each read.
     */
    public String getShow_time() {
        return TextUtils.isEmpty(show_time) ? "" : DateUtils.getTransformTime2(show_time);
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getHost_name() {
        return TextUtils.isEmpty(host_name) ? "" : host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    /**
     * Same pattern as getShow_time but through DateUtils.getTransformTime rather than
     * getTransformTime2.
     */
    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : DateUtils.getTransformTime(create_time);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * update_time is returned unformatted and without a default, unlike create_time and show_time.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(String msg_count) {
        this.msg_count = msg_count;
    }

    public String getSuc_count() {
        return suc_count;
    }

    public void setSuc_count(String suc_count) {
        this.suc_count = suc_count;
    }

    public String getFail_count() {
        return fail_count;
    }

    public void setFail_count(String fail_count) {
        this.fail_count = fail_count;
    }
}
