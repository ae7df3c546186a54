/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh, not served by a
 * registry): the strip above the content that tells the pull and refresh state in one line of
 * text. SmartRefreshLayout shows it while the user pulls down and while refreshing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends FrameLayout {

    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(14);
        title.setTextColor(0xff666666);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(DensityUtil.dp2px(60));
        onPulling(false);
    }

    /**
     * While the finger pulls: past the threshold a release starts the refresh.
     */
    public void onPulling(boolean releaseToRefresh) {
        title.setText(releaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
    }

    public void onRefreshing() {
        title.setText("正在刷新...");
    }
}
