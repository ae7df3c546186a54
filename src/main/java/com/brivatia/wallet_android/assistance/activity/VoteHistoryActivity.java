/*
 * Shows vote history for one host in a ViewPager of VoteHistoryFragment pages, with a sliding tab
 * strip above it. The HOST_ID and BEGIN_TYPE extras are forwarded to each fragment, and each
 * fragment gets a FRAGMENT_TYPE: 0 for the "all" page and 1 for the "involved" page. The
 * SHOW_TITLE extra, default true, decides whether both pages and the tab strip appear or only the
 * "all" page with the strip hidden.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.assistance.fragment.VoteHistoryFragment;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class VoteHistoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private View iv_close;
    private TabViewPagerAdapter mAdapter;
    private SlidingTabLayout slideTabLayout;
    private ViewPager vp;
    /**
     * Kept in step with subjectTagList: index i of one matches index i of the other in the pager
     * adapter, so both must hold the same number of entries in the same order.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<String> subjectTagList = new ArrayList<>();
    private String hostId;
    private String beginType;
    /**
     * Read once in init and used by both init and initSlidingTabLayout, so it has to be set before
     * initSlidingTabLayout runs.
     */
    private boolean showTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_history);
        init();
    }

    private void init() {
        hostId = getIntent().getStringExtra("HOST_ID");
        beginType = getIntent().getStringExtra("BEGIN_TYPE");
        showTitle = getIntent().getBooleanExtra("SHOW_TITLE",true);
        title = findViewById(R.id.title);

        title.setText(getResources().getString(R.string.vote_history));

        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(this);
        vp = findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = findViewById(R.id.slideTabLayout);
        if (showTitle){
            slideTabLayout.setVisibility(View.VISIBLE);
            // Each tab is half the measured screen width, passed through px2dip before it reaches
            // the tab layout, so the two tabs together span the screen.
            slideTabLayout.setTabWidth(AppUtil.px2dip(VoteHistoryActivity.this,AppUtil.measurePhoneWidth(VoteHistoryActivity.this)/2));
            subjectTagList.add(getResources().getString(R.string.all));
            subjectTagList.add(getResources().getString(R.string.has_involved));
        }else {
            subjectTagList.add(getResources().getString(R.string.all));
            slideTabLayout.setVisibility(View.GONE);
        }
        // Must run after subjectTagList is filled, since the pager adapter is built from it.
        initSlidingTabLayout();
    }
    private void initSlidingTabLayout() {
        // The first page is always the FRAGMENT_TYPE 0 fragment, matching the "all" title added
        // first in init.
        BaseFragment2 voteHisFragment = new VoteHistoryFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("FRAGMENT_TYPE", 0);
        bundle1.putString("HOST_ID", hostId);
        bundle1.putString("BEGIN_TYPE", beginType);
        voteHisFragment.setArguments(bundle1);
        mFragments.add(voteHisFragment);
        // The second page, FRAGMENT_TYPE 1, is added only when a second title was added to
        // subjectTagList.
        if (showTitle){
            BaseFragment2 myVoteFragment = new VoteHistoryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("FRAGMENT_TYPE", 1);
            bundle2.putString("HOST_ID", hostId);
            bundle2.putString("BEGIN_TYPE", beginType);
            myVoteFragment.setArguments(bundle2);
            mFragments.add(myVoteFragment);
        }
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        // Binds the tabs to the pager after it has its adapter; this is also done when the strip
        // is hidden.
        slideTabLayout.setViewPager(vp);
    }


    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
