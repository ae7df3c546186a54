package com.brivatia.wallet_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.model.RedPointBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app (README "Start": mvn -B test -Dtest=AppStartTest): the stand-in server
 * started, WalletApp created from the manifest, SplashActivity launched and followed to the screen
 * it opens; each screen reached is printed with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStartTest {
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Default mode (the server has no ad): 2 ticks, then MainActivity, whose script check ends the start. */
    @Test
    public void launchGoesThroughTheSplashToTheScriptCheckOfMainActivity() {
        WalletApp app = WalletApp.getInstance();
        System.out.println("WalletApp created (" + app.getClass().getSimpleName() + "), Fresco "
                + Fresco.hasBeenInitialized() + ", logged in " + app.isLogin() + ", server " + server.baseUrl());
        server.store().table("screens").clear();
        long start = System.currentTimeMillis();
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        print("SplashActivity (default mode)", splash.getWindow().getDecorView());
        TestHost.waitFor(splash::isFinishing);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertFalse(splash.isShowAdvertise);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNull(next.getStringExtra("DATA"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print("MainActivity", main.getWindow().getDecorView());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        print("  its dialog", dialog.getWindow().getDecorView());
        assertEquals("文件损坏,请重新下载安装范特西", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(main.isFinishing());
        System.out.println("  \"退出\" pressed: MainActivity finishing " + main.isFinishing());
    }

    /** Ad mode counts "跳过Ns" down from 5 and skips on a tap; a planetapp link goes on decoded as "DATA". */
    @Test
    public void relaunchWithAnAdCountsDownAndSkipHandsOnTheDecodedLink() throws IOException {
        // The ad's image is in the disk cache, as the start that downloaded it left it.
        String img = server.store().table("screens").getJSONObject(0).getString("img_src");
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(img), out -> out.write(1));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("planetapp://open/anchor_home%3FhostId%3D1"));
        SplashActivity splash = launch(link);
        TextView skip = splash.findViewById(R.id.tv_advertisement_time);
        TestHost.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        print("SplashActivity (ad mode)", splash.getWindow().getDecorView());
        assertEquals("跳过5s", skip.getText().toString());
        TestHost.waitFor(() -> "跳过4s".equals(skip.getText().toString()));
        print("SplashActivity (ad mode, 1 s later)", splash.getWindow().getDecorView());

        skip.performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("planetapp://open/anchor_home?hostId=1", next.getStringExtra("DATA"));
        System.out.println("  skipped: MainActivity opened with DATA " + next.getStringExtra("DATA"));
    }

    /** A restart restores the saved state; after a logout the kept red points don't make it logged in. */
    @Test
    public void restartRestoresTheSavedStateAndALogoutStaysOut() {
        WalletApp app = WalletApp.getInstance();
        TestHost.logIn(server, 0);
        app.setWalletInfo(new WalletBean());
        app.setUserVerifyPlatList(new UserVerifyPlatListBean());
        RedPointBean points = app.getRedPointBean();
        points.setShowAssetRedPoint(true);
        app.setRedPointBean(points);
        app.getRemindTimeBean().setRemind_time("20:00:00");
        app.setRemindTimeBean(app.getRemindTimeBean());

        app = restart();
        assertTrue(app.isLogin());
        assertEquals("u10001", WalletApp.getUnionId());
        assertNotNull(app.getWalletInfo());
        assertNotNull(app.getUserVerifyPlatList());
        assertEquals("20:00:00", app.getRemindTimeBean().getRemind_time());

        // The logout of the me tab clears these four; the red points stay saved.
        app.setUser(null);
        app.setWalletInfo(null);
        app.setUserVerifyPlatList(null);
        app.setRemindTimeBean(null);
        app = restart();
        assertTrue(app.getRedPointBean().isShowAssetRedPoint());
        assertFalse(app.isLogin());
    }

    /** A new process: a fresh application object that reads the saved state in onCreate. */
    private static WalletApp restart() {
        WalletApp app = new TestWalletApp();
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    private static SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Prints a screen: its name and the texts of its visible views. */
    static void print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(name + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
