/*
 * Holds a name, a show time and a current time, all Strings whose getters return "" when unset.
 * Both times stay unparsed text, so any comparison between them is left to callers.
 */
package com.brivatia.wallet_android.model;

public class PushInfoBean extends BaseModel {

    private String name;
    private String show_time;
    private String nowTime;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_time() {
        return show_time == null ? "" : show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getNowTime() {
        return nowTime == null ? "" : nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}
