/*
 * An image view that scales its drawable to cover the whole view and, when the height is filled,
 * centres it horizontally. Before each frame change it rebuilds the image matrix, then shifts the
 * frame's top edge up by the vertical overflow. It forces MATRIX scale type in every constructor
 * so that this matrix takes effect.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BottomCropImageView extends AppCompatImageView {

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setScaleType(ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context) {
        super(context);

        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Without a drawable there are no intrinsic sizes to scale by, so the frame is applied
        // unchanged.
        if (getDrawable() == null) {
            return super.setFrame(left, top, right, bottom);
        }

        Matrix matrix = getImageMatrix();

        float scale;
        // These are the size of the new frame passed in, not the current view size.
        float viewWidth = (float) (right - left);
        float viewHeight = (float) (bottom - top);
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        // Taking the larger ratio makes the image cover both dimensions; on a tie the height
        // branch is used.
        if (viewWidth / (float) drawableWidth > viewHeight / (float) drawableHeight) {
            // fill the width
            scale = viewWidth / (float) drawableWidth;
        } else {
            // fill the height
            scale = viewHeight / (float) drawableHeight;
        }

        matrix.setScale(scale, scale, 0, 0);

        // Example: a 100x100 view with a 200x100 drawable gives scale 1, width overflow 100, so
        // the image moves 50 left.
        if (scale == (viewHeight / (float) drawableHeight)) {
            matrix.postTranslate(-((scale * (float)drawableWidth - viewWidth) / 2f), 0);
        }

        setImageMatrix(matrix);

        // Example: a 100x100 view with a 50x100 drawable gives scale 2, scaled height 200, so top
        // is passed as top minus 100.
        return super.setFrame(left, top - (int) (scale * (float)drawableHeight - viewHeight), right, bottom);
    }
}
