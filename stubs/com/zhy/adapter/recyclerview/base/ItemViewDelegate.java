/*
 * Stand-in for the ItemViewDelegate of zhy's base-rvadapter (not served by a registry): one row
 * type of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds a row.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
