/*
 * Builds the fixed palette shown in a six-column color picker grid. initView fills one list with a
 * placeholder entry followed by twelve ColorBean entries, and setAdapter hands that same list to
 * ColorChoiceAdapter. initData turns off refresh and load-more, paints the background white and
 * notifies the adapter.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.expression.adapter.ColorChoiceAdapter;
import com.brivatia.wallet_android.expression.entity.ColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择颜色
 */

public class ColorFragment extends BaseRecyclerViewFragment {

    /**
     * This is a raw List because it mixes the String placeholder at index 0 with ColorBean items;
     * 1 + 12 = 13 entries fill the six-column grid as rows of 6, 6 and 1.
     */
    private List realData;

    @Override
    protected void initView() {
        realData = new ArrayList<>();
        // Keeps index 0 as a non-color cell, so the first color sits at index 1.
        realData.add("");//占位
        initColors();
    }

    @Override
    protected void initData() {
        setEnableLoadmore(false);
        setEnableRefresh(false);
        setBackgroundColor(getResources().getColor(R.color.white));
        notifyAdapter();
    }

    private void initColors() {
        // Only this first entry passes true as its flag; every other entry passes false.
        ColorBean bean = new ColorBean(R.color.black, true);
        realData.add(bean);

        ColorBean bean2 = new ColorBean(R.color.white, false);
        realData.add(bean2);

        ColorBean bean3 = new ColorBean(R.color.color_4A8CD2, false);
        realData.add(bean3);

        ColorBean bean4 = new ColorBean(R.color.color_E63E29, false);
        realData.add(bean4);

        ColorBean bean5 = new ColorBean(R.color.color_69B535, false);
        realData.add(bean5);

        ColorBean bean6 = new ColorBean(R.color.color_F9F455, false);
        realData.add(bean6);

        // From here on the four-argument constructor is used, and each call pairs white with a
        // second color resource.
        ColorBean bean7 = new ColorBean(true, R.color.white,
                R.color.color_AFDEE4, false);
        realData.add(bean7);

        ColorBean bean8 = new ColorBean(true, R.color.white,
                R.color.color_F8BFE1, false);
        realData.add(bean8);

        ColorBean bean9 = new ColorBean(true, R.color.white,
                R.color.color_629BEB, false);
        realData.add(bean9);

        ColorBean bean10 = new ColorBean(true, R.color.white,
                R.color.color_E7443B, false);
        realData.add(bean10);

        ColorBean bean11 = new ColorBean(true, R.color.white,
                R.color.color_D2F798, false);
        realData.add(bean11);

        ColorBean bean12 = new ColorBean(true, R.color.white,
                R.color.color_F9F455, false);
        realData.add(bean12);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new ColorChoiceAdapter(getActivity(), realData);
    }


    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        // With six columns, the placeholder and the first five two-argument colors share the first
        // row.
        return new GridLayoutManager(getActivity(), 6);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

}
