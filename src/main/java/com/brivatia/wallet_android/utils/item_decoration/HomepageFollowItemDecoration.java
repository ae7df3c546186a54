package com.brivatia.wallet_android.utils.item_decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.wallet_android.utils.AppUtil;

/**
 * 主页关注主播的横向列表：第一项左边留15dp，每项右边留10dp
 */
public class HomepageFollowItemDecoration extends RecyclerView.ItemDecoration {
    private int firstLeft;
    private int space;

    public HomepageFollowItemDecoration(Context context) {
        firstLeft = AppUtil.dip2px(context, 15);
        space = AppUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        outRect.left = position == 0 ? firstLeft : 0;
        outRect.right = space;
    }
}
