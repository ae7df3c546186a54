/*
 * Shows one page of impression tags in a TagFlowLayout, each with its name and a choose count
 * capped at "99+". setDatas has to run before initView because the adapter is built over whatever
 * list tagList holds at that moment; otherwise an empty list is used.
 */
package com.brivatia.wallet_android.anchor_home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.TagBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：主播主页--设置印象标签ViewPager页面
 */
public class TagViewPagerFragment extends BaseFragment {

    private List<TagBean> tagList;

    @Override
    protected int getLayoutId() {
        return R.layout.item_viewpager_tag;
    }

    @Override
    protected void initView(View pView) {

        // Falls back to an empty list when setDatas was never called.
        if (tagList == null) tagList = new ArrayList<>();
        TagFlowLayout tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        TagAdapter tagAdapter = new TagAdapter<TagBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean bean) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_tag, parent, false);
                TextView tv = v.findViewById(R.id.tv_tag);
                tv.setText(bean.getImpression_name());
                TextView tvCount = v.findViewById(R.id.tv_count);
                // Counts above 99 show as "99+", e.g. "150" → "99+", while "42" stays "42"; the
                // string must parse as an int.
                tvCount.setText(Integer.valueOf(bean.getChoose_count()) > 99 ? "99+" : bean.getChoose_count());
                tv.setTextColor(getResources().getColor(R.color.color_7f69d8));
                v.setBackground(getResources().getDrawable(R.drawable.tag_bg_selected));
                return v;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * 给每页ViewPager设置数据
     */
    public void setDatas(List<TagBean> tagList) {
        // Keeps the caller's list reference without copying; it reaches the adapter only if set
        // before initView runs.
        this.tagList = tagList;
    }


}
