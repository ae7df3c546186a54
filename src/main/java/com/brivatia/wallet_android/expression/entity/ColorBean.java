/*
 * Describes one swatch for the colour picker grid. It is either a single colour resource id or a
 * pair of resource ids drawn as a top-to-bottom gradient, plus a selection flag that
 * ColorChoiceAdapter rewrites whenever a swatch is tapped.
 */
package com.brivatia.wallet_android.expression.entity;

import com.brivatia.wallet_android.model.BaseModel;

public class ColorBean extends BaseModel {

    private int color;
    /**
     * Toggled by ColorChoiceAdapter: a tap clears it on all swatches and then sets it on the
     * tapped one.
     */
    private boolean isSelected;
    private boolean isGraduallyChangeColor;
    private int graduallyChangeStartColor;
    private int graduallyChangeEndColor;

    /**
     * Builds a solid swatch. The gradient flag stays false, so the adapter uses color as the
     * background resource.
     */
    public ColorBean(int color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }

    /**
     * Builds a gradient swatch. color is left at 0, and the adapter does not read it while the
     * flag is true.
     */
    public ColorBean(boolean isGraduallyChangeColor, int graduallyChangeStartColor, int graduallyChangeEndColor, boolean isSelected) {
        this.isSelected = isSelected;
        this.isGraduallyChangeColor = isGraduallyChangeColor;
        this.graduallyChangeStartColor = graduallyChangeStartColor;
        this.graduallyChangeEndColor = graduallyChangeEndColor;
    }

    public boolean isGraduallyChangeColor() {
        return isGraduallyChangeColor;
    }

    public void setGraduallyChangeColor(boolean graduallyChangeColor) {
        isGraduallyChangeColor = graduallyChangeColor;
    }

    public int getGraduallyChangeStartColor() {
        return graduallyChangeStartColor;
    }

    public void setGraduallyChangeStartColor(int graduallyChangeStartColor) {
        this.graduallyChangeStartColor = graduallyChangeStartColor;
    }

    public int getGraduallyChangeEndColor() {
        return graduallyChangeEndColor;
    }

    public void setGraduallyChangeEndColor(int graduallyChangeEndColor) {
        this.graduallyChangeEndColor = graduallyChangeEndColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
