/*
 * Holds one caption string and a selected flag that starts false; a null caption reads back as an
 * empty string.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class TextBean extends BaseModel {

    private String material;
    private boolean selected;

    public String getMaterial() {
        return material == null ? "" : material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
