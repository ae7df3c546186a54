/*
 * Carries two nested models, a MonthFansRankBean and a HostHelpCardBean, each set on its own
 * through setters.
 */
package com.brivatia.wallet_android.payment.entity;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.model.MonthFansRankBean;

public class PaymentHeadBean extends BaseModel{
    private MonthFansRankBean monthFansRankBean;
    private HostHelpCardBean hostHelpCardBean;

    public MonthFansRankBean getMonthFansRankBean() {
        // When unset, this returns a fresh MonthFansRankBean on every call without storing it.
        // Edits to that object are therefore lost.
        return monthFansRankBean == null ? new MonthFansRankBean() : monthFansRankBean;
    }

    public void setMonthFansRankBean(MonthFansRankBean monthFansRankBean) {
        this.monthFansRankBean = monthFansRankBean;
    }

    public HostHelpCardBean getHostHelpCardBean() {
        // Unlike the rank getter, this returns null until set.
        return hostHelpCardBean;
    }

    public void setHostHelpCardBean(HostHelpCardBean hostHelpCardBean) {
        this.hostHelpCardBean = hostHelpCardBean;
    }
}
