/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh, not served by a
 * registry): the strip below the content that tells the pull-up and loading state, or, once the
 * layout has no more data, a "no more data" text that a subclass can change through
 * setNoMoreDataText.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends FrameLayout {

    private final TextView title;
    private String noMoreDataText = "没有更多数据了";
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(14);
        title.setTextColor(0xff666666);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(DensityUtil.dp2px(60));
        onPulling(false);
    }

    /**
     * The text shown once the layout has no more data to load.
     */
    protected void setNoMoreDataText(String text) {
        noMoreDataText = text;
        if (noMoreData) {
            title.setText(noMoreDataText);
        }
    }

    /**
     * While the finger pulls up: past the threshold a release starts loading.
     */
    public void onPulling(boolean releaseToLoad) {
        if (!noMoreData) {
            title.setText(releaseToLoad ? "释放立即加载" : "上拉加载更多");
        }
    }

    public void onLoading() {
        title.setText("正在加载...");
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            title.setText(noMoreDataText);
        } else {
            onPulling(false);
        }
    }
}
