/*
 * Lets the user write a new post for a host, or edit an existing one, either as text with up to
 * nine pictures or as text with one video. The grid shows a header item holding the title and body
 * (headBean), then the chosen media, then an add tile while there is still room. Picks from the
 * picker and text-count changes arrive as EventBus notices on the main thread. Publishing checks
 * the text, uploads local media to OSS (pictures one at a time, the video through
 * AliVideoUploadUtil), and sends the send or edit request only after every upload has reported
 * back. On success other screens are notified over EventBus and the activity closes.
 */
package com.brivatia.wallet_android.anchor_home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.adapter.SendPostAdapter;
import com.brivatia.wallet_android.anchor_home.entity.PostBean;
import com.brivatia.wallet_android.anchor_home.entity.SendPostBean;
import com.brivatia.wallet_android.anchor_home.entity.SendPostHeadBean;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.WrapContentGridLayoutManager;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.ali_sdk.AliVideoUploadUtil;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the action bar, its own item listener for the adapter, and
 * its own listener for video upload results.
 */
public class SendPostActivity extends BaseRecyclerViewActivity implements View.OnClickListener,
        MultiItemTypeAdapter.OnItemClickListener, AliVideoUploadUtil.OnUploadListener {
    /**
     * Header item holding the title and body text; it is created in setAdapter. Its msg length
     * drives both the character counter and the five-character minimum for publishing.
     */
    SendPostHeadBean headBean;
    /**
     * Host the new post belongs to, read from the HOST_ID extra; only sendPost uses it.
     */
    String hostId;
    private String hostName;
    /**
     * Media attached to the post, in display order. Entries are local paths, or remote URLs
     * containing http for images loaded from an existing post.
     */
    List<ImageBean> selectedImageList;//发帖图片列表
    /**
     * A non-null value means edit mode: the saved post is loaded on create, and publishing calls
     * editPost instead of sendPost.
     */
    String postId;
    /**
     * URLs collected during one publish, one slot per selected item in selection order; the upload
     * counts as finished when no slot is still empty (null).
     */
    List<String> uploadImageList;
    /**
     * Created only when isVideo is true, so every use below is guarded by isVideo.
     */
    private AliVideoUploadUtil uploadVideoUtil;
    private boolean isVideo = false;//是否是视频
    private TextView tevTextCount;
    /**
     * Backing list shared with the adapter, in the order header, media items, then an optional add
     * tile.
     */
    private List realData;

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so picker results and text-count notices reach this
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        hostId = getIntent().getStringExtra("HOST_ID");
        hostName = getIntent().getStringExtra("HOST_NAME");
        isVideo = getIntent().getBooleanExtra("VIDEO", false);
        if (isVideo) {
            uploadVideoUtil = new AliVideoUploadUtil(this);
            uploadVideoUtil.setOnUploadListener(this);
        }
        if (hostName != null) headBean.setTag(hostName);

        postId = getIntent().getStringExtra("POST_ID");
        selectedImageList = new ArrayList<>();
        uploadImageList = new ArrayList<>();
        setActionBar(R.layout.activity_title);
        setEnableLoadmore(false);
        setEnableRefresh(false);
        ((TextView) getActionBarLayout().findViewById(R.id.title)).setText("发帖子");
        getActionBarLayout().findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        ((TextView) getActionBarLayout().findViewById(R.id.cancel)).setText("发布");
        getActionBarLayout().findViewById(R.id.cancel).setOnClickListener(this);
        getActionBarLayout().findViewById(R.id.iv_close).setOnClickListener(this);
        setBottomLayout(R.layout.bottom_send_post);
        tevTextCount = getBottomLayout().findViewById(R.id.tv_text_count);
        ((SendPostAdapter) getAdapter()).setOnItemClickListener(this);
        // In edit mode the list is drawn only when the details request succeeds or fails.
        // Otherwise it is drawn at once from the empty selection, showing just the header and the
        // add tile.
        if (postId != null)
            postDetails(postId);
        else
            refreshView(selectedImageList);
    }

    @Override
    protected void onResume() {
        // The video upload is paused and resumed together with the activity lifecycle.
        if(isVideo)
            uploadVideoUtil.resumeUpload();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(isVideo)
            uploadVideoUtil.pauseUpload();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(isVideo){
            // An upload that is still running is cancelled before the uploader is released.
            if (uploadVideoUtil.isUpload()) uploadVideoUtil.cancelUpload();
            uploadVideoUtil.releaseUpload();
        }
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // headBean and realData are created here because the adapter needs realData when it is
        // built. onCreate and setData rely on both being non-null.
        headBean = new SendPostHeadBean();
        realData = new ArrayList<>();
        return new SendPostAdapter(this, realData);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new WrapContentGridLayoutManager(this, 3);
    }

    private void setData(List<ImageBean> dataList) {
        setBottomUI(String.valueOf(headBean.getMsg().length()));
        realData.clear();
        realData.add(headBean);
        realData.addAll(dataList);
        if (dataList.size() < (isVideo? 1 : 9)) {
            ImageBean sendPostBean = new ImageBean(isVideo ? "res://com.brivatia.wallet_android/2131493340" : "res://com.brivatia.wallet_android/2131493071");
            realData.add(sendPostBean);
        }
    }


    private void refreshView(List<ImageBean> selectedImageList) {
        setData(selectedImageList);
        notifyAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageList(EventBusNotice.RefreshImageList notice) {
        // Picks are appended to the current selection rather than replacing it, because the picker
        // is opened asking only for the slots that are left.
        selectedImageList.addAll(notice.getImages());
        refreshView(selectedImageList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPostTextCount(EventBusNotice.RefreshPostTextCount notice) {
        setBottomUI(notice.getCount());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Publishing does nothing, with no message, while the body has fewer than five
                // characters.
                if (headBean.getMsg().length() < 5) return;//正文少于5个字
                if (isVideo) {//视频帖
                    if (selectedImageList.size() > 0) {
                        // Only a path ending in mp4, checked case-insensitively, is accepted as a
                        // video.
                        if (selectedImageList.get(0).getPath().toLowerCase().endsWith("mp4")) {
                            // A second tap while an upload is running is ignored, so the same
                            // video is not uploaded twice.
                            if (!uploadVideoUtil.isUpload()) {
                                // The duration is in milliseconds, so the limit is 60,000 ms, one
                                // minute.
                                if (selectedImageList.get(0).getDuration() < 60 * 1000) {//1分钟以内
                                    showProgressDialog();
                                    String id = HubRequestHelper.genUUID2();
                                    // A cover image is saved from the video under a fresh id, and
                                    // both paths go to the uploader. The result comes back through
                                    // onUploadSucceed or onUploadFailed.
                                    String coverPath = FileUtils.saveBitmap(FileUtils.getThumbnailPath(), selectedImageList.get(0).getPath(), id);
                                    uploadVideoUtil.setVideoPath(coverPath, selectedImageList.get(0).getPath());
                                    uploadVideoUtil.uploadVideo();
                                } else {
                                    ToastHelper.showToast(this, "视频上限1分钟");
                                }
                            }
                        } else {
                            ToastHelper.showToast(this, "视频格式暂不支持");
                        }
                    } else {
                        ToastHelper.showToast(this, "请选择视频");
                    }
                } else {//图文帖
                    if (postId != null) {//编辑帖子
                        if (selectedImageList.size() > 0) {//选了图片则上传
                            uploadImages();
                        } else {//未选择图片
                            editPost(postId, headBean.getTitle(), headBean.getMsg(), "");
                        }
                    } else {//新发帖子
                        if (selectedImageList.size() > 0) {//选了图片则上传
                            uploadImages();
                        } else {//未选择图片
                            sendPost(hostId, headBean.getTitle(), headBean.getMsg(), "");
                        }
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Items whose path contains http are already remote, so their URL is added to uploadImageList
     * directly. Every other item gets its own AliYunPutClient upload. Whichever step fills the
     * last empty slot makes the request. With three items, one of them remote, the request fires
     * in the second upload callback.
     */
    private void uploadImages() {
        showProgressDialog();
        uploadImageList.clear();
        for (int i = 0; i < selectedImageList.size(); i++) uploadImageList.add(null);
        int index = -1;
        for (ImageBean obj : selectedImageList) {
            final int position = ++index;
            if (obj.getPath().contains("http")) {
                synchronized (SendPostActivity.this) {
                    uploadImageList.set(position, obj.getPath());
                    // When every item is already remote, the list fills inside this loop with no
                    // upload, and this branch calls editPost.
                    if (!uploadImageList.contains(null)) {
                        editPost(postId, headBean.getTitle(), headBean.getMsg(), getImgs());
                    }
                }
                continue;
            }
            AliYunPutClient ossPutClient = new AliYunPutClient(this);
            ossPutClient.putImage(obj.getPath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public URL is built from the object key the upload request used.
                    String imgUrl = ossPutClient.getObjectUrl(request.getObjectKey());
                    // The store and the completeness check run as one locked step on the activity,
                    // so each callback sees a list that already includes its own URL.
                    synchronized (SendPostActivity.this) {//多图上传回调同步处理
                        uploadImageList.set(position, imgUrl);
                        // Each URL goes into its item's slot, so the joined list keeps the
                        // selection order.
                        if (!uploadImageList.contains(null)) {//所有图片上传完毕
                            if (postId != null)//编辑帖子
                                editPost(postId, headBean.getTitle(), headBean.getMsg(), getImgs());
                            else
                                sendPost(hostId, headBean.getTitle(), headBean.getMsg(), getImgs());
                        }
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Logs.loge("ErrorCode", serviceException.getErrorCode());
                        Logs.loge("RequestId", serviceException.getRequestId());
                        Logs.loge("HostId", serviceException.getHostId());
                        Logs.loge("RawMessage", serviceException.getRawMessage());
                    }
                    dismissProgressDialog();
                    // The callback may not run on the main thread, so the toast is posted to
                    // the UI thread.
                    runOnUiThread(() -> ToastHelper.showToast(SendPostActivity.this, "上传失败，请稍后重试"));
                }
            });
        }
    }

    /**
     * Joins the URLs with @ between them and none at the end. [a, b, c] gives a@b@c, a single URL
     * gives just that URL, and an empty list gives an empty string.
     */
    final String getImgs() {
        StringBuffer imgs = new StringBuffer();
        for (int i = 0; i < uploadImageList.size(); i++) {
            imgs.append(uploadImageList.get(i));
            if (i != uploadImageList.size() - 1) imgs.append("@");
        }
        return imgs.toString();
    }

    @Override
    public void onUploadSucceed(String videoUrl, String startImageUrl, String width, String height) {
        // Sends the video post with the uploaded video URL, cover URL and size strings, choosing
        // edit or send by postId.
        if (postId != null)//编辑帖子
            editPost(postId, headBean.getTitle(), headBean.getMsg(), videoUrl, width, height, startImageUrl);
        else
            sendPost(hostId, headBean.getTitle(), headBean.getMsg(), videoUrl, width, height, startImageUrl);
    }

    @Override
    public void onUploadProgress(long uploadedSize, long totalSize) {

    }

    @Override
    public void onUploadFailed(String errCode, String errMsg) {
        // Shows the uploader's message and closes the progress dialog; the selection is kept so
        // the user can publish again.
        ToastHelper.showToast(this, errMsg);
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.imageView://点击添加图标进入选图
                if (((ImageBean) ((SendPostAdapter) getAdapter()).getDatas().get(position)).getPath().contains("res://"))
                    UIHelper.showPictureSelectActivity(this, (isVideo? 1: 9) - selectedImageList.size(), new ArrayList(), "SendPostActivity", isVideo);
                break;
            case R.id.iv_delete:
                if (!((ImageBean) ((SendPostAdapter) getAdapter()).getDatas().get(position)).getPath().contains("res://")) {
                    // The header item takes adapter position 0, so adapter position 3 maps to
                    // selectedImageList index 2.
                    selectedImageList.remove(position - 1);
                    refreshView(selectedImageList);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Sends an image post. images is the @-joined URL list, or an empty string for a post with
     * text only.
     */
    final void sendPost(final String hostId, final String title, final String content, final String images) {
        HubRequestHelper.sendPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, title, content, images, new HubRequestHelper.OnDataBack<SendPostBean>() {
            @Override
            public void onData(@NonNull SendPostBean sendPostBean) {
                dismissProgressDialog();
                ShowTaskDialogBean taskDialogBean = sendPostBean.getTask_remind();
                ToastHelper.showToast(SendPostActivity.this, "发布成功");
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                // A remind value of 1 in task_remind makes this post a ShowTaskResult notice
                // carrying the task details.
                if (taskDialogBean.getRemind().equals("1"))
                    EventBus.getDefault().post(new EventBusNotice.ShowTaskResult("", taskDialogBean));//显示任务达成界面
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, errorMsg);
            }
        });
    }

    /**
     * Video version of sendPost. It sends the video URL, width, height and cover image instead of
     * images, and handles success and failure the same way.
     */
    private void sendPost(String hostId, String title, String content, String videoUrl, String width, String height, String coverImg) {
        HubRequestHelper.sendPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, title, content, videoUrl, width, height, coverImg, new HubRequestHelper.OnDataBack<SendPostBean>() {
            @Override
            public void onData(@NonNull SendPostBean sendPostBean) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, "发布成功");
                EventBus.getDefault().post(new EventBusNotice.RefreshAnchorHome(""));
                if (sendPostBean.getTask_remind().getRemind().equals("1"))
                    EventBus.getDefault().post(new EventBusNotice.ShowTaskResult("", sendPostBean.getTask_remind()));//显示任务达成界面
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, errorMsg);
            }
        });
    }

    /**
     * Fills the header with the saved title and content and seeds selectedImageList with the saved
     * images. uploadImages later treats these remote paths as already uploaded. The list is
     * redrawn on failure too, so the header and add tile still appear.
     */
    private void postDetails(String postId) {
        showProgressDialog();
        HubRequestHelper.postDetails(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, new HubRequestHelper.OnDataBack<PostBean>() {
            @Override
            public void onData(@NonNull PostBean postBean) {
                dismissProgressDialog();
                if (postBean != null) {
                    headBean.setTitle(postBean.getTitle());
                    headBean.setMsg(postBean.getContent());
                    selectedImageList.addAll(postBean.getDetail().getImageList());
                }
                refreshView(selectedImageList);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, errorMsg);
                refreshView(selectedImageList);
            }
        });
    }

    final void editPost(final String postId, final String title, final String content, final String images) {
        // When images is an empty string the extra argument is 2; otherwise it is an empty string.
        HubRequestHelper.editPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, title, content, images, images.equals("") ? "2" : "", new HubRequestHelper.OnDataBack<PostBean>() {
            @Override
            public void onData(@NonNull PostBean postBean) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, "编辑成功");
                // Unlike sendPost, a successful edit asks the home, post detail and interaction
                // screens to reload before the activity closes.
                EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                EventBus.getDefault().post(new EventBusNotice.LoadingPostDetail(""));
                EventBus.getDefault().post(new EventBusNotice.LoadingMyInteraction("", 0));
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, errorMsg);
            }
        });
    }

    /**
     * Video version of editPost. It passes the video URL, size and cover image, and handles
     * success and failure the same way as the image version.
     */
    private void editPost(String postId, String title, String content, String videoUrl, String width, String height, String coverImg) {
        HubRequestHelper.editPost(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), postId, title, content, videoUrl, width, "", height, coverImg, new HubRequestHelper.OnDataBack<PostBean>() {
            @Override
            public void onData(@NonNull PostBean postBean) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, "编辑成功");
                EventBus.getDefault().post(new EventBusNotice.LoadingAnchorHome(""));
                EventBus.getDefault().post(new EventBusNotice.LoadingPostDetail(""));
                EventBus.getDefault().post(new EventBusNotice.LoadingMyInteraction("", 0));
                finish();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(SendPostActivity.this, errorMsg);
            }
        });
    }

    /**
     * Called from setData with the length of the header text, and from the text-count notice with
     * a count that is already a string.
     */
    private void setBottomUI(String textCount) {
        tevTextCount.setText(textCount+"个字");
    }

}
