/*
 * Drives the account screens under Robolectric against a stub server that is started before each
 * test and stopped after it. Each test checks two things: the app's login state held in WalletApp,
 * and the rows kept in the server's store. Tests type into fields with type, press buttons with
 * tap, and poll with waitFor until asynchronous replies have been handled. Code-based flows call
 * sendCode, which reads the issued SMS code out of the server store. Screen hand-offs go through
 * next, which takes the intent the previous activity started and builds the target activity from
 * it.
 */
package com.brivatia.wallet_android.login;

import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.MainActivity;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.login.activity.BindPhoneActivity;
import com.brivatia.wallet_android.login.activity.BindPhoneSuccessActivity;
import com.brivatia.wallet_android.login.activity.ForgotPasswordActivity;
import com.brivatia.wallet_android.login.activity.LoginActivity;
import com.brivatia.wallet_android.login.activity.RegisterActivity;
import com.tendcloud.tenddata.TDAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account jobs: log in, third-party sign-in, register, forgot password, bind a phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new server is started before each test and stopped after it. Tests read and edit its store
     * directly, both to set up cases and to check results.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types into a plain EditText or into the EditText inside a DelAndPasswordToggleEdittext. */
    private static void type(Activity activity, int id, String text) {
        // A plain EditText is used as it is. Any other view is searched for its inner edit_text
        // child, so a wrapper without one ends in a NullPointerException on setText.
        View field = activity.findViewById(id);
        ((EditText) (field instanceof EditText ? field : field.findViewById(R.id.edit_text))).setText(text);
    }

    /** Taps a view as a finger would: only while it is enabled. */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick fires the listener even on a disabled view. Asserting enabled first makes
        // the test fail wherever a user could not press the button.
        assertTrue(view.isEnabled());
        view.performClick();
    }

    /** Taps the send button of the code field and waits for the code the server sent. */
    private String sendCode(Activity activity, String phone) {
        // Clears earlier toasts so the wait below matches only a toast raised by this send.
        ShadowToast.reset();
        type(activity, R.id.et_phone, phone);
        // The send button sits inside the code field's view, so it is looked up there rather than
        // on the activity.
        View send = activity.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn);
        assertTrue(send.isEnabled());
        send.performClick();
        // Waits for both a stored code for the number and a toast. This way both the server
        // request and the app's handling of the reply have finished.
        waitFor(() -> server.store().smsCode(phone) != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return server.store().smsCode(phone);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent. The activity is then built from that same
        // intent, so its extras reach the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private JSONObject user(String mobile) {
        // Finds the users row with this mobile. The tests treat null as meaning no such account
        // exists.
        return server.store().find("users", "mobile", mobile);
    }

    /**
     * Resets toasts, runs the action, and returns the latest toast once any appears. An older
     * toast therefore cannot satisfy the wait.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.ll_btn_login);
        assertEquals(login.getString(R.string.view_hint_password), ((EditText) login.findViewById(R.id.et_password).findViewById(R.id.edit_text)).getHint().toString());
        // A phone number alone leaves the login button disabled. It is enabled only once a
        // password is typed too.
        type(login, R.id.et_phone, "13800000001");
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, "123456");
        tap(login, R.id.ll_btn_login);
        // A successful login finishes the activity, so finishing signals that the reply has been
        // handled.
        waitFor(login::isFinishing);
        // Seed phone 13800000001 with password 123456 maps to union id u10001 and a wallet of 2000
        // silver coins.
        assertEquals("u10001", WalletApp.getUnionId());
        assertEquals("2000", WalletApp.getInstance().getWalletInfo().getSilver_coin());
        // The password goes in a POST body, not in the address.
        assertEquals("POST", server.last("/app/user/mobileLogin").method);
    }

    @Test
    public void logInRefusesAWrongPasswordAndBlankFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        // A password of spaces alone counts as blank, so the button stays disabled.
        type(login, R.id.et_password, "   ");
        assertFalse(login.findViewById(R.id.ll_btn_login).isEnabled());
        type(login, R.id.et_password, "654321");
        // A wrong password comes back as the server's error toast; no login happens and the screen
        // stays open.
        assertEquals("密码错误", toastAfter(() -> tap(login, R.id.ll_btn_login)));
        assertFalse(WalletApp.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInAsksForAPhoneThenLogsInTheBoundAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No user holds the openid generated for weixinBtn yet. The userLogin reply therefore
        // sends the app to BindPhoneActivity instead of logging in.
        tap(login, R.id.weixinBtn);
        waitFor(() -> server.last("/app/user/userLogin") != null && shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // TYPE tells the bind screen which button started it: 1 for weixinBtn here, 3 for weiboBtn
        // below.
        assertEquals(1, bind.getIntExtra("TYPE", 0));
        String openid = bind.getStringExtra("OPENID");
        // The openid is kept so it can later be written onto an existing user in the store.
        assertTrue(openid.startsWith("WEIXIN_"));
        assertFalse(WalletApp.getInstance().isLogin());
        tap(login, R.id.weiboBtn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(3, shadowOf(login).getNextStartedActivity().getIntExtra("TYPE", 0));

        // Once the account is bound to seed user 3, the same sign-in logs that user in.
        user("13800000003").put("wx_openid", openid);
        // Pressing the same button again now finds the openid on user 3, so the app logs that user
        // in and finishes.
        tap(login, R.id.weixinBtn);
        waitFor(login::isFinishing);
        assertEquals("u10003", WalletApp.getUnionId());
        // The recorded account type follows the button that was used.
        assertEquals(TDAccount.AccountType.WEIXIN, WalletApp.getInstance().getUser_2().getAccountType());
    }

    @Test
    public void registerWithCodeLogsTheNewUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_to_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        String code = sendCode(register, "13900000021");
        TextView send = register.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn);
        // After sending, the button shows a countdown ending in s and stays disabled while it
        // runs.
        waitFor(() -> send.getText().toString().endsWith("s"));
        assertFalse(send.isEnabled());
        type(register, R.id.et_idcode, code);
        type(register, R.id.et_password, "abc12345");
        type(register, R.id.et_nickname, "新来的");
        // Invite code I10001 links the new user to user id 1; this is checked through invited_by
        // below.
        type(register, R.id.et_invite_code, "I10001");
        tap(register, R.id.btn_register);
        // Registration logs the user in, which finishes both this screen and the login screen
        // behind it.
        waitFor(() -> register.isFinishing() && login.isFinishing());
        assertEquals("新来的", WalletApp.getInstance().getUser_2().getUser_name());
        assertEquals("1", user("13900000021").getString("invited_by"));
        assertEquals("POST", server.last("/app/user/mobileRegister").method);
    }

    @Test
    public void registerRefusesAWrongCodeAndAShortPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits is too short, so the send button answers with a toast.
        type(register, R.id.et_phone, "1390000002");
        assertEquals("请输入手机号", toastAfter(() ->
                register.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn).performClick()));
        String code = sendCode(register, "13900000022");
        // Chooses whichever of two values differs from the real code, so the code typed is always
        // wrong.
        type(register, R.id.et_idcode, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.et_password, "abc12345");
        type(register, R.id.et_nickname, "新来的");
        assertEquals("验证码错误或已过期", toastAfter(() -> tap(register, R.id.btn_register)));
        // A refused registration creates no users row and leaves nobody logged in.
        assertNull(user("13900000022"));
        assertFalse(WalletApp.getInstance().isLogin());
    }

    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_pwd);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        String code = sendCode(forgot, "13800000002");
        TextView send = forgot.findViewById(R.id.et_idcode).findViewById(R.id.tv_right_btn);
        // Waits for the first countdown tick after the send.
        waitFor(() -> send.getText().toString().equals("重新获取 59s"));
        assertFalse(send.isEnabled());
        type(forgot, R.id.et_idcode, code);
        type(forgot, R.id.et_password, "newpass1");
        type(forgot, R.id.et_password_again, "newpass2");
        // Mismatched passwords are refused with a toast, and the screen stays open for a retry.
        assertEquals("密码输入不一致！", toastAfter(() -> tap(forgot, R.id.btn_finish)));
        type(forgot, R.id.et_password_again, "newpass1");
        tap(forgot, R.id.btn_finish);
        // A successful reset finishes this screen. The login activity behind it is still live and
        // is reused below.
        waitFor(forgot::isFinishing);
        assertEquals("POST", server.last("/app/user/resetpw").method);

        // Logs in with the new password on that same login activity.
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "newpass1");
        tap(login, R.id.ll_btn_login);
        waitFor(login::isFinishing);
        assertEquals("u10002", WalletApp.getUnionId());
    }

    @Test
    public void bindAPhoneThenSetAPassword() {
        // Builds the bind screen as a third-party sign-in would, with the CODE, TYPE, OPENID and
        // ACCESSTOKEN extras it reads.
        Intent intent = new Intent(WalletApp.getInstance(), BindPhoneActivity.class)
                .putExtra("CODE", "1010").putExtra("TYPE", 2)
                .putExtra("OPENID", "QQ_0123abcd").putExtra("ACCESSTOKEN", "0123456789abcdef0123456789abcdef");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_idcode, sendCode(bind, "13900000031"));
        type(bind, R.id.et_invite_code, "I10002");
        // Binding writes the openid to the new phone's users row (qq_openid for this TYPE 2) and
        // logs the user in.
        tap(bind, R.id.btn_ok);
        waitFor(bind::isFinishing);
        assertEquals("QQ_0123abcd", user("13900000031").getString("qq_openid"));
        assertTrue(WalletApp.getInstance().isLogin());

        // After binding, the app moves on to BindPhoneSuccessActivity, where a password is set.
        BindPhoneSuccessActivity setPassword = next(bind, BindPhoneSuccessActivity.class);
        type(setPassword, R.id.et_password, "pass99");
        type(setPassword, R.id.et_password_again, "pass98");
        assertEquals("密码输入不一致！", toastAfter(() -> tap(setPassword, R.id.btn_ok)));
        // The two entries match but are five characters long, so the length check refuses them.
        type(setPassword, R.id.et_password, "pass9");
        type(setPassword, R.id.et_password_again, "pass9");
        assertEquals("密码应为6~14位！", toastAfter(() -> tap(setPassword, R.id.btn_ok)));
        type(setPassword, R.id.et_password, "pass99");
        type(setPassword, R.id.et_password_again, "pass99");
        assertEquals("密码设置成功", toastAfter(() -> tap(setPassword, R.id.btn_ok)));
        assertTrue(setPassword.isFinishing());
        // The accepted password is stored on the user's row.
        assertEquals("pass99", user("13900000031").getString("password"));
        assertEquals("POST", server.last("/app/user/setBlindAccountPwd").method);
    }

    @Test
    public void logOutFromTheMeTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.ll_btn_login);
        waitFor(login::isFinishing);

        // The script check fails (and stays so); the tab setup that follows it is run by hand.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // Both setup methods are invoked by reflection on the live activity.
        ReflectionHelpers.callInstanceMethod(main, "init");
        ReflectionHelpers.callInstanceMethod(main, "initFragments");
        // radio_wallet shows the tab that holds the profile name and the exit button.
        tap(main, R.id.radio_wallet);
        // Fragment views appear after the tab switch, so the test waits until tvExit exists and is
        // shown.
        waitFor(() -> main.findViewById(R.id.tvExit) != null && main.findViewById(R.id.tvExit).isShown());
        assertEquals("星河旅人", ((TextView) main.findViewById(R.id.tvName)).getText().toString());

        tap(main, R.id.tvExit);
        waitFor(() -> !WalletApp.getInstance().isLogin());
        // The logout request carries the seed user's access token.
        assertEquals("seed-access-token-1", server.last("/app/user/userLogOut").get("access_token"));
        // After logout the server stores an empty access_token for the user.
        assertEquals("", user("13800000001").getString("access_token"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvExit).getVisibility());
        // Destroys the host so its fragments are torn down before the next test.
        host.destroy();
    }
}
