/*
 * Scales each ViewPager page's height by its distance from the centre, from 1 at position 0 down
 * to MIN_SCALE one page away, holding MIN_SCALE beyond that.
 */
package com.brivatia.wallet_android.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            if (position < 0) {
                float scale = 1 + position * 0.1f;
                page.setScaleY(scale);
            } else {
                float scale = 1 - position * 0.1f;
                page.setScaleY(scale);
            }
        } else if (position > 1) {
            page.setScaleY(MIN_SCALE);
        }
    }
}
