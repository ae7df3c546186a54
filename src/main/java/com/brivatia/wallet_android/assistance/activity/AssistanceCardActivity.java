/*
 * Shows a shareable card with an anchor's ranking and assistance figures, then lets the user share
 * a screenshot of it. init reads the intent extras, binds the views and starts
 * forwardHostHelpCard, whose result is passed to initView(bean) to fill the card. Tapping share
 * hides the close and share buttons, captures the activity and opens a share dialog. The dialog's
 * onStart sets isShare and calls shareHelpCard, and taskShare when a task id was given. On the
 * next onResume, isShare makes the activity restore the buttons, close the image dialog and
 * possibly show a task-success dialog built from showTaskDialogBean.
 */
package com.brivatia.wallet_android.assistance.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.ShareHelpCardBean;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.expression.entity.ShowTaskDialogBean;
import com.brivatia.wallet_android.model.HostHelpCardBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

public class AssistanceCardActivity extends BaseActivity implements View.OnClickListener{

    private SimpleDraweeView qr_code, sd_user;
    private TextView tvAnchorName, tvRankText, tvAssistanceText, tvRank, tvAssistance, tvTip1, tvTip2, tvShareTip1, tvShareTip2, tvRankListText, tvRankList, tvShareTip3;
    private View ivCloseBtn, ivShareBtn;
    private String anchorImg, anchorName, rank, assistance, hostId,  taskId;
    private ShowTaskDialogBean showTaskDialogBean;
    /**
     * Set when a share starts and cleared in onResume, so the post-share cleanup runs once per
     * share rather than on every resume.
     */
    private boolean isShare;
    private ShareHelpCardBean shareHelpCardBean;

