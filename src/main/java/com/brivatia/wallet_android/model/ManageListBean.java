/*
 * Holds two lists of ImageBean, no_effect and normal, whose getters return a new empty list when
 * the field is null.
 */
package com.brivatia.wallet_android.model;

import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class ManageListBean extends BaseModel {
    /**
     * Both fields have package access, so classes in this package can read them directly and see
     * null where the getters would give an empty list.
     */
    List<ImageBean> no_effect;
    List<ImageBean> normal;

    /**
     * The empty list is created per call and not kept, so additions to it never reach the bean;
     * the same holds for getNormal.
     */
    public List<ImageBean> getNo_effect() {
        return no_effect == null ? new ArrayList<>() : no_effect;
    }

    public void setNo_effect(List<ImageBean> no_effect) {
        this.no_effect = no_effect;
    }

    public List<ImageBean> getNormal() {
        return normal == null ? new ArrayList<>() : normal;
    }

    public void setNormal(List<ImageBean> normal) {
        this.normal = normal;
    }
}
