package com.brivatia.wallet_android.utils.item_decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.wallet_android.R;

/**
 * 主页纵向列表的分割线：每条下面一条1px的线，最后一条下面是否画线由showLastLine决定
 */
public class HomePageItemDecoration extends RecyclerView.ItemDecoration {
    private int lineHeight = 1;
    private boolean showLastLine;
    private Paint paint;

    public HomePageItemDecoration(Context context, boolean showLastLine) {
        this.showLastLine = showLastLine;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_line));
    }

    private boolean hasLine(RecyclerView parent, int position) {
        return position >= 0 && (showLastLine || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = lineHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, parent.getChildAdapterPosition(child))) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
