/*
 * Serves a caller-supplied list of card fragments to a ViewPager by position.
 */
package com.brivatia.wallet_android.assistance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brivatia.wallet_android.base.base_fragment.BaseFragment;

import java.util.List;

/**
 * 卡片ViewPager的Adapter：每次刷新都会传入新建的卡片Fragment，所以按位置重新创建，不复用旧的
 */
public class AnchorCardPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;

    public AnchorCardPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged drop all current
        // pages and call getItem again for each position.
        return POSITION_NONE;
    }
}
