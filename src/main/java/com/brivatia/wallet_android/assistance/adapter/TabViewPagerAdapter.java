/*
 * Supplies a ViewPager with a fixed list of BaseFragment2 pages and optional tab titles. The page
 * count follows the fragment list, and titles come from a parallel list of tags when one is given.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment2> mFragments;
    private List<String> subjectTagList;

    public TabViewPagerAdapter(FragmentManager fm, List<BaseFragment2> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public TabViewPagerAdapter(FragmentManager fm, List<BaseFragment2> fragments, List<String> pageTags) {
        super(fm);

        mFragments = fragments;
        subjectTagList = pageTags;
    }

    @Override
    public int getCount() {
        // A null or empty fragment list gives zero pages.
        return mFragments != null && mFragments.size() > 0 ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without tags every title is "". When tags are given, the list must be at least as long
        // as the fragment list, since get(position) is called for each page; null entries become
        // "".
        return subjectTagList == null || subjectTagList.get(position) == null ? "" : subjectTagList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instances; FragmentPagerAdapter calls getItem only when it has no
        // fragment yet for that position.
        return mFragments.get(position);
    }
}
