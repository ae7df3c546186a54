/*
 * Hosts two tabs of the user's own expressions, each an ExpressionListFragment in mode 2. initView
 * registers for EventBus, sizes the tabs to half the screen, adds two titles and builds the pager;
 * onDestroy unregisters. When a RefreshNewAnchorExpression event arrives, both child lists are
 * reloaded.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的表情专区
 */

public class MyExpressionFragment extends BaseFragment2 {
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    private int type;

    private ArrayList<BaseFragment2> mFragments = new ArrayList<BaseFragment2>();
    private List<String> subjectTagList = new ArrayList<String>();
    private TabViewPagerAdapter mAdapter;

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        // Each tab is half the screen width, converted from pixels to dp before it is passed to
        // setTabWidth.
        slideTabLayout.setTabWidth(AppUtil.px2dip(getActivity(), (BaseActivity.screenWidth / 2)));

        // Titles are added in the same order as the fragments, index 0 then index 1, so each title
        // labels the list built with that POSTION.
        subjectTagList.add(getResources().getString(R.string.my_maked_expression));
        subjectTagList.add(getResources().getString(R.string.my_followed_expression));
        initSlidingTabLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initSlidingTabLayout() {
        for (int i = 0; i < 2; i++) {
            BaseFragment2 expressionListFragment = new ExpressionListFragment();

            Bundle bundle = new Bundle();
            // Type 2 selects the my-expression mode, and POSTION 0 or 1 makes the child send
            // rank_type "1" or "2".
            bundle.putInt("TYPE", 2);
            bundle.putInt("POSTION", i);
            expressionListFragment.setArguments(bundle);

            mFragments.add(expressionListFragment);
        }

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);

        slideTabLayout.setViewPager(vp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_expression;
    }

    /**
     * Runs on the main thread. The cast holds because only ExpressionListFragment instances are
     * added to mFragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewAnchorExpression(
            EventBusNotice.RefreshNewAnchorExpression refreshNewAnchorExpression) {
        //刷新我的表情
        for (BaseFragment expressionListFragment : mFragments) {
            ((ExpressionListFragment) expressionListFragment).refreshList();
        }
    }
}
