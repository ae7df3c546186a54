/*
 * Holds the data for a task dialog: a count string, a reminder text and a list of AwardBean
 * entries, exposed through plain getters and setters.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.anchor_home.entity.AwardBean;
import com.brivatia.wallet_android.model.BaseModel;

import java.util.List;

public class ShowTaskDialogBean extends BaseModel {

    private String count;
    private String remind;
    private List<AwardBean> award;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<AwardBean> getAward() {
        return award;
    }

    public void setAward(List<AwardBean> award) {
        this.award = award;
    }

    /**
     * Returns an empty string instead of null, so callers can show or compare the reminder without
     * a null check.
     */
    public String getRemind() {
        if (remind == null){
            return "";
        }
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

}
