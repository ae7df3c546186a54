/*
 * Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served by a registry): a Fresco
 * SimpleDraweeView that knows the size of the photo it shows (update) and reports a single tap to
 * the OnPhotoTapListener, with the tap's place on the photo as fractions of its width and height
 * (the photo being fitted in the view with its aspect ratio kept).
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private int imageWidth;
    private int imageHeight;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener == null) {
                    return false;
                }
                float left = 0;
                float top = 0;
                float width = getWidth();
                float height = getHeight();
                if (imageWidth > 0 && imageHeight > 0 && width > 0 && height > 0) {
                    float scale = Math.min(width / imageWidth, height / imageHeight);
                    left = (width - imageWidth * scale) / 2;
                    top = (height - imageHeight * scale) / 2;
                    width = imageWidth * scale;
                    height = imageHeight * scale;
                }
                onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                        width > 0 ? (e.getX() - left) / width : 0, height > 0 ? (e.getY() - top) / height : 0);
                return true;
            }
        });
    }

    /**
     * The size of the loaded photo in pixels.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
