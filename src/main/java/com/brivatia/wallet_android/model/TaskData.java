/*
 * Holds two counts as strings, completed tasks and all tasks, and each reads back as "0" when
 * unset.
 */
package com.brivatia.wallet_android.model;

public class TaskData extends BaseModel {

    /**
     * complete : 2
     * all : 6
     */

    private String complete;
    private String all;

    public String getComplete() {
        return complete == null ? "0" : complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getAll() {
        return all == null ? "0" : all;
    }

    public void setAll(String all) {
        this.all = all;
    }
}
