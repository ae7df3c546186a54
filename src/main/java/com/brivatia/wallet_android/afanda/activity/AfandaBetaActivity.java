/*
 * Shows a two-tab screen: a title, a close button, and a ViewPager whose pages are an image
 * fragment and an anchor list fragment, with a SlidingTabLayout above it. initView looks up the
 * views and initData then fills them, so initView has to run first or the fields used in initData
 * are null. Titles in subjectTagList and fragments in mFragments are paired by index when the
 * pager adapter is built.
 */
package com.brivatia.wallet_android.afanda.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.afanda.fragment.AfandaAnchorFragment;
import com.brivatia.wallet_android.afanda.fragment.AfandaImageFragment;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AfandaBetaActivity extends CommonActivity implements View.OnClickListener {

    private TextView title;

    private SlidingTabLayout slideTabLayout;
    private ViewPager vp;

    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<String> subjectTagList = new ArrayList<>();   //滑动tabLayout的标题

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        findViewById(R.id.iv_close).setOnClickListener(this);

        vp = findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = findViewById(R.id.slideTabLayout);
    }

    @Override
    public void initData() {
        // Each tab gets half the screen width, passed through AppUtil.px2dip; on a 1080 px wide
        // screen that is 540 px before conversion, so the two tabs together span the width.
        slideTabLayout.setTabWidth(AppUtil.px2dip(this, screenWidth / 2));
        title.setText(getResources().getString(R.string.afanda_title));
        // Titles are added in the same order as the fragments below, image first and anchor
        // second, because the adapter matches them by index.
        subjectTagList.add(getResources().getString(R.string.afanda_image));
        subjectTagList.add(getResources().getString(R.string.afanda_anchor));
        initSlidingTabLayout();
    }

    /**
     * 设置滑动切换引导条
     */
    private void initSlidingTabLayout() {
        //阿凡达形象fragment
        AfandaImageFragment imageFragment = new AfandaImageFragment();
        mFragments.add(imageFragment);
        //阿凡达主播列表fragment
        AfandaAnchorFragment anchorFragment = new AfandaAnchorFragment();
        mFragments.add(anchorFragment);

        TabViewPagerAdapter mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set on the
        // pager before this call.
        slideTabLayout.setViewPager(vp);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_my_fanx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:   //关闭
                finish();
                break;
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
