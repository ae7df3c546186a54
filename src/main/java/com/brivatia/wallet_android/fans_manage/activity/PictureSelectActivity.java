/*
 * Loads image or video folders on a background thread, shows one folder's items in a four-column
 * grid and tracks which are picked. Images preselected by the caller are matched by path against
 * the loaded folders and those loaded entries go into selectList, the list given to AlbumHelper
 * and the adapter. The confirm button routes the selection by the "ACTIVITY" extra: back to a
 * confirm screen, as a re-upload, as EventBus notices, or through a system crop for expressions.
 * Back opens PictureFoldersActivity; EventBus notices from there switch the shown folder or close
 * this screen.
 */
package com.brivatia.wallet_android.fans_manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.fans_manage.adapter.PictureSelectAdapter;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.AlbumBean;
import com.brivatia.wallet_android.utils.album.AlbumHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.wallet.adapter.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"unused", "FieldCanBeLocal", "WeakerAccess", "FieldMayBeFinal"})
public class PictureSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private View cancel;
    private View iv_close;
    private TextView tvSureBtn;
    private RecyclerView recyclerView;

    private PictureSelectAdapter adapter;
    private List<AlbumBean> albumBean;
    // selectList holds the loaded ImageBean objects currently picked; selectListTemp is the
    // caller's list and is used only to seed that selection and the first button count.
    private List<ImageBean> selectList, selectListTemp;
    // path is set by startPhotoZoom to the crop output file and read in onActivityResult; hostId
    // may be null.
    private String path = "", hostId;
    private boolean isVideo, isReupload;
    // type defaults to 1 and maxImageCount to 0 when the extras are absent; maxImageCount is the
    // denominator in the button text.
    private int type, maxImageCount;
    // An absent "ACTIVITY" extra becomes the empty string, which onClick treats as the default
    // confirm route.
    private String originalActivity;

    private AlbumHelper albumHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init()
    {
        // Registered for the whole life of the screen and unregistered in onDestroy, so the
        // subscribers below run even while PictureFoldersActivity is on top.
        EventBus.getDefault().register(this);
        selectList = new ArrayList<>();
        hostId = getIntent().getStringExtra("HOST_ID");
        isVideo = getIntent().getBooleanExtra("VIDEO", false);
        type = getIntent().getIntExtra("TYPE", 1);
        selectListTemp = getIntent().getSerializableExtra("SELECT_IMAGE_LIST") == null ? new ArrayList<>() : (List<ImageBean>) getIntent().getSerializableExtra("SELECT_IMAGE_LIST");
        maxImageCount = getIntent().getIntExtra("MAX_COUNT", 0);
        isReupload = getIntent().getBooleanExtra("IS_REUPLOAD", false);
        originalActivity = getIntent().getStringExtra("ACTIVITY") == null ? "" : getIntent().getStringExtra("ACTIVITY");

        title = findViewById(R.id.title);
        cancel = findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        tvSureBtn = findViewById(R.id.tvSureBtn);
        tvSureBtn.setOnClickListener(this);
        // The count comes from the caller's list before any folder loads; with 2 preselected and a
        // maximum of 9 the button reads "2/9" and is enabled.
        setSureBtnUI(String.valueOf(selectListTemp.size()));

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.dp_1), false));
        albumHelper = AlbumHelper.newInstance(this);
        // selectList is still empty here; setSelectList later fills this same object.
        albumHelper.setChoiceImgs(selectList);
        showProgressDialog();
        // The folder query runs off the main thread and its results are applied on the UI thread,
        // so adapter stays null until then, which is why onAlbumFolderSelected checks it.
        new Thread(()->{
            albumBean = isVideo ? albumHelper.getVideoFolders() : albumHelper.getFolders();
            runOnUiThread(()->{
                setSelectList(albumBean, selectListTemp);
                dismissProgressDialog();
                // The first folder opens by default; with no folders the title is blank.
                title.setText(albumBean.size() > 0 ? albumBean.get(0).folderName : "");
                adapter = new PictureSelectAdapter(this, albumBean, selectList, maxImageCount);
                recyclerView.setAdapter(adapter);
            });
        }).start();
    }


    @SuppressWarnings("ConstantConditions")
    private void setSelectList(List<AlbumBean> albumBean, List<ImageBean> select) {
        for (ImageBean si : select) {
            for (AlbumBean b : albumBean) {
                for (ImageBean bi : b.sets) {
                    if (si.getPath().equals(bi.getPath())) {
                        bi.setIndex(si.getIndex());
                        bi.setChecked(si.isChecked());
                        selectList.add(bi);
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes only this screen; the close icon instead goes through onBackPressed
            // and opens the folder list.
            case R.id.cancel:
                finish();
                break;

            case R.id.iv_close:
                onBackPressed();
                break;

            case R.id.tvSureBtn:
                // setSureBtnUI selects the button only when the count is above zero, so a tap with
                // nothing picked does nothing.
                if (tvSureBtn.isSelected()) {
                    if (originalActivity.equals("")) {
                        if (!isReupload) {
                            if (hostId != null) {
                                UIHelper.showConfirmPictureSelectActivity(this, selectList, maxImageCount, type, hostId);
                            } else {
                                UIHelper.showConfirmPictureSelectActivity(this, selectList, maxImageCount, type);
                            }

                        } else {
                            // A re-upload sends only the first picked image, with the slot from
                            // "REUPLOAD_INDEX" (0 if absent).
                            EventBus.getDefault().post(new EventBusNotice.ReuploadImage("", selectList.get(0), getIntent().getIntExtra("REUPLOAD_INDEX", 0)));
                        }
                        finish();
                    } else if (originalActivity.equals("AnswerListActivity")) {
                        EventBus.getDefault().post(new EventBusNotice.RefreshImageReply("", selectList));
                        finish();
                    } else if (originalActivity.equals("AnchorExpressionActivity")) {
                        // No finish here: the screen closes in onActivityResult after a successful
                        // crop and stays open if the crop is cancelled.
                        startPhotoZoom(selectList.get(0).getPath());
                    } else if (originalActivity.equals("SendPostActivity")) {
                        EventBus.getDefault().post(new EventBusNotice.RefreshImageList("", selectList));
                        finish();
                    }
                }
                break;
        }
    }


    public void startPhotoZoom(String picturePath) {
        // A UUID file name in the temp directory gives each crop its own output file.
        String name = HubRequestHelper.genUUID();
        path = FileUtils.getTempPath() + name;
        Uri uri = Uri.parse("file:///" + path);

        // The crop asks for a 1:1 region scaled to 500 by 500 JPEG, written to the file uri rather
        // than returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(picturePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);
        // Request code 2 is the one onActivityResult checks.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, leaving the grid open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                Logs.loge("debug", "path:" + path);
                UIHelper.showMakeExpressionActivity(this, path, hostId);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a super call back never closes this screen; it opens the folder list with the
        // loaded folders, and that screen posts the finish notice when it is left.
        UIHelper.showPictureFoldersActivity(this, albumBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureSelectedActivityFinish(EventBusNotice.PictureSelectedActivityFinish notice) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumFolderSelected(EventBusNotice.AlbumFolderSelected notice) {
        // The grid jumps to the top before switching, and the notice's position is used as an
        // index into albumBean.
        recyclerView.scrollToPosition(0);
        int selectedFolderPos = notice.getPos();
        title.setText(albumBean.get(selectedFolderPos).folderName);
        if (adapter != null) {
            adapter.setNowSelectedFolderPosition(selectedFolderPos);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureSelectedBtnChanged(EventBusNotice.PictureSelectedBtnChanged notice) {
        setSureBtnUI(notice.getSelectCount());
    }

    private void setSureBtnUI(String selectCount) {
        // Selection enables the confirm button: "0" disables it, while "3" with a maximum of 9
        // enables it and shows "3/9".
        if (Integer.valueOf(selectCount) > 0) {
            tvSureBtn.setSelected(true);
        } else {
            tvSureBtn.setSelected(false);
        }
        if (!selectCount.equals("")) {
            tvSureBtn.setText(getResources().getString(R.string.album_select_down, selectCount + "/" + maxImageCount));
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }
}
