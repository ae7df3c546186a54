/*
 * Shows one expression image with its uploader, follow, download and share counts and its follow
 * state, loaded by the id passed in the "ID" intent extra. initView wires the buttons and the
 * download helper, and initData starts the fetch. Every user action ends in favoriteExpression,
 * which reports the action to the server with a type code. When that call succeeds, it updates the
 * shared memeDetailBean and its counter view locally instead of fetching the detail again.
 * memeDetailBean starts as an empty placeholder, so any action taken before the detail arrives
 * runs against that placeholder.
 */
package com.brivatia.wallet_android.expression.activity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.CommonActivity;
import com.brivatia.wallet_android.model.MemeDetailBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.ImageDownloadUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.json.JSONObject;

/**
 * @描述 ： 表情详情界面
 */

public class ExpressionDetailActivity extends CommonActivity implements View.OnClickListener, ImageDownloadUtils.OnDownloadStateChangeListener {
    /**
     * Image view that shows the expression itself, loaded from the detail's image URL.
     */
    private SimpleDraweeView sd_user;
    private TextView tvExpressionProvider;
    private View llExpressionFollow;
    private View llExpressionUpload;
    private View llExpressionShare;
    private View llExpressionMore;
    private TextView tvExpressionFollow;
    private TextView tvExpressionUpload;
    private TextView tvExpressionShare;

