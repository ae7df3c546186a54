package com.brivatia.wallet_android.utils.item_decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.wallet_android.R;

/**
 * 回答详情列表：第一项（提问）和下面的回答之间留一条背景色的间隔
 */
public class ReplayDetailItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Paint paint;

    /**
     * @param space 间隔高度（px）
     */
    public ReplayDetailItemDecoration(Context context, int space) {
        this.space = space;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.color_f7f4fd));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space, paint);
        }
    }
}
