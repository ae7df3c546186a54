/*
 * Wraps a list of BannerBean and, on first request, splits it into ordinary banners and one popup
 * banner.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class BannerBean2 extends BaseModel {
    private List<BannerBean> bannerList;
    private String event;

    private List<BannerBean> realBannerList;
    private BannerBean popupBanner;

    public List<BannerBean> getBannerList() {
        return bannerList == null ? new ArrayList<>() : bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public String getEvent() {
        return event == null ? "" : event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public List<BannerBean> getRealBannerList() {
        // The split runs only on the first call with a non-null bannerList, and the result is
        // cached. Beans of type "2" become popupBanner, and if several match, the last one wins. A
        // later setBannerList does not redo the split. If bannerList is null, this returns null.
        if (realBannerList == null && bannerList != null) {
            realBannerList = new ArrayList<>();
            for (BannerBean bean : bannerList) {
                if (!bean.getType().equals("2")) {
                    realBannerList.add(bean);
                } else {
                    popupBanner = bean;
                }
            }
        }
        return realBannerList;
    }

    public void setRealBannerList(List<BannerBean> realBannerList) {
        this.realBannerList = realBannerList;
    }

    /**
     * Stays null until getRealBannerList has run the split, so call that method first.
     */
    public BannerBean getPopupBanner() {
        return popupBanner;
    }

    public void setPopupBanner(BannerBean popupBanner) {
        this.popupBanner = popupBanner;
    }
}
