/*
 * Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served by a registry): a view that
 * shows a list of items (their toString) as a vertical wheel of five rows, the middle row being
 * the selected item. Dragging turns the wheel, which settles on the nearest item. Optionally the
 * middle row is framed by two indicator lines, and rows fade out away from the middle
 * ("atmospheric").
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /**
     * The stub always shows five rows, unlike the library's WheelPicker, where the visible item
     * count can be set.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private final int itemHeight;
    private final List<Object> data = new ArrayList<>();
    private int selectedPosition;
    private boolean indicator;
    private boolean atmospheric;
    /** Pixels the wheel is dragged from the selected item (positive: towards earlier items). */
    private float dragOffset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff333333);
        indicatorPaint.setColor(0xffcccccc);
        indicatorPaint.setStrokeWidth(density);
        itemHeight = (int) (40 * density);
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setAtmospheric(boolean hasAtmospheric) {
        atmospheric = hasAtmospheric;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selectedPosition) * itemHeight + dragOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            textPaint.setAlpha(atmospheric ? (int) (255 * Math.max(0.2f, 1 - distance / (VISIBLE_ROWS / 2f + 1))) : 255);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + textOffset, textPaint);
        }
        if (indicator) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, indicatorPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float maxUp = (data.size() - 1 - selectedPosition) * itemHeight;
                float maxDown = selectedPosition * itemHeight;
                dragOffset = Math.max(-maxUp, Math.min(maxDown, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the stub jumps straight to the nearest item, with no fling or scroll
                // animation, unlike the library's picker.
                setSelectedItemPosition(selectedPosition - Math.round(dragOffset / itemHeight));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