    @Override
    protected boolean isImmerse() {
        return false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance_card);
        init();
    }

    /**
     * Any extra the caller omits is null. hostId is passed unchanged to both the card request and
     * the share request.
     */
    private void init() {
        hostId = getIntent().getStringExtra("HOST_ID");
        anchorImg = getIntent().getStringExtra("ANCHOR_IMG");
        anchorName = getIntent().getStringExtra("ANCHOR_NAME");
        rank = getIntent().getStringExtra("RANK");
        assistance = getIntent().getStringExtra("ASSISTANCE");
        taskId = getIntent().getStringExtra("TASK_ID");

        ivCloseBtn = findViewById(R.id.ivCloseBtn);
        ivCloseBtn.setOnClickListener(this);

        ivShareBtn = findViewById(R.id.ivShareBtn);
        ivShareBtn.setOnClickListener(this);

        sd_user = (SimpleDraweeView) findViewById(R.id.sd_user);//用户
        qr_code = (SimpleDraweeView) findViewById(R.id.qr_code);

        tvAnchorName = (TextView) findViewById(R.id.tvAnchorName);
        // Fake bold is applied through the text paint, so it makes labels bold without changing
        // the typeface set in the layout.
        tvAnchorName.getPaint().setFakeBoldText(true);//加粗


        tvRankText = (TextView) findViewById(R.id.tvRankText);
        tvRankText.getPaint().setFakeBoldText(true);//加粗

        tvRank = (TextView) findViewById(R.id.tvRank);

        tvAssistanceText = (TextView) findViewById(R.id.tvAssistanceText);
        tvAssistanceText.getPaint().setFakeBoldText(true);//加粗

        tvAssistance = (TextView) findViewById(R.id.tvAssistance);


        tvTip1 = (TextView) findViewById(R.id.tvTip1);
        tvTip1.getPaint().setFakeBoldText(true);//加粗

        tvTip2 = (TextView) findViewById(R.id.tvTip2);
        tvTip2.getPaint().setFakeBoldText(true);//加粗


        tvShareTip1 = (TextView) findViewById(R.id.tvShareTip1);
        tvShareTip1.getPaint().setFakeBoldText(true);//加粗

        tvShareTip2 = (TextView) findViewById(R.id.tvShareTip2);
        tvShareTip2.getPaint().setFakeBoldText(true);//加粗



        tvRankListText = (TextView) findViewById(R.id.tvRankListText);
        tvRankListText.getPaint().setFakeBoldText(true);//加粗

        tvRankList = (TextView) findViewById(R.id.tvRankList);
        tvRankList.getPaint().setFakeBoldText(true);//加粗


        tvShareTip3 = (TextView) findViewById(R.id.tvShareTip3);
        tvShareTip3.getPaint().setFakeBoldText(true);//加粗

        // The request starts only after every view is bound, because its success callback writes
        // into those views.
        forwardHostHelpCard(hostId);
    }

    private void initView() {
        qr_code.setImageURI(Uri.parse("http://assets.example/dl/imges/xcx-1.jpg"));

        sd_user.setImageURI(Uri.parse(anchorImg));//头像

        tvAnchorName.setText(anchorName);//艺人名称

        tvRank.setText(rank);

        tvAssistance.setText(assistance);

        tvRankList.setText(DateUtils.getNowMonth2() + getResources().getString(R.string.total_rank_list));

        tvShareTip3.setText(DateUtils.getDateString2());
    }

    /**
     * Chooses one of three layouts. A goddess shows the goddess rank and help count. A non-goddess
     * with a freight rank relabels three headings and shifts the values: the month rank moves into
     * the assistance slot in a highlight color, and the user help count moves into the rank-list
     * slot. Otherwise the card shows the month rank, the user help count and a month-prefixed list
     * title.
     */
    private void initView(HostHelpCardBean bean) {
        if(bean.isIs_goddess()){//艺人还是女神显示不同
            tvRank.setText(bean.getGoddess_rank());
            tvAssistance.setText(bean.getGoddess_rank_help_count());
            // A sex value of "1" selects the first label; any other value selects the second.
            tvRankList.setText(bean.getSex().equals("1"  ) ? "男神榜" : "女神榜");//1:男

        }else {
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to the plain
            // monthly layout.
            if (!TextUtils.isEmpty(bean.getFreight_help_rank())){//货运排名
                tvRankText.setText("C位战排名：");
                tvAssistanceText.setText(DateUtils.getNowMonth2() + getResources().getString(R.string.total_rank_list) + getResources().getString(R.string.rank_));

                tvRankListText.setText( getResources().getString(R.string.assistance_));

                tvRank.setText(bean.getFreight_help_rank());
                tvAssistance.setTextColor(getResources().getColor(R.color.color_4f6cff));
                tvAssistance.setText(bean.getMonth_help_rank());

                tvRankList.setText(bean.getUser_help_count());
            }else {
                tvRank.setText(bean.getMonth_help_rank());
                tvAssistance.setText(bean.getUser_help_count());
                tvRankList.setText(DateUtils.getNowMonth2() + getResources().getString(R.string.total_rank_list));
            }
        }

        // The QR image, avatar, date line and name are set after the branch, so every layout gets
        // them.
        qr_code.setImageURI(Uri.parse("http://assets.example/dl/imges/xcx-1.jpg"));
        sd_user.setImageURI(Uri.parse(bean.getDetail_avatar_url()));//头像
        tvShareTip3.setText(DateUtils.getDateString2());

        tvAnchorName.setText(bean.getName());
    }

    /**
     * Both callbacks dismiss the progress dialog. On failure the card keeps the layout's default
     * text, and a toast shows the server message.
     */
    private void forwardHostHelpCard(String hostId) {
        showProgressDialog();
        HubRequestHelper.forwardHostHelpCard(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<HostHelpCardBean>() {
            @Override
            public void onData(@NonNull HostHelpCardBean bean) {
                dismissProgressDialog();
                initView(bean);
            }

            @Override
            public void onFail(String returnCode, String message) {
                dismissProgressDialog();
                ToastHelper.showToast(AssistanceCardActivity.this, message);
            }
        });
    }

    /**
     * A successful result is only stored in shareHelpCardBean. A failure is ignored and gives the
     * user no feedback.
     */
    private void shareHelpCard(){
        HubRequestHelper.shareHelpCard(this, hostId, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<ShareHelpCardBean>() {
            @Override
            public void onData(@NonNull ShareHelpCardBean bean) {
                shareHelpCardBean = bean;
            }

            @Override
            public void onFail(String returnCode, String message) {

            }
        });
    }

    /**
     * A successful result is stored in showTaskDialogBean, which onResume reads to decide whether
     * to show the success dialog.
     */
    private void taskShare(String hostId, String taskId) {
        HubRequestHelper.taskShare(this, WalletApp.getUnionId(), WalletApp.getAccess_token(), hostId, taskId, new HubRequestHelper.OnDataBack<ShowTaskDialogBean>() {
            @Override
            public void onData(@NonNull ShowTaskDialogBean bean) {
                showTaskDialogBean = bean;
            }

            @Override
            public void onFail(String returnCode, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCloseBtn:
                finish();
                break;
            case R.id.ivShareBtn:
                // Both buttons are hidden before AppUtil.shotActivity, so the captured image
                // leaves them out. The dismiss listener passed next makes them visible again.
                ivCloseBtn.setVisibility(View.GONE);
                ivShareBtn.setVisibility(View.GONE);
                DialogUtils.showShareImageDialog(this, AppUtil.shotActivity(AssistanceCardActivity.this ), dialog -> {
                    ivCloseBtn.setVisibility(View.VISIBLE);
                    ivShareBtn.setVisibility(View.VISIBLE);
                }, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onStart");
                        isShare = true;
                        shareHelpCard();
                        if (!TextUtils.isEmpty(taskId)) taskShare(hostId, taskId);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logs.loge("debug", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logs.loge("debug", "onCancel");
                    }
                });
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The buttons are restored here as well, because dismissImageDialog closes the dialog
        // directly.
        if (isShare) {// 已分享
            isShare = false;
            ivCloseBtn.setVisibility(View.VISIBLE);
            ivShareBtn.setVisibility(View.VISIBLE);
            DialogUtils.dismissImageDialog();
            // The success dialog appears only when a task result exists and its remind flag is
            // "1". The bean is then cleared, so a later resume cannot show the dialog again.
            if (showTaskDialogBean != null && showTaskDialogBean.getRemind().equals("1")) {
                DialogUtils.showAssistSuccessDialog(this, R.mipmap.popup_icon_assist, "分享任务完成",
                        hostId, anchorName, showTaskDialogBean.getAward(), dialog -> {

                        });
                showTaskDialogBean = null;
            }
        }
    }

}
