/*
 * Helpers that point Fresco SimpleDraweeViews at images and prefetch images through the Fresco
 * pipeline. Every display path ends in the first showResizeImg, which builds an ImageRequest with
 * an optional decode size and swaps a new controller into the view. The other overload and
 * loadFile only adjust the view's hierarchy or build the Uri first. Fresco must already be
 * initialized before any of these run.
 */
package com.brivatia.wallet_android.utils.album;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco 图片加载：按显示尺寸解码、本地文件、边框、预先下载。
 */
public class ImageUtils {

    /**
     * 以 width x height 的解码尺寸加载 uri（网络地址、file://、res:// 等）到 view。
     */
    public static void showResizeImg(Context context, Uri uri, SimpleDraweeView view, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resize is applied only when both sides are positive. Zero or a negative value in either
        // side means the image is decoded at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 同上，另外设置图片的缩放方式和加载前显示的占位图。
     */
    public static void showResizeImg(Context context, Uri uri, SimpleDraweeView view, ScalingUtils.ScaleType scaleType,
                                     Drawable placeholder, int width, int height) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // These hierarchy changes stay on the view and carry over to later loads that use the
        // other overload.
        hierarchy.setActualImageScaleType(scaleType);
        hierarchy.setPlaceholderImage(placeholder);
        showResizeImg(context, uri, view, width, height);
    }

    /**
     * 加载本地图片文件（path 为文件路径；已是 uri 形式的串按 uri 处理）。
     */
    public static void loadFile(SimpleDraweeView view, String path, int width, int height) {
        if (path == null) return;
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        showResizeImg(view.getContext(), uri, view, width, height);
    }

    /**
     * 给图片加 width px 宽、color 颜色的边框（保留已有的圆角设置）；width 为 0 时无边框。
     */
    public static void setFrescoImageBorder(Context context, SimpleDraweeView view, int color, int width) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Editing the current params keeps any existing corner radii or circle rounding. A fresh
        // RoundingParams adds the border without rounding.
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorder(color, width);
        // Setting the params back makes the hierarchy apply the new border.
        hierarchy.setRoundingParams(roundingParams);
    }

    /**
     * 通过 Fresco 下载并解码 url 的图片（同时写入 Fresco 的磁盘缓存），结果交给 subscriber，
     * 回调所在线程不定。
     */
    public static void downImgByFresco(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequest.fromUri(url);
        // Runs the download and decode; context is passed as the request's caller context.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the subscriber on whichever pipeline thread completes the
        // fetch, so UI work in it must be posted to the main thread. The bitmap given to the
        // subscriber is valid only during its callback.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