    /**
     * Saves the image to storage and reports the result back through OnDownloadSuccess or
     * OnDownloadFail.
     */
    private ImageDownloadUtils imageDownloadUtils;
    /**
     * The current detail: the fetch result replaces it wholesale, and favoriteExpression's counter
     * updates change it in place.
     */
    private MemeDetailBean memeDetailBean;
    /**
     * Id read from the launching intent; it is null if the extra is absent.
     */
    private String id;

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.expression_detail));
        findViewById(R.id.iv_close).setOnClickListener(this);
        sd_user = findViewById(R.id.sd_user);
        tvExpressionProvider = findViewById(R.id.tv_expression_provider);
        llExpressionFollow = findViewById(R.id.ll_expression_follow);
        llExpressionFollow.setOnClickListener(this);
        llExpressionUpload = findViewById(R.id.ll_expression_upload);
        llExpressionUpload.setOnClickListener(this);
        llExpressionShare = findViewById(R.id.ll_expression_share);
        llExpressionShare.setOnClickListener(this);
        llExpressionMore = findViewById(R.id.ll_expression_more);
        llExpressionMore.setOnClickListener(this);
        tvExpressionFollow = findViewById(R.id.tv_expression_follow);
        tvExpressionUpload = findViewById(R.id.tv_expression_upload);
        tvExpressionShare = findViewById(R.id.tv_expression_share);

        // Registering this activity as the listener sends the result of a download started by the
        // upload button to OnDownloadSuccess or OnDownloadFail.
        imageDownloadUtils = ImageDownloadUtils.newInstance();
        imageDownloadUtils.setOnDownloadStateChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageDownloadUtils.setOnDownloadStateChangeListener(null);
    }

    @Override
    public void initData() {
        // Placeholder that gives the click handlers a non-null bean before the response arrives;
        // the upload and share cases check the image URL, so they do nothing while it is empty or
        // null.
        memeDetailBean = new MemeDetailBean();
        id = getIntent().getStringExtra("ID");
        getMemeDetail(id);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_expression_detail;
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_expression_follow:
                // Type "1" toggles the follow state, but the direction is chosen only in the
                // success callback, from is_favorite at that moment.
                favoriteExpression(memeDetailBean, "1");
                break;
            case R.id.ll_expression_upload:
                // The file name uses the current time in milliseconds, so saving the same image
                // twice makes two files; the download count is reported only after the save
                // succeeds.
                if (!TextUtils.isEmpty(memeDetailBean.getImage_url())) {
                    imageDownloadUtils.saveImageFromDataSource(this, memeDetailBean.getImage_url(),
                            FileUtils.getDownloadPath() +
                                    System.currentTimeMillis() +
                                    ".png");
                }
                break;
            case R.id.ll_expression_share:
                if (!TextUtils.isEmpty(memeDetailBean.getImage_url())) {
                    DialogUtils.showShareDialog(ExpressionDetailActivity.this,
                            "小葫芦星球",
                            memeDetailBean.getImage_url(),
                            "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivatia.wallet_android",
                            getResources().getString(R.string.expression_share_summary, WalletApp.getInstance().getWalletInfo().getUser_name(), memeDetailBean.getHost_name()),
                            di -> {

                            }, new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA arg0) {

                                }

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    // The share count is reported when sharing starts rather than
                                    // when it finishes, so a share that is later cancelled or
                                    // fails still counts.
                                    favoriteExpression(memeDetailBean, "3");
                                }

                                @Override
                                public void onError(SHARE_MEDIA arg0, Throwable arg1) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA arg0) {

                                }
                            });
                }
                break;
            case R.id.ll_expression_more:
                showReportDialog(memeDetailBean.getId(), 0);
                break;
            default:
                break;
        }
    }

    private void getMemeDetail(String memeId) {
        // Both callbacks dismiss the progress dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        HubRequestHelper.getMemeDetail(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), memeId, new HubRequestHelper.OnDataBack<MemeDetailBean>() {

            @Override
            public void onData(@NonNull MemeDetailBean memeDetail) {
                dismissProgressDialog();
                if (memeDetail != null) {
                    // Replacing the reference means later clicks and favoriteExpression work on
                    // the server's bean, not on the placeholder.
                    memeDetailBean = memeDetail;
                    sd_user.setImageURI(Uri.parse(memeDetailBean.getImage_url()));
                    tvExpressionProvider.setText(getResources().getString(R.string.expression_provider, memeDetailBean.getUser_name()));
                    tvExpressionFollow.setText(memeDetailBean.getFavorite_count());
                    tvExpressionUpload.setText(memeDetailBean.getDownload_count());
                    tvExpressionShare.setText(memeDetailBean.getShare_count());
                    // Only the exact string "1" marks the expression as followed; any other value
                    // leaves the follow button unselected.
                    if (memeDetailBean.getIs_favorite().equals("1")) {
                        llExpressionFollow.setSelected(true);
                    } else {
                        llExpressionFollow.setSelected(false);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                ToastHelper.showToast(ExpressionDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * type picks the counter: "1" toggles follow, "2" counts a download and "3" counts a share.
     * The callback captures the parameter, and every caller passes the field, so the changes land
     * on the bean the screen shows.
     */
    protected void favoriteExpression(MemeDetailBean memeDetailBean, String type) {
        showProgressDialog();
        HubRequestHelper.favoriteExpression(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), memeDetailBean.getId(), type, new HubRequestHelper.OnDataBack<JSONObject>() {

            @Override
            public void onData(@NonNull JSONObject json) {
                dismissProgressDialog();
                if (type.equals("1")) {//关注表情
                    String isFollow = memeDetailBean.getIs_favorite();
                    // Counts are stored as strings, so each one is parsed, adjusted and written
                    // back as a string.
                    int follow = Integer.valueOf(memeDetailBean.getFavorite_count());
                    if (isFollow.equals("0")) {//未关注
                        memeDetailBean.setIs_favorite("1");
                        memeDetailBean.setFavorite_count(String.valueOf((follow + 1)));
                        llExpressionFollow.setSelected(true);
                    } else {
                        memeDetailBean.setIs_favorite("0");
                        // Unfollowing stops at zero: a count of "5" becomes "4", "1" becomes "0",
                        // and "0" stays "0" instead of becoming -1.
                        memeDetailBean.setFavorite_count(String.valueOf((follow - 1) > 0 ? follow - 1 : 0));
                        llExpressionFollow.setSelected(false);
                    }
                    tvExpressionFollow.setText(memeDetailBean.getFavorite_count());
                } else if (type.equals("2")) {//导出表情
                    int upload = Integer.valueOf(memeDetailBean.getDownload_count());
                    memeDetailBean.setDownload_count(String.valueOf((upload + 1)));
                    tvExpressionUpload.setText(memeDetailBean.getDownload_count());
                } else if (type.equals("3")) {//分享表情
                    int share = Integer.valueOf(memeDetailBean.getShare_count());
                    memeDetailBean.setShare_count(String.valueOf((share + 1)));
                    tvExpressionShare.setText(memeDetailBean.getShare_count());
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                ToastHelper.showToast(ExpressionDetailActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void OnDownloadSuccess() {
        // The toast and the follow-up request, which updates views on success, are posted to the
        // UI thread because this callback is not assumed to run there.
        runOnUiThread(() -> {
            ToastHelper.showLongToast(ExpressionDetailActivity.this, getResources().getString(R.string.image_download_success, FileUtils.DOWNLOAD_PATH));
            // Reports the download with type "2", which adds one to the displayed download count.
            favoriteExpression(memeDetailBean, "2");
        });
    }

    @Override
    public void OnDownloadFail() {
        runOnUiThread(() -> ToastHelper.showToast(ExpressionDetailActivity.this, getResources().getString(R.string.image_download_fail)));
    }
}
