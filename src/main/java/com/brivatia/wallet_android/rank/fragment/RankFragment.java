/*
 * Builds the ranking screen's tabs. initView sets the title, hides the close button, and requests
 * the category list. On success, each category becomes a RankListFragment whose arguments carry
 * that category under "CATEGORY". The fragments and the category names then go together into a
 * TabViewPagerAdapter, which the SlidingTabLayout is bound to. Failed requests show a toast and
 * are retried a limited number of times.
 */
package com.brivatia.wallet_android.rank.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.CategoryBean;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜-fragment
 */
public class RankFragment extends BaseFragment {

    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;

    private TabViewPagerAdapter mAdapter;

    /**
     * The fragments are index-aligned with subjectTagList, so tab i shows the name of the category
     * behind fragment i.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();

    //标签名称
    private List<String> subjectTagList = new ArrayList<>();
    //分类标签
    private List<CategoryBean> categoryList = new ArrayList<>();
    //分类请求失败后的重试次数，最多 3 次
    private int retryCount;

    @Override
    protected void initView(View mView) {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.rank_list_));
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        getCategoryList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    private void getCategoryList() {
        // A progress dialog opens for each attempt, and both callbacks dismiss it.
        showProgressDialog();
        HubRequestHelper.getCategoryList(getActivity(), new HubRequestHelper.OnDataBack<List<CategoryBean>>() {
            @Override
            public void onData(@NonNull List<CategoryBean> list) {
                dismissProgressDialog();
                // Tabs are only built while the fragment is still added to its activity, since
                // initSlidingTabLayout uses the child fragment manager.
                if (list != null && isAdded()) {
                    categoryList.addAll(list);
                    for (CategoryBean bean : categoryList) {
                        subjectTagList.add(bean.getName());
                    }
                    initSlidingTabLayout();
                }
            }

            @Override
            public void onFail(String errNo, String errMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(getActivity(), errMsg);
                // retryCount is incremented before the comparison. Failures 1 to 3 each trigger a
                // retry, but the fourth makes it 4, so there are at most four requests in total.
                if (isAdded() && ++retryCount <= 3) {
                    getCategoryList();
                }
            }
        });
    }

    private void initSlidingTabLayout() {
        for (CategoryBean bean :  categoryList){
            //此处传递CategoryBean
            BaseFragment2 baseFragment = new RankListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CATEGORY",bean);
            baseFragment.setArguments(bundle);
            mFragments.add(baseFragment);
        }
        // The child fragment manager is used so the tab fragments are owned by this fragment.
        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        slideTabLayout.setViewPager(vp);
    }


}
