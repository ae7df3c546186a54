/*
 * Pages through a list of images passed in the intent, one ImageDetailFragment per image, with a
 * centered "n/total" title over the pager. init reads the list and start page from the intent and
 * builds the title overlay. setmFragments turns each image into a page. onCreate and
 * onPageSelected keep the 1-based counter in step with the pager.
 */
package com.brivatia.wallet_android.expression.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseViewPagerActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.expression.fragment.ImageDetailFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.album.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 ： 图片详情页
 */

public class ImageDetailActivity extends BaseViewPagerActivity {
    private List<ImageBean> imageLists;
    private int currentPage;
    private TextView title;
    /**
     * Cached list size, 0 when the extra is missing, so the counter then reads "1/0" instead of
     * touching a null list.
     */
    private int imageSize;

    @Override
    protected ArrayList<BaseFragment2> setmFragments() {
        ArrayList<BaseFragment2> mFragment = new ArrayList<>();
        for (ImageBean imageBean : imageLists) {
            BaseFragment2 mTempFragment = new ImageDetailFragment();
            Bundle bundle = new Bundle();
            // Each page receives its own bean under the "IMAGE_BEAN" argument key, the same key
            // the activity's list came in under.
            bundle.putSerializable("IMAGE_BEAN", imageBean);
            mTempFragment.setArguments(bundle);
            mFragment.add(mTempFragment);
        }
        return mFragment;
    }

    @Override
    protected void init() {
        imageLists = (List<ImageBean>) getIntent().getSerializableExtra("IMAGE_BEAN");
        currentPage = getIntent().getIntExtra("CURRENT_PAGE", 0);
        imageSize = imageLists != null ? imageLists.size() : 0;
        setCoverLayout(R.layout.image_detail_title);
        title = getCoverLayout().findViewById(R.id.tv_image_title);
        // The cast requires the overlay's parent to be a RelativeLayout; the overlay is then
        // centered horizontally, 5dp below the top.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getCoverLayout().getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = AppUtil.dip2px(this, 5);
        getCoverLayout().setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is 1-based: a currentPage of 2 with five images shows "3/5".
        title.setText((currentPage + 1) + "/" + imageSize);
        // Page 0 and out-of-range indexes are not passed to setCurrentItem, so the pager stays on
        // the page it started on.
        if (currentPage > 0 && currentPage < imageSize) {
            setCurrentItem(currentPage);
        }
    }

    @Override
    public void onPageSelected(int position) {
        title.setText((position + 1) + "/" + imageSize);
    }
}
