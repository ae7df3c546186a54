/*
 * Sets up the app process: it configures the two image loaders, the analytics, share and push
 * libraries, then reloads the saved user, wallet and other state into memory. Every saved bean
 * follows one pattern. Its setter writes the value to storage through Utils, or clears storage on
 * null, and then keeps it in a field. Its getter reloads from storage when the field is null. The
 * static helpers reach this state through the instance stored in onCreate, so they work only after
 * onCreate has run.
 */
package com.brivatia.wallet_android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.hub520.xiaoquan.utils.ImageDownLoader;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.FileUtils;
import com.brivatia.wallet_android.utils.LolipopBitmapMemoryCacheSupplier;
import com.brivatia.wallet_android.utils.Utils;

import java.io.File;

public class WalletApp extends Application {
    /**
     * Cached copies of saved beans; null means not loaded yet or cleared, and the getters retry
     * storage in that case.
     */
    WalletBean walletInfo;
    UserBean user;
    /**
     * jsStr, showReceiveDialog and cBattelImage live only in memory and reset whenever the process
     * restarts.
     */
    String jsStr;
    boolean showReceiveDialog;
    /**
     * Set true by setUser with a non-null user and false when the user is cleared; setLogin can
     * also overwrite it directly.
     */
    boolean isLogin;
    RedPointBean redPointBean;
    RemindTimeBean remindTimeBean;
    UserVerifyPlatListBean userVerifyPlatList;


    ImageLoaderConfiguration config;

    MemoryTrimmable memoryTrimmable;

    /**
     * Assigned in onCreate; before that getInstance returns null and the static helpers would
     * fail.
     */
    static WalletApp baseApplication;

