/*
 * Base for pager screens. onCreate sets a layout with head, bottom and cover containers around a
 * HackyViewPager. It calls init so the subclass can fill those containers, then builds a
 * TabViewPagerAdapter from setmFragments and registers itself for page changes. Subclasses
 * override the empty page callbacks to react to swipes.
 */
package com.brivatia.wallet_android.base.base_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.HackyViewPager;

import java.util.ArrayList;

public abstract class BaseViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private RelativeLayout headLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout coverLayout;
    private HackyViewPager vp;
    private TabViewPagerAdapter mAdapter;

    protected abstract void init();

    protected abstract ArrayList<BaseFragment2> setmFragments();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_viewpager);

        vp = (HackyViewPager) findViewById(R.id.viewPager);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        coverLayout = (RelativeLayout)findViewById(R.id.coverLayout);
        // init runs after the containers are found but before the adapter exists. The slot setters
        // work there, but setCurrentItem would run against a pager with no adapter.
        init();

        // setmFragments is called once here, and its list fixes the pages for the activity's
        // lifetime.
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), setmFragments());
        vp.setAdapter(mAdapter);

        vp.addOnPageChangeListener(this);
    }

    protected ViewPager getVp() {
        return vp;
    }

    protected void setCurrentItem(int position){
        vp.setCurrentItem(position);
    }


    protected void setHeaderLayout(int mResource) {
        headLayout.addView(LayoutInflater.from(this).inflate(mResource, headLayout, false));
    }

    protected void setBottomLayout(int mResource) {
        bottomLayout.addView(LayoutInflater.from(this).inflate(mResource, bottomLayout, false));
    }

    protected void setCoverLayout(int mResource) {
        coverLayout.addView(LayoutInflater.from(this).inflate(mResource, coverLayout, false));
    }

    protected void setCoverLayout(int mResource,int index) {
        // index sets the position among coverLayout's children. Index 0 draws the new view first,
        // beneath the existing ones.
        coverLayout.addView(LayoutInflater.from(this).inflate(mResource, coverLayout, false), index);
    }

    protected View getCoverLayout() {
        return coverLayout;
    }

    protected View getHeaderLayout() {
        return headLayout;
    }

    protected View getBottomLayout() {
        return bottomLayout;
    }

    /**
     * The empty defaults let subclasses override only the page callbacks they need.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
