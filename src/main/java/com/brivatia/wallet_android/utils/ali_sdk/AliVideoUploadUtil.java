/*
 * Drives a two-step upload through AliYunPutClient: first the cover image if its file exists, then
 * the video. The video put is started from the cover's success callback, so the two steps run in
 * order. Every client callback is posted to the main thread, where it reads the shared flags and
 * the generation counter. Each callback captures generation when it is created and acts only if
 * the value still matches. setVideoPath must be called before uploadVideo.
 */
package com.brivatia.wallet_android.utils.ali_sdk;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.io.File;

/**
 * 上传一个视频及其封面到 OSS（经 AliYunPutClient）：先传封面（有的话），再传视频并报告进度，
 * 成功后给出视频地址、封面地址和视频的宽高。回调都在主线程。
 * 暂停会停止当前上传，恢复时从头重新上传；暂停或取消之前发起的上传，其结果一律忽略。
 */
public class AliVideoUploadUtil {

    private final AliYunPutClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnUploadListener onUploadListener;
    private String coverPath;
    private String videoPath;
    /**
     * True from uploadVideo until success, failure or cancelUpload. It stays true while paused, so
     * resumeUpload can restart.
     */
    private boolean uploading;
    private boolean paused;
    /** 每次开始、暂停、取消都加一；回调只认发起时的那一次 */
    private int generation;

    public AliVideoUploadUtil(Context context) {
        client = new AliYunPutClient(context);
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.onUploadListener = listener;
    }

    /**
     * coverPath 为封面图片（可为空串，表示没有封面），videoPath 为视频文件。
     */
    public void setVideoPath(String coverPath, String videoPath) {
        this.coverPath = coverPath;
        this.videoPath = videoPath;
    }

    public void uploadVideo() {
        uploading = true;
        paused = false;
        // Bumping the counter here means callbacks from any earlier run, including a paused one,
        // are ignored.
        generation++;
        // A missing or non-file cover path skips the image step, and the video step gets "" as its
        // cover url.
        if (!TextUtils.isEmpty(coverPath) && new File(coverPath).isFile()) {
            // The cover key is IMAGE_DIR plus a generated id, with no extension. The progress
            // listener is null because only the video reports progress.
            client.putFile(coverPath, AliYunPutClient.IMAGE_DIR + HubRequestHelper.genUUID(), null, new UploadCallback() {
                @Override
                void onUploaded(String url) {
                    uploadVideoFile(url);
                }
            });
        } else {
            uploadVideoFile("");
        }
    }

    private void uploadVideoFile(String coverUrl) {
        // The video key uses a separate id generator and a fixed .mp4 suffix, whatever the file's
        // real format.
        client.putFile(videoPath, "video/" + HubRequestHelper.genUUID2() + ".mp4",
                (request, currentSize, totalSize) -> mainHandler.post(() -> {
                    if (onUploadListener != null) onUploadListener.onUploadProgress(currentSize, totalSize);
                }),
                new UploadCallback() {
                    @Override
                    void onUploaded(String videoUrl) {
                        // Cleared before the listener runs, so isUpload already reports false
                        // inside onUploadSucceed.
                        uploading = false;
                        // Dimensions are read from the local file after the upload finishes, on
                        // the main thread.
                        String[] size = readVideoSize(videoPath);
                        if (onUploadListener != null) {
                            onUploadListener.onUploadSucceed(videoUrl, coverUrl, size[0], size[1]);
                        }
                    }
                });
    }

    /**
     * 视频显示时的宽和高（考虑旋转角度）；读不到时为 "0"。
     */
    private static String[] readVideoSize(String path) {
        String width = null;
        String height = null;
        String rotation = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path makes setDataSource throw IllegalArgumentException. That is a
            // RuntimeException, caught below, and all three values stay null.
            retriever.setDataSource(path);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (RuntimeException e) {
            // 读不到视频信息
        } finally {
            try {
                // release runs on every path, and its own exceptions are swallowed so the sizes
                // are still returned.
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        width = TextUtils.isEmpty(width) ? "0" : width;
        height = TextUtils.isEmpty(height) ? "0" : height;
        // A rotation of 90 or 270 means the stored frame is sideways, so width and height swap.
        // For example, a 1920x1080 video with rotation 90 reports 1080 and 1920.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            return new String[]{height, width};
        }
        return new String[]{width, height};
    }

    /** 把 SDK 的结果转到主线程；已被暂停、取消或重新开始取代的上传的结果忽略 */
    private abstract class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        /**
         * Captured when the callback object is created, that is when the put is started, not when
         * it completes.
         */
        private final int gen = generation;

        /** 主线程，对象地址 */
        abstract void onUploaded(String url);

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The url is built on the SDK's thread from the object key; only the listener call is
            // posted.
            String url = client.getObjectUrl(request.getObjectKey());
            mainHandler.post(() -> {
                if (gen == generation) onUploaded(url);
            });
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException,
                              ServiceException serviceException) {
            mainHandler.post(() -> {
                if (gen != generation) return;
                uploading = false;
                String code;
                String message;
                // Service errors carry the server's code and raw message, while client-side errors
                // get code "-1". An empty message is replaced with the default text.
                if (serviceException != null) {
                    code = serviceException.getErrorCode();
                    message = serviceException.getRawMessage();
                } else {
                    code = "-1";
                    message = clientException == null ? "" : clientException.getMessage();
                }
                if (onUploadListener != null) {
                    onUploadListener.onUploadFailed(code, TextUtils.isEmpty(message) ? "上传失败，请稍后重试" : message);
                }
            });
        }
    }

    public void pauseUpload() {
        // Acts only on a running upload that is not yet paused. generation is bumped before cancel
        // so that any callback from the cancelled request is dropped.
        if (uploading && !paused) {
            paused = true;
            generation++;
            client.cancel();
        }
    }

    public void resumeUpload() {
        if (uploading && paused) {
            // Restarts from the cover step under a new generation, so anything already sent is
            // uploaded again.
            uploadVideo();
        }
    }

    public boolean isUpload() {
        return uploading;
    }

    public void cancelUpload() {
        // Unlike pause, this clears uploading, so a later resumeUpload does nothing.
        uploading = false;
        paused = false;
        generation++;
        client.cancel();
    }

    public void releaseUpload() {
        // Drops the listener so no further results reach it, then invalidates pending callbacks
        // and stops the client's current put.
        onUploadListener = null;
        generation++;
        client.cancel();
    }

    public interface OnUploadListener {
        /**
         * startImageUrl is the cover url, or empty when no cover was uploaded. width and height
         * are decimal strings, "0" when unknown.
         */
        void onUploadSucceed(String videoUrl, String startImageUrl, String width, String height);

        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadFailed(String errCode, String errMsg);
    }
}
