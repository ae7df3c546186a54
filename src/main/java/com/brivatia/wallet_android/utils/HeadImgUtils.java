/*
 * Keeps the state of one avatar change across activity results. The chooser sets isCamera and, for
 * the camera, a new photo_uri before launching; startPhotoZoom sets path before cropping. The
 * activity reads these getters in onActivityResult, so the same instance must live through both
 * launches, and each new choice overwrites the previous values.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.io.File;

/**
 * 更换头像：弹出"拍照 / 从相册选择"，再把选中的图裁成正方形。结果回到 activity 的 onActivityResult：
 * 0x01 为拍照或选图返回（选图时 data 里带 uri；拍照时图片在 getPhoto_uri()），0x02 为裁剪完成（图片在 getPath()）。
 */
public class HeadImgUtils {

    private static final int REQUEST_PICK = 0x01;
    private static final int REQUEST_CROP = 0x02;

    private final Activity activity;
    /** 最近一次是否是拍照 */
    private boolean isCamera;
    /** 拍照输出的文件 */
    private Uri photo_uri;
    /** 裁剪输出的文件路径 */
    private String path;

    public HeadImgUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在 anchor 处弹出选择：拍照或从相册选择。
     */
    public void showPopupWindow(View anchor) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        // The click listener tests these item ids; any id other than 1 opens the gallery.
        popupMenu.getMenu().add(0, 1, 0, "拍照");
        popupMenu.getMenu().add(0, 2, 1, "从相册选择");
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                takePhoto();
            } else {
                pickPhoto();
            }
            return true;
        });
        popupMenu.show();
    }

    private void takePhoto() {
        isCamera = true;
        // Each photo gets a new file name in the temp directory, so earlier captures are not
        // overwritten; the camera app writes into that file.
        photo_uri = Uri.fromFile(new File(FileUtils.getTempPath() + HubRequestHelper.genUUID()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photo_uri);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    private void pickPhoto() {
        isCamera = false;
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in shared external storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 把 uri 的图片裁成 1:1、300 x 300 的 JPEG，写到临时目录的新文件里。
     */
    public void startPhotoZoom(Uri uri) {
        // path is set before launching, so getPath returns the intended output file whether or not
        // the crop completes.
        path = FileUtils.getTempPath() + HubRequestHelper.genUUID();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Setting return-data to false asks the cropper to write the file instead of returning a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public boolean isCamera() {
        return isCamera;
    }

    public Uri getPhoto_uri() {
        return photo_uri;
    }

    public String getPath() {
        return path;
    }
}
