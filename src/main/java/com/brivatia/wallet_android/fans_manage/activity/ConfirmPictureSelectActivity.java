/*
 * Uploads the user's chosen pictures one by one to Alibaba Cloud OSS, then submits all the
 * resulting URLs and names in a single request. Setup reads the limit, type, host id and picture
 * list from the Intent and shows the pictures in a three-column grid. Each upload callback appends
 * its result to uploadCodeList under a lock. The callback that brings the list up to the number of
 * selected pictures builds the JSON array and calls appImageUpload for type 1, or uploadMemeImg
 * otherwise. EventBus events can swap a picture's path or redraw the grid, so the registration in
 * init must be matched by the unregister in onDestroy.
 */
package com.brivatia.wallet_android.fans_manage.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.fans_manage.adapter.ConfirmPictureSelectAdapter;
import com.brivatia.wallet_android.model.UploadCodeBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.item_decoration.SpaceItemDecoration2;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入图片
 */
public class ConfirmPictureSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter displays this same list, so edits made here, such as renames or new paths,
     * appear after a notify.
     */
    List<ImageBean> selectedList; //传递过来的数据
    int type; // 1粉丝管理图片  2表情图片
    private SpaceItemDecoration2 spaceItemDecoration;
    private ConfirmPictureSelectAdapter adapter;
    /**
     * Holds one URL/name pair per finished upload. Its order follows completion order, not the
     * order of selectedList.
     */
    List<UploadCodeBean> uploadCodeList;
    private String hostId;


    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_picture_select);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in init, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        EventBus.getDefault().register(this);

        // MAX_COUNT defaults to 0 and TYPE defaults to 1 when the caller leaves them out.
        int maxCount = getIntent().getIntExtra("MAX_COUNT", 0);
        type = getIntent().getIntExtra("TYPE", 1);
        hostId = getIntent().getStringExtra("HOST_ID");
        // Without an explicit HOST_ID, the logged-in wallet's event host id is used, so both
        // submit requests always carry a host id.
        if (hostId == null) {
            hostId = String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id());
        }

        // A missing list becomes an empty one, so later loops and the adapter never see null.
        selectedList = getIntent().getSerializableExtra("SELECT_IMAGE_LIST") == null ? new ArrayList<>() : (List<ImageBean>) getIntent().getSerializableExtra("SELECT_IMAGE_LIST");

        //给无名称的元素添加默认名称
        setSelectedListEmptyName(selectedList);

        uploadCodeList = new ArrayList<>();

        TextView tvTitle = (TextView) findViewById(R.id.title);
        if (type == 1) {
            tvTitle.setText(getResources().getString(R.string.fans_manage_));
        } else {
            tvTitle.setText(getResources().getString(R.string.expression_submit));
        }

        findViewById(R.id.tvSureBtn).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ConfirmPictureSelectAdapter(this, selectedList, maxCount, type);
        adapter.setHostId(hostId);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Items with an empty or null name are named after their index; for example, an unnamed image
     * with index 2 becomes "2". Items that already have a name are left as they are.
     */
    private void setSelectedListEmptyName(List<ImageBean> selectedList) {
        if (selectedList == null)
            return;

        for (ImageBean imageBean : selectedList) {
            if (TextUtils.isEmpty(imageBean.getName()))
                imageBean.setName(String.valueOf(imageBean.getIndex()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tvSureBtn:
                showProgressDialog();

                // Cleared so that results from a previous attempt don't count toward this submit.
                uploadCodeList.clear();

                for (ImageBean imageBean : selectedList) {
                    // Each picture gets its own client. All uploads start at once and can finish
                    // in any order.
                    AliYunPutClient aliYunPutClient = new AliYunPutClient(this);
                    aliYunPutClient.putImage(imageBean.getPath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The public URL is a fixed base address followed by the object key
                            // under which the picture was stored.
                            String resultUrl = "https://bucket.example/" + request.getObjectKey();
                            // The lock keeps the append and the size check together, so exactly
                            // one callback sees the final count and submits once. For example,
                            // with three pictures only the third successful callback submits. If
                            // any upload fails, the count never reaches the total and nothing is
                            // submitted.
                            synchronized (ConfirmPictureSelectActivity.this) {
                                UploadCodeBean uploadCodeBean = new UploadCodeBean(resultUrl, imageBean.getName());
                                uploadCodeList.add(uploadCodeBean);
                                // 全部图片上传完成后再提交
                                if (uploadCodeList.size() == selectedList.size()) {
                                    JSONArray jsonArray = new JSONArray();
                                    for (UploadCodeBean bean : uploadCodeList) {
                                        // Each bean is turned into a JSON object by fastjson, and
                                        // the whole array is sent as one string.
                                        jsonArray.add((JSONObject) JSONObject.toJSON(bean));
                                    }
                                    if (type == 1) {
                                        appImageUpload(JSONObject.toJSONString(jsonArray));
                                    } else {
                                        uploadMemeImg(JSONObject.toJSONString(jsonArray));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // The two exceptions can each be present or absent independently, so
                            // each is checked on its own.
                            if (clientException != null) {
                                // 本地异常如网络异常等
                                clientException.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Logs.loge("ErrorCode", serviceException.getErrorCode());
                                Logs.loge("RequestId", serviceException.getRequestId());
                                Logs.loge("HostId", serviceException.getHostId());
                                Logs.loge("RawMessage", serviceException.getRawMessage());
                            }
                            // A single failure closes the progress dialog. The toast goes through
                            // runOnUiThread so it is shown on the main thread, whichever thread
                            // makes the callback.
                            dismissProgressDialog();
                            runOnUiThread(() -> ToastHelper.showToast(ConfirmPictureSelectActivity.this, "上传失败，请稍后重试"));
                        }
                    });
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReuploadImage(EventBusNotice.ReuploadImage reuploadImage) {
        // The event carries a newly picked image and the grid position it replaces. Only the path
        // is copied onto the existing item, so its name and index are kept, and then the edit
        // dialog opens for it.
        ImageBean image = reuploadImage.getImage();
        ImageBean imageBean = selectedList.get(reuploadImage.getPos());
        imageBean.setPath(image.getPath());
        DialogUtils.showEditGroupInfoDialog(this, imageBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshReuploadImage(EventBusNotice.RefreshReuploadImage reuploadImage) {
        // Redraws the whole grid after another screen has changed a picture's details.
        adapter.notifyDataSetChanged();
    }

    /**
     * 粉丝管理图片上传
     */
    final void appImageUpload(String messages) {

        // On success the screen closes and posts RefreshFansManageActivity, which makes
        // FansManagerActivity reload its lists.
        HubRequestHelper.appImageUpload(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, messages, new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject jsonObject) {
                        dismissProgressDialog();

                        ToastHelper.showToast(ConfirmPictureSelectActivity.this, "发布成功");
                        finish();
                        EventBus.getDefault().post(new EventBusNotice.RefreshFansManageActivity(""));
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();

                        ToastHelper.showToast(ConfirmPictureSelectActivity.this, msg);
                    }
                });
    }

    /**
     * 表情图上传
     */
    final void uploadMemeImg(String contents) {

        // Emoji submissions also send the current time in milliseconds. On success the screen just
        // closes and posts no refresh event.
        HubRequestHelper.uploadMemeImg(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, contents, System.currentTimeMillis(),
                new HubRequestHelper.OnDataBack<Integer>() {
                    @Override
                    public void onData(@NonNull Integer data) {
                        dismissProgressDialog();

                        ToastHelper.showToast(ConfirmPictureSelectActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();

                        ToastHelper.showToast(ConfirmPictureSelectActivity.this, message);
                    }
                });
    }
}
