/*
 * Hosts two tabs, posts and expressions, in a ViewPager linked to a SlidingTabLayout. initData
 * finds the views, sets the tab width and fills the titles, then builds the fragments. The titles
 * list and mFragments must line up index by index because the adapter takes both. A back press on
 * the first tab goes to the post fragment, and switching to the second tab stops that fragment's
 * player.
 */
package com.brivatia.wallet_android.me.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.expression.fragment.MyExpressionFragment;
import com.brivatia.wallet_android.expression.fragment.MyPostInteractionFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.Logs;

import java.util.ArrayList;
import java.util.List;

public class MyInteractionActivity extends CommonActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener{

    private SlidingTabLayout slideTabLayout;
    private TabViewPagerAdapter mAdapter;
    private ViewPager vp;
    private TextView title;
    private View iv_close;

    /**
     * Index 0 must be MyPostInteractionFragment, because onBackPressed and onPageSelected reach it
     * by that position.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<String> subjectTagList = new ArrayList<>();
    @Override
    protected boolean isImmerse() {
        return false;
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_anchor_expression;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        title = (TextView) findViewById(R.id.title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        //宽度= (屏幕宽度-两边间距)/2
        slideTabLayout.setTabWidth(AppUtil.px2dip(this,(screenWidth -AppUtil.dip2px(this,60))/2));
        title.setText(getResources().getString(R.string.my_interaction_));
        subjectTagList.add(getResources().getString(R.string.post));
        subjectTagList.add(getResources().getString(R.string.expression));
        // Titles are added before this call so the adapter gets both lists complete.
        initSlidingTabLayout();
    }

    private void initSlidingTabLayout(){
        MyPostInteractionFragment fragment = new MyPostInteractionFragment();
        mFragments.add(fragment);
        MyExpressionFragment fragment1 = new MyExpressionFragment();
        mFragments.add(fragment1);
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(this);
        slideTabLayout.setViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the post tab, the fragment takes the back press and super is not called, so back does
        // not finish the activity there; the close button still does.
        if (slideTabLayout.getCurrentTab() == 0) {
            mFragments.get(0).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logs.loge("ACTIVITY", "MyInteractionActivity:" + position);
        // Leaving for tab 1 stops the post tab's player; coming back to tab 0 does not restart it.
        if (position == 1) {
            //暂停播放器
            ((MyPostInteractionFragment) mFragments.get(0)).stopPlayer();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
