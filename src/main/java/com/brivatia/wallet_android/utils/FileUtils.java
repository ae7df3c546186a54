/*
 * Computes ROOT once, when the class loads, from the application instance, which is why the class
 * can only be used after app startup. Each getter builds its path from ROOT and creates the
 * directory on demand before returning it; DOWNLOAD_PATH is a plain string constant without that
 * side effect.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.brivatia.wallet_android.WalletApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用自己存储空间下的目录（外部存储上的应用目录，没有时用内部 files 目录）：
 * cache/ 图片缓存（Fresco 在其下建 tmp/，Universal Image Loader 直接用它），temp/ 临时文件（裁剪图、录音、
 * 拍照，每次启动清空），download/ 保存下来的图片和安装包，thumbnail/ 视频封面。
 * 路径都以 "/" 结尾；在 WalletApp.onCreate 之后使用。
 */
public class FileUtils {

    private static final String ROOT = rootPath();

    /** 下载保存目录，保存成功的提示里显示它 */
    public static final String DOWNLOAD_PATH = ROOT + "download" + File.separator;

    private static String rootPath() {
        Context context = WalletApp.getInstance();
        File dir = context.getExternalFilesDir(null);
        // External app storage can be unavailable, for example when unmounted; in that case the
        // internal files directory is used.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Creates any missing parent directories as well.
            file.mkdirs();
        }
        return path;
    }

    public static String getCachePath() {
        return dir(ROOT + "cache" + File.separator);
    }

    public static String getTempPath() {
        return dir(ROOT + "temp" + File.separator);
    }

    public static String getDownloadPath() {
        return dir(DOWNLOAD_PATH);
    }

    public static String getThumbnailPath() {
        return dir(ROOT + "thumbnail" + File.separator);
    }

    /**
     * 清空临时目录里的文件。
     */
    public static void deleteTmpDir() {
        deleteContents(new File(getTempPath()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories.
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * 取视频的一帧作为封面，以 JPEG 存为 dirPath + name + ".jpg"，返回该路径；取不到画面或写入失败时返回 ""。
     */
    public static String saveBitmap(String dirPath, String videoPath, String name) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        // createVideoThumbnail returns null when no frame can be read.
        if (bitmap == null) return "";
        File file = new File(dir(dirPath), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 out of 100; the bitmap is recycled in finally whether the write
            // succeeds or fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
