/*
 * Sizes the ViewPager's height to the page currently shown. onMeasure picks the child nearest the
 * scroll position, measures it with unlimited height, then forces that height plus vertical
 * padding; each page change calls requestLayout so the measurement repeats for the new page.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随当前页内容变化的ViewPager（放在列表里时ViewPager本身不能wrap_content）
 */
public class ContentViewPager extends ViewPager {

    public ContentViewPager(Context context) {
        this(context, null);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 切换页面后按新页面的内容重新测量
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View current = getCurrentPageView();
        // With no children yet, the original height spec is passed through unchanged.
        if (current != null) {
            // UNSPECIFIED lets the child report its full content height instead of being limited
            // by the parent.
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = current.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 当前页就是左边缘离当前滚动位置最近的子View
     */
    private View getCurrentPageView() {
        View current = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares the child's left edge, less the left padding, with scrollX; at scrollX
            // 1080, a page whose left is 1080 scores 0 and wins.
            int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (distance < minDistance) {
                minDistance = distance;
                current = child;
            }
        }
        return current;
    }
}
