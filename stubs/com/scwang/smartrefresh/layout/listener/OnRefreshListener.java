/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh, not served by a
 * registry): called when the layout starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
