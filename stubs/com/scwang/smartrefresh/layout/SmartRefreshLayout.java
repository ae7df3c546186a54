/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x, not served by a registry): a
 * FrameLayout around one content view. Pulling down at the top of the content (or autoRefresh)
 * starts a refresh and calls the OnRefreshListener; pulling up at the end of the content, or
 * scrolling to the end while auto load-more is on, starts loading and calls the
 * OnLoadmoreListener. The header / footer slide in while pulling and stay shown until
 * finishRefresh / finishLoadmore. After finishLoadmoreWithNoMoreData the footer shows its "no more
 * data" text and pulling up loads nothing until resetNoMoreData.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Works out pulls from raw touch events and steals the gesture only when the content cannot scroll
 * further that way. It shifts the content with translationY, and moveTo keeps the header and
 * footer lined up with it. The refreshing and loading flags block new pulls until the matching
 * finish call. Unlike the library, which slides back with animations, every offset change here
 * jumps at once. No header or footer is made when the layout has none of its own, where the
 * library supplies defaults.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /** Height of header and footer; a pull this far starts the refresh or the loading. */
    private final int triggerHeight = DensityUtil.dp2px(60);

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                setRefreshHeader((ClassicsHeader) child);
            } else if (child instanceof ClassicsFooter) {
                setRefreshFooter((ClassicsFooter) child);
            }
        }
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                }
            }
        }
        return content;
    }

    /**
     * Accepts only a ClassicsHeader, while the library's setRefreshHeader takes any RefreshHeader;
     * the header here always gets triggerHeight as its height.
     */
    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null && header != newHeader) {
            removeView(header);
        }
        header = newHeader;
        if (newHeader.getParent() != this) {
            addView(newHeader, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
        }
        moveTo(currentOffset());
    }

    /**
     * Accepts only a ClassicsFooter, while the library's setRefreshFooter takes any RefreshFooter;
     * the footer here always gets triggerHeight as its height.
     */
    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null && footer != newFooter) {
            removeView(footer);
        }
        footer = newFooter;
        if (newFooter.getParent() != this) {
            addView(newFooter, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.BOTTOM));
        }
        newFooter.setNoMoreData(noMoreData);
        moveTo(currentOffset());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Whether scrolling to the end of the content starts loading by itself, without a pull.
     */
    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts a refresh as a pull would; the listener is called from the main looper right after.
     */
    @Override
    public void autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return;
        }
        refreshing = true;
        moveTo(triggerHeight);
        if (header != null) {
            header.onRefreshing();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(triggerHeight);
        if (header != null) {
            header.onRefreshing();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        loading = true;
        moveTo(-triggerHeight);
        if (footer != null) {
            footer.onLoading();
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.onPulling(false);
        }
        if (pullDirection == 0 && currentOffset() > 0) {
            moveTo(0);
        }
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.onPulling(false);
        }
        if (pullDirection == 0 && currentOffset() < 0) {
            moveTo(0);
        }
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        noMoreData = true;
        if (footer != null) {
            footer.setNoMoreData(true);
        }
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        if (footer != null) {
            footer.setNoMoreData(false);
        }
    }

    private int currentOffset() {
        View c = content();
        return c == null ? 0 : (int) c.getTranslationY();
    }

    /**
     * Shifts the content by offset (down to show the header, up (negative) to show the footer).
     */
    private void moveTo(int offset) {
        View c = content();
        if (c != null) {
            c.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - triggerHeight);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(triggerHeight + offset);
        }
    }

    private static boolean canScroll(View v, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides from the finger's travel since DOWN whether a pull starts.
     */
    private boolean startPull(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(content(), -1)) {
            pullDirection = 1;
        } else if (dy < -touchSlop && enableLoadmore && !canScroll(content(), 1)) {
            pullDirection = -1;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && startPull(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return !refreshing && !loading && (enableRefresh || enableLoadmore);
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && !startPull(ev)) {
                    return true;
                }
                // The finger's travel is simply halved and has no cap, so a 240 px drag gives a
                // 120 px offset; the library damps the drag on a curve and limits how far it goes.
                int offset = (int) ((ev.getY() - downY) / 2);
                if (pullDirection > 0) {
                    offset = Math.max(0, offset);
                    if (header != null) {
                        header.onPulling(offset >= triggerHeight);
                    }
                } else {
                    offset = Math.min(0, offset);
                    if (footer != null) {
                        footer.onPulling(-offset >= triggerHeight);
                    }
                }
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = 0;
                boolean far = Math.abs(currentOffset()) >= triggerHeight;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && far && direction > 0) {
                    startRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && far && direction < 0 && !noMoreData) {
                    startLoadmore();
                } else if (direction != 0) {
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void checkAutoLoadmore() {
        View c = content();
        if (enableAutoLoadmore && enableLoadmore && !noMoreData && !refreshing && !loading
                && pullDirection == 0 && loadmoreListener != null && c != null
                && !canScroll(c, 1) && canScroll(c, -1)) {
            startLoadmore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * The layout params of the children (content, header, footer): margins and gravity.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
