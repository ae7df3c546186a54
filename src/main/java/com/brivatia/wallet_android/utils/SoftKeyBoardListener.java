/*
 * Detects the soft keyboard from global layout passes of the activity's decor view. Each pass
 * measures the height of the window's visible frame and compares it with the last recorded height.
 * A drop of more than 200 px reports keyBoardShow, and a rise of more than 200 px reports
 * keyBoardHide, each with the difference as the height. The layout listener is registered in the
 * constructor.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：根据窗口可见区域高度的变化判断，变化超过 200px 才算。
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    /** 上一次的可见高度，0 表示还没有记录 */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass only records a baseline. If a keyboard is already open at that
                // moment, its reduced height is taken as the normal height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // The baseline moves only when a change passes the threshold, so smaller shifts
                // are ignored and do not drift it. For example, 1800 → 1000 reports show(800), and
                // a later 1000 → 1800 reports hide(800).
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Can be set after construction or set back to null. Layout passes are still tracked in the
     * meantime; only the callback is skipped.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        /** 键盘弹出，height 为键盘高度 */
        void keyBoardShow(int height);

        /** 键盘收起，height 为键盘高度 */
        void keyBoardHide(int height);
    }
}
