/*
 * Feeds banner slides through Fresco: each item is a BannerBean whose image source is shown in a
 * SimpleDraweeView that crops to fill the slide.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivatia.wallet_android.model.BannerBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class FrescoBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        BannerBean item = (BannerBean) path;
        String img = TextUtils.isEmpty(item.getImg_src()) ? "" : item.getImg_src();
        ((SimpleDraweeView) imageView).setImageURI(Uri.parse(img));
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return simpleDraweeView;
    }
}
