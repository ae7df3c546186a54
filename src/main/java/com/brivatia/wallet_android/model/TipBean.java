/*
 * Records two boolean flags, whether the welfare tip and the frozenFanx tip were clicked; as
 * primitive booleans, both start false until set.
 */
package com.brivatia.wallet_android.model;

public class TipBean extends BaseModel {

    /**
     * welfareTipClick : false
     */

    private boolean welfareTipClick;
    private boolean frozenFanxTipClick;

    public boolean isWelfareTipClick() {
        return welfareTipClick;
    }

    public void setWelfareTipClick(boolean welfareTipClick) {
        this.welfareTipClick = welfareTipClick;
    }

    public boolean isFrozenFanxTipClick() {
        return frozenFanxTipClick;
    }

    public void setFrozenFanxTipClick(boolean frozenFanxTipClick) {
        this.frozenFanxTipClick = frozenFanxTipClick;
    }
}
