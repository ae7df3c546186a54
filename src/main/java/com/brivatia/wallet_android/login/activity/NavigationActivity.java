/*
 * Declares a guide-screen activity with fields for a ViewPager, its page views, a dot indicator
 * group and a text view; it keeps non-immersive mode and ignores clicks.
 */
package com.brivatia.wallet_android.login.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.wallet_android.base.base_activity.BaseActivity;

import java.util.ArrayList;

/**
 * 导航页面
 */

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ArrayList<View> pageViews;
    private ViewGroup viewPoints;
    private TextView[] dots;
    private TextView tvOK;


    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
