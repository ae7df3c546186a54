package com.brivatia.wallet_android.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 应用内弹出框
 */
public class MPopupWindow extends PopupWindow {

    /**
     * @param contentView 弹出框的布局
     * @param width       宽
     * @param height      高
     * @param focusable   是否能获取焦点
     */
    public MPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
