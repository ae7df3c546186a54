/*
 * Builds a two-tab ranking screen. A ViewPager holds two NewRankListFragment pages, each given its
 * index as an argument, and a SlidingTabLayout shows one title per page. initView finds the views
 * and sizes the tabs first, then builds the pages, so the pager exists before its adapter is set.
 */
package com.brivatia.wallet_android.rank.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class NewRankFragment extends BaseFragment {

    private ArrayList<BaseFragment2> mFragments;
    private TabViewPagerAdapter mAdapter;

    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;

    private List<String> subjectTagList;

    /**
     * Both lists are created once per instance and never cleared, so initSlidingTabLayout must run
     * only once per fragment or the tabs and pages will be duplicated.
     */
    public NewRankFragment() {
        mFragments = new ArrayList<>();
        subjectTagList = new ArrayList<>();
    }


    @Override
    protected void initView(View contentView) {
        vp = (ViewPager)findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);

        slideTabLayout = (SlidingTabLayout)findViewById(R.id.slideTabLayout);
        // The width passed is the converted screen width minus 40, halved. For example, 360 gives
        // (360 − 40) / 2 = 160 for each of the two tabs.
        slideTabLayout.setTabWidth((AppUtil.px2dip(getActivity(), AppUtil.measurePhoneWidth(getActivity())) - 40)/2);

        initSlidingTabLayout();
    }

    private void initSlidingTabLayout() {
        // Titles are added in page order, so title i labels page i in the adapter.
        subjectTagList.add(getResources().getString(R.string.power_rank__));
        subjectTagList.add(getResources().getString(R.string.c_battle));


        for (int i = 0; i < 2; i++) {
            BaseFragment2 fragment = new NewRankListFragment();

            Bundle data = new Bundle();
            // The index is stored under the key spelled exactly "POSTION", so any reader must use
            // that spelling. Page 0 gets 0 and page 1 gets 1.
            data.putSerializable("POSTION", i);
            fragment.setArguments(data);

            mFragments.add(fragment);
        }
        // Using the child fragment manager makes this fragment own the pages, so they are managed
        // along with it.
        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        // 将ViewPager与TabLayout绑定
        slideTabLayout.setViewPager(vp);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_rank;
    }

}
