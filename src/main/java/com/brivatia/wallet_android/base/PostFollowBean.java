/*
 * Holds a list of posts and a followed-hosts object. Its getters never return null: a missing list
 * becomes a new empty list, and a missing follow object becomes a new default FollowHostBean.
 */
package com.brivatia.wallet_android.base;

import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.model.FollowHostBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子&&关注
 */
public class PostFollowBean extends BaseModel {

    /**
     * 帖子
     */
    private List<PostBean> details;

    /**
     * 关注
     */
    private FollowHostBean follow_hosts;

    public List<PostBean> getDetails() {
        // The replacement list is not stored, so items added to it are lost on the next call.
        return details == null ? new ArrayList<>() : details;
    }

    public void setDetails(List<PostBean> details) {
        this.details = details;
    }

    public FollowHostBean getFollow_hosts() {
        // The default FollowHostBean is also not stored; each call while the field is null returns
        // a new one.
        return follow_hosts == null ? new FollowHostBean() : follow_hosts;
    }

    public void setFollow_hosts(FollowHostBean follow_hosts) {
        this.follow_hosts = follow_hosts;
    }
}
