/*
 * Walks the user through verifying one platform in two steps. Step one shows a platform image and
 * an install hint. Tapping its bottom layout switches to step two and requests a check code, which
 * appears in a copyable text view and starts a once-per-second countdown on a Timer. Each tick
 * runs on the UI thread, updates the next button and polls the bind status; a result of type "1"
 * stops the timer and shows the success dialog. The timer field is the shared guard: a countdown
 * is created only when it is null, and cancelTimer clears it from the back step, resend, success,
 * countdown end and onDestroy.
 */
package com.brivatia.wallet_android.verify.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.CheckUserBindStatusBean;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.model.VerifyCodeBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NewVerifyPlatformActivity extends BaseActivity implements View.OnClickListener {

    private View iv_close;
    private View llStep1BottomLayout;
    private View llStep2BottomLayout;
    private View ivStep1BottomIcon;
    private View ivStep2BottomIcon;
    private TextView tvStep2Title;
    private ImageView ivStep2Icon;
    private ImageView ivLine;
    private View llPreview;
    private View llNext;
    private TextView tvNext;
    private TextView tvCopy;
    /**
     * Last check code received; refreshStep2View puts it back into the copy field when the user
     * returns to step two.
     */
    private String copyText = "";
    private SimpleDraweeView sd_img;
    private TextView tvPlatform;
    private TextView tvVerifyFailTips;
    private TextView tvVerifyPlatform;
    private Drawable rightArrow;
    /**
     * Platform being verified. Its id picks the images and is sent with every request, and its
     * name fills the titles.
     */
    private UserVerifyPlatBean bean;
    /**
     * Non-null only while a countdown runs; getUserPlatformCheckCode starts a new countdown only
     * when this is null.
     */
    private Timer timer;
    private CountDownTimerTask task;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_verify_paltform);
        init();
        refreshStep1View();

    }

    @Override
    protected boolean isImmerse() {
        return false;
    }

    private void init() {
        // The intent must carry this extra, because init reads the platform name from bean below
        // and later steps use it without checks.
        bean = (UserVerifyPlatBean) getIntent().getSerializableExtra("USERVERIFYPLAT_BEAN");
        rightArrow = getResources().getDrawable(R.mipmap.btn_icon_next);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        llStep1BottomLayout = findViewById(R.id.llStep1BottomLayout);
        llStep1BottomLayout.setOnClickListener(this);
        llStep2BottomLayout = findViewById(R.id.llStep2BottomLayout);
        ivStep1BottomIcon = findViewById(R.id.ivStep1BottomIcon);
        ivStep2BottomIcon = findViewById(R.id.ivStep2BottomIcon);
        tvStep2Title = findViewById(R.id.tvStep2Title);
        ivStep2Icon = findViewById(R.id.ivStep2Icon);
        ivLine = findViewById(R.id.ivLine);
        llPreview = findViewById(R.id.llPreview);
        llPreview.setOnClickListener(this);
        llNext = findViewById(R.id.llNext);
        llNext.setOnClickListener(this);
        tvNext = findViewById(R.id.tvNext);
        tvCopy = findViewById(R.id.tvCopy);
        sd_img = findViewById(R.id.sd_img);
        tvPlatform = findViewById(R.id.tvPlatform);
        tvVerifyFailTips = findViewById(R.id.tvVerifyFailTips);
        tvVerifyPlatform = findViewById(R.id.tvVerifyPlatform);
        tvVerifyPlatform.setText(bean.getPlatform_name() + "认证");
    }

    /**
     * Resets the screen to step one. It hides the failure tip, the copy text and the step-two
     * bottom layout, greys the step-two title, icon and connecting line, and then picks the
     * step-one image by platform id.
     */
    private void refreshStep1View() {
        tvVerifyFailTips.setVisibility(View.GONE);
        ivStep1BottomIcon.setVisibility(View.VISIBLE);
        ivStep2BottomIcon.setVisibility(View.GONE);
        llStep1BottomLayout.setVisibility(View.VISIBLE);
        llStep2BottomLayout.setVisibility(View.GONE);
        tvCopy.setVisibility(View.GONE);
        tvStep2Title.setTextColor(getResources().getColor(R.color.color_c8bbff));
        ivStep2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_code_disable));
        ivLine.setImageDrawable(getResources().getDrawable(R.mipmap.bg_line_disable));
        // An id not listed here leaves sd_img showing whatever image it had before.
        switch (bean.getId()) {
            case "1":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493124");
                break;
            case "2":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493055");
                break;
            case "3":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493443");
                break;
            case "4":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493248");
                break;
            case "5":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493120");
                break;
            case "6":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493439");
                break;
            case "7":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493346");
                break;
            case "8":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493037");
                break;
            case "9":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493344");
                break;
            case "15":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131492961");
                break;
            case "21":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493117");
                break;
            case "25":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493219");
                break;
            case "36":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493122");
                break;
            case "57":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493441");
                break;
            case "59":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493216");
                break;
        }
        tvPlatform.setText(getResources().getString(R.string.download_and_install, bean.getPlatform_name()));
    }

    /**
     * Switches to step two: it shows the copy field with the last code and lights up the step-two
     * title, icon and line.
     */
    private void refreshStep2View() {
        ivStep1BottomIcon.setVisibility(View.GONE);
        ivStep2BottomIcon.setVisibility(View.VISIBLE);
        llStep1BottomLayout.setVisibility(View.GONE);
        llStep2BottomLayout.setVisibility(View.VISIBLE);
        tvCopy.setVisibility(View.VISIBLE);
        tvCopy.setText(copyText);
        // tvCopy gets its click listener only here, so copying works only once step two has been
        // shown.
        tvCopy.setOnClickListener(this);
        tvStep2Title.setTextColor(getResources().getColor(R.color.white));
        ivStep2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_code_normal));
        ivLine.setImageDrawable(getResources().getDrawable(R.mipmap.bg_line_normal));
        // A default image is set first; the switch below overrides it for listed ids, so an
        // unlisted id keeps this one.
        sd_img.setImageURI("res://com.brivatia.wallet_android/2131492962");
        switch (bean.getId()) {
            case "1":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493125");
                break;
            case "2":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493056");
                break;
            case "3":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493444");
                break;
            case "4":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493249");
                break;
            case "5":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493121");
                break;
            case "6":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493440");
                break;
            case "7":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493347");
                break;
            case "8":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493038");
                break;
            case "9":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493345");
                break;
            case "15":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131492962");
                break;
            case "21":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493118");
                break;
            case "25":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493220");
                break;
            case "36":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493123");
                break;
            case "57":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493442");
                break;
            case "59":
                sd_img.setImageURI("res://com.brivatia.wallet_android/2131493217");
                break;
        }
        tvPlatform.setText(getResources().getString(R.string.send_code_and_copy));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                finish();
                break;
            }
            case R.id.llStep1BottomLayout: {
                // 下一步
                refreshStep2View();
                // The first entry into step two sends "0"; the retry paths under llNext send "1".
                getUserPlatformCheckCode("0");
                break;
            }
            case R.id.llPreview: {
                // 上一步
                cancelTimer();
                // The countdown is stopped first so that no tick rewrites the step-two button
                // while step one is on screen.
                refreshStep1View();
                break;
            }
            case R.id.llNext: {
                // The action is chosen from the button's current label. has_sended does nothing,
                // verify_fail_to_reset requests again, and verify_reset cancels the running timer
                // and then requests again.
                if (tvNext.getText().toString().equals(getResources().getString(R.string.has_sended))) {
                    // 已发送，不处理
                } else if (tvNext.getText().toString().equals(getResources().getString(R.string.verify_fail_to_reset))) {
                    // 重新获取
                    getUserPlatformCheckCode("1");
                } else if (tvNext.getText().toString().equals(getResources().getString(R.string.verify_reset))) {
                    // 重新发送
                    cancelTimer();
                    // The cancel above matters because in the 0–29 range the timer is still
                    // running, and a non-null timer would stop the new response from starting a
                    // fresh countdown.
                    getUserPlatformCheckCode("1");
                }
                break;
            }
            case R.id.tvCopy: {
                // 复制
                AppUtil.copyString(this, tvCopy.getText().toString());
                ToastHelper.showToast(this, "已复制到粘贴板");
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no further tick touches the views or polls the bind status
        // after the screen is gone.
        cancelTimer();
        EventBus.getDefault().post(new EventBusNotice.AnchorAssistanceTotalRefresh(""));
    }

    /**
     * purge drops the cancelled tasks from the queue, and nulling the field is what lets the next
     * code response start a new timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void getUserPlatformCheckCode(String value) {
        showProgressDialog();
        HubRequestHelper.getUserPlatformCheckCodeV2(this, bean.getId(), WalletApp.getUnionId(), value, new HubRequestHelper.OnDataBack<VerifyCodeBean>() {
            @Override
            public void onData(@NonNull VerifyCodeBean verifyCodeBean) {
                dismissProgressDialog();
                if (verifyCodeBean != null) {
                    // An empty code becomes "", so the copy field is cleared instead of keeping an
                    // older code.
                    copyText = TextUtils.isEmpty(verifyCodeBean.getCode()) ? "" : verifyCodeBean.getCode();
                    tvCopy.setText(copyText);
                    tvVerifyFailTips.setVisibility(View.GONE);
                    // If a countdown is already running it keeps its own remaining time; the new
                    // cd value is used only when no timer exists.
                    if (timer == null) {
                        timer = new Timer();
                        // cd is the starting number of seconds. The task treats 30–60 as the
                        // waiting phase, 0–29 as the resend phase, and anything else as the end.
                        task = new CountDownTimerTask(Integer.valueOf(verifyCodeBean.getCd()));
                        // The first tick fires at once and then every 1000 ms.
                        timer.schedule(task, 0, 1000);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
                if (errorCode.equals("10034")) { //10034:服务器繁忙，请稍后
                    ToastHelper.showToast(NewVerifyPlatformActivity.this, "服务器繁忙，请稍后重试");
                    // Leaves the next button offering a fresh request; a running countdown's next
                    // tick sets the label and state again.
                    tvNext.setText(getResources().getString(R.string.verify_fail_to_reset));
                    llNext.setSelected(false);
                    llNext.setEnabled(true);
                } else {
                    ToastHelper.showToast(NewVerifyPlatformActivity.this, errorMessage);
                }
            }
        });
    }

    /**
     * Called once per countdown tick. Any type other than "1", and any failure, leaves the screen
     * unchanged, so the next tick simply asks again.
     */
    private void checkUserBindStatus() {
        HubRequestHelper.checkUserBindStatus(this, bean.getId(), WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<CheckUserBindStatusBean>() {

            @Override
            public void onData(@NonNull CheckUserBindStatusBean verifyPlatformBean) {
                if (verifyPlatformBean.getType().equals("1")
                        && !tvNext.getText().toString().equals(getResources().getString(R.string.verify_success_2))) {
                    cancelTimer();
                    tvVerifyFailTips.setVisibility(View.GONE);
                    tvNext.setText(getResources().getString(R.string.verify_success_2));
                    llNext.setSelected(false);
                    // Not selected but disabled, the button sits inert on the success label; the
                    // timer is already cancelled, so no tick overwrites it.
                    llNext.setEnabled(false);
                    DialogUtils.showVerifySuccessDialog(NewVerifyPlatformActivity.this, bean.getPlatform_name());
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {

            }
        });
    }


    /**
     * Counts down one second per tick from cd. All view work goes through runOnUiThread because
     * Timer runs its tasks on its own background thread.
     */
    class CountDownTimerTask extends TimerTask {

        /**
         * Remaining seconds; it changes only inside the block posted to the UI thread, so ticks
         * update it one after another.
         */
        private int second;

        public CountDownTimerTask(int second) {
            this.second = second;
        }

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (timer == null || task != CountDownTimerTask.this) {
                    return;
                }
                // Waiting phase. With second at 45, time is 15 and the label reads "00：15 等待认证";
                // with 35 it reads "00：05", because single digits get a leading zero.
                if (second >= 30 && second <= 60) {
                    int time = second - 30;
                    tvNext.setText("00：" + (time >= 10 ? time : ("0" + time)) + " 等待认证");
                    llNext.setSelected(true);
                    llNext.setEnabled(false);
                    second--;
                    checkUserBindStatus();
                } else if (second >= 0 && second < 30) {
                    tvVerifyFailTips.setVisibility(View.VISIBLE);
                    tvNext.setText(getResources().getString(R.string.verify_reset));
                    llNext.setSelected(false);
                    llNext.setEnabled(true);
                    second--;
                    checkUserBindStatus();
                } else {
                    tvNext.setText(getResources().getString(R.string.verify_fail_to_reset));
                    tvVerifyFailTips.setVisibility(View.VISIBLE);
                    cancelTimer();
                }
            });
        }
    }
}
