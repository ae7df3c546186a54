/*
 * Runs the app's bottom-tab shell. On creation it checks a bundled script against a fixed digest,
 * then builds five fragments and shows one at a time through a RadioGroup whose last handled id is
 * kept in nowFragment. For a logged-in user, startup chains a token refresh, a wallet request and
 * a reminder request before showing the default tab; otherwise it shows the tab at once. In both
 * cases it posts refresh events and follows a link passed in the "DATA" extra. Other components
 * switch tabs by posting EventBus events, and this activity also handles results for avatar
 * picking, cropping and upload, and for installing an update.
 */
package com.brivatia.wallet_android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.brivatia.wallet_android.assistance.fragment.AssistanceFragment;
import com.brivatia.wallet_android.base.base_activity.BaseActivity;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.galaxy.fragment.GalaxyFragment;
import com.brivatia.wallet_android.me.fragment.MeFragment;
import com.brivatia.wallet_android.model.RefreshTokenBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.TipBean;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.VersionBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.rank.fragment.NewRankFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.Logs;
import com.brivatia.wallet_android.utils.Md5Utils;
import com.brivatia.wallet_android.utils.TCAgentUtils;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.Utils;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.brivatia.wallet_android.utils.update.DownloadTask;
import com.brivatia.wallet_android.wallet.fragment.PlanetFragment;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The fragment currently shown in R.id.content. It stays null until the first switchContent
     * call, and that null is what makes the first call add the fragment instead of hiding and
     * showing.
     */
    private Fragment mContent;

    private FragmentManager mFragMgr;

    /**
     * Created once in initFragments and reused for the activity's lifetime. Switching tabs only
     * hides and shows these instances, so each keeps its state across tab changes.
     */
    private BaseFragment planetFragment;
    private BaseFragment meFragment;
    private BaseFragment footprintFragment;
    private BaseFragment rankFragment;
    private BaseFragment galaxyFragment;

    private View meTabRedPoint;
    private RadioGroup radioGroup;
    private RadioButton radio_fantasy;
    private View tv_walfare_tip;
    /**
     * Radio id of the last content tab switched to. It starts at 0, which no resource id can
     * equal, so the first check of any content tab always switches. The fantasy tab reads it to
     * restore the previous selection.
     */
    private int nowFragment;
    // 文件下载
    private DownloadTask downloadTask = new DownloadTask(this);
    /**
     * The raw link string taken from the "DATA" extra in jumpActivity.
     */
    private String shareJumpUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //注册 EventBus
        EventBus.getDefault().register(this);
        // On API 24 and above this installs a VM policy built with no detections, replacing any VM
        // policy set earlier, so no VM-level violations are reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Asked for only when not already granted. The request runs asynchronously through the
        // listeners below, and startup does not wait for its result.
        if (!AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkPermission();
        }
        // If the digest check fails, the dialog finishes the activity when clicked, and the return
        // skips all setup below, so views and fragments are never initialised.
        boolean js = checkJs();
        if (!js) {
            DialogUtils.showCheckJSFailDialog(MainActivity.this, (dialog, which) -> {
                MainActivity.this.finish();
                dialog.dismiss();
            });
            return;
        }
        // The order matters. init must set up radioGroup and its listener, and initFragments must
        // create the instances, before showMainUI checks a tab, because that check calls
        // switchContent through onCheckedChanged.
        deleteTmpDir();
        init();
        initFragments();
        showMainUI();

        // Compares the installed version code with the server's. The dialog appears only when the
        // server value is strictly greater: 12 against 13 shows it, 13 against 13 does not. A
        // failed request is ignored.
        HubRequestHelper.getAndroidVersion(MainActivity.this, new HubRequestHelper.OnDataBack<VersionBean>() {
            @Override
            public void onData(@NonNull VersionBean versionBean) {
                if (versionBean != null) {
                    // 当前的版本
                    int currentVersionCode = AppUtil.getAppVersionCode(MainActivity.this);
                    // 最新的版本
                    int newVersionCode = Integer.valueOf(versionBean.getVersionCode());
                    if (currentVersionCode < newVersionCode) {
                        DialogUtils.showUpdateDialog(MainActivity.this, "", "https://app.example/download/app-self-release.apk", downloadTask);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected boolean isImmerse() {
        return false;
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration at the top of onCreate. That registration happens before the
        // script check, so it must be undone even when onCreate returned early.
        super.onDestroy();
        //解绑 EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * Opens a screen from the "DATA" link. Nothing happens when the extra is absent. A logged-out
     * user is sent to login instead. When logged in, the path picks the target:
     * "/anchor_home?hostId=42" opens the anchor screen with "42", and "my_replys" opens the
     * interlocution screen. A missing hostId does nothing.
     */
    private void jumpActivity() {
        shareJumpUri = getIntent().getStringExtra("DATA");
        if (shareJumpUri == null) {
            return;
        }
        if (WalletApp.getInstance().isLogin) {
            Uri uri = Uri.parse(shareJumpUri);
            if (uri == null) {
                return;
            }
            // Drops the leading slash so that "/anchor_home" compares equal to "anchor_home".
            String jumpPath = uri.getPath();
            if (jumpPath == null || jumpPath.isEmpty()) {
                return;
            }
            jumpPath = jumpPath.substring(1);
            if (jumpPath.equals("anchor_home")) {
                String streamerId = uri.getQueryParameter("hostId");
                if (streamerId != null) {
                    UIHelper.showAnchorActivity(this, streamerId);
                }
            } else if (jumpPath.equals("my_replys")) {
                String streamerId = uri.getQueryParameter("hostId");
                if (streamerId != null) {
                    UIHelper.showInterlocutionActivity(this, streamerId);
                }
            } else if (jumpPath.equals("reply_detail")) {
                uri.getQueryParameter("replayId");
            }
        } else {
            UIHelper.showLoginActivity(this);
        }
    }

    private void deleteTmpDir() {
        // Runs on a separate thread so file deletion does not block onCreate. It runs at the same
        // time as the rest of startup.
        new Thread(FileUtils::deleteTmpDir).start();
    }

    private void showMainUI() {
        // A cached user with missing wallet info or a missing verification list is treated as
        // incomplete. All three values are cleared together before the login check below.
        if (WalletApp.getInstance().getUser_2() != null && (WalletApp.getInstance().getWalletInfo() == null || WalletApp.getInstance().getUserVerifyPlatList() == null)) {
            WalletApp.getInstance().setUser(null);  // 清空用户缓存信息
            WalletApp.getInstance().setWalletInfo(null); // 清空钱包基本信息
            WalletApp.getInstance().setUserVerifyPlatList(null); // 清空用户认证信息
        }

        // A logged-in user waits for the token refresh chain, which shows the tab itself. A
        // logged-out user gets the tab, the refresh events and the link handling at once.
        if (WalletApp.getInstance().isLogin()) {
            refreshToken();
        } else {
            showPlanetFragment();
            EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
            EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
            jumpActivity();

        }

    }

    /**
     * Despite its name, this selects the footprint tab, which getFragmentByTag maps to
     * footprintFragment. The check fires onCheckedChanged, and if that tab is already checked the
     * call does nothing.
     */
    private void showPlanetFragment() {
        radioGroup.check(R.id.radio_footprint);
    }

    /**
     * Public so that other components holding this activity can toggle the point. GONE rather than
     * INVISIBLE means the hidden point takes no layout space.
     */
    public void setMeTabRedPoint(boolean isShow) {
        if (isShow) {
            meTabRedPoint.setVisibility(View.VISIBLE);
        } else {
            meTabRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the script through Utils.getJs and compares its MD5 with a fixed digest. Only on a
     * match is the script stored in WalletApp for later use.
     */
    private boolean checkJs() {
        String jsStr = Utils.getJs(MainActivity.this);
        String md5 = Md5Utils.md5(jsStr);
        if (md5.equals("4198fa740ed78a194bd345339348aaef")) {
            WalletApp.getInstance().setJsStr(jsStr);
            return true;
        } else {
            return false;
        }
    }

    private void refreshToken() {
        showProgressDialog();
        // Sends the cached refresh token, or "0" when no user is cached. On success the new tokens
        // are written to the cached user before the wallet and reminder requests are sent, so
        // those requests read the fresh access token through WalletApp.getAccess_token().
        HubRequestHelper.refreshToken(this, WalletApp.getInstance().getUser_2() == null ? "0" : WalletApp.getInstance().getUser_2().getRefresh_token(), WalletApp.getUnionId(), new HubRequestHelper.OnDataBack<RefreshTokenBean>() {
            @Override
            public void onData(@NonNull RefreshTokenBean refreshTokenBean) {
                if (refreshTokenBean != null) {
                    UserBean userBean = WalletApp.getInstance().getUser_2();
                    if (userBean != null) {
                        userBean.setAccess_token(refreshTokenBean.getAccess_token());
                        userBean.setRefresh_token(refreshTokenBean.getRefresh_token());
                        WalletApp.getInstance().setUser(userBean);
                        //友盟统计
                        MobclickAgent.onEvent(MainActivity.this, "xq_login");
                        //talking data
                        TCAgentUtils.onLogin(Md5Utils.md5(userBean.getUnionid()), userBean.getAccountType(), userBean.getUser_name());
                    }
                }
                // Copies only post_auth onto the cached wallet info and saves it back, leaving the
                // other cached fields as they were. A failed request is ignored.
                HubRequestHelper.userWalletInfo(MainActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
                    @Override
                    public void onData(@NonNull WalletBean walletBean) {
                        WalletBean walletInfo = WalletApp.getInstance().getWalletInfo();
                        if (walletInfo != null) {
                            walletInfo.setPost_auth(walletBean.getPost_auth());
                            WalletApp.getInstance().setWalletInfo(walletInfo);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }
                });
                // This request finishes startup. Its success path closes the progress dialog,
                // shows the tab, posts the refresh events, records the push id and follows the
                // link. The failure path shows the tab, posts the events and records the push id,
                // but does not follow the link.
                HubRequestHelper.getHelpRemindInfo(MainActivity.this, WalletApp.getUnionId(), WalletApp.getAccess_token(), new HubRequestHelper.OnDataBack<JSONObject>() {
                    @Override
                    public void onData(@NonNull JSONObject object) {
                        dismissProgressDialog();
                        RemindTimeBean remindTimeBean = WalletApp.getInstance().getRemindTimeBean();
                        // Takes the time from the "remind_time" field and turns reminders on
                        // whenever an object came back. A null object gives an empty time with
                        // reminders off.
                        remindTimeBean.setRemind_time(object == null || object.getString("remind_time") == null ? "" : object.getString("remind_time"));
                        remindTimeBean.setIs_remind_time_open(object != null);
                        WalletApp.getInstance().setRemindTimeBean(remindTimeBean);
                        showPlanetFragment();
                        EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                        pushIdRecord();
                        jumpActivity();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        dismissProgressDialog();
                        showPlanetFragment();
                        EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                        EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                        pushIdRecord();
                    }
                });

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastHelper.showToast(MainActivity.this, errorMsg);
                WalletApp.getInstance().setUser(null);
                WalletApp.getInstance().setWalletInfo(null); // 清空钱包基本信息
                WalletApp.getInstance().setUserVerifyPlatList(null); // 清空用户认证信息
                WalletApp.getInstance().setRemindTimeBean(null); // 清空重新设置时间的范围
                showPlanetFragment();
                EventBus.getDefault().post(new EventBusNotice.WalletRefresh(""));
                EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
            }
        });
    }

    /**
     * Reads the device's push registration id from the push SDK and sends it with the access token
     * and union id. Both outcomes are ignored.
     */
    private void pushIdRecord() {
        PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
        String pushId = mPushAgent.getRegistrationId();
        HubRequestHelper.pushIdRecord(MainActivity.this, WalletApp.getAccess_token(), WalletApp.getUnionId(), pushId, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject object) {

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {

            }
        });
    }


    /**
     * The radio ids map to these instances in getFragmentByTag. For example, the wallet tab shows
     * MeFragment and the footprint tab shows AssistanceFragment.
     */
    private void initFragments() {
        planetFragment = new PlanetFragment();
        meFragment = new MeFragment();
        footprintFragment = new AssistanceFragment();
        rankFragment = new NewRankFragment();
        galaxyFragment = new GalaxyFragment();
    }

    private void init() {
        // Also registers this activity as the RadioGroup listener, which every tab switch depends
        // on.
        mFragMgr = getSupportFragmentManager();
        // 我的 页面 的小红点
        meTabRedPoint = (View) this.findViewById(R.id.meTabRedPoint);

        radioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        tv_walfare_tip = (View) findViewById(R.id.tv_walfare_tip);

        TipBean tipBean = Utils.readTipInfo(MainActivity.this);
        // With saved tip data, the welfare hint stays visible until it has been clicked once. On
        // first run a default TipBean is saved, and the hint keeps the visibility set in the
        // layout.
        if (tipBean != null) {
            if (tipBean.isWelfareTipClick()) {
                tv_walfare_tip.setVisibility(View.GONE);
            } else {
                tv_walfare_tip.setVisibility(View.VISIBLE);
            }
        } else {
            TipBean tip = new TipBean();
            Utils.saveTipInfo(MainActivity.this, tip);
        }
        radio_fantasy = (RadioButton) findViewById(R.id.radio_fantasy);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onBackPressed() {
        // While the assistance or galaxy fragment is showing, the back press goes only to that
        // fragment. super is not called, so back never finishes the activity from those tabs.
        if (mContent instanceof AssistanceFragment) {
            ((AssistanceFragment) mContent).onBackPressed();
        } else if (mContent instanceof GalaxyFragment) {
            ((GalaxyFragment) mContent).onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each content tab returns early when it is already nowFragment. This guard also stops the
        // re-check made by the fantasy tab from switching anything.
        switch (checkedId) {

            case R.id.radio_wallet: // 钱包
                if (nowFragment == R.id.radio_wallet) {
                    return;
                }
                nowFragment = checkedId;
                switchContent(getFragmentByTag(checkedId));
                // Saves the welfare hint as clicked so it stays hidden on later launches, but only
                // when tip data already exists.
                TipBean tipBean = Utils.readTipInfo(MainActivity.this);
                if (tipBean != null) {
                    tipBean.setWelfareTipClick(true);
                    Utils.saveTipInfo(MainActivity.this, tipBean);
                }
                if (tv_walfare_tip.isShown()) {
                    tv_walfare_tip.setVisibility(View.GONE);
                }

                break;
            // Never becomes content. It opens a web view and then re-checks the tab in
            // nowFragment, which reaches the early return above. If no tab was shown yet,
            // nowFragment is 0, no branch matches, and fantasy stays checked.
            case R.id.radio_fantasy: // 幻想人间
                // 跳转到webView，然后恢复之前选中的标签
                UIHelper.showWebViewActivity(MainActivity.this, "https://h5.example/");
                if (nowFragment == R.id.radio_wallet) {
                    radioGroup.check(R.id.radio_wallet);
                } else if (nowFragment == R.id.radio_footprint) {
                    radioGroup.check(R.id.radio_footprint);
                } else if (nowFragment == R.id.radio_galaxy || nowFragment == R.id.radio_shop) {
                    radioGroup.check(nowFragment);
                }
                break;
            case R.id.radio_shop: // 周榜
                if (nowFragment == R.id.radio_shop) {
                    return;
                }
                nowFragment = checkedId;
                switchContent(getFragmentByTag(checkedId));
                break;
            case R.id.radio_footprint: // 印记
                if (nowFragment == R.id.radio_footprint) {
                    return;
                }
                nowFragment = checkedId;
                switchContent(getFragmentByTag(checkedId));
                break;
            case R.id.radio_galaxy: // 星域
                if (nowFragment == R.id.radio_galaxy) {
                    return;
                }
                nowFragment = checkedId;
                switchContent(getFragmentByTag(checkedId));
                break;
        }

    }

    /**
     * Maps a radio id to a fragment instance; no tag lookup takes place. The fantasy id and any
     * unknown id both give planetFragment.
     */
    private Fragment getFragmentByTag(int checkedId) {
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.radio_wallet: // 钱包
                fragment = meFragment;
                break;
            case R.id.radio_fantasy: // 幻想人间
                fragment = planetFragment;
                break;
            case R.id.radio_shop: // 周榜
                fragment = rankFragment;
                break;
            case R.id.radio_footprint: // 印记
                fragment = footprintFragment;
                break;
            case R.id.radio_galaxy: // 星域
                fragment = galaxyFragment;
                break;
            default:
                fragment = planetFragment;
                break;
        }
        return fragment;
    }

    /**
     * Does nothing when the target is already shown. The first fragment is added directly. Later,
     * a fragment not yet added is added, and an added one is shown, with the current one hidden in
     * both cases. commitAllowingStateLoss lets a switch run even after state is saved, as can
     * happen from network callbacks. mContent is updated right away even though the commit runs
     * later.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentTransaction trx = mFragMgr.beginTransaction();
            if (null == mContent) {
                trx.add(R.id.content, to, String.valueOf(to.getId()))
                        .commitAllowingStateLoss();
            } else if (!to.isAdded()) {
                trx.hide(mContent)
                        .add(R.id.content, to).commitAllowingStateLoss();
            } else {
                trx.hide(mContent)
                        .show(to).commitAllowingStateLoss();
            }
            mContent = to;
        }
    }

    /// 权限管理部分
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 10001) {
                Toast.makeText(MainActivity.this, "权限授予失败", Toast.LENGTH_SHORT).show();
            }

            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(MainActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("去设置")
                        .show();
            }
        }
    };


    /**
     * Called when the library asks for a rationale. "Allow" resumes the pending request and
     * "Reject" cancels it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // 这里使用自定义对话框
        AlertDialog.newBuilder(MainActivity.this)
                .setTitle("友好提醒")
                .setMessage("我们需要的一些权限被您拒绝，导致无法缓存图片,使您的流量消耗增加！")
                .setPositiveButton("允许", (dialog, which) -> rationale.resume())
                .setNegativeButton("拒绝", (dialog, which) -> {
                    rationale.cancel();
                })
                .show();
    };


    /**
     * Request code 10001 must match the check in permissionListener.onFailed for the failure toast
     * to appear.
     */
    private void checkPermission() {
        // 直接用设置好的listener
        AndPermission.with(MainActivity.this).requestCode(10001).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionListener)
                .rationale(rationaleListener).start();
    }
    // 权限管理部分 End


    /**
     * 处理头像选择、裁剪上传与安装包安装的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. The code treats meFragment as a MeFragment, whose
        // head-image helper owns the picked, cropped and camera image paths.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x01: // 选择图片或拍照返回，进入裁切
                    // A gallery pick returns its Uri in the intent and goes straight to cropping.
                    // A camera capture can return no Uri in the intent, so it falls back to the
                    // photo Uri the helper stored when it is in camera mode.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            ((MeFragment) meFragment).getHeadImgUtils().startPhotoZoom(uri);
                            return;
                        }
                    }
                    if (((MeFragment) meFragment).getHeadImgUtils().isCamera()) {
                        ((MeFragment) meFragment).getHeadImgUtils().startPhotoZoom(((MeFragment) meFragment).getHeadImgUtils().getPhoto_uri());
                    }
                    break;
                case 0x02: // 读取裁切后的图片 -- 上传
                    // 上传图片到阿里云
                    AliYunPutClient aliYunPutClient = new AliYunPutClient(MainActivity.this);
                    aliYunPutClient.putImage(((MeFragment) meFragment).getHeadImgUtils().getPath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            String imgUrl = "https://oss-bucket.example/" + request.getObjectKey();
                            // 开始更新用户信息
                            HubRequestHelper.editUserHeadImg(MainActivity.this, WalletApp.getUserId_2(), WalletApp.getUnionId(), WalletApp.getAccess_token(), imgUrl, new HubRequestHelper.OnDataBack<JSONObject>() {
                                @Override
                                public void onData(@NonNull JSONObject object) {
                                    // Clears the image cache entry for the head image URL
                                    // currently cached on the user, then posts MeRefresh so the me
                                    // page reloads the avatar.
                                    AppUtil.clearSingleCache(Uri.parse(WalletApp.getInstance().getUser_2().getHead_img()));
                                    EventBus.getDefault().post(new EventBusNotice.MeRefresh(""));
                                }

                                @Override
                                public void onFail(String errorCode, String errorMsg) {
                                    ToastHelper.showToast(MainActivity.this, errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // 请求异常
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
                        }
                    });
                    break;
                case 0x03:
                    downloadTask.installProcess();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs on the main thread because it touches the view. The check goes through
     * onCheckedChanged, so the welfare hint handling also runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainJumpToMeTab(EventBusNotice.MainJumpToMeTab event) {
        radioGroup.check(R.id.radio_wallet);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangeTab(EventBusNotice.MainChangeTab event) {
        // Positions 0 to 3 select footprint, galaxy, shop and wallet. Any other value is ignored,
        // and the fantasy tab cannot be reached this way.
        switch (event.getPosition()) {
            case 0: // 印记
                radioGroup.check(R.id.radio_footprint);
                break;
            case 1: // 星域
                radioGroup.check(R.id.radio_galaxy);
                break;
            case 2: // 周榜
                radioGroup.check(R.id.radio_shop);
                break;
            case 3:
                radioGroup.check(R.id.radio_wallet);
                break;
            default:
                break;
        }
    }

    public void showBottomButtons() {
    }


}
