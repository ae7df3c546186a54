/*
 * Rotates ScrollTextBean entries through a ViewFlipper, each page being an inflated group of
 * TextViews filled with consecutive entries. The constructor starts a Timer that waits one second,
 * then every two seconds hops to the UI thread and calls start(). start() fills a page with
 * addChild and flips to it. Once two pages exist, addChild refills the hidden page instead of
 * adding one, so the flipper alternates between them. cancelTimer ends the cycle.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pools;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.anchor_home.entity.ScrollTextBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 滚动文字
 */

public class LayoutTransitionUtils2 {
    private List<ScrollTextBean> texts = new ArrayList<>();
    private ViewFlipper viewFlipper;
    private int index;
    private Timer timer;
    private Pools.SimplePool<ViewGroup> viewGroupPool = new Pools.SimplePool<>(2);
    /**
     * Must be an Activity, because the timer casts it to post start() onto the UI thread.
     */
    Context context;

    public LayoutTransitionUtils2(Context context, ViewFlipper viewFlipper) {
        this.viewFlipper = viewFlipper;
        this.context = context;
        startTimer();
    }

    public synchronized void setData(List<ScrollTextBean> texts) {
        this.texts = texts;
        index = 0;
    }

    private void addChild() {
        // Shares the lock with setData, so the list and index cannot be replaced partway through
        // filling a page.
        synchronized (this) {
            // once two groups are attached, refill the hidden one instead of adding another
            ViewGroup containerView = viewFlipper.getChildCount() > 1
                    ? (ViewGroup) viewFlipper.getChildAt((viewFlipper.getDisplayedChild() + 1) % viewFlipper.getChildCount())
                    : obtainViewGroup();
            int size = 0;
            int start = index;
            // fill every child text view of the group, wrapping around the list
            for (int i = start; i < (containerView.getChildCount() + start); i++) {
                // Example: with three entries, a page of two TextViews and index 2, this fills
                // entry 2, wraps, fills entry 0 and leaves index at 1.
                if (index > texts.size() - 1) {
                    index = 0;
                }
                // Each child of the inflated layout is cast to TextView, so that layout may hold
                // only TextViews.
                TextView textView = (TextView) containerView.getChildAt(size);
                textView.setText(texts.get(index).getUser_name() + "刚刚抽到了" + texts.get(index).getName() + "；");
                index++;
                size++;
            }
            // A reused page is already attached; only a freshly obtained group is added.
            if (containerView.getParent() == null) {
                viewFlipper.addView(containerView);
            }
        }
    }

    private ViewGroup obtainViewGroup() {
        ViewGroup textViewp = viewGroupPool.acquire();
        if (textViewp == null) {
            textViewp = (ViewGroup) View.inflate(context, R.layout.lottery_draw_flip_child, null);
        }
        return textViewp;
    }

    public void start() {
        // Does nothing when the flipper is auto-flipping or the list is empty, so those timer
        // ticks pass without change.
        if (!viewFlipper.isFlipping()) {
            if (texts.size() > 0) {
                addChild();
                viewFlipper.showNext();
            }
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(() -> start());
                }
            }, 1000, 2000);
        }
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
