/*
 * An image view that scales its drawable through a matrix so the image covers the whole frame with
 * its aspect ratio kept. The matrix is recomputed each time the frame is set, before the
 * superclass applies the new bounds.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TopCropImageView extends android.support.v7.widget.AppCompatImageView {
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for the matrix built in setFrame to take effect, so each
        // constructor sets it.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        Matrix matrix = getImageMatrix();

        float scaleFactor, scaleFactorWidth, scaleFactorHeight;

        scaleFactorWidth = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
        scaleFactorHeight = (float) (b - t) / (float) getDrawable().getIntrinsicHeight();
        // The larger factor is kept so both sides cover the frame. For a 400x200 frame and a
        // 100x100 image, the factors are 4 and 2, so the scale is 4 and the image hangs off the
        // bottom.
        scaleFactor = scaleFactorWidth > scaleFactorHeight?scaleFactorWidth:scaleFactorHeight;
        matrix.setScale(scaleFactor, scaleFactor, 0, 0);

        //竖向铺满显示+分辨率的一半位置截取
        if(scaleFactor == scaleFactorHeight) {
            // For a 200x400 frame and a 100x100 image, the height factor 4 wins, the scaled width
            // is 400, and (400 - 200) / 2 = 100 shifts the image left by 100 to centre it. When
            // width wins, nothing is shifted and the image stays anchored at the top.
            float startWidth = (getDrawable().getIntrinsicWidth()*scaleFactor - (r - l)) / 2;
            matrix.postTranslate(-startWidth,0);
        }

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
