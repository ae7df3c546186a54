/*
 * Covers the Afanda beta screen, plus two screens that are only started. The images tab and the
 * hosts tab each keep a RecyclerView inside a fragment, which list finds among the activity's
 * support fragments. Rows are bound through MeJobsTest.row and the user is signed in with
 * MeJobsTest.signIn. Purchases and follows are then checked against the StubServer's store, which
 * the app's requests change. The guide and Weibo callback screens are just built and set up, to
 * show they come up without finishing.
 */
package com.brivatia.wallet_android.afanda;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static com.brivatia.wallet_android.me.MeJobsTest.row;
import static com.brivatia.wallet_android.me.MeJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WBShareActivity;
import com.brivatia.wallet_android.afanda.activity.AfandaBetaActivity;
import com.brivatia.wallet_android.afanda.fragment.AfandaAnchorFragment;
import com.brivatia.wallet_android.afanda.fragment.AfandaImageFragment;
import com.brivatia.wallet_android.login.activity.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Afanda beta (avatar images and the followed hosts), and the screens that only start: guide and Weibo share callback. */
@RunWith(RobolectricTestRunner.class)
public class AfandaJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Returns the RecyclerView of the first fragment of that type whose view exists, or null while
     * no such fragment has a view, so a caller gets null if the tab has not been built yet.
     */
    private static RecyclerView list(AppCompatActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void afandaListsImagesAndHostsAndBuysAnImage() {
        signIn(server, 0);
        AfandaBetaActivity a = Robolectric.buildActivity(AfandaBetaActivity.class).setup().get();
        RecyclerView images = list(a, AfandaImageFragment.class);
        // The wait ends once the adapter holds all 7 items, so the rows read below come from the
        // server's answer.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 7);
        assertEquals("小狐狸", text(row(images, 0), R.id.tv_name)); // the default image in use
        View rabbit = row(images, 2);
        assertEquals("200银葫芦兑换", text(rabbit, R.id.tv_btn));
        // Buying row 2 opens a confirm dialog; confirming sends the purchase, after which the
        // store's silver_coin for user row 0 reads 1800 and the row's button switches to the use
        // label.
        rabbit.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("购买星空兔", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title), R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn).performClick();
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1800", server.store().table("users").getJSONObject(0).getString("silver_coin"));
        assertEquals("去使用", text(row(images, 2), R.id.tv_btn));

        // With the stored balance cut to 100, buying row 6 is refused, and the app shows the
        // dialog that has reuploadBtn instead of a success toast.
        server.store().table("users").getJSONObject(0).put("silver_coin", "100");
        row(images, 6).findViewById(R.id.tv_btn).performClick();
        // The wait also checks the title, because until the new dialog appears the latest dialog
        // is still the earlier purchase dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn) != null && text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title), R.id.tv_title).equals("购买企鹅"));
        ShadowDialog.getLatestDialog().findViewById(R.id.llOkBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reuploadBtn) != null); // too few coins

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView hosts = list(a, AfandaAnchorFragment.class);
        // The follow count is taken from the store, so the expected list size, one more than the
        // follows, tracks the seed data instead of a fixed number.
        int follows = server.store().where("marks", m -> "follow".equals(m.getString("kind")) && "u10001".equals(m.getString("unionid"))).size();
        waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getItemCount() == follows + 1);
        assertEquals("林夏", text(row(hosts, 1), R.id.tv_name));
    }

    @Test
    public void guideAndWeiboShareCallbackStart() {
        // Each screen gets only setup; the checks show neither finishes itself while starting, and
        // the Weibo screen has a window.
        Activity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        Activity weibo = Robolectric.buildActivity(WBShareActivity.class).setup().get();
        assertNotNull(weibo.getWindow());
        assertFalse(weibo.isFinishing());
    }
}
