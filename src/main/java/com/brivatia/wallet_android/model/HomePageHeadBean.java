/*
 * Holds home page header data: an event string, the live status of followed hosts, hosts
 * recommended to follow and banners, with every getter replacing null by an empty value.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class HomePageHeadBean extends BaseModel {

    //事件头
    private String event;
    //关注主播直播状态
    private FollowHostBean follow_hosts;
    //推荐关注的主播
    private List<HostBean> followList;
    //轮播图
    private List<BannerBean> bannerBeanList;

    /**
     * Null becomes "".
     */
    public String getEvent() {
        return event == null ? "" : event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Builds a fresh FollowHostBean on each call while the field is null, so two calls give two
     * distinct objects and edits are lost until setFollow_hosts stores one.
     */
    public FollowHostBean getFollow_hosts() {
        return follow_hosts == null ? new FollowHostBean() : follow_hosts;
    }

    public void setFollow_hosts(FollowHostBean follow_hosts) {
        this.follow_hosts = follow_hosts;
    }

    /**
     * Falls back to a new empty list; getBannerBeanList below does the same.
     */
    public List<HostBean> getFollowList() {
        return followList == null ? new ArrayList<HostBean>() : followList;
    }

    public void setFollowList(List<HostBean> followList) {
        this.followList = followList;
    }

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList == null ? new ArrayList<BannerBean>() :  bannerBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }
}
