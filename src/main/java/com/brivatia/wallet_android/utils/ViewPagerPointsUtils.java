/*
 * Builds a row of dot indicators for a ViewPager and supplies a page-change listener that
 * highlights the dot for the current page. The constructor fills the layout once. The listener
 * reads that same layout's children, so it matches the dots only after construction.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivatia.wallet_android.R;

/**
 * Description:ViewPager页面指示圆点
 */

public class ViewPagerPointsUtils {
    private Context context;
    private LinearLayout layout;
    private int pointsCount ;

    public ViewPagerPointsUtils(Context context, LinearLayout layout,int pointsCount) {
        this.context = context;
        this.layout = layout;
        this.pointsCount = pointsCount;
        // Old children are removed first so that reusing the layout with a new count does not
        // stack dots. A count of zero leaves the layout empty but visible.
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < pointsCount; i++) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(context.getResources().getDrawable(R.mipmap.viewpager_point_normal));
            image.setPadding(10,0,10,0);
            layout.addView(image);
        }
    }

    public ViewPager.OnPageChangeListener getListener() {
        return new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every dot is redrawn on each scroll callback. Position is the leftmost visible
                // page, so dragging from page 2 toward page 1 lights dot 1 at once, while dragging
                // toward page 3 keeps dot 2 lit until page 3 settles.
                for(int i = 0 ; i < layout.getChildCount() ; i++){
                    if(i == position){
                        ((ImageView)layout.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.mipmap.viewpager_point_selected));
                    }else{
                        ((ImageView)layout.getChildAt(i)).setImageDrawable(context.getResources().getDrawable(R.mipmap.viewpager_point_normal));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }
}
