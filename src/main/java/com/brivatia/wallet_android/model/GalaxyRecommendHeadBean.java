/*
 * Carries two lists, recommended galaxy entries and banners, with getters that shield callers from
 * null.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class GalaxyRecommendHeadBean extends BaseModel {


    //银河推荐数据
    private List<GalaxyBean> recommendGalaxyList;
    //轮播图
    private List<BannerBean> bannerList;


    /**
     * Returns a new empty list while the field is null, so callers can iterate without a null
     * check, but items added to that list are lost.
     */
    public List<GalaxyBean> getRecommendGalaxyList() {
        return recommendGalaxyList == null ? new ArrayList<GalaxyBean>() : recommendGalaxyList;
    }

    public void setRecommendGalaxyList(List<GalaxyBean> recommendGalaxyList) {
        this.recommendGalaxyList = recommendGalaxyList;
    }

    /**
     * Same null rule as the recommended list above.
     */
    public List<BannerBean> getBannerList() {
        return bannerList == null ? new ArrayList<BannerBean>() : bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }
}
