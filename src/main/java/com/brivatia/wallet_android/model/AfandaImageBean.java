/*
 * Describes one image item with an expiry time, a silver_coin price and a list of AfandaMotionBean
 * entries, and extends BaseModel. Most getters replace null with a default string or an empty
 * list. getRestTime turns the stored end_time into a whole count of remaining days.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class AfandaImageBean extends BaseModel {
    private String id;
    private String name;
    private String url;
    private String type;
    private String time_type;
    private String get_type;
    private String end_time;
    private String silver_coin;
    private List<AfandaMotionBean> motion;

    public String getEnd_time() {
        // A null end_time reads as "0" through this getter.
        return end_time == null ? "0" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Subtracts the current time in seconds from end_time, so end_time is read as epoch seconds,
     * then divides by 86400 to get fractional days. Each branch maps a range (n-1, n] to n, which
     * rounds the day count up for 0 to 9 days. For example, an end_time 36 hours ahead gives 1.5
     * days and returns 2. A time already passed, exactly now, or more than 9 days ahead returns 0.
     */
    public int getRestTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        float rest_time = ((float) (Long.valueOf(end_time) - currentTime)) / 60 / 60 / 24;
        if (rest_time > 0 && rest_time <= 1) {
            return 1;
        } else if (rest_time > 1 && rest_time <= 2) {
            return 2;
        } else if (rest_time > 2 && rest_time <= 3) {
            return 3;
        } else if (rest_time > 3 && rest_time <= 4) {
            return 4;
        } else if (rest_time > 4 && rest_time <= 5) {
            return 5;
        } else if (rest_time > 5 && rest_time <= 6) {
            return 6;
        } else if (rest_time > 6 && rest_time <= 7) {
            return 7;
        } else if (rest_time > 7 && rest_time <= 8) {
            return 8;
        } else if (rest_time > 8 && rest_time <= 9) {
            return 9;
        } else {
            return 0;
        }
    }

    public List<AfandaMotionBean> getMotion() {
        // When motion is null, each call builds a new list, and additions to it are not stored
        // back.
        return motion == null ? new ArrayList<>() : motion;
    }

    public void setMotion(List<AfandaMotionBean> motion) {
        this.motion = motion;
    }

    public String getSilver_coin() {
        return silver_coin == null ? "0" : silver_coin;
    }

    public void setSilver_coin(String silver_coin) {
        this.silver_coin = silver_coin;
    }

    public String getGet_type() {
        return get_type == null ? "1" : get_type;
    }

    public void setGet_type(String get_type) {
        this.get_type = get_type;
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

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime_type() {
        return time_type == null ? "1" : time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getType() {
        return type == null ? "3" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
