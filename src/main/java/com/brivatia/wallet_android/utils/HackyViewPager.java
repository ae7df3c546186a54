/*
 * Wraps the parent's intercept logic so that an IllegalArgumentException during a touch event is
 * logged and treated as not intercepting, which lets the child keep the gesture.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放置可缩放图片的ViewPager：缩放控件在多指手势时会让ViewPager的拦截抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常，不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
