/*
 * Shows a fan-group code image for the anchor named by the launching Intent, loaded through
 * getHostCode. The first load passes an empty code id; "change code" passes the current code's id
 * to get another one. Tapping the image saves it to the download folder under a timestamped name.
 * A successful save reports the code id, asks the media scanner to index the saved file and shows a
 * toast.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.HostCodeBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.ImageDownloadUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 加入粉丝群
 */
public class JoinFansGroupActivity extends BaseActivity implements View.OnClickListener, ImageDownloadUtils.OnDownloadStateChangeListener {

    private SimpleDraweeView sd_user;
    private TextView name, tvChangeCode;
    private String hostId;
    /**
     * Stays null until the first successful load; the click handlers check it so taps before then
     * do nothing.
     */
    private HostCodeBean hostCodeBean;

    private ImageDownloadUtils imageDownloadUtils;
    private String savePath;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        init();
        getHostCode(hostId, "");
    }

    private void init() {
        hostId = getIntent().getStringExtra("HOST_ID");
        name = (TextView) findViewById(R.id.name);
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.join_fans_group));
        tvChangeCode = (TextView) findViewById(R.id.tvChangeCode);
        tvChangeCode.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        sd_user = (SimpleDraweeView) findViewById(R.id.sd_user);
        sd_user.setOnClickListener(this);
        imageDownloadUtils = ImageDownloadUtils.newInstance();
        // This activity receives the save result through OnDownloadSuccess and OnDownloadFail.
        imageDownloadUtils.setOnDownloadStateChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageDownloadUtils.setOnDownloadStateChangeListener(null);
    }

    private void refreshView(HostCodeBean hostCodeBean) {
        AppUtil.showResizeImg(Uri.parse(hostCodeBean.getUrl()), sd_user, AppUtil.dip2px(this, 255), AppUtil.dip2px(this, 280));
        name.setText(getResources().getString(R.string.fans_group_, hostCodeBean.getName()));
        // The use count is parsed from a string, and a non-numeric value throws
        // NumberFormatException. A count of "50" hides the change button, while "51" shows it.
        if (Integer.valueOf(hostCodeBean.getUse_count()) <= 50) {
            tvChangeCode.setVisibility(View.GONE);
        } else {
            tvChangeCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvChangeCode:
                if (hostCodeBean != null) {
                    // Sends the current code's id so the server can return a different code.
                    getHostCode(hostId, hostCodeBean.getId());
                }
                break;
            case R.id.sd_user:
                //保存图片
                if (hostCodeBean != null) {
                    // The file name uses the current time in milliseconds, so repeated saves write
                    // new files.
                    savePath = FileUtils.getDownloadPath() + System.currentTimeMillis() + ".png";
                    imageDownloadUtils.saveImageFromDataSource(JoinFansGroupActivity.this, hostCodeBean.getUrl(),
                            savePath);
                }
                break;
        }
    }

    /**
     * 获取粉丝群二维码
     *
     * @param hostId
     * @param hostCodeId
     */
    private void getHostCode(String hostId, String hostCodeId) {
        showProgressDialog();
        HubRequestHelper.getHostCode(JoinFansGroupActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, hostCodeId, new HubRequestHelper.OnDataBack<List<HostCodeBean>>() {
            @Override
            public void onData(@NonNull List<HostCodeBean> data) {
                dismissProgressDialog();
                // Only the first element is used; an empty or null list leaves the previous code
                // on screen.
                if (data != null) {
                    if (data.size() > 0) {
                        hostCodeBean = data.get(0);
                        refreshView(data.get(0));
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissProgressDialog();
                ToastHelper.showToast(JoinFansGroupActivity.this, msg);
            }
        });
    }

    /**
     * 扫一扫后统计接口
     *
     * @param hostId
     * @param hostCodeId
     */
    private void scanCode(String hostId, String hostCodeId) {
        // Both results are ignored; this call only reports the scan.
        HubRequestHelper.scanCode(JoinFansGroupActivity.this,WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, hostCodeId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    @Override
    public void OnDownloadSuccess() {
        if (hostCodeBean != null) {
            scanCode(hostId, hostCodeBean.getId());
        }

        //扫描图片
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));

        Logs.loge("debug", "保存图片成功");

        // The toast is posted with runOnUiThread, so it shows on the main thread whichever thread
        // reports the save.
        runOnUiThread(() -> {
            ToastHelper.showLongToast(JoinFansGroupActivity.this, getResources().getString(R.string.image_download_success, FileUtils.DOWNLOAD_PATH));
        });

    }

    @Override
    public void OnDownloadFail() {
        Logs.loge("debug", "保存图片失败");

        runOnUiThread(() -> {
            ToastHelper.showToast(JoinFansGroupActivity.this, getResources().getString(R.string.image_download_fail));
        });
    }
}
