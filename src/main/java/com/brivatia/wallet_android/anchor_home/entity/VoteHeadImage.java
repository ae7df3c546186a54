/*
 * Holds one voter avatar image address; getHead_img returns "" instead of null, so it can be
 * passed on without checks.
 */
package com.brivatia.wallet_android.anchor_home.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class VoteHeadImage extends BaseModel {
    private String head_img;

    public String getHead_img() {
        if(this.head_img == null) {
            return "";
        }
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
