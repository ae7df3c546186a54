/*
 * Supplies Fresco with the limits for its decoded-image memory cache. The limits are computed
 * again on each get() from the app's heap class.
 */
package com.brivatia.wallet_android.utils;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco 已解码图片内存缓存的上限：取应用可用堆（ActivityManager 的 memory class）的 1/4，
 * 最多 56 张；Lollipop 起图片占用 Java 堆，所以不再放大。
 */
public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 56;

    private final ActivityManager activityManager;

    public LolipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // The memory class is in megabytes. For example, 192 gives 192 * 1048576 / 4 = 50331648
        // bytes (48 MB).
        int maxCacheSize = activityManager.getMemoryClass() * ByteConstants.MB / 4;
        // The same byte budget bounds the cache, the eviction queue and a single entry. The
        // eviction queue has no entry-count limit.
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize,
                Integer.MAX_VALUE, maxCacheSize);
    }
}
