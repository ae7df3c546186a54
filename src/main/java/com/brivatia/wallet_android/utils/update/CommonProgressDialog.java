package com.brivatia.wallet_android.utils.update;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带横向进度条和百分比的下载进度对话框（setMax / setProgress / setMessage 由调用方设置）。
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }
}
