/*
 * Robolectric tests of MainActivity's tabs, start-up token refresh, deep links and update check,
 * each run against a StubServer started before it. behindTheCheck creates the activity and then
 * calls its private setup steps by reflection, because the script check in onCreate fails and
 * would stop there. show then moves that same activity through start, resume and visible so its
 * fragments get views, so show must follow behindTheCheck. Clicks and EventBus posts are followed
 * by idling the main looper, and work that waits on server replies is awaited with
 * TestHost.waitFor.
 */
package com.brivatia.wallet_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.anchor_home.activity.AnchorHomeActivity;
import com.brivatia.wallet_android.anchor_home.activity.InterlocutionActivity;
import com.brivatia.wallet_android.assistance.fragment.AssistanceFragment;
import com.brivatia.wallet_android.galaxy.fragment.GalaxyFragment;
import com.brivatia.wallet_android.login.activity.LoginActivity;
import com.brivatia.wallet_android.me.fragment.MeFragment;
import com.brivatia.wallet_android.model.RemindTimeBean;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.UserVerifyPlatListBean;
import com.brivatia.wallet_android.model.VersionBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.rank.fragment.NewRankFragment;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MainActivity. Its script check stays in force (AppStartTest shows its dialog); the jobs behind it
 * run through the setup that follows the check, called on an activity whose check has failed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * The deep link passed as DATA: logged in, it opens AnchorHomeActivity with HOST_ID "1";
     * logged out, it opens LoginActivity.
     */
    private static final String HOST_LINK = "planetapp://open/anchor_home?hostId=1";

    private StubServer server;
    /**
     * Set by behindTheCheck and used by show, so it always refers to the activity built last.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws IOException {
        server = TestHost.startServer();
        // Granted to the application before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsSwitchTheirFragmentsAndKeepThem() {
        MainActivity main = behindTheCheck(new Intent());
        show();
        Fragment footprint = shown(main);
        assertTrue(footprint instanceof AssistanceFragment);
        // Kept so the test can check later that returning to this tab reuses the same view instead
        // of recreating it.
        View footprintView = footprint.getView();
        click(main, R.id.radio_galaxy);
        assertTrue(shown(main) instanceof GalaxyFragment);
        click(main, R.id.radio_shop);
        assertTrue(shown(main) instanceof NewRankFragment);
        click(main, R.id.radio_wallet);
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(View.GONE, main.findViewById(R.id.tv_walfare_tip).getVisibility());
        // The fantasy tab opens its web page and goes back to the tab before it.
        click(main, R.id.radio_fantasy);
        assertEquals("https://h5.example/", shadowOf(main).getNextStartedActivity().getStringExtra("WEB_URL"));
        // The fantasy tab shows no fragment of its own and puts the check back on the tab selected
        // before it.
        assertTrue(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
        assertTrue(shown(main) instanceof MeFragment);
        click(main, R.id.radio_footprint);
        assertSame(footprint, shown(main));
        assertSame(footprintView, footprint.getView());
        // Four fragments, one per fragment tab: tabs hide and show fragments instead of replacing
        // them, and the fantasy tab adds none.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // Other screens switch tabs through EventBus notices.
        EventBus.getDefault().post(new EventBusNotice.MainChangeTab("", 1));
        // The looper is idled before the check so that a delivery queued on the main thread has
        // also run.
        assertTrue(shownAfterIdle(main) instanceof GalaxyFragment);
        EventBus.getDefault().post(new EventBusNotice.MainJumpToMeTab(""));
        assertTrue(shownAfterIdle(main) instanceof MeFragment);
    }

    @Test
    public void loggedInStartRefreshesTheTokenThenReadsWalletAndRemindBeforeTheTab() {
        TestHost.logIn(server, 0);
        WalletBean cached = cachedWallet();
        cached.setGold_coin("7");
        WalletApp.getInstance().setWalletInfo(cached);
        WalletApp.getInstance().setUserVerifyPlatList(new UserVerifyPlatListBean());

        MainActivity main = behindTheCheck(new Intent().putExtra("DATA", HOST_LINK));
        RadioButton footprint = main.findViewById(R.id.radio_footprint);
        // On a logged-in start the tab is selected only after the token refresh and the wallet and
        // remind reads, so it is not checked yet.
        assertFalse(footprint.isChecked());
        show();
        TestHost.waitFor(() -> footprint.isChecked() && WalletApp.getInstance().getWalletInfo().getPost_auth() != null);
        assertTrue(shown(main) instanceof AssistanceFragment);
        assertEquals("seed-refresh-token-1", server.last("/app/user/refreshToken").get("refreshToken"));
        String token = server.store().table("users").getJSONObject(0).getString("access_token");
        // The refresh replaced the seeded access token, and the later wallet and remind requests
        // carry the new one, so the refresh ran before them.
        assertNotEquals("seed-access-token-1", token);
        assertEquals(token, WalletApp.getAccess_token());
        assertEquals(token, server.last("/api/user/userWalletInfo").get("accessToken"));
        assertEquals(token, server.last("/app/push/getHelpRemindInfo").get("accessToken"));
        WalletBean wallet = WalletApp.getInstance().getWalletInfo();
        assertEquals(1, wallet.getPost_auth().getAuth());
        // The cached gold coin count survives next to the post_auth from the server reply.
        assertEquals("7", wallet.getGold_coin());
        RemindTimeBean remind = WalletApp.getInstance().getRemindTimeBean();
        assertEquals("20:00:00", remind.getRemind_time());
        assertTrue(remind.isIs_remind_time_open());

        // The link: the host page, or the Q&A page for my_replys.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnchorHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("HOST_ID"));
        main.setIntent(new Intent().putExtra("DATA", "planetapp://open/my_replys?hostId=2"));
        // jumpActivity is private and reads DATA from the current intent, so setIntent followed by
        // this call runs it again for another link.
        ReflectionHelpers.callInstanceMethod(main, "jumpActivity");
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(InterlocutionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("HOST_ID"));
        // a link with no path opens nothing
        main.setIntent(new Intent().putExtra("DATA", "planetapp://open"));
        ReflectionHelpers.callInstanceMethod(main, "jumpActivity");
        // A link with no path starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOutOrExpiredStartShowsTheTabAsLoggedOut() {
        // A saved user without wallet info counts as logged out: tab at once, the link goes to login.
        TestHost.logIn(server, 0);
        MainActivity main = behindTheCheck(new Intent().putExtra("DATA", HOST_LINK));
        assertTrue(((RadioButton) main.findViewById(R.id.radio_footprint)).isChecked());
        // Without saved wallet info the start logs the user out at once, so the saved user is gone
        // and the link goes to login.
        assertNull(WalletApp.getInstance().getUser_2());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A refresh token the server no longer knows: its message, and the user is logged out.
        UserBean user = TestHost.logIn(server, 0);
        user.setRefresh_token("expired");
        WalletApp.getInstance().setUser(user);
        WalletApp.getInstance().setWalletInfo(cachedWallet());
        WalletApp.getInstance().setUserVerifyPlatList(new UserVerifyPlatListBean());
        // A second activity: controller now refers to it, so the show below acts on this one.
        main = behindTheCheck(new Intent());
        RadioButton footprint = main.findViewById(R.id.radio_footprint);
        show();
        TestHost.waitFor(footprint::isChecked);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(WalletApp.getInstance().isLogin());
        // An expired refresh token clears the login and the cached wallet as well.
        assertNull(WalletApp.getInstance().getWalletInfo());
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasAHigherVersion() throws Exception {
        MainActivity main = behindTheCheck(new Intent());
        Dialog scriptCheck = ShadowDialog.getLatestDialog();
        // The test build reports version code 1.
        assertEquals(1, AppUtil.getAppVersionCode(main));
        checkVersion(main);
        // The server's default version is not higher, so no new dialog appears and the latest one
        // is still the script check.
        assertSame(scriptCheck, ShadowDialog.getLatestDialog());

        // Raising the server's versionCode to "2" is enough to make the same check show the update
        // dialog.
        server.store().object("version").put("versionCode", "2");
        checkVersion(main);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", update.getTitleView().getText().toString());
        assertEquals("更新", update.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    /**
     * Runs onCreate's version check, which lies inline behind the script check, with its own
     * callback (the anonymous class that reads the VersionBean), until the server has answered.
     */
    @SuppressWarnings("unchecked")
    private static void checkVersion(MainActivity main) throws Exception {
        Class<?> type = null;
        // MainActivity's anonymous classes have binary names MainActivity$1, $2 and so on. The
        // loop tries them in turn until one declares onData taking a VersionBean. If none does,
        // Class.forName throws ClassNotFoundException and the test fails.
        for (int i = 1; type == null; i++) {
            Class<?> c = Class.forName(MainActivity.class.getName() + "$" + i);
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onData") && m.getParameterTypes()[0] == VersionBean.class) type = c;
            }
        }
        HubRequestHelper.OnDataBack<VersionBean> check = (HubRequestHelper.OnDataBack<VersionBean>)
                ReflectionHelpers.callConstructor(type, ClassParameter.from(MainActivity.class, main));
        AtomicBoolean answered = new AtomicBoolean();
        // Forwards both outcomes to the activity's own callback, so the update dialog logic runs
        // as in onCreate, and marks the request as answered either way.
        HubRequestHelper.getAndroidVersion(main, new HubRequestHelper.OnDataBack<VersionBean>() {
            @Override
            public void onData(VersionBean data) {
                check.onData(data);
                answered.set(true);
            }

            @Override
            public void onFail(String code, String msg) {
                check.onFail(code, msg);
                answered.set(true);
            }
        });
        TestHost.waitFor(answered::get);
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling lets fragment transactions posted on the main looper commit before shown()
        // inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shownAfterIdle(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** The one fragment of the content area that is not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails if more than one fragment is visible; the method returns null when all are
                // hidden.
                assertNull(visible);
                visible = f;
            }
        }
        return visible;
    }

    /** Creates MainActivity (its script check fails and shows its dialog), then runs the setup behind the check. */
    private MainActivity behindTheCheck(Intent intent) {
        // Only create() runs here; the setup behind the check is then called directly.
        controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        MainActivity main = controller.get();
        // The steps run in this fixed order; each one is private, hence the reflection.
        for (String step : new String[]{"deleteTmpDir", "init", "initFragments", "showMainUI"}) {
            ReflectionHelpers.callInstanceMethod(main, step);
        }
        return main;
    }

    /** Takes the activity on to the screen, so its fragments get their views. */
    private void show() {
        controller.start().resume().visible();
        // Runs the work that start, resume and visible posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A wallet as a login leaves it cached (the wallet tab reads these counts). */
    private static WalletBean cachedWallet() {
        WalletBean wallet = new WalletBean();
        wallet.setPlatCount("2");
        wallet.setReceiveFlag("0");
        return wallet;
    }
}
