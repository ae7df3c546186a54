/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served by a registry): a row of equal tabs
 * made from CustomTabEntity items (title, and the selected / unselected icon when given). Tapping
 * a tab selects it and tells the OnTabSelectListener; the selected tab is drawn in the accent
 * colour with a line under it.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private final List<CustomTabEntity> entities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only fixed colours and a fixed indicator line are used here; styled attributes in attrs are
     * not read, unlike FlycoTabLayout, whose constructor reads its tl_ attributes for colours,
     * indicator and text.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SlidingTabLayout.SELECTED_COLOR);
    }

    /**
     * An empty list gives an empty row here, unlike FlycoTabLayout, which throws
     * IllegalStateException when the list is null or empty.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(currentTab < entities.size() ? currentTab : 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SlidingTabLayout.SELECTED_COLOR : SlidingTabLayout.UNSELECTED_COLOR);
            int icon = selected ? entities.get(i).getTabSelectedIcon() : entities.get(i).getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = getChildAt(currentTab);
        if (selected != null) {
            float lineWidth = 20 * density;
            float left = selected.getLeft() + (selected.getWidth() - lineWidth) / 2;
            canvas.drawRect(left, getHeight() - 2 * density, left + lineWidth, getHeight(), indicatorPaint);
        }
    }
}
