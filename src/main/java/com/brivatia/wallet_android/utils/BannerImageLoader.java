/*
 * Feeds banner slides: each item is a BannerBean whose image source is loaded by the Universal
 * Image Loader singleton into a centred, unscaled-up ImageView.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivatia.wallet_android.model.BannerBean;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given BannerBean items; any other type throws ClassCastException
        // here.
        BannerBean item = (BannerBean) path;
        String img = TextUtils.isEmpty(item.getImg_src())?
                "" : item.getImg_src();
        // A null or empty source becomes "", and the shared ImageLoaderUtils options decide what
        // is shown then.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img, imageView, ImageLoaderUtils.options);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }
}
