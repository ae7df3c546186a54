/*
 * Wraps an image list together with the first item's meme info. When a field is null, its getter
 * returns a newly created empty list or MemeExtraInfoBean. That object is not kept in the field,
 * so changes to it are lost and each call creates another.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ExtraListBean extends BaseModel {
    List<ImageBean> list;
    MemeExtraInfoBean first_info;

    public List<ImageBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<ImageBean> list) {
        this.list = list;
    }

    public MemeExtraInfoBean getFirst_info() {
        return first_info == null ? new MemeExtraInfoBean() : first_info;
    }

    public void setFirst_info(MemeExtraInfoBean first_info) {
        this.first_info = first_info;
    }
}
