/*
 * Stand-in for the ImageLoader of com.youth.banner 1.4.x (not served by a registry): how a Banner
 * makes the view of one page (createImageView) and fills it from one of its image items
 * (displayImage). Subclasses decide what an item is and how it loads.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
