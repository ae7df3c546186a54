/*
 * Carries a host's info and its vote entries; the list getter never returns null.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class VoteHistoryBean extends BaseModel {

    private HostBean host_info;
    private List<VoteViewPagerBean> vote_list;

    public List<VoteViewPagerBean> getVote_list() {
        // On null a new empty list is built per call, so adding to it leaves the bean unchanged.
        return vote_list == null ? new ArrayList<VoteViewPagerBean>() : vote_list;
    }

    public void setVote_list(List<VoteViewPagerBean> vote_list) {
        this.vote_list = vote_list;
    }

    public HostBean getHost_info() {
        return host_info;
    }

    public void setHost_info(HostBean host_info) {
        this.host_info = host_info;
    }
}
