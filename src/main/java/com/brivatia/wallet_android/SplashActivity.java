/*
 * Shows a launch screen that either displays an advertisement with a skip countdown or waits
 * briefly, then opens the main activity. onCreate requests the ad info. The callback picks
 * advertising mode (5 ticks) or default mode (2 ticks), and each mode starts the shared timer. The
 * timer's task counts down on the UI thread and navigates at zero. webJumpUri, filled from a
 * planetapp deep link, is handed to the main activity on every exit path.
 */
package com.brivatia.wallet_android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.model.AdvertisingBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView splashView;
    /**
     * One timer and one task serve both modes; each branch of appScreenInfo calls exactly one mode
     * method, which schedules the task.
     */
    private Timer timer = new Timer();
    int seconds = 1;
    TextView tvAdvertisementTime;
    String webJumpUri;
    boolean isShowAdvertise;
    AdvertisingBean advertisingBean;

    /**
     * Runs on the timer thread, so the decrement, the label update and the navigation are posted
     * to the UI thread. Example in advertising mode: seconds starts at 5, the first tick after 1 s
     * shows 4s, and the fifth tick, about 5 s in, reaches 0 and opens the main screen.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                seconds--;
                if (isShowAdvertise) {
                    tvAdvertisementTime.setText("跳过" + seconds + "s");
                }
                if (seconds == 0) {
                    UIHelper.showMainActivity(SplashActivity.this, webJumpUri);
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not its task's root, it finishes at once, before any layout, ad
        // request or timer start.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        splashView = (SimpleDraweeView) findViewById(R.id.splashView);
        splashView.setOnClickListener(this);
        tvAdvertisementTime = findViewById(R.id.tv_advertisement_time);
        tvAdvertisementTime.setOnClickListener(this);
        appScreenInfo();

        // For a planetapp deep link, the whole data URI is URL-decoded and kept for the main
        // activity; for other launches webJumpUri stays null.
        String scheme = getIntent().getScheme();
        if (scheme != null && scheme.equals("planetapp")) {
            Uri uri = getIntent().getData();
            String uri_decode = URLDecoder.decode(uri.toString());
            webJumpUri = uri_decode;
        }
    }

    private void startTimer() {
        try {
            timer.schedule(task, 1000, 1000);
        } catch (IllegalStateException e) {
            // The timer was cancelled when the screen was left, so there is nothing to count down.
        }
    }

    private void appScreenInfo() {
        HubRequestHelper.appScreenInfo(this, new HubRequestHelper.OnDataBack<AdvertisingBean>() {
            @Override
            public void onData(@NonNull AdvertisingBean bean) {
                if (bean != null && bean.getImg_src() != null) {
                    // A previously saved ad, if any, supplies the click-through link; the fresh
                    // bean is used when nothing is stored or once its image is downloaded or cached.
                    advertisingBean = Utils.readAdvertising(SplashActivity.this);
                    if (advertisingBean == null) {
                        advertisingBean = bean;
                    }
                    FileCache mainFileCache = Fresco.getImagePipelineFactory()
                            .getMainFileCache();
                    // Download the advertisement image first unless it is already in the disk cache
                    if (!mainFileCache.hasKey(new SimpleCacheKey(Uri.parse(bean.getImg_src())
                            .toString()))) {
                        // Results are posted to the UI thread because they touch views and start
                        // the timer. On success the stored ad is replaced by the fresh bean; on
                        // failure the splash falls back to default mode.
                        ImageUtils.downImgByFresco(SplashActivity.this, bean.getImg_src(), new BaseBitmapDataSubscriber() {
                            @Override
                            protected void onNewResultImpl(Bitmap bitmap) {
                                runOnUiThread(() -> {
                                    Log.e("onNewResultImpl: ", "存入");
                                    Utils.clearAdvertising(SplashActivity.this);
                                    Utils.saveAdvertising(SplashActivity.this, bean);
                                    advertisingBean = bean;

                                    startAdvertisingMode(bean.getImg_src());
                                });

                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                runOnUiThread(() -> {
                                    Log.e("onNewResultImpl: ", "失败");
                                    startDefaultMode();
                                });
                            }
                        });
                    } else {
                        advertisingBean = bean;
                        startAdvertisingMode(bean.getImg_src());
                    }
                } else {
                    startDefaultMode();
                }
            }

            @Override
            public void onFail(String msg, String code) {
                startDefaultMode();
            }
        });
    }

    /**
     * Relies on screenWidth and screenHeight from the base activity; scales the image to the
     * screen, shows the skip label and counts 5 ticks.
     */
    final void startAdvertisingMode(String imgSrc) {
        AppUtil.showResizeImg(Uri.parse(imgSrc), splashView, screenWidth, screenHeight);
        isShowAdvertise = true;
        seconds = 5;
        tvAdvertisementTime.setVisibility(View.VISIBLE);
        startTimer();
    }

    /**
     * Waits 2 ticks, about 2 s, with the label hidden; image taps are ignored because
     * isShowAdvertise stays false.
     */
    final void startDefaultMode() {
        isShowAdvertise = false;
        tvAdvertisementTime.setVisibility(View.GONE);
        seconds = 2;
        startTimer();
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick from launching the main activity after the splash is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splashView:
                // Cancels first so the countdown cannot open the main screen a second time, then
                // opens the main screen and the ad link.
                if (isShowAdvertise) {
                    timer.cancel();
                    UIHelper.showMainActivity(SplashActivity.this, webJumpUri);
                    UIHelper.showNewWebViewActivity(SplashActivity.this, advertisingBean.getLink());
                    finish();
                }
                break;
            case R.id.tv_advertisement_time:
                timer.cancel();
                UIHelper.showMainActivity(SplashActivity.this, webJumpUri);
                finish();
                break;
        }
    }
}
