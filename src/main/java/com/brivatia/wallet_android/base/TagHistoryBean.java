/*
 * Pairs a list of tags with a time string. The getters replace null with a new empty list or with
 * the string "0".
 */
package com.brivatia.wallet_android.base;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.model.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  标签-历史
 */
public class TagHistoryBean extends BaseModel {

    /**
     * 标签
     */
    private List<TagBean> details;

    /**
     * 时间
     */
    private String time;

    public List<TagBean> getDetails() {
        // The empty list is created on each call and never assigned to the field.
        return details == null ? new ArrayList<>() : details;
    }

    public void setDetails(List<TagBean> details) {
        this.details = details;
    }

    public String getTime() {
        // A missing time reads as "0" rather than null.
        return time == null ? "0" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
