/*
 * A two-tab pager of cashback lists: the first tab lists entries, the second shows those still
 * waiting to be gained. initView looks up the views, and initData registers for EventBus, sets the
 * tab titles and builds the pager. Tab titles and fragments are added in the same order, so title
 * i labels fragment i. A TradeDetailRefresh event reloads the first tab.
 */
package com.brivatia.wallet_android.wallet.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.wallet.fragment.FanxListFragment;
import com.brivatia.wallet_android.wallet.fragment.FrozenFanxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的返现
 */
public class MyFanxActivity extends CommonActivity implements View.OnClickListener{

    private TextView title;
    private View iv_close;
    private ViewPager vp;
    private TabViewPagerAdapter mAdapter;
    private SlidingTabLayout slideTabLayout;

    /**
     * Index 0 must stay the FanxListFragment, because the event handler below casts the first
     * entry to that class.
     */
    private ArrayList<BaseFragment2> mFragments=new ArrayList<>();
    /**
     * Tab titles, kept in the same order as mFragments.
     */
    private List<String> subjectTagList=new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        vp=(ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout=(SlidingTabLayout) findViewById(R.id.slideTabLayout);
    }

    @Override
    public void initData() {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Each tab gets half the screen width, converted from pixels to dip; for example, a 1080
        // px wide screen gives 540 px per tab.
        slideTabLayout.setTabWidth(AppUtil.px2dip(this,screenWidth/2));
        title.setText(getResources().getString(R.string.my_fanx_));
        subjectTagList.add(getResources().getString(R.string.list));
        subjectTagList.add(getResources().getString(R.string.wait_for_gaining));

        initSlidingTabLayout();
    }

    private void initSlidingTabLayout(){
        FanxListFragment fl= new FanxListFragment();
        mFragments.add(fl);

        FrozenFanxFragment ffx = new FrozenFanxFragment();//待返现
        mFragments.add(ffx);

        // The adapter pairs each fragment with the title at the same index.
        mAdapter=new TabViewPagerAdapter(getSupportFragmentManager(),mFragments,subjectTagList);
        vp.setAdapter(mAdapter);
        // Binding the tab strip after the pager has its adapter lets it build one tab per page.
        slideTabLayout.setViewPager(vp);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_my_fanx;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Only the first tab reloads on this event; the waiting tab is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailRefresh(EventBusNotice.TradeDetailRefresh event) {
        ((FanxListFragment)mFragments.get(0)).refresh();
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
