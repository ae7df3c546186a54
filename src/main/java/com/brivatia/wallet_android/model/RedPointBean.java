/*
 * Holds three badge flags, the third of which, showMeTabRedPoint, is derived: setting either of
 * the first two recomputes it as the OR of both.
 */
package com.brivatia.wallet_android.model;

public class RedPointBean extends BaseModel {
    private boolean showAssetRedPoint;
    private boolean showWaitForAssetRedPoint;
    private boolean showMeTabRedPoint;

    public boolean isShowAssetRedPoint() {
        return showAssetRedPoint;
    }

    /**
     * After the store, showMeTabRedPoint becomes showAssetRedPoint OR showWaitForAssetRedPoint, so
     * true with false gives true and false with false gives false; any value set earlier through
     * setShowMeTabRedPoint is overwritten.
     */
    public void setShowAssetRedPoint(boolean showAssetRedPoint) {
        this.showAssetRedPoint = showAssetRedPoint;
        if (showAssetRedPoint || showWaitForAssetRedPoint) {
            showMeTabRedPoint = true;
        } else {
            showMeTabRedPoint = false;
        }
    }

    public boolean isShowWaitForAssetRedPoint() {
        return showWaitForAssetRedPoint;
    }

    public void setShowWaitForAssetRedPoint(boolean showWaitForAssetRedPoint) {
        this.showWaitForAssetRedPoint = showWaitForAssetRedPoint;
        if (showAssetRedPoint || showWaitForAssetRedPoint) {
            showMeTabRedPoint = true;
        } else {
            showMeTabRedPoint = false;
        }
    }

    public boolean isShowMeTabRedPoint() {
        return showMeTabRedPoint;
    }

    /**
     * Sets the flag directly with no check against the other two, and it holds only until the next
     * call to either of their setters.
     */
    public void setShowMeTabRedPoint(boolean showMeTabRedPoint) {
        this.showMeTabRedPoint = showMeTabRedPoint;
    }
}
