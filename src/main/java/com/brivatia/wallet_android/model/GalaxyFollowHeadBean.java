/*
 * Carries a list of hosts and a flag saying whether a post list has data, exposed through getters
 * and setters.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class GalaxyFollowHeadBean extends BaseModel {

    //关注的主播
    private List<HostBean> followList;

    private boolean isPostListHasData;

    /**
     * Never returns null: while the field is unset, a fresh empty ArrayList comes back, so items
     * added to it are not kept.
     */
    public List<HostBean> getFollowList() {
        return followList == null ? new ArrayList<HostBean>() : followList;
    }

    public void setFollowList(List<HostBean> followList) {
        this.followList = followList;
    }

    public boolean isPostListHasData() {
        return isPostListHasData;
    }

    public void setPostListHasData(boolean postListHasData) {
        isPostListHasData = postListHasData;
    }
}
