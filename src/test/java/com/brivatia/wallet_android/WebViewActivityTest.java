/*
 * Drives WebViewActivity the way its page would, without running any JavaScript. open builds the
 * activity with a WEB_URL extra. call takes the handler map out of the BridgeWebView by
 * reflection, runs one named handler and appends every JSON reply to answers, so tests read
 * replies by index in call order, across every activity opened in that test. next builds the
 * activity the web screen launched, so its outcome can reach the handler's pending callback. A
 * fresh StubServer per test serves the login and user data.
 */
package com.brivatia.wallet_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.login.activity.LoginActivity;
import com.brivatia.wallet_android.payment.activity.PaymentActivity;
import com.brivatia.wallet_android.verify.activity.MyVerifyActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** WebViewActivity: the page it loads and the handlers the page calls through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Passed as WEB_URL; the first test checks the view loaded exactly this address before any
     * other page.
     */
    private static final String PAGE = "https://h5.example/event";

    private StubServer server;
    /** What the app answered the page, oldest first. */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLoadsShowsItsTitleAnswersTheLoginStateAndCloses() {
        WebViewActivity web = open();
        BridgeWebView view = web.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        // The engine reports the page loaded (the host's WebView gives its address as its title).
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        // The title bar takes the view's own title, so the expected value is read from the view
        // rather than written out.
        assertEquals(view.getTitle(), ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.progressView).getVisibility());

        // The first call comes before logIn, so answers 0 is the logged-out reply and answers 1
        // carries seed user row 0, whose unionid is u10001.
        call(web, "loginState", "");
        TestHost.logIn(server, 0);
        call(web, "loginState", "");
        assertFalse(answers.get(0).getBooleanValue("success"));
        assertTrue(answers.get(1).getBooleanValue("success"));
        assertEquals("u10001", answers.get(1).getJSONObject("data").getString("unionid"));

        // A page of another site that the page led to gets no user, and no login screen.
        view.loadUrl("https://other.example/");
        // Answers 2 and 3 come from the other site: loginState gives no user, and loginAction
        // neither answers with data nor starts LoginActivity, as the null next intent shows.
        call(web, "loginState", "");
        call(web, "loginAction", "");
        assertFalse(answers.get(2).getBooleanValue("success"));
        assertFalse(answers.get(3).getBooleanValue("success"));
        assertNull(answers.get(3).get("data"));
        assertNull(shadowOf(web).getNextStartedActivity());

        // Back goes back in the page while it has history; close leaves the page.
        shadowOf(view).setCanGoBack(true);
        // With history, the back icon calls goBack once and keeps the screen open; the close icon
        // finishes it.
        web.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.iv_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginActionOpensLoginAndAnswersWhenItEnds() {
        // Login left without logging in: the page hears "not logged in" and closes.
        WebViewActivity web = open();
        // While logged out, loginAction holds its reply until the LoginActivity it starts comes
        // back, so nothing has been answered yet.
        call(web, "loginAction", "");
        assertTrue(answers.isEmpty());
        LoginActivity login = next(web, LoginActivity.class);
        // Leaving login without logging in delivers the failure reply on the next looper pass and
        // also finishes the web screen.
        login.onBackPressed();
        idle();
        assertFalse(answers.get(0).getBooleanValue("success"));
        assertTrue(web.isFinishing());

        // A phone login: the page gets the user.
        web = open();
        // A second web screen, but answers keeps growing, so its first reply lands at index 1.
        call(web, "loginAction", "");
        login = next(web, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password).findViewById(R.id.edit_text)).setText("123456");
        login.findViewById(R.id.ll_btn_login).performClick();
        // The login request goes over Volley to the StubServer, so the test waits for the reply
        // instead of idling once.
        TestHost.waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).getBooleanValue("success"));
        assertEquals("u10001", answers.get(1).getJSONObject("data").getString("unionid"));
        assertFalse(web.isFinishing());

        // Logged in already: the answer comes at once.
        call(web, "loginAction", "");
        // With the user now set, loginAction answers straight away, so answers 2 exists right
        // after call returns.
        assertTrue(answers.get(2).getBooleanValue("success"));
    }

    @Test
    public void shareActionAnswersDoneOrCancelled() {
        WebViewActivity web = open();
        String share = "{\"title\":\"活动\",\"imageURL\":\"\",\"webURL\":\"https://h5.example/event\",\"summary\":\"来看看\"}";
        call(web, "shareAction", share);
        // Tapping the WeChat item of the share dialog answers success with code 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        idle();
        assertTrue(answers.get(0).getBooleanValue("success"));
        assertEquals(3, answers.get(0).getIntValue("code"));

        call(web, "shareAction", share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the second share dialog answers failure with code 2, checked below.
        dialog.cancel();
        idle();
        assertFalse(answers.get(1).getBooleanValue("success"));
        assertEquals(2, answers.get(1).getIntValue("code"));
    }

    @Test
    public void bindPlatformOpensVerificationAndPayCashThePaymentThatAnswersUnpaidWhenClosed() {
        // Both handlers in this test run with seed user row 0 signed in.
        TestHost.logIn(server, 0);
        WebViewActivity web = open();
        call(web, "bindPlatform", "");
        assertTrue(answers.get(0).getBooleanValue("success"));
        assertEquals(MyVerifyActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // The page's amount, client_id and orderNo reach PaymentActivity as the COIN, CLIENT_ID
        // and CUSTOMMER_ORDER_ID extras.
        call(web, "payCash", "{\"amount\":\"100\",\"client_id\":\"1012\",\"orderNo\":\"H5-1\"}");
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("COIN"));
        assertEquals("1012", pay.getStringExtra("CLIENT_ID"));
        assertEquals("H5-1", pay.getStringExtra("CUSTOMMER_ORDER_ID"));
        // Setting up and destroying the payment screen without paying makes the page hear failure
        // with code 2, the same code as a cancelled share.
        Robolectric.buildActivity(PaymentActivity.class, pay).setup().destroy();
        assertFalse(answers.get(1).getBooleanValue("success"));
        assertEquals(2, answers.get(1).getIntValue("code"));
    }

    /** Opens the page as UIHelper.showWebViewActivity(context, url) does. */
    private static WebViewActivity open() {
        // Only WEB_URL is set; it is the address the screen loads.
        Intent intent = new Intent().putExtra("WEB_URL", PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Calls a handler the activity registered, as the page would, collecting what it answers. */
    private void call(WebViewActivity web, String handler, String data) {
        // handlers is the BridgeWebView's private map of registered handlers. Calling an entry
        // directly stands in for the JavaScript side, and each answer string is parsed with
        // JSON.parseObject, so a reply that is not a JSON object fails the test here.
        Map<String, BridgeHandler> handlers = ReflectionHelpers.getField(web.findViewById(R.id.webView), "handlers");
        handlers.get(handler).handler(data, answer -> answers.add(JSON.parseObject(answer)));
        // Idling lets replies that were posted to the main looper arrive before the caller
        // asserts.
        idle();
    }

    /** Starts the activity that the given one started last, checking its type. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each launch can be taken once;
        // the intent then builds and sets up the real activity so its result can flow back.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; network replies need
        // TestHost.waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
