/*
 * Shows a community screen whose ViewPager holds two child fragments, a follow tab and a recommend
 * tab, with titles from a SlidingTabLayout. initView finds the views, then builds the fragment
 * list, adapter and tab binding, and opens on the recommend tab. Page changes and hiding the
 * screen stop video in the child fragments. Back presses go to the child on the current tab. The
 * search button opens search only for a logged-in user with MP user info.
 */
package com.brivatia.wallet_android.galaxy.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc   社区
 */

public class GalaxyFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager vp;
    /**
     * The casts elsewhere assume index 0 holds GalaxyFollowFragment and index 1 holds
     * GalaxyRecommendFragment.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private TabViewPagerAdapter mAdapter;
    private SlidingTabLayout slideTabLayout;
    /**
     * Titles pair with mFragments by position, so "关注" names index 0 and "推荐" names index 1.
     */
    private List<String> subjectTagList = new ArrayList<>();


    @Override
    protected void initView(View view) {
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title)).setText("社区");
        findViewById(R.id.iv_search_btn).setOnClickListener(this);

        // vp and slideTabLayout must be assigned before initSlidingTabLayout runs, because it uses
        // both.
        vp = (ViewPager)findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout)findViewById(R.id.slideTabLayout);
        initSlidingTabLayout();

    }



    private void initSlidingTabLayout() {
        //添加tab数据
        subjectTagList.add("关注");
        subjectTagList.add("推荐");

        // 初始化mFragments数据源
        GalaxyFollowFragment follow = new GalaxyFollowFragment();
        mFragments.add(follow);
        GalaxyRecommendFragment mFragment2 = new GalaxyRecommendFragment();
        mFragments.add(mFragment2);

        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments,subjectTagList);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(this);
        // The tab layout is bound after the adapter is set, so it can read the page titles.
        slideTabLayout.setViewPager(vp);
        // Opens on index 1, the recommend tab, rather than the first tab.
        slideTabLayout.setCurrentTab(1);

    }

    @Override
    public boolean onBackPressed() {
        // The current tab index picks the child, and its result tells the caller whether the back
        // press was consumed.
        BaseFragment2 curFragment = mFragments.get(slideTabLayout.getCurrentTab());
        return curFragment.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logs.loge("debug","hidden:"+hidden);
        // Only when hiding does the visible tab's video stop; with current tab 0, the follow
        // fragment is stopped.
        if (hidden){
            if (slideTabLayout.getCurrentTab() == 0){
                GalaxyFollowFragment currentFragment = (GalaxyFollowFragment) mFragments.get(0);
                currentFragment.stopVideo();
            }else {
                GalaxyRecommendFragment currentFragment = (GalaxyRecommendFragment) mFragments.get(1);
                currentFragment.stopVideo();
            }


        }
    }

    @Override
    public void onPageSelected(int position) {

        // Any page selection stops video in both children, not only in the page that was left.
        GalaxyFollowFragment fragment1 = (GalaxyFollowFragment) mFragments.get(0);
        fragment1.stopVideo();
        GalaxyRecommendFragment fragment2 = (GalaxyRecommendFragment) mFragments.get(1);
        fragment2.stopVideo();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View view) {
        // The user must be logged in and have MP user info: with no login the login screen opens,
        // and with no MP user info the bind dialog shows.
        if (WalletApp.getInstance().isLogin()){
            if(WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null){
                switch (view.getId()){
                    case R.id.iv_search_btn:
                        UIHelper.showSearchActivity(getActivity(),1);
                        break;
                }


            }else {
                DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
            }


        }else {
            UIHelper.showLoginActivity(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_galaxy;
    }
}
