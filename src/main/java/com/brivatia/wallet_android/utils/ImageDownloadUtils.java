/*
 * Fetches encoded image bytes through Fresco's pipeline and copies them to a file, using one
 * shared instance that reports to whichever listener is set when the result arrives. Each save
 * subscribes with CallerThreadExecutor, so the file copy and the listener call run on whatever
 * thread Fresco delivers the result on. Because there is one instance and one listener field,
 * overlapping saves report to the same listener, and their results cannot be told apart.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通过 Fresco 取图片的原始数据（有磁盘缓存时直接用缓存）并存成文件。
 * 全应用一个实例：newInstance() 每次返回同一个，结果通知最近设置的 listener，回调所在线程不定。
 */
public class ImageDownloadUtils {

    private static ImageDownloadUtils instance;

    private OnDownloadStateChangeListener onDownloadStateChangeListener;

    private ImageDownloadUtils() {
    }

    /**
     * Synchronized so that two first calls cannot build two instances.
     */
    public static synchronized ImageDownloadUtils newInstance() {
        if (instance == null) {
            instance = new ImageDownloadUtils();
        }
        return instance;
    }

    public void setOnDownloadStateChangeListener(OnDownloadStateChangeListener listener) {
        this.onDownloadStateChangeListener = listener;
    }

    /**
     * 把 url 的图片保存到 savePath。
     */
    public void saveImageFromDataSource(Context context, String url, String savePath) {
        ImageRequest request = ImageRequest.fromUri(url);
        // fromUri returns null for a null or empty url, which fails at once without touching the
        // pipeline.
        if (request == null) {
            notifyResult(false);
            return;
        }
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(request, context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are ignored; only the final one is written.
                if (!dataSource.isFinished()) return;
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                // A finished source with no result counts as a failure.
                if (ref == null) {
                    notifyResult(false);
                    return;
                }
                boolean ok = false;
                File file = new File(savePath);
                try (InputStream in = new PooledByteBufferInputStream(ref.get());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    ok = true;
                } catch (Exception e) {
                    // Removes the partial file so a failed save leaves nothing behind.
                    file.delete();
                } finally {
                    // Releases the pooled buffer in every case, including after a write error.
                    CloseableReference.closeSafely(ref);
                }
                notifyResult(ok);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                notifyResult(false);
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void notifyResult(boolean success) {
        // Copies the field to a local so the null check and the call use the same listener.
        OnDownloadStateChangeListener listener = onDownloadStateChangeListener;
        if (listener == null) return;
        if (success) {
            listener.OnDownloadSuccess();
        } else {
            listener.OnDownloadFail();
        }
    }

    public interface OnDownloadStateChangeListener {
        void OnDownloadSuccess();

        void OnDownloadFail();
    }
}
