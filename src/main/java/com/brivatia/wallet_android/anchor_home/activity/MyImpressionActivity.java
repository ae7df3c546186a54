/*
 * Shows a two-tab pager for one host. One tab holds a TagChoiceFragment and the other a
 * FansImpressionListFragment, and both get the same HOST_ID argument read from the launching
 * intent. initData reads the intent extras, binds the views and fills the tab titles before it
 * builds the pager, so the titles must already be in subjectTagList when initSlidingTabLayout
 * runs. The close button ends the activity.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.fragment.FansImpressionListFragment;
import com.brivatia.wallet_android.anchor_home.fragment.TagChoiceFragment;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MyImpressionActivity extends CommonActivity implements View.OnClickListener {
    private TextView title;
    private View iv_close;
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<String> subjectTagList = new ArrayList<>();
    private TabViewPagerAdapter mAdapter;
    private String hostId;
    private int position;

    @Override
    public void initData() {
        hostId = getIntent().getStringExtra("HOST_ID");
        // The extra key is spelled POSTION, so callers must use that exact key; without it the
        // pager opens on tab 0.
        position = getIntent().getIntExtra("POSTION", 0);
        title = findViewById(R.id.title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        vp = findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = findViewById(R.id.slideTabLayout);
        // Each of the two tabs gets half of the screen width minus 60dp, converted back to dp
        // because setTabWidth takes dp; at density 3 a 1080px screen gives (1080 - 180) / 2 =
        // 450px, which is 150dp.
        slideTabLayout.setTabWidth(AppUtil.px2dip(this, (screenWidth - AppUtil.dip2px(this, 60)) / 2));
        title.setText("我的印象");
        subjectTagList.add("我的印象");
        subjectTagList.add("粉丝印象");
        initSlidingTabLayout();
    }

    @Override
    public void initView() {

    }

    private void initSlidingTabLayout() {
        BaseFragment2 choiceFrag = new TagChoiceFragment();
        Bundle args = new Bundle();
        args.putString("HOST_ID", hostId);
        // Both fragments get this one Bundle, so each reads the same HOST_ID.
        choiceFrag.setArguments(args);
        mFragments.add(choiceFrag);
        BaseFragment2 tagFrag = new FansImpressionListFragment();
        tagFrag.setArguments(args);
        mFragments.add(tagFrag);
        // The fragment order matches the title order in subjectTagList, so index 0 is 我的印象 and
        // index 1 is 粉丝印象.
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        slideTabLayout.setViewPager(vp);
        // This comes after setViewPager so that the tabs exist when the intent's position is
        // selected.
        slideTabLayout.setCurrentTab(position);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_anchor_expression;
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }
}
