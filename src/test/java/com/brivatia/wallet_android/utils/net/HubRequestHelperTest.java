/*
 * Calls HubRequestHelper and AliYunPutClient directly against a stub server started for each test.
 * Each callback is collected into an AtomicReference, and waitFor blocks until it is set. No login
 * happens in setUp, so each call passes the ids and tokens itself. One test sends a right and a
 * wrong password to mobileLogin. Another rewards gold coins and then reads the receiver's wallet
 * to see the change. The last uploads a small temp file and reads its bytes back from the URL
 * returned.
 */
package com.brivatia.wallet_android.utils.net;

import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.ali_sdk.AliYunPutClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The network layer every job rests on: requests reach the server and answers are parsed. */
@RunWith(RobolectricTestRunner.class)
public class HubRequestHelperTest {

    private StubServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // A plain Activity serves as the context argument that each helper and the upload client
        // take.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readParsesTheBeanAndARefusalGivesTheServersMessage() {
        AtomicReference<UserBean> user = new AtomicReference<>();
        AtomicReference<String> refusal = new AtomicReference<>();
        // Both logins are in flight at once. Each callback sets only its own reference, so a
        // single wait covers both.
        HubRequestHelper.mobileLogin(activity, "13800000001", "123456", new HubRequestHelper.OnDataBack<UserBean>() {
            @Override
            public void onData(UserBean data) {
                user.set(data);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        HubRequestHelper.mobileLogin(activity, "13800000001", "wrong", new HubRequestHelper.OnDataBack<UserBean>() {
            @Override
            public void onData(UserBean data) {
            }

            @Override
            public void onFail(String code, String message) {
                refusal.set(message);
            }
        });
        waitFor(() -> user.get() != null && refusal.get() != null);
        assertEquals("u10001", user.get().getUnionid());
        // The refusal text comes from the server, and it mentions the password.
        assertTrue(refusal.get().contains("密码"));
    }

    @Test
    public void writeChangesTheServerStateThatALaterReadShows() {
        AtomicReference<Object> sent = new AtomicReference<>();
        // Sends 7 coins from u10001 to u10002 with the first token. onFail stores the message, so
        // a refusal shows up in the assertion instead of as a timeout.
        HubRequestHelper.rewardGoldCoin(activity, "seed-access-token-1", "u10001", "u10002", "7", new HubRequestHelper.OnDataBack<Object>() {
            @Override
            public void onData(Object data) {
                sent.set("ok");
            }

            @Override
            public void onFail(String code, String message) {
                sent.set(message);
            }
        });
        waitFor(() -> sent.get() != null);
        assertEquals("ok", sent.get());
        AtomicReference<WalletBean> wallet = new AtomicReference<>();
        // Reads u10002's wallet with that user's own token. A balance of 107 means the 7 coins
        // arrived on top of the seeded 100.
        HubRequestHelper.userWalletInfo(activity, "u10002", "seed-access-token-2", "0", "0", new HubRequestHelper.OnDataBack<WalletBean>() {
            @Override
            public void onData(WalletBean data) {
                wallet.set(data);
            }

            @Override
            public void onFail(String code, String message) {
            }
        });
        waitFor(() -> wallet.get() != null);
        assertEquals(107.0, Double.parseDouble(wallet.get().getGold_coin()), 0.001);
    }

    @Test
    public void uploadIsStoredUnderTheUrlItGivesBack() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        AtomicReference<String> url = new AtomicReference<>();
        // onPutImageFail sets a marker string, so the wait also ends on failure. The startsWith
        // check then fails and prints that value as its message.
        new AliYunPutClient(activity).putImage(image.getPath(), new AliYunPutClient.PutImageCallBack() {
            @Override
            public void onPutImageSuccess(String imageUrl) {
                url.set(imageUrl);
            }

            @Override
            public void onPutImageFail() {
                url.set("failed");
            }
        });
        waitFor(() -> url.get() != null);
        assertTrue(url.get(), url.get().startsWith(server.baseUrl()));
        // Fetching the returned URL with plain java.net proves the stub stored exactly the four
        // bytes that were written.
        byte[] stored = new java.net.URL(url.get()).openStream().readAllBytes();
        assertNotNull(stored);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, stored);
    }
}
