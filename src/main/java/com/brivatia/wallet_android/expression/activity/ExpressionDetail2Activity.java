/*
 * Shows one expression's details as a grid: element 0 is a header bean, followed by the images of
 * the selected tab (hottest, newest or mine). Opening fires up to four requests. Each callback
 * marks its flag and calls refreshView, which rebuilds the grid only once all four flags are true,
 * so one progress dialog covers the whole batch. Switching tabs re-slices the cached lists without
 * any request. Favoriting, sharing and downloading report through favoriteExpression, whose
 * success posts RefreshExpressionDetail; this activity receives that event itself and reloads
 * everything.
 */
package com.brivatia.wallet_android.expression.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseRecyclerViewActivity;
import com.brivatia.wallet_android.expression.adapter.ImageListAdapter;
import com.brivatia.wallet_android.expression.entity.ExpressionDetailHeadBean;
import com.brivatia.wallet_android.expression.entity.ExtraListBean;
import com.brivatia.wallet_android.expression.entity.MemeExtraInfoBean;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.TabEntity;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.ImageDownloadUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ExpressionDetail2Activity extends BaseRecyclerViewActivity implements View.OnClickListener, OnTabSelectListener, MultiItemTypeAdapter.OnItemClickListener, ImageDownloadUtils.OnDownloadStateChangeListener {
    private String hostId;
    private String id;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    ExpressionDetailHeadBean expressionDetailHeadBean;
    /**
     * Shared with ImageListAdapter, which wraps this same list, so clearing and refilling it and
     * then calling notifyAdapter redraws the grid.
     */
    private List realData;
    private List<ImageBean> hotsetList;
    private List<ImageBean> newsetList;
    private List<ImageBean> myList;
    /**
     * A flag is true once its request has answered, whether it succeeded or failed, or when this
     * batch does not need that request.
     */
    private boolean isMemeExtraInfoReturn;
    private boolean isHotestMemeExtraListReturn;
    private boolean isNewestMemeExtraListReturn;
    private boolean isMyMemeExtraListReturn;
    private String memeExtraId;
    /**
     * Matches the tab indices. It is recorded on a grid tap so that sd_img later opens the list
     * the tapped image came from.
     */
    private int clickImageList;//0 最热     1 最新   2 我制作的
    private int clickImagePosition;
    /**
     * Set when a share starts, so that onRestart can close the progress dialog if the user returns
     * without a share callback having done it.
     */
    boolean isShare = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //获取主播hostId
        hostId = getIntent().getStringExtra("HOST_ID");
        id = getIntent().getStringExtra("ID");
        memeExtraId = getIntent().getStringExtra("MEME_EXTRA_ID");
        setBackgroundColor(getResources().getColor(R.color.white));
        initActionBar();
        setEnableLoadmore(false);
        setEnableRefresh(false);
        mTabEntities.add(new TabEntity(getResources().getString(R.string.hotest)));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.newest)));
        mTabEntities.add(new TabEntity(getResources().getString(R.string.mine)));
        // expressionDetailHeadBean and the three lists exist here only because setAdapter has
        // already created them before this line.
        expressionDetailHeadBean.setmTabEntities(mTabEntities);
        expressionDetailHeadBean.setCurrentTab(1);
        // Tab 1 (newest) is preselected, and clickImageList is set to match it.
        clickImageList = 1;
        ((ImageListAdapter) getAdapter()).setOnTabSelectListener(this);
        ((ImageListAdapter) getAdapter()).setOnItemClickListener(this);
        ImageDownloadUtils.newInstance().setOnDownloadStateChangeListener(this);
        //列表类型：2 最热  1 最新  3 我的
        if (memeExtraId == null) {//进来根据表情的id获取表情的首个提交信息
            isMemeExtraInfoReturn = true;
            isHotestMemeExtraListReturn = false;
            isNewestMemeExtraListReturn = false;
            isMyMemeExtraListReturn = false;

            showProgressDialog();
            memeExtraList(id, 2, false);
            memeExtraList(id, 1, true);
            memeExtraList(id, 3, false);
        } else {//进来根据表情提交信息的id获取表情提交信息
            // Opening by submission id waits on all four requests; the header comes from
            // memeExtraInfo, so no list call overwrites it.
            isMemeExtraInfoReturn = false;
            isHotestMemeExtraListReturn = false;
            isNewestMemeExtraListReturn = false;
            isMyMemeExtraListReturn = false;
            showProgressDialog();
            memeExtraInfo(memeExtraId);
            memeExtraList(id, 2, false);
            memeExtraList(id, 1, false);
            memeExtraList(id, 3, false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isShare) {
            isShare = false;
            dismissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImageDownloadUtils.newInstance().setOnDownloadStateChangeListener(null);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
        setActionBar(R.layout.activity_title);
        ((TextView) findViewById(R.id.title)).setText("表情详情");
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // Creates every shared collection and the header bean in one place. The adapter receives
        // realData itself, which is why setDatas refills that list rather than replacing it.
        expressionDetailHeadBean = new ExpressionDetailHeadBean();
        realData = new ArrayList();
        newsetList = new ArrayList<>();
        hotsetList = new ArrayList<>();
        myList = new ArrayList<>();
        return new ImageListAdapter(this, realData);
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    private void memeExtraInfo(String id) {
        HubRequestHelper.memeExtraInfo(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, new HubRequestHelper.OnDataBack<MemeExtraInfoBean>() {
            @Override
            public void onData(@NonNull MemeExtraInfoBean data) {
                // The flag is set on every outcome. A null result leaves the previous header in
                // place, and setDatas treats a still-missing header as no data.
                isMemeExtraInfoReturn = true;
                if (data != null) {
                    expressionDetailHeadBean.setMemeExtraInfoBean(data);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String err) {
                // A failure still counts as an answer, so the batch can complete and the dialog
                // can close.
                isMemeExtraInfoReturn = true;
                ToastHelper.showToast(ExpressionDetail2Activity.this, err);
                refreshView();
            }
        });
    }

    /**
     * The server list type differs from the tab index: type 2 fills hotsetList (tab 0), type 1
     * fills newsetList (tab 1), and type 3 fills myList (tab 2).
     */
    private void memeExtraList(String id, int type, boolean isSetExpressionDetailHeadBean) {
        HubRequestHelper.memeExtraList(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, type, new HubRequestHelper.OnDataBack<ExtraListBean>() {
            @Override
            public void onData(@NonNull ExtraListBean data) {
                if (type == 2) {
                    isHotestMemeExtraListReturn = true;
                    if (data != null) {
                        hotsetList.clear();
                        hotsetList.addAll(data.getList());
                    }
                } else if (type == 1) {
                    isNewestMemeExtraListReturn = true;
                    if (data != null) {
                        if (isSetExpressionDetailHeadBean) {
                            expressionDetailHeadBean.setMemeExtraInfoBean(data.getFirst_info());
                        }
                        newsetList.clear();
                        newsetList.addAll(data.getList());
                    }
                } else if (type == 3) {
                    isMyMemeExtraListReturn = true;
                    if (data != null) {
                        myList.clear();
                        myList.addAll(data.getList());
                    }
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String err) {
                // A failed list keeps its previous contents but is still marked as answered.
                if (type == 2) {
                    isHotestMemeExtraListReturn = true;
                } else if (type == 1) {
                    isNewestMemeExtraListReturn = true;
                } else if (type == 3) {
                    isMyMemeExtraListReturn = true;
                }
                refreshView();
            }
        });
    }

    /**
     * The call sites pass type "1" from the favorite button, "5" after a finished share and "2"
     * after a download. Success posts RefreshExpressionDetail with the same id, and
     * onRefreshExpressionDetail then reloads the header for that id and all three lists.
     */
    protected void favoriteExpression(String id, String type) {
        showProgressDialog();
        HubRequestHelper.favoriteExpression(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), id, type, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject data) {
                dismissProgressDialog();
                EventBus.getDefault().post(new EventBusNotice.RefreshExpressionDetail("", id));
            }

            @Override
            public void onFail(String code, String err) {
                dismissProgressDialog();
                ToastHelper.showToast(ExpressionDetail2Activity.this, err);
            }
        });
    }


    @Override
    protected void favoriteExpression(String id) {
        favoriteExpression(id, "1");
    }

    private void refreshView() {
        // Example: opening by expression id starts with the flags (true, false, false, false).
        // Each list callback flips one flag, and only the last of the three passes this check, so
        // the grid is rebuilt once.
        if (isMemeExtraInfoReturn && isHotestMemeExtraListReturn && isNewestMemeExtraListReturn && isMyMemeExtraListReturn) {
            dismissProgressDialog();
            setDatas();
            notifyAdapter();
        }
    }

    private void setDatas() {
        // Without header info the screen shows a toast and closes instead of drawing an empty
        // grid.
        if (expressionDetailHeadBean.getMemeExtraInfoBean() == null) {
            ToastHelper.showToast(this, "暂无数据");
            onBackPressed();
            return;
        }
        // The grid is rebuilt with the header always at index 0, followed by the list for the
        // current tab: 0 is hottest, 1 is newest and any other value is mine.
        realData.clear();
        realData.add(expressionDetailHeadBean);
        if (expressionDetailHeadBean.getCurrentTab() == 0) {
            if (hotsetList.size() == 0) {
                // Records on the header whether the chosen list is empty.
                expressionDetailHeadBean.setNoData(true);
            } else {
                expressionDetailHeadBean.setNoData(false);
            }
            realData.addAll(hotsetList);
        } else if (expressionDetailHeadBean.getCurrentTab() == 1) {
            if (newsetList.size() == 0) {
                expressionDetailHeadBean.setNoData(true);
            } else {
                expressionDetailHeadBean.setNoData(false);
            }
            realData.addAll(newsetList);
        } else {
            if (myList.size() == 0) {
                expressionDetailHeadBean.setNoData(true);
            } else {
                expressionDetailHeadBean.setNoData(false);
            }
            realData.addAll(myList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        // A tab switch only re-slices the cached lists; no request is made.
        expressionDetailHeadBean.setCurrentTab(position);
        setDatas();
        notifyAdapter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch (view.getId()) {
            case R.id.iv_downlaod:
                showProgressDialog();
                // The file name uses the current time in milliseconds. OnDownloadSuccess closes
                // this progress dialog.
                ImageDownloadUtils.newInstance().saveImageFromDataSource(this, expressionDetailHeadBean.getMemeExtraInfoBean().getImage_url(), FileUtils.getDownloadPath() + System.currentTimeMillis() + ".jpg");
                break;
            case R.id.ll_share_others:
                DialogUtils.share(this, "小葫芦星球", expressionDetailHeadBean.getMemeExtraInfoBean().getImage_url(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android", "我正在制作" + expressionDetailHeadBean.getMemeExtraInfoBean().getHost_name() + "的表情一起来？", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                break;
            case R.id.ll_change_text:
                UIHelper.showMakeExpressionActivity2(this, expressionDetailHeadBean.getMemeExtraInfoBean().getMeme_id(), expressionDetailHeadBean.getMemeExtraInfoBean().getHost_id());
                break;
            case R.id.iv_favorite:
                favoriteExpression(expressionDetailHeadBean.getMemeExtraInfoBean().getId());
                break;
            case R.id.iv_share_wechat: {
                showProgressDialog();
                // The image is fetched on a worker thread because Android does not allow network
                // access on the main thread. The share dialog is then posted back with
                // runOnUiThread.
                new Thread(() -> {
                    // This is null when the fetch or the decode fails.
                    Bitmap onlineBitmap = getOnlineBitmap(expressionDetailHeadBean.getMemeExtraInfoBean().getImage_url());
                    if (UMShareAPI.get(ExpressionDetail2Activity.this).isInstall(ExpressionDetail2Activity.this, SHARE_MEDIA.WEIXIN)) {
                        runOnUiThread(() -> DialogUtils.shareImage(ExpressionDetail2Activity.this, onlineBitmap, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                isShare = true;
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                isShare = false;
                                dismissProgressDialog();
                                // Only a completed share records type "5", which in turn triggers
                                // a full refresh through the posted event. Every terminal callback
                                // recycles the bitmap, because nothing else uses it afterwards.
                                favoriteExpression(expressionDetailHeadBean.getMemeExtraInfoBean().getId(), "5");
                                if (onlineBitmap != null) {
                                    onlineBitmap.recycle();
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                isShare = false;
                                dismissProgressDialog();
                                if (onlineBitmap != null) {
                                    onlineBitmap.recycle();
                                }
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                isShare = false;
                                dismissProgressDialog();
                                if (onlineBitmap != null) {
                                    onlineBitmap.recycle();
                                }
                            }
                        }, SHARE_MEDIA.WEIXIN));
                    } else {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            ToastHelper.showToast(ExpressionDetail2Activity.this, getResources().getString(R.string.install_app));
                        });
                    }
                }).start();
                break;
            }
            case R.id.ll_background:
                // Stores the source list and position for a later sd_img tap.
                clickImageList = expressionDetailHeadBean.getCurrentTab();
                clickImagePosition = position;
                ImageBean clickImageBean;
                if (expressionDetailHeadBean.getCurrentTab() == 0) {
                    clickImageBean = hotsetList.get(position);
                } else if (expressionDetailHeadBean.getCurrentTab() == 1) {
                    clickImageBean = newsetList.get(position);
                } else {
                    clickImageBean = myList.get(position);
                }
                isMemeExtraInfoReturn = false;
                // The lists are marked as already answered, so this batch waits only on the header
                // request and the grid keeps its cached lists.
                isHotestMemeExtraListReturn = true;
                isNewestMemeExtraListReturn = true;
                isMyMemeExtraListReturn = true;
                showProgressDialog();
                memeExtraId = clickImageBean.getId();
                memeExtraInfo(clickImageBean.getId());
                break;
            case R.id.sd_img:
                // Opens the viewer with the list and position from the last grid tap. If no image
                // has been tapped yet, this is the newest list at position 0.
                UIHelper.showImageDetailActivity(this, clickImageList == 0 ? hotsetList : clickImageList == 1 ? newsetList : myList, clickImagePosition);
                break;
        }
    }

    /**
     * 输入路径 转为bitmap输出
     */
    private Bitmap getOnlineBitmap(String url) {
        // Returns null when opening or reading the connection throws IOException, or when the
        // stream cannot be decoded.
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            try {
                conn.connect();
                try (InputStream in = conn.getInputStream()) {
                    bm = BitmapFactory.decodeStream(in);
                }
            } finally {
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public void OnDownloadSuccess() {
        // UI work is posted with runOnUiThread, so this callback also works when it arrives off
        // the main thread.
        runOnUiThread(() -> {
            dismissProgressDialog();
            ToastHelper.showLongToast(ExpressionDetail2Activity.this, getResources().getString(R.string.image_download_success, FileUtils.DOWNLOAD_PATH));
        });
        // Records the download with type "2". Its success then refreshes the whole screen through
        // the posted event.
        favoriteExpression(expressionDetailHeadBean.getMemeExtraInfoBean().getId(), "2");
    }

    @Override
    public void OnDownloadFail() {
        runOnUiThread(() -> ToastHelper.showToast(ExpressionDetail2Activity.this, getResources().getString(R.string.image_download_fail)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExpressionDetail(EventBusNotice.RefreshExpressionDetail refreshExpressionDetail) {
        // Resets all four flags so the dialog stays up until the header for the event's id and all
        // three lists of this expression have answered.
        isMemeExtraInfoReturn = false;
        isHotestMemeExtraListReturn = false;
        isNewestMemeExtraListReturn = false;
        isMyMemeExtraListReturn = false;
        showProgressDialog();
        memeExtraInfo(refreshExpressionDetail.getId());
        memeExtraList(id, 2, false);
        memeExtraList(id, 1, false);
        memeExtraList(id, 3, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowExpressionTaskResult2(EventBusNotice.ShowExpressionTaskResult2 showExpressionTaskResult) {
        if (showExpressionTaskResult.getObj() != null) {
            final ShowTaskDialogBean showTaskDialogBean = showExpressionTaskResult.getObj();
            // The dialog appears only when remind is "1"; any other value is ignored.
            if (showTaskDialogBean.getRemind().equals("1")) {
                DialogUtils.showAssistSuccessDialog(this, R.mipmap.popup_icon_emoji, "表情任务完成", hostId, "", showTaskDialogBean.getAward(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        }
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

}
