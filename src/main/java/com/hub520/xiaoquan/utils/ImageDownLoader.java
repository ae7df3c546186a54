/*
 * Passes the connect and read timeouts, in milliseconds, to Universal Image Loader's
 * BaseImageDownloader and adds nothing of its own.
 */
package com.hub520.xiaoquan.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 交给 Universal Image Loader 的下载器，带连接超时和读取超时（毫秒）。
 */
public class ImageDownLoader extends BaseImageDownloader {

    public ImageDownLoader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
