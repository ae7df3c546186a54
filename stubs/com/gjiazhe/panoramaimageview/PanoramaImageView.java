/*
 * Stand-in for PanoramaImageView (com.gjiazhe, not served by a registry): an ImageView that scales
 * its picture to cover the view and shows the part of it that the GyroscopeObserver's progress
 * points at, so the picture pans as the phone turns.
 */
package com.gjiazhe.panoramaimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanoramaImageView extends ImageView {
    /** -1 (left / top edge) to 1 (right / bottom edge); 0 is centred. */
    private float progressX;
    private float progressY;

    public PanoramaImageView(Context context) {
        this(context, null);
    }

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGyroscopeObserver(GyroscopeObserver observer) {
        if (observer != null) {
            observer.addPanoramaImageView(this);
        }
    }

    void updateProgress(float x, float y) {
        progressX = x;
        progressY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        float scale = Math.max(w / (float) d.getIntrinsicWidth(), h / (float) d.getIntrinsicHeight());
        int sw = Math.round(d.getIntrinsicWidth() * scale);
        int sh = Math.round(d.getIntrinsicHeight() * scale);
        float extraX = sw - w;
        float extraY = sh - h;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.translate(getPaddingLeft() - extraX / 2 * (1 + progressX), getPaddingTop() - extraY / 2 * (1 + progressY));
        d.setBounds(0, 0, sw, sh);
        d.draw(canvas);
        canvas.restore();
    }
}
