/*
 * An image view that serves as a touch handle, rotating and scaling a separate target view set
 * through setView. ACTION_DOWN records the finger position and the target's current rotation. Each
 * ACTION_MOVE adds the angle the finger swept around the target's pivot, and steps the scale by
 * 0.05 according to the sign of the horizontal move. Without a target, touches are consumed but
 * nothing moves; with enable set to false, touches are passed on.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragScaleView extends AppCompatImageView implements View.OnTouchListener {
    protected int lastX;
    protected int lastY;
    protected int parentWidth;
    protected int parentHeight;
    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;
    /**
     * The target that receives the rotation and scale, while the handle itself is kept at scale 1.
     */
    private View view;
    private static String TAG = "sxlwof";
    private int offset = 0;
    /**
     * Running rotation in degrees, reset to the target's rotation on each ACTION_DOWN and advanced
     * on every move.
     */
    private float oriRotation = 0f;
    private float scale = 0f;
    private boolean enable = true;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public DragScaleView(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enable) {
            return false;
        }
        // The parent's size is read lazily on the first touch and kept once it is non-zero.
        if (0 == parentWidth) {
            parentWidth = ((ViewGroup) getParent()).getWidth();
        }
        if (0 == parentHeight) {
            parentHeight = ((ViewGroup) getParent()).getHeight();
        }
        // Masking strips the pointer-index bits before the action is compared with the MotionEvent
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            oriLeft = v.getLeft();
            oriRight = v.getRight();
            oriTop = v.getTop();
            oriBottom = v.getBottom();
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            oriRotation = null != view ? view.getRotation() : v.getRotation();
            Log.d(TAG, "ACTION_DOWN: " + oriRotation);
        }
        if (null != view) {
            delDrag(view, v, event, action);
            invalidate();
        }
        // Returning true claims the whole gesture, so later MOVE events keep arriving here.
        return true;
    }

    protected void delDrag(View view, View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                Logs.loge("debug", "dx:" + dx + ",dy:" + dy);
                int[] parentLoc = new int[2];
                ((View) view.getParent()).getLocationOnScreen(parentLoc);
                // The target pivot's screen position: the parent's screen origin, plus the view's
                // x and y (which include translation), plus the pivot offset, which stays fixed
                // under scale and rotation.
                Point centerPoint = new Point(parentLoc[0] + (int) (view.getX() + view.getPivotX()),
                        parentLoc[1] + (int) (view.getY() + view.getPivotY()));
                Point w = new Point(lastX, lastY);
                Point h = new Point((int) event.getRawX(), (int) event.getRawY());
                float angle = angle(centerPoint, w, h);
                oriRotation = oriRotation + angle;

                // No horizontal motion keeps the scale, a rightward move adds 0.05 with no upper
                // limit, and a leftward move subtracts 0.05 but never goes below 1; for example,
                // 1.03 becomes 1 and 1.2 becomes 1.15.
                if (dx == 0) {
                    scale = view.getScaleX();
                } else {
                    if (dx > 0) {
                        scale = (float) (view.getScaleX() + 0.05);
                    } else {
                        if (view.getScaleX() - 0.05 <= 1) {
                            scale = 1f;
                        } else {
                            scale = (float) (view.getScaleX() - 0.05);
                        }
                    }
                }

                view.setScaleX(scale);
                view.setScaleY(scale);
                v.setScaleX(1);
                v.setScaleY(1);
                view.setRotation(oriRotation);
                // Updating the last point makes each move measure only the motion since the
                // previous event.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    public float angle(Point centerPt, Point targetPt1, Point targetPt2) {
        float angle1 = 0;
        float x1 = (targetPt1.x - centerPt.x);
        float y1 = (targetPt1.y - centerPt.y);
        float x2 = (targetPt2.x - centerPt.x);
        float y2 = (targetPt2.y - centerPt.y);
        // Law of cosines: dd is the squared distance between the two points and sq1 and sq2 are
        // their squared distances from the center, so cos = (sq1 + sq2 - dd) / (2·d1·d2).
        float dd = (targetPt2.x - targetPt1.x) * (targetPt2.x - targetPt1.x) + (targetPt2.y - targetPt1.y) * (targetPt2.y - targetPt1.y);
        float sq1 = x1 * x1 + y1 * y1;
        float sq2 = x2 * x2 + y2 * y2;
        // Cross-product sign: with screen y pointing down, a positive value means the turn from
        // the first point to the second is clockwise, matching View's positive rotation. Example:
        // center (0,0) with (10,0) then (0,10) gives cos 0 and +90 degrees.
        int flag = (targetPt1.x - centerPt.x) * (targetPt2.y - centerPt.y) - (targetPt1.y - centerPt.y) * (targetPt2.x - centerPt.x);
        double d1 = Math.sqrt(sq1);
        double d2 = Math.sqrt(sq2);
        double cos = (sq1 + sq2 - dd) / (d1 * 2 * d2);
        // keep the cosine inside acos's domain despite rounding
        if (cos > 1) {
            cos = 1;
        } else if (cos < -1) {
            cos = -1;
        }
        double a = Math.acos(cos);
        if (flag > 0) {
            angle1 = (float) Math.toDegrees(a);
        } else {
            angle1 = (float) -Math.toDegrees(a);
        }
        return angle1;
    }
}
