/*
 * Pairs one expression image URL with its list of TextBean captions. getImage_url gives "" and
 * getList gives a new, unstored empty list when the field is null, so adding to that returned list
 * does not change the bean.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情素材：图片和文字
 */
public class MaterialBean extends BaseModel {

    private String image_url;
    private List<TextBean> list;

    public String getImage_url() {
        return image_url == null ? "" : image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<TextBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<TextBean> list) {
        this.list = list;
    }
}
