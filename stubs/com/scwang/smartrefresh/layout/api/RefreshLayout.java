/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, not served
 * by a registry): what the refresh and load-more listeners get to end the spinner with.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();

    void autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
