/*
 * Gathers honour page header data: host info, recent interactions, intimacy data, entries for a
 * tab layout, the selected tab text and two no-data flags. Unlike the other beans, these getters
 * return fields as they stand, so object fields may be null.
 */
package com.brivatia.wallet_android.model;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class HonourHeadBean extends BaseModel {
    //主播信息
    private AnchorInfoBean anchorInfoBean;
    //近期主播互动场上粉丝歌曲点歌列表
    private InteractionBean interactionBean;
    //(场上粉丝专享) 亲密度
    private HostIntimacyBean hostIntimacyBean;


    /**
     * Starts as an empty list rather than null, so getmTabEntities returns a non-null list unless
     * setmTabEntities is given null.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Null until setSelectText is called.
     */
    private String selectText;

    /**
     * Both flags default to false, so a list counts as having data until a setter says otherwise.
     */
    private boolean isHonourListNoData;
    private boolean isPowerRankNoData;

    public boolean isHonourListNoData() {
        return isHonourListNoData;
    }

    public void setHonourListNoData(boolean honourListNoData) {
        isHonourListNoData = honourListNoData;
    }

    public boolean isPowerRankNoData() {
        return isPowerRankNoData;
    }

    public void setPowerRankNoData(boolean powerRankNoData) {
        isPowerRankNoData = powerRankNoData;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }


    public HostIntimacyBean getHostIntimacyBean() {
        return hostIntimacyBean;
    }

    public void setHostIntimacyBean(HostIntimacyBean hostIntimacyBean) {
        this.hostIntimacyBean = hostIntimacyBean;
    }

    /**
     * Returns the held list itself, so adding tabs to the result changes this bean's tabs.
     */
    public ArrayList<CustomTabEntity> getmTabEntities() {
        return mTabEntities;
    }

    public void setmTabEntities(ArrayList<CustomTabEntity> mTabEntities) {
        this.mTabEntities = mTabEntities;
    }

    public AnchorInfoBean getAnchorInfoBean() {
        return anchorInfoBean;
    }

    public void setAnchorInfoBean(AnchorInfoBean anchorInfoBean) {
        this.anchorInfoBean = anchorInfoBean;
    }

    public InteractionBean getInteractionBean() {
        return interactionBean;
    }

    public void setInteractionBean(InteractionBean interactionBean) {
        this.interactionBean = interactionBean;
    }
}
