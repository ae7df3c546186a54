package com.brivatia.wallet_android.utils.item_decoration;

import android.support.v7.widget.RecyclerView;

/**
 * 列表间距（粉丝管理页只声明了它，不留额外间距）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
}
