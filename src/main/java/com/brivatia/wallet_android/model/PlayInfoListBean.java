/*
 * Wraps a list of PlayInfoBean; getPlayInfo returns a new empty list, which is not stored, when
 * the field is null.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class PlayInfoListBean extends BaseModel {
    private List<PlayInfoBean> PlayInfo;

    public List<PlayInfoBean> getPlayInfo() {
        return PlayInfo == null ? new ArrayList<>() : PlayInfo;
    }

    public void setPlayInfo(List<PlayInfoBean> PlayInfo) {
        this.PlayInfo = PlayInfo;
    }
}
