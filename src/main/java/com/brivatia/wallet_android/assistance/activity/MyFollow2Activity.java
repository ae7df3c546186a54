/*
 * Shows the user's followed hosts and assisted hosts as two fragment pages in a ViewPager driven
 * by a SlidingTabLayout. The header shows how many platforms are verified out of the total, read
 * from the app's wallet info. The verify row opens the verification screen, and the close button
 * finishes the activity.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.assistance.fragment.MyAssistanceHistoryFragment;
import com.brivatia.wallet_android.assistance.fragment.MyFollowFragment;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyFollow2Activity extends BaseActivity implements OnTabSelectListener , View.OnClickListener {

    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();//Tab的内容（Fragment）
    private List<String> subjectTagList = new ArrayList<>();//Tab标题

    private TabViewPagerAdapter mAdapter;
    private SlidingTabLayout slideTabLayout;

    private ViewPager vp;
    private View iv_close;
    private View llVerify;
    private TextView title,tvVerify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow2);

        init();
    }
    private void  init(){
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.my_fllow));

        tvVerify = findViewById(R.id.tvVerify);
        // The counts are read once, when init runs, and rendered as "verified-text count/total",
        // for example "… 2/5".
        tvVerify.setText(getResources().getString(R.string.has_ferified) + " " + WalletApp.getInstance().getWalletInfo().getPlatCount() + "/" + WalletApp.getInstance().getWalletInfo().getTotalPlatCount());

        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        llVerify = findViewById(R.id.llVerify);
        llVerify.setOnClickListener(this);

        vp = findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = findViewById(R.id.slideTabLayout);
        //每个Tab宽度为屏幕宽度的一半
        slideTabLayout.setTabWidth(AppUtil.px2dip(this, AppUtil.measurePhoneWidth(this) / 2));
        slideTabLayout.setOnTabSelectListener(this);

        subjectTagList.add(getResources().getString(R.string.my_fllow_anchors));//我关注的主播
        subjectTagList.add(getResources().getString(R.string.assistance_anchor));//已助力主播

        initSlidingTabLayout();
    }

    /**
     * Fragment order must match subjectTagList order, because title i labels page i. setViewPager
     * runs after setAdapter so the tab layout can read the pages and titles from the adapter.
     */
    private void initSlidingTabLayout() {
        MyFollowFragment attentionFragment = new MyFollowFragment();//我关注的
        mFragments.add(attentionFragment);

        MyAssistanceHistoryFragment goodsSubjectFragment = new MyAssistanceHistoryFragment();//已助力
        mFragments.add(goodsSubjectFragment);

        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        slideTabLayout.setViewPager(vp);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llVerify:
                UIHelper.showMyVerifyActivity(this);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
