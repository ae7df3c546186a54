/*
 * Drives a drag-to-delete gesture through ItemTouchHelper callbacks: drags start only when the
 * caller starts them, never on long press, and items may move in any direction but never swap or
 * swipe. While an item is dragged, onChildDraw tracks whether its bottom edge reaches the delete
 * area and reports each change. clearView then tells the listener the drag ended and, if the item
 * was released in the area, asks it to delete. isInDeleteArea is shared by these callbacks and by
 * the animation duration.
 */
package com.brivatia.wallet_android.utils;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * 拖拽删除：长按后由调用方startDrag开始拖拽，把条目拖到屏幕底部的删除区域松手即删除
 */
public class ItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    /**
     * 删除区域的高度（dp），从窗口底部算起
     */
    private static final int DELETE_AREA_HEIGHT = 50;

    private DragListener dragListener;
    /**
     * 当前拖拽的条目是否在删除区域内
     */
    private boolean isInDeleteArea;

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so onSwiped is never reached and can stay empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 只拖去删除，不交换位置
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            // Each drag starts outside the delete area; the reset happens only when a listener is
            // set.
            isInDeleteArea = false;
            dragListener.dragState(true);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Skips the settle animation after release, when isCurrentlyActive is false, so the last
        // in-area state is kept for clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) return;
        View itemView = viewHolder.itemView;
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        int windowHeight = itemView.getRootView().getHeight();
        // At density 3 the area is 150 px: in a window 2000 px tall, an item counts as inside once
        // its bottom reaches y 1850.
        int deleteAreaTop = windowHeight - (int) (itemView.getResources().getDisplayMetrics().density * DELETE_AREA_HEIGHT);
        boolean inDeleteArea = location[1] + itemView.getHeight() >= deleteAreaTop;
        // Notifies only on transitions, not on every drawn frame.
        if (inDeleteArea != isInDeleteArea) {
            isInDeleteArea = inDeleteArea;
            if (dragListener != null) dragListener.deleteState(inDeleteArea);
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // 松手在删除区域时不做回到原位的动画，条目直接删除
        return isInDeleteArea ? 0 : super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener == null) return;
        dragListener.deleteState(false);
        dragListener.dragState(false);
        // The drop feedback is cleared before the delete callback, and clearView is reported last.
        if (isInDeleteArea) {
            isInDeleteArea = false;
            dragListener.dragDeleteArea(viewHolder);
        }
        dragListener.clearView();
    }

    public interface DragListener {
        /**
         * 拖拽的条目进入（true）或离开（false）删除区域
         */
        void deleteState(boolean isDelete);

        /**
         * 拖拽开始（true）或结束（false）
         */
        void dragState(boolean isStart);

        /**
         * 拖拽结束，条目已放下
         */
        void clearView();

        /**
         * 条目在删除区域内松手
         */
        void dragDeleteArea(RecyclerView.ViewHolder viewHolder);
    }
}
