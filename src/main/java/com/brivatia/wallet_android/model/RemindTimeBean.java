/*
 * Holds a reminder on/off flag and a time string.
 */
package com.brivatia.wallet_android.model;

import android.text.TextUtils;

public class RemindTimeBean extends BaseModel {
    private boolean is_remind_time_open;
    private String remind_time;

    public boolean isIs_remind_time_open() {
        return is_remind_time_open;
    }

    public void setIs_remind_time_open(boolean is_remind_time_open) {
        this.is_remind_time_open = is_remind_time_open;
    }

    /**
     * A null or empty remind_time reads "10:00:00", so the getter always yields a time string even
     * when nothing was stored; the flag has no such default and is false until set.
     */
    public String getRemind_time() {
        return TextUtils.isEmpty(remind_time) ? "10:00:00" : remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }
}
