/*
 * Gives grid items in a RecyclerView equal spacing by splitting each column gap between the two
 * neighbours, so every column keeps the same width. The first adapter item gets no offsets, and
 * includeEdge adds spacing on the outer edges as well.
 */
package com.brivatia.wallet_android.utils.item_decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public SpaceItemDecoration2(int spacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 maps to -1 and NO_POSITION maps to -2, so neither gets offsets.
        // spanCount must be nonzero, because the modulo below runs before the position check.
        int position = parent.getChildAdapterPosition(view) - 1; // item position, the first adapter item is skipped
        int column = position % spanCount;// item column

        if (position >= 0) {
            if (includeEdge) {
                // With spacing 30 and spanCount 3, the columns get left/right of 30/10, 20/20 and
                // 10/30, so each inner gap sums to 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;// item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;// item top
                }
            }
        }

    }
}
