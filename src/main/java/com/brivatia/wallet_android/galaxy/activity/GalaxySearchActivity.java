/*
 * Search screen that loads all categories from the hub and builds one GalaxySearchFragment per
 * category inside a swipeable tab strip. It then sends the text typed in the search box to the
 * fragment of the current tab. The category fetch runs from initData, and fragments and tabs are
 * built only when it returns data, so mFragments stays empty and searches are ignored until then.
 * Switching tabs clears the keyword of the tab being left and empties the search box.
 */
package com.brivatia.wallet_android.galaxy.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.galaxy.fragment.GalaxySearchFragment;
import com.brivatia.wallet_android.model.GalaxyCategoryBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

public class GalaxySearchActivity extends CommonActivity implements View.OnClickListener, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {


    private EditText etSearch;
    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    /**
     * Index of the tab shown before the latest page change; onPageSelected uses it to reset the
     * fragment being left.
     */
    private int beforeSlipPosition;
    private TabViewPagerAdapter mAdapter;
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private List<GalaxyCategoryBean> categoryBeanList;
    /**
     * Filled alongside categoryBeanList in the same order, so index i in both lists refers to the
     * same category.
     */
    private List<String> subjectTagList = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_galaxy_search;
    }

    @Override
    public void initView() {
        categoryBeanList = new ArrayList<>();
        findViewById(R.id.tvCancel).setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
    }

    @Override
    public void initData() {
        getAllCategoryList();
    }

    private void getAllCategoryList() {
        showProgressDialog();
        HubRequestHelper.getAllCategoryList(this, new HubRequestHelper.OnDataBack<List<GalaxyCategoryBean>>() {
            @Override
            public void onData(@NonNull List<GalaxyCategoryBean> categoryBeanArrayList) {
                dismissProgressDialog();
                // When null arrives nothing is built, but the progress dialog has already been
                // dismissed.
                if (categoryBeanArrayList != null) {
                    categoryBeanList.clear();
                    categoryBeanList.addAll(categoryBeanArrayList);
                    for (GalaxyCategoryBean categoryBean : categoryBeanArrayList) {
                        subjectTagList.add(categoryBean.getName());
                    }
                    initSlidingTabLayout();
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(GalaxySearchActivity.this, errMsg);

            }
        });
    }


    private void initSlidingTabLayout() {
        // Tab i gets the name at subjectTagList index i and the id at categoryBeanList index i, so
        // the two lists must stay aligned; the id is passed under the "CATEGORY_ID" argument key.
        for (int i = 0; i < subjectTagList.size(); i++) {
            BaseFragment2 fragment = new GalaxySearchFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("CATEGORY_ID", categoryBeanList.get(i).getId());
            fragment.setArguments(mBundle);

            mFragments.add(fragment);
        }
        mAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(this);
        slideTabLayout.setViewPager(vp);
        // With two or more categories the second tab opens first, while a single category stays on
        // tab 0.
        if (subjectTagList.size() > 1)
            slideTabLayout.setCurrentTab(1);

        // Read after the possible jump, so with three categories this records index 1 and the
        // first page change resets that tab.
        beforeSlipPosition = slideTabLayout.getCurrentTab();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Blank input, or tabs not yet loaded, skips the search entirely.
            if (!etSearch.getText().toString().equals("") && !mFragments.isEmpty()) {
                showProgressDialog();
                ((GalaxySearchFragment) mFragments.get(slideTabLayout.getCurrentTab())).searchHost(etSearch.getText().toString());
                AppUtil.hideSoftInput(this, etSearch);
            }
        }
        // Every editor action is reported as handled, including actions other than DONE.
        return true;
    }


    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((GalaxySearchFragment) mFragments.get(beforeSlipPosition)).resetKeyword();
        // Run after the old tab's keyword reset, so the newly selected tab starts with an empty
        // box; the position is then saved for the next switch.
        etSearch.setText("");
        beforeSlipPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
