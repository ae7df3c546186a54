/*
 * Holds the state that ImageListAdapter's header row binds from: the meme info shown in the
 * header, the tab entries and the selected tab index for its tab strip, and a flag that shows the
 * no-data view.
 */
package com.brivatia.wallet_android.expression.entity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;

public class ExpressionDetailHeadBean extends BaseModel {

    private MemeExtraInfoBean memeExtraInfoBean;
    private int currentTab;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * The header delegate sets this to true after it installs the tab data and the tab listener,
     * so that setup runs once per bean. Later tab changes go through currentTab alone.
     */
    private boolean isTitleInit;
    private boolean isNoData;
    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public boolean isTitleInit() {
        return isTitleInit;
    }

    public void setTitleInit(boolean titleInit) {
        isTitleInit = titleInit;
    }

    public MemeExtraInfoBean getMemeExtraInfoBean() {
        return memeExtraInfoBean;
    }

    public void setMemeExtraInfoBean(MemeExtraInfoBean memeExtraInfoBean) {
        this.memeExtraInfoBean = memeExtraInfoBean;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public ArrayList<CustomTabEntity> getmTabEntities() {
        return mTabEntities;
    }

    public void setmTabEntities(ArrayList<CustomTabEntity> mTabEntities) {
        this.mTabEntities = mTabEntities;
    }
}
