/*
 * Holds a coin amount and a unionid; the coin is stored raw and passed through
 * Utils.getFormatDouble on every read.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.Utils;

public class DailyCoin extends BaseModel {
    /**
     * Starts as "0", so getCoin formats "0" rather than null when the setter was never called.
     */
    private String coin = "0";
    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getCoin() {
        return Utils.getFormatDouble(coin);
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
