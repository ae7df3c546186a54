/*
 * Carries a name and a level as strings; both getters return "" when the value is missing.
 */
package com.brivatia.wallet_android.model;

public class AfandaMotionBean extends BaseModel {

    private String name;
    private String level;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
