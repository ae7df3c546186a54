/*
 * Checks that a signed-in user outlives the application object. The user is saved through setUser,
 * then a fresh TestWalletApp is given the running app's base context and created, so its static
 * getters must return the saved union id and token, and "0" once the user is cleared.
 */
package com.brivatia.wallet_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivatia.wallet_android.model.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletAppTest {

    @Test
    public void savedUserSurvivesARestartOfTheApp() {
        WalletApp app = WalletApp.getInstance();
        assertFalse(app.isLogin());
        UserBean user = new UserBean();
        user.setUnionid("u10001");
        user.setAccess_token("token-1");
        app.setUser(user);

        // A new process: a fresh application object reads the saved state in onCreate.
        WalletApp restarted = new TestWalletApp();
        // attachBaseContext is protected, so reflection gives the new object the running
        // application's base context, the same storage setUser wrote to.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Context.class,
                        RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.isLogin());
        assertEquals("u10001", WalletApp.getUnionId());
        assertEquals("token-1", WalletApp.getAccess_token());

        restarted.setUser(null);
        assertEquals("0", WalletApp.getUnionId());
    }
}