    String cBattelImage = "";

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        init();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate, so classes from them are available during
        // init.
        MultiDex.install(this);
    }

    public static WalletApp getInstance() {
        return baseApplication;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
        }
    }

    private void init() {
        // Clears Fresco's memory caches when a trim request matches one of three low-memory types.
        // The types are matched by comparing their suggested trim ratios.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(memoryTrimmable = new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType memoryTrimType) {
                final double suggestedTrimRatio = memoryTrimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                        ) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });


        // One cache directory serves both image libraries.
        final File file = new File(FileUtils.getCachePath());
        // Used for both the small-image and main disk caches, so both live in tmp under the cache
        // path. The limit is 20 MB, dropping to 10 MB and then 5 MB as free disk space runs low.
        // SplashActivity checks this main file cache before downloading its ad image.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(file)
                .setBaseDirectoryName("tmp")
                .setMaxCacheSize(20 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                .build();

        // Downsampling and resize-on-network shrink decoded bitmaps;
        // LolipopBitmapMemoryCacheSupplier sets the bitmap memory cache limits.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier(
                        (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)))
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                .setMainDiskCacheConfig(diskSmallCacheConfig)
                .build();
        // Must run before any Fresco call, including SplashActivity's cache lookup and download.
        Fresco.initialize(this, config);
        initImageLoader(file);
        initTalkingData();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        // Makes the share library request authorization when it fetches user info.
        UMShareConfig config1 = new UMShareConfig();
        config1.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config1);

        // App credentials for the three social share platforms.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET"
                                                ,"https://api.weibo.com/oauth2/default.html");
        // Uncaught exceptions are reported by both analytics agents, this one and TalkingData in
        // initTalkingData.
        MobclickAgent.setCatchUncaughtExceptions(true);

        initUmengPush();

         // Restores the saved state through the setters. The setters write each bean back to
         // storage, and the user setter also sets isLogin.
         UserBean userBean = Utils.readUser(this);
         if (userBean != null) {
               setUser(userBean);
         }

        WalletBean walletInfo = Utils.readWallet(this);
        if (walletInfo != null) {
            setWalletInfo(walletInfo);
        }

        UserVerifyPlatListBean userVerifyPlatListBean = Utils.readUserVerifyPlatInfo(this);
            if (userVerifyPlatListBean != null) {
                setUserVerifyPlatList(userVerifyPlatListBean);
        }

        RedPointBean redPointBean = Utils.readRedPointBean(this);
        if (redPointBean != null) {
            setRedPointBean(redPointBean);
        }

        RemindTimeBean remindTimeBean = Utils.readRemindTimeBean(this);
        if (remindTimeBean != null) {
            setRemindTimeBean(remindTimeBean);
        }

    }

   private void initTalkingData(){
        TCAgent.init(this);


        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * Registers the device for push and installs a message handler that keeps the library's
     * default notification handling.
     */
    private void initUmengPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
               super.dealWithNotificationMessage(context, uMessage);
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

            }
        });

    }

    /**
     * Universal Image Loader uses 10 threads at priority NORM_PRIORITY - 2 (3) and serves the
     * newest requests first. It keeps one cached size per image and a 2 MB (2,097,152 bytes)
     * usage-frequency memory cache. Disk files get MD5 names, and the downloader is built with
     * 15000 and 60 * 1000 (60000).
     */
    private void initImageLoader(File filePath) {
        config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(10)
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .diskCache(new LimitedAgeDiskCache(filePath, 64 * 1024 * 1024))
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new ImageDownLoader(this, 15000, 60 * 1000))
                .build();

        // Turns off the loader's log output before init.
        L.writeLogs(false);
        ImageLoader.getInstance().init(config);

    }

    public String getJsStr() {
        return jsStr;
    }

    public void setJsStr(String jsStr) {
        this.jsStr = jsStr;
    }

    public boolean isShowReceiveDialog() {
        return showReceiveDialog;
    }

    public void setShowReceiveDialog(boolean showReceiveDialog) {
        this.showReceiveDialog = showReceiveDialog;
    }

    /**
     * Can still return null when nothing is stored; a successful reload goes through the setter,
     * which saves the same bean again.
     */
    public UserVerifyPlatListBean getUserVerifyPlatList() {
        if(userVerifyPlatList == null) {
            UserVerifyPlatListBean userVerifyPlatListBean = Utils.readUserVerifyPlatInfo(this);
            if (userVerifyPlatListBean != null) {
                setUserVerifyPlatList(userVerifyPlatListBean);
            }
        }
        return userVerifyPlatList;
    }

    /**
     * Storage is updated before the field, so memory and storage match after each call; null
     * deletes the stored copy.
     */
    public void setUserVerifyPlatList(UserVerifyPlatListBean userVerifyPlatList) {
        if (userVerifyPlatList != null) {
            Utils.saveUserVerifyPlatInfo(this, userVerifyPlatList);
        } else {
            Utils.clearUserVerifyPlatInfo(this);
        }
        this.userVerifyPlatList = userVerifyPlatList;
    }


    /**
     * Lazy reload; returns null when no wallet is stored.
     */
    public WalletBean getWalletInfo() {
        if(walletInfo == null) {
            WalletBean walletInfo = Utils.readWallet(this);
            if (walletInfo != null) {
                setWalletInfo(walletInfo);
            }
        }
        return walletInfo;
    }

    public void setWalletInfo(WalletBean walletInfo) {
        if (walletInfo != null) {
            Utils.saveWalletInfo(this, walletInfo);
        } else {
            Utils.clearWalletInfo(this);
        }

        this.walletInfo = walletInfo;
    }

    /**
     * Lazy reload of the signed-in user; returns null when none is stored, which the static id
     * helpers treat as signed out.
     */
    public UserBean getUser_2() {
         if(user == null) {
            UserBean user = Utils.readUser(this);
            if (user != null) {
                setUser(user);
            }
        }
        return user;
    }

    /**
     * Login state changes here as well as in storage: a user marks the app logged in, and null
     * logs it out and deletes the stored user.
     */
    public void setUser(UserBean user) {
        if (user != null) {
            isLogin = true;
            Utils.saveUser(this, user);
        } else {
            isLogin = false;
            Utils.clearUser(this);
        }
        this.user = user;
    }

    /**
     * With nothing stored, it creates an empty RedPointBean and saves it through the setter, so it
     * never returns null.
     */
    public RedPointBean getRedPointBean() {
        if(redPointBean == null) {
            RedPointBean redPointBean = Utils.readRedPointBean(this);
            if (redPointBean != null) {
                setRedPointBean(redPointBean);
            } else {
                setRedPointBean(new RedPointBean());
            }
        }
        return redPointBean;
    }

    public void setRedPointBean(RedPointBean redPointBean) {
        if (redPointBean != null) {
            Utils.saveRedPointBean(this, redPointBean);
        } else {
            Utils.clearRedPointBean(this);
        }
        this.redPointBean = redPointBean;
    }

    /**
     * Same fallback as getRedPointBean: an empty RemindTimeBean is created and saved when storage
     * has none.
     */
    public RemindTimeBean getRemindTimeBean() {
        if(remindTimeBean == null) {
            RemindTimeBean remindTimeBean = Utils.readRemindTimeBean(this);
            if (remindTimeBean != null) {
                setRemindTimeBean(remindTimeBean);
            } else {
                setRemindTimeBean(new RemindTimeBean());
            }
        }
        return remindTimeBean;
    }

    public void setRemindTimeBean(RemindTimeBean remindTimeBean) {
        if (remindTimeBean != null) {
            Utils.saveRemindTimeBean(this, remindTimeBean);
        } else {
            Utils.clearRemindTimeBean(this);
        }
        this.remindTimeBean = remindTimeBean;
    }

    /**
     * Returns "0" when no user is stored, otherwise whatever getUnionid gives.
     */
    public static String getUnionId() {
        String uId = "0";
        WalletApp app = WalletApp.getInstance();
        UserBean user = app.getUser_2();
        if (user != null) {
            uId = user.getUnionid();
        }
        return uId;
    }

    /**
     * Same "0" fallback for the user id, returned as a String without parsing.
     */
    public static String getUserId_2() {
        String uId = "0";
        WalletApp app = WalletApp.getInstance();
        UserBean user = app.getUser_2();
        if (user != null) {
            uId = user.getUser_id();
        }
        return uId;
    }

    /**
     * Falls back to an empty string, not "0", when no user is stored.
     */
    public static String getAccess_token() {
        String accessToken = "";
        WalletApp app = WalletApp.getInstance();
        UserBean user = app.getUser_2();
        if (user != null) {
            accessToken = user.getAccess_token();
        }
        return accessToken;
    }

    /**
     * Returns only the in-memory flag; it is never recomputed from storage.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getcBattelImage() {
        return cBattelImage;
    }

    public void setcBattelImage(String cBattelImage) {
        this.cBattelImage = cBattelImage;
    }

}
