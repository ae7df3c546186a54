/*
 * Carries one exchange-history record as five Strings: id, name, status, pay time and need_msg.
 * Each getter returns an empty string for null, so a field that was never set and a field set to
 * "" read the same.
 */
package com.brivatia.wallet_android.model;

/**
 * 兑换记录
 */
public class HistoryBean extends BaseModel {

    private String id;
    private String name;
    /**
     * Status is kept as opaque text; this class does not check it against any set of values.
     */
    private String status;
    private String pay_time;
    private String need_msg;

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

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_time() {
        return pay_time == null ? "" : pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getNeed_msg() {
        return need_msg == null ? "" : need_msg;
    }

    public void setNeed_msg(String need_msg) {
        this.need_msg = need_msg;
    }
}
