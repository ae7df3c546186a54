/*
 * A TextView that draws its own text at x = viewWidth - step, which makes the text scroll left.
 * Once started, each draw advances step by speed and invalidates again, so the view redraws
 * continuously. initScrollTextView must run before starScroll, because until then text is null and
 * onDraw falls back to normal TextView drawing.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.WindowManager;

/**
 * 滚动文字：文字从右边进入、向左匀速移出，移完后从右边重新开始
 */
public class MarqueeTextView extends AppCompatTextView {

    private String text;
    private float speed;//每帧移动的像素
    private float textLength;
    private float viewWidth;
    /**
     * Runs from 0 to viewWidth + textLength. At the upper end the text's right edge has just left
     * the view on the left side.
     */
    private float step;//已滚动的距离
    private boolean isStarting;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param windowManager 还没布局时用屏幕宽度作为滚动宽度
     * @param text          滚动的文字
     * @param speed         每帧移动的像素
     */
    public void initScrollTextView(WindowManager windowManager, String text, float speed) {
        this.text = text == null ? "" : text;
        this.speed = speed;
        getPaint().setColor(getCurrentTextColor());
        textLength = getPaint().measureText(this.text);
        // getWidth is 0 before the first layout, so the display width is used instead. That value
        // stays in viewWidth even after layout, until initScrollTextView is called again.
        viewWidth = getWidth();
        if (viewWidth == 0) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            viewWidth = size.x;
        }
        step = 0;
        isStarting = false;
    }

    public void starScroll() {
        isStarting = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the glyph box vertically. ascent is negative, so subtracting (ascent + descent)
        // / 2 puts the baseline below the middle by half the text height.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, viewWidth - step, baseline, paint);
        if (!isStarting) return;
        step += speed;
        // For example, with viewWidth 1080 and textLength 300, once step passes 1380 it resets and
        // the text re-enters from the right edge.
        if (step > viewWidth + textLength) step = 0;
        invalidate();
    }
}
