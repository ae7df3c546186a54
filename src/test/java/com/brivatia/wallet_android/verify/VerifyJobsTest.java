/*
 * Tests the verified-platform screens against a stub server, signed in through MeJobsTest.signIn
 * with index 0 so that WalletApp holds the user's platform list. The first test lists three
 * platforms in MyVerifyActivity and unbinds the second through a confirm dialog. It then checks
 * both the stub's user_plats table and the app's cached list. The second test opens
 * NewVerifyPlatformActivity for the third platform, requests a check code, and waits until the
 * screen reports the platform bound and shows a success dialog.
 */
package com.brivatia.wallet_android.verify;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static com.brivatia.wallet_android.me.MeJobsTest.row;
import static com.brivatia.wallet_android.me.MeJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.model.UserVerifyPlatBean;
import com.brivatia.wallet_android.verify.activity.MyVerifyActivity;
import com.brivatia.wallet_android.verify.activity.NewVerifyPlatformActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Verified platforms: the list with unbinding, and verifying a platform with a check code. */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        signIn(server, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    @Test
    public void verifiedPlatformsListAndUnbind() {
        Activity a = Robolectric.buildActivity(MyVerifyActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        // Three rows: the second is bound, and the third is not, so its button offers 去认证.
        assertEquals(3, rv.getAdapter().getItemCount());
        View second = row(rv, 1);
        assertEquals("星河旅人_2", text(second, R.id.tvAccount));
        assertEquals("去认证", text(row(rv, 2), R.id.tvBtn));
        second.findViewById(R.id.tvBtn).performClick();
        // Unbinding takes effect only after the dialog's tvOK is clicked. The row's button then
        // turns back to 去认证.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        waitFor(() -> "去认证".equals(text(row(rv, 1), R.id.tvBtn)));
        assertTrue(server.store().where("user_plats", p -> "u10001".equals(p.getString("unionid")) && "2".equals(p.getString("pid"))).isEmpty());
        // WalletApp's cached list is updated as well, leaving exactly one platform that still has
        // a platUserid.
        assertEquals(1, WalletApp.getInstance().getUserVerifyPlatList().getUserVerifyPlatList().stream().filter(p -> p.getPlatUserid() != null).count());
    }

    @Test
    public void verifyAPlatformWithItsCheckCodeUntilBound() {
        // The third platform starts unbound, so it can go through verification.
        UserVerifyPlatBean third = WalletApp.getInstance().getUserVerifyPlatList().getUserVerifyPlatList().get(2);
        Activity a = Robolectric.buildActivity(NewVerifyPlatformActivity.class, new Intent().putExtra("USERVERIFYPLAT_BEAN", third)).setup().get();
        // tvCopy stays hidden until a check code has been fetched.
        assertEquals(View.GONE, a.findViewById(R.id.tvCopy).getVisibility());
        a.findViewById(R.id.llStep1BottomLayout).performClick();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tvNext).endsWith("等待认证"));
        // The code shown in tvCopy matches the stub's check_codes row for pid 3.
        assertEquals(server.store().find("check_codes", "pid", "3").getString("code"), text(a.getWindow().getDecorView(), R.id.tvCopy));
        // The screen keeps checking on its own until it reports success, and the test does nothing
        // between the two waits.
        waitFor(() -> "认证成功".equals(text(a.getWindow().getDecorView(), R.id.tvNext)));
        assertNotNull(server.store().find("user_plats", "pid", "3"));
        Dialog success = ShadowDialog.getLatestDialog();
        // The success dialog's text names the platform that was just verified.
        assertTrue(text(success.findViewById(R.id.tvVerifySuccessText), R.id.tvVerifySuccessText).contains(third.getPlatform_name()));
        success.findViewById(R.id.tvOK).performClick();
    }
}
