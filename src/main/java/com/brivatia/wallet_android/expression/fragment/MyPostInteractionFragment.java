/*
 * Hosts three PostFragment tabs for posts, comments and favorites, and keeps their titles and
 * video playback in step. initView registers for EventBus, sizes each tab to a third of the
 * screen, adds the three base titles and builds the pager with this fragment as its page listener.
 * An UpdateInteractionSubject event rewrites the titles with counts. Each page change stops video
 * in tabs 0 and 2, and back presses are routed by the current tab.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的帖子专区
 */

public class MyPostInteractionFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;

    private ArrayList<BaseFragment2> mFragments = new ArrayList<BaseFragment2>();
    private List<String> subjectTagList = new ArrayList<String>();
    private TabViewPagerAdapter mAdapter;

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        // Each tab takes a third of the screen width, converted to dp.
        slideTabLayout.setTabWidth(AppUtil.px2dip(getActivity(), (BaseActivity.screenWidth / 3)));

        subjectTagList.add("发帖");
        subjectTagList.add("评论");
        subjectTagList.add("收藏");
        initSlidingTabLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initSlidingTabLayout() {
        for (int i = 0; i < 3; i++) {
            BaseFragment2 postFragment = new PostFragment();

            Bundle bundle = new Bundle();
            // POSTION 0 to 2 pairs each PostFragment with the title at the same index.
            bundle.putInt("POSTION", i);
            postFragment.setArguments(bundle);

            mFragments.add(postFragment);
        }

        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        // This fragment listens for page changes so that onPageSelected can stop playback.
        vp.addOnPageChangeListener(this);

        slideTabLayout.setViewPager(vp);
    }

    /**
     * Refills the same list object handed to the adapter, then attaches the pager again so the tab
     * strip rebuilds its titles; for counts 5, 2 and 0 the tabs read "发帖 5", "评论 2" and "收藏 0".
     */
    public void updateSubject(String postCount, String commentCount, String collectionCount) {
        subjectTagList.clear();
        subjectTagList.add("发帖 " + postCount);
        subjectTagList.add("评论 " + commentCount);
        subjectTagList.add("收藏 " + collectionCount);

        slideTabLayout.setViewPager(vp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_expression;
    }

    /**
     * Tabs 0 and 2 return their child's result; tab 1 finishes the activity and then returns the
     * base class's result.
     */
    @Override
    public boolean onBackPressed() {
        //交给当前子页面处理
        if (slideTabLayout.getCurrentTab() == 0 || slideTabLayout.getCurrentTab() == 2) {
            return mFragments.get(slideTabLayout.getCurrentTab()).onBackPressed();
        } else {
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInteractionSubject(
            EventBusNotice.UpdateInteractionSubject updateInteractionSubject) {
        //刷新标题数量
        updateSubject(updateInteractionSubject.getPost_count(), updateInteractionSubject.getPost_comment_count(), updateInteractionSubject.getPost_collection_count());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logs.loge("ACTIVITY", "MyPostInteractionFragment:" + position);
        stopPlayer();
    }

    /**
     * Stops video in the children at indexes 0 and 2 whichever tab is selected; the casts rely on
     * every page being a PostFragment.
     */
    public void stopPlayer() {
        ((PostFragment) (mFragments.get(0))).stopVide();
        ((PostFragment) (mFragments.get(2))).stopVide();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
