/*
 * Stand-in for the Umeng share and sign-in entry point (com.umeng.socialize.UMShareAPI), which is
 * not served. It plays the platform clients: every platform counts as installed, and getPlatformInfo
 * answers on the main thread with onStart, then onComplete with a test account of that platform
 * made on this device ("uid" and "accessToken", derived from the platform name and a device UUID
 * kept in SharedPreferences), so the app's own third-party login goes on to its server.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String PREFS = "umeng_socialize";
    private static final String KEY_DEVICE = "device_id";

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = deviceId();
        final Map<String, String> account = new HashMap<>();
        account.put("uid", platform.name() + "_" + device);
        account.put("accessToken", UUID.nameUUIDFromBytes((platform.name() + ":" + device)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, account);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private String deviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE, id).apply();
        }
        return id;
    }
}
