/*
 * Gives grid items offsets so that all columns get the same width and the gaps between them are
 * equal. It assumes each item spans one column and that columns fill in order; spanCount must be
 * non-zero.
 */
package com.brivatia.wallet_android.wallet.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距：每列宽度相同，includeEdge为true时四周边缘也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // NO_POSITION (-1) comes for views not bound to an adapter position, and they get no
        // offsets.
        if (position < 0) return;
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with 3 columns and spacing 30: the left/right offsets are 30/10, 20/20 and
            // 10/30. Each column loses 40 in total, and every gap between neighbours is 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, so 20 is lost per column
            // and 30 is left between neighbours.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
