/*
 * Holds the image source and link of a splash advertisement. getLink turns a missing link into "",
 * while getImg_src returns the stored value as is.
 */
package com.brivatia.wallet_android.model;

/**
 * 开屏广告
 */
public class AdvertisingBean extends BaseModel {

    private String img_src;
    private String link;

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
