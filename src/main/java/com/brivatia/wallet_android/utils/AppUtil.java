/*
 * Provides static helpers over the Android context and Fresco; none of them keeps state between
 * calls. Both version lookups share getPackageInfo, which yields null when the package is not
 * found, and each maps that to a neutral default. Image display is delegated to ImageUtils and
 * cache eviction to Fresco's global image pipeline, so Fresco must be initialized before those two
 * are used.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.UUID;

/**
 * 应用相关的小工具：尺寸换算、版本信息、软键盘、剪贴板、截屏、图片显示与缓存。
 */
public class AppUtil {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px 转 dp */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding: 28 px at density 2.75 is about 10.18, plus 0.5 truncates to 10
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int measurePhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 是否是可调试（debug）包 */
    public static boolean isApkDebugable(Context context) {
        try {
            // Any exception while reading the flags is reported as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns "" both when the lookup fails and when no version name is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 随机的唯一串（如客户端订单号） */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /** 复制文字到剪贴板 */
    public static void copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces the current clipboard content; "text" is only the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** 让 view 获得焦点并弹出软键盘 */
    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method shows the keyboard only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /** 收起 view 所在窗口的软键盘 */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Needs the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 截取当前界面（不含状态栏）为图片。
     */
    public static Bitmap shotActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Sizes are clamped to at least 1 because createBitmap rejects zero, which a view that is
        // not yet laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height; with 63 px, the copy
        // starts at row 63 and is 63 rows shorter.
        int statusBarHeight = frame.top;
        // A zero height, as in full screen, or one not below the bitmap height returns the capture
        // uncropped.
        if (statusBarHeight <= 0 || statusBarHeight >= bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), bitmap.getHeight() - statusBarHeight);
    }

    /**
     * 以 width x height 的解码尺寸显示图片，省内存。
     */
    public static void showResizeImg(Uri uri, SimpleDraweeView view, int width, int height) {
        ImageUtils.showResizeImg(view.getContext(), uri, view, width, height);
    }

    /**
     * 从内存和磁盘缓存中清除这一张图（例如换了头像后同一地址要重新下载）。
     */
    public static void clearSingleCache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }
}
