package com.brivatia.wallet_android.utils.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表加尾部View的包装Adapter：先显示被包装Adapter的条目，再显示尾部View
 *
 * @param <T> 被包装的Adapter
 */
public class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 尾部View的viewType从这里开始，避开被包装Adapter的viewType
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final T mInnerAdapter;
    private final RecyclerView recyclerView;
    private final List<View> mFootViews = new ArrayList<>();

    /**
     * @param recyclerView 显示本Adapter的列表，按它的方向给尾部View定宽高
     */
    public HeaderAndFooterWrapper(T adapter, Context context, RecyclerView recyclerView) {
        this.mInnerAdapter = adapter;
        this.recyclerView = recyclerView;
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return BASE_ITEM_TYPE_FOOTER + position - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            View footView = mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER);
            // 尾部View未指定父布局时没有LayoutParams：横向列表里占满高度，纵向列表里占满宽度
            boolean horizontal = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
            footView.setLayoutParams(horizontal
                    ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooterPosition(position)) return;
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + mFootViews.size();
    }
}
