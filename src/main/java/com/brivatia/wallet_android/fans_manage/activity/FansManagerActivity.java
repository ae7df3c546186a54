/*
 * Manages the host's fan-management pictures through a grid of effective and not-yet-effective
 * images, an on/off switch and drag-to-delete. Loading fires manageList and getHostManageInfo in
 * parallel, and each sets its own return flag when it answers. finishRequest acts only once both
 * flags are true: it closes the dialog and either attaches the adapter or redraws it. Dragging an
 * image onto the delete area removes it both locally and on the server, and a successful server
 * delete reloads the list. The adapter's upload limit is kept at 15 minus the number of effective
 * images.
 */
package com.brivatia.wallet_android.fans_manage.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.fans_manage.adapter.FansManagerAdapter;
import com.brivatia.wallet_android.model.HostManageInfoBean;
import com.brivatia.wallet_android.model.ManageListBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ItemTouchHelperCallBack;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.OnSwitchBtnCheckedChangeListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.item_decoration.SpaceItemDecoration;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝管理
 */

public class FansManagerActivity extends BaseActivity implements View.OnClickListener, OnBtnClickListener, OnSwitchBtnCheckedChangeListener {


    /**
     * After refreshMaxImageCount runs, this always equals previousImageList.size().
     */
    private int effectdImageCount; //目前生效的图片数量
    private TextView title;
    private View iv_close;
    private RecyclerView recyclerView;
    private SpaceItemDecoration spaceItemDecoration;
    private List<ImageBean> previousImageList;
    private FansManagerAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private View rlDeleteView;
    private TextView tvDelete;
    private View cancel;
    /**
     * Together with isGetHostManageInfoReturn, this holds finishRequest back until both parallel
     * loads have answered, whether with data or with a failure.
     */
    private boolean isManageListReturn;
    private boolean isGetHostManageInfoReturn;
    private String hostId;
    /**
     * Holds the images the server returns as no_effect, shown alongside the effective ones.
     */
    private List<ImageBean> uneffectedList;
    private int uneffectedImageCount;
    /**
     * At construction effectdImageCount is still 0, so this starts at 15 until the first list
     * arrives.
     */
    private int maxImageCount = 15 - effectdImageCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_manager);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void init() {
        // Registration must happen before a refresh event posted by ConfirmPictureSelectActivity
        // can be received. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        hostId = String.valueOf(WalletApp.getInstance().getWalletInfo().getEvent_host_id());

        previousImageList = new ArrayList<>();
        uneffectedList = new ArrayList<>();
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.fans_manage_));
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rlDeleteView = findViewById(R.id.rlDeleteView);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter keeps references to both lists, so they are refilled in place rather than
        // replaced.
        adapter = new FansManagerAdapter(this, previousImageList, uneffectedList, maxImageCount);
        ItemTouchHelperCallBack itemTouchHelperCallBack = new ItemTouchHelperCallBack();
        itemTouchHelperCallBack.setDragListener(new ItemTouchHelperCallBack.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                // Changes the delete area's label and selected state while a dragged item is over
                // it.
                if (isDelete) {
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_s));
                    rlDeleteView.setSelected(true);
                } else {
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_d));
                    rlDeleteView.setSelected(false);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    // Scrolling is stopped when a drag starts, and the delete area is visible only
                    // while the drag lasts.
                    recyclerView.stopScroll();
                    rlDeleteView.setVisibility(View.VISIBLE);
                } else {
                    rlDeleteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {

            }

            @Override
            public void dragDeleteArea(RecyclerView.ViewHolder viewHolder) {
                // The id is read before the item is removed from the list. The server delete then
                // runs at the same time as the local removal, and the limit is recomputed so one
                // more picture can be added.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                delManageCode(previousImageList.get(viewHolder.getAdapterPosition()).getId());
                previousImageList.remove(viewHolder.getAdapterPosition());
                refreshMaxImageCount();
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }
        });
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A long press on an image passes its holder to the ItemTouchHelper, which starts the
        // drag.
        adapter.setOnImageItemLongClickListener(viewHolder -> {
            itemTouchHelper.startDrag(viewHolder);
        });
        adapter.setOnBtnClickListener(this);
        adapter.setOnSwitchBtnCheckedChangeListener(this);

        isManageListReturn = false;
        isGetHostManageInfoReturn = false;
        // Both loads start together, and the flags are reset first so that finishRequest waits for
        // both answers.
        manageList(hostId);
        getHostManageInfo(hostId);
    }

    private void refreshMaxImageCount() {
        // For example, 4 effective images leave room for 11 more.
        effectdImageCount = previousImageList.size();
        maxImageCount = 15 - effectdImageCount;
        adapter.setMaxImageCount(maxImageCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.llUseExplain:
                UIHelper.showUsageExplainationActivity(FansManagerActivity.this);
                break;
        }
    }

    @Override
    public void OnCheckedChanged(View view, boolean isChecked) {
        // A checked switch sends "1" (on) and an unchecked one sends "2" (off).
        updateManageInfo(isChecked ? "1" : "2");
    }

    /**
     * 刷新FansManageActivity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFansManageActivity(EventBusNotice.RefreshFansManageActivity refreshFansManageActivity) {
        // This runs after ConfirmPictureSelectActivity submits new pictures. The grid scrolls back
        // to the top and both loads run again.
        recyclerView.scrollToPosition(0);
        isManageListReturn = false;
        isGetHostManageInfoReturn = false;
        manageList(hostId);
        getHostManageInfo(hostId);
    }

    /**
     * 粉丝管理列表
     *
     * @param hostId 主播id
     */
    private void manageList(String hostId) {
        // Only this request opens the progress dialog; finishRequest closes it once both loads are
        // done.
        showProgressDialog();
        // The flag is reset here as well, so a reload started on its own, as after a delete, waits
        // for this answer. isGetHostManageInfoReturn stays true from the earlier load, so
        // finishRequest goes ahead as soon as the list comes back.
        isManageListReturn = false;
        HubRequestHelper.manageList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, new HubRequestHelper.OnDataBack<ManageListBean>() {
                    @Override
                    public void onData(@NonNull ManageListBean data) {
                        isManageListReturn = true;
                        // With data, both lists are replaced by the server's normal and no_effect
                        // groups, and the limit is recomputed.
                        if (data != null) {
                            previousImageList.clear();
                            previousImageList.addAll(data.getNormal());
                            uneffectedList.clear();
                            uneffectedList.addAll(data.getNo_effect());
                            refreshMaxImageCount();
                        }

                        finishRequest();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // A failure still counts as an answer, so the dialog isn't left open
                        // waiting for it.
                        isManageListReturn = true;
                        ToastHelper.showToast(FansManagerActivity.this, message);
                        finishRequest();
                    }
                });
    }

    private void getHostManageInfo(String hostId) {
        isGetHostManageInfoReturn = false;
        HubRequestHelper.getHostManageInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, new HubRequestHelper.OnDataBack<HostManageInfoBean>() {
                    @Override
                    public void onData(@NonNull HostManageInfoBean data) {
                        isGetHostManageInfoReturn = true;
                        if (data != null) {
                            // Stored in the adapter before finishRequest redraws the grid.
                            adapter.setHostManageInfoBean(data);
                        }

                        finishRequest();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        isGetHostManageInfoReturn = true;
                        ToastHelper.showToast(FansManagerActivity.this, message);
                        finishRequest();
                    }
                });
    }

    private void finishRequest() {
        if (isGetHostManageInfoReturn && isManageListReturn) {
            dismissProgressDialog();

            // The first completion attaches the adapter, so the grid stays empty until both loads
            // have answered. Later completions only notify the adapter.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 编辑主播管理信息
     *
     * @param open 1开，2关
     */
    private void updateManageInfo(String open) {
        showProgressDialog();
        // The switch state is sent without reloading anything, and the response body isn't used.
        HubRequestHelper.updateManageInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(),
                hostId, open, new HubRequestHelper.OnDataBack<ManageListBean>() {
                    @Override
                    public void onData(@NonNull ManageListBean data) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissProgressDialog();
                        ToastHelper.showToast(FansManagerActivity.this, message);
                    }
                });
    }

    /**
     * 删除粉丝管理
     */
    private void delManageCode(String id) {
        // On success the list is fetched again, so local state matches the server. On failure only
        // a toast appears, and the image removed locally stays hidden until the next reload.
        HubRequestHelper.delManageCode(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id,
                new HubRequestHelper.OnDataBack<ManageListBean>() {
                    @Override
                    public void onData(@NonNull ManageListBean data) {
                        manageList(hostId);
                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastHelper.showToast(FansManagerActivity.this, message);
                    }
                });
    }
}
