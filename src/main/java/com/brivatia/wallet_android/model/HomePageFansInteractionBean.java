/*
 * Bundles a list of fan interaction details with the status of followed hosts.
 */
package com.brivatia.wallet_android.model;

import java.util.List;

public class HomePageFansInteractionBean extends BaseModel{

    private List<FansInteractionBean> details;

    private FollowHostBean follow_hosts;

    /**
     * Can return null, since there is no empty-list fallback here.
     */
    public List<FansInteractionBean> getDetails() {
        return details;
    }

    public void setDetails(List<FansInteractionBean> details) {
        this.details = details;
    }

    /**
     * Returns a new FollowHostBean while unset, so changes made to it are not stored in this bean.
     */
    public FollowHostBean getFollow_hosts() {
        return follow_hosts == null ? new FollowHostBean() : follow_hosts;
    }

    public void setFollow_hosts(FollowHostBean follow_hosts) {
        this.follow_hosts = follow_hosts;
    }


}
