package com.brivatia.wallet_android.utils.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向列表：已经滑到最右端后继续向左拖动并松手，回调iRecycleView（如“查看更多”）
 */
public class CustomRecycleView extends RecyclerView {

    /**
     * 触发回调需要继续拖动的距离（dp）
     */
    private static final int PULL_DISTANCE = 50;

    private IRecycleView iRecycleView;
    private float downX;
    /**
     * 按下时是否已经在最右端
     */
    private boolean atEndOnDown;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setiRecycleView(IRecycleView iRecycleView) {
        this.iRecycleView = iRecycleView;
    }

    /**
     * 回到第一项
     */
    public void reset() {
        atEndOnDown = false;
        scrollToPosition(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                atEndOnDown = !canScrollHorizontally(1);
                break;
            case MotionEvent.ACTION_UP:
                float distance = downX - ev.getX();
                if (iRecycleView != null && atEndOnDown && !canScrollHorizontally(1)
                        && distance > getResources().getDisplayMetrics().density * PULL_DISTANCE) {
                    iRecycleView.onPullEnd();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface IRecycleView {
        /**
         * 在最右端继续左拉后松手
         */
        void onPullEnd();
    }
}
