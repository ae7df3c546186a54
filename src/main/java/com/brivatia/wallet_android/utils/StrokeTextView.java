/*
 * Draws an outline behind the normal text. It renders the TextView's own Layout once with a
 * stroked paint, then lets the standard TextView drawing fill the glyphs on top.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.brivatia.wallet_android.R;

/**
 * 描边文字：先用描边色画一层加粗的空心字，再在上面画正常的文字
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 2 dp converted to pixels, for example 6 px at density 3.0. A stroke is
            // centered on the glyph path, so half of it lies outside the glyph edges.
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
            paint.setColor(getResources().getColor(R.color.color_7f69d8));
            canvas.save();
            // Layout coordinates start at the text area, so the canvas is shifted by the same
            // paddings the TextView uses before drawing its text.
            canvas.translate(getCompoundPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Style and width are put back because the same TextPaint is used by super.onDraw for
            // the fill pass.
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
        }
        // TextView画字前会把画笔颜色换回文字颜色
        super.onDraw(canvas);
    }
}
