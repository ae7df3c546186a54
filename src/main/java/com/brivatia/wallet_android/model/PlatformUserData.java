/*
 * Groups a platform_id and from_id with a DanmuData and a GiftData object; the accessors store and
 * return each value unchanged with no defaults, so any getter returns null when its value was
 * never set.
 */
package com.brivatia.wallet_android.model;

public class PlatformUserData extends BaseModel {
    private String platform_id;
    private String from_id;
    private DanmuData danmu_data;
    private GiftData gift_data;

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public DanmuData getDanmu_data() {
        return danmu_data;
    }

    public void setDanmu_data(DanmuData danmu_data) {
        this.danmu_data = danmu_data;
    }

    public GiftData getGift_data() {
        return gift_data;
    }

    public void setGift_data(GiftData gift_data) {
        this.gift_data = gift_data;
    }
}
