package com.brivatia.wallet_android.utils.image_edit.core;

/**
 * 贴在图片上的一段文字：内容和颜色，或者渐变色（起止颜色为颜色资源id）
 */
public class IMGText {

    private String text;
    private int color;
    private boolean graduallyChangeColor;
    private int graduallyChangeStartColor;
    private int graduallyChangeEndColor;

    /**
     * @param text  文字
     * @param color 颜色值
     */
    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isGraduallyChangeColor() {
        return graduallyChangeColor;
    }

    public void setGraduallyChangeColor(boolean graduallyChangeColor) {
        this.graduallyChangeColor = graduallyChangeColor;
    }

    public int getGraduallyChangeStartColor() {
        return graduallyChangeStartColor;
    }

    /**
     * @param graduallyChangeStartColor 渐变起始颜色的资源id
     */
    public void setGraduallyChangeStartColor(int graduallyChangeStartColor) {
        this.graduallyChangeStartColor = graduallyChangeStartColor;
    }

    public int getGraduallyChangeEndColor() {
        return graduallyChangeEndColor;
    }

    /**
     * @param graduallyChangeEndColor 渐变结束颜色的资源id
     */
    public void setGraduallyChangeEndColor(int graduallyChangeEndColor) {
        this.graduallyChangeEndColor = graduallyChangeEndColor;
    }
}
