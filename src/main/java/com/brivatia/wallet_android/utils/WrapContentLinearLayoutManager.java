/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and only prints its
 * stack trace, abandoning that pass. Any other exception still propagates.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中被改动时，RecyclerView会抛出IndexOutOfBoundsException（Inconsistency detected），
 * 这里捕获它，跳过这一次布局
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only this call is guarded; scrolling and other work outside onLayoutChildren are
            // not.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
