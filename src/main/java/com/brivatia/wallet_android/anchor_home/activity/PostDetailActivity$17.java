/*
 * Handles the result of one image upload to OSS. Each success turns the object key into a full URL
 * and appends it to the activity's uploadImageList. Once that list is as long as selectImageList,
 * the reply is posted with the collected images and the input text. Failures are logged, and
 * also close the progress dialog and show a retry toast.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;

class PostDetailActivity$17 implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final  PostDetailActivity activity;

     PostDetailActivity$17(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        String fullUrl = "https://uploads.example/" + request.getObjectKey();
        // Uploads can finish on different threads, so the add and the size check happen under one
        // lock on the activity. Only the callback that brings the count up to selectImageList's
        // size sends the reply; with three images that is the third success.
        synchronized (activity) {
            activity.uploadImageList.add(fullUrl);
            if (activity.uploadImageList.size() == activity.selectImageList.size()) {
                activity.postReply(activity.postBean.getId(), activity.etInput.getText().toString(), activity.getImgs(), "", "");
            }
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
            activity.dismissProgressDialog();
            activity.runOnUiThread(() -> ToastHelper.showToast(activity, "上传失败，请稍后重试"));
        }
        if (serviceException != null) {
            // 服务异常
            Logs.loge("ErrorCode", serviceException.getErrorCode());
            Logs.loge("RequestId", serviceException.getRequestId());
            Logs.loge("HostId", serviceException.getHostId());
            Logs.loge("RawMessage", serviceException.getRawMessage());
            activity.dismissProgressDialog();
            // The toast is posted to the UI thread because this callback may run off it.
            activity.runOnUiThread(() -> ToastHelper.showToast(activity, "上传失败，请稍后重试"));
        }
    }
}
