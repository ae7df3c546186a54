/*
 * Builds the options once, when the class loads; the field is public and not final, so any caller
 * can replace it for every later user.
 */
package com.brivatia.wallet_android.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的共用显示参数：内存和磁盘都缓存，RGB_565 解码；
 * 地址为空或加载失败时显示透明（不留旧图）。
 */
public class ImageLoaderUtils {

    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(android.R.color.transparent)
            .showImageOnFail(android.R.color.transparent)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
