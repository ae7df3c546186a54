package com.brivatia.wallet_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.model.UserBean;
import com.brivatia.wallet_android.net.HubRequestQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Shared test support: the stand-in server and waiting for answers on the main looper. */
public final class TestHost {

    private TestHost() {
    }

    /** Starts a fresh stand-in server on a free port and points the app at it. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0);
        System.setProperty("wallet.server", server.baseUrl());
        return server;
    }

    /** The text of the TextView with this id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Idles the main looper (where Volley answers) until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles the main looper until every request sent to this test's server has been answered there
     * (the server writes its store before the app hears the answer), for at most 20 s.
     */
    public static void settle() {
        String base = System.getProperty("wallet.server");
        Set<Request<?>> current = ReflectionHelpers.getField(
                HubRequestQueue.INSTANCE.getRequestQueue(RuntimeEnvironment.getApplication()), "mCurrentRequests");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (current) {
                return current.stream().noneMatch(r -> !r.isCanceled() && r.getUrl().startsWith(base));
            }
        });
    }

    /** Signs in the seed user of the given row of "users", as a login would leave the app. */
    public static UserBean logIn(StubServer server, int row) {
        JSONObject seed = server.store().table("users").getJSONObject(row);
        UserBean user = JSON.parseObject(seed.toJSONString(), UserBean.class);
        WalletApp.getInstance().setUser(user);
        return user;
    }
}
