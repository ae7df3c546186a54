/*
 * Marks the home-page follow block; its no-follow flag is set only through the constructor.
 */
package com.brivatia.wallet_android.model;

/**
 * 关注的主播（首页关注区块）
 */
public class FollowHostBean extends BaseModel {

    private boolean noFollow;   // 没有关注的主播

    public FollowHostBean() {
    }

    public FollowHostBean(boolean noFollow) {
        this.noFollow = noFollow;
    }
}
