package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Log in or sign up with an e-mail address (EmailLoginActivity -> LoginByPasswordActivity or VcodeLoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginJobTest {

    private static final String EMAIL = "mya@mail.test";

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * The map is handed to the server in setUp and filled by each test afterwards, so replies are
     * looked up when a request arrives.
     */
    private final Map<String, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        FreshApp.answer(api.server, replies);
        // Moves the clock off its start so the first tap on a button is not dropped as a double
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /**
     * Types the address and taps next. The checkExist answer decides whether the password page or
     * the code page follows.
     */
    private EmailLoginActivity enterEmail() {
        EmailLoginActivity page = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_email)).setText(EMAIL);
        page.findViewById(R.id.bt_next).performClick();
        return page;
    }

    @Test
    public void knownEmailLogsInWithItsPassword() {
        replies.put("/api/user-email/public/checkExist", "{\"exist\":true}");
        replies.put("/api/user-email/public/loginByPassword", "{\"user\":{\"id\":\"u-5\",\"authKey\":\"tok-5\"}}");
        enterEmail();

        // The address is sent in the checkExist body.
        assertEquals(EMAIL, FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/checkExist")).get("email"));
        Intent next = FreshApp.nextStarted();
        assertEquals(LoginByPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password page gets the address under "email", while the code page further down reads
        // it under "Email".
        assertEquals(EMAIL, next.getStringExtra("email"));

        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.et_pswd)).setText("secret-5");
        page.findViewById(R.id.bt_next).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/loginByPassword"));
        assertEquals(EMAIL, body.get("email"));
        assertEquals("secret-5", body.get("password"));
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-5", WeTalkCacheUtil.getToken());
        // After login the address is remembered, and the e-mail screen becomes the one used for
        // the next login.
        assertEquals(EMAIL, CacheAppData.getInstance().read("login_email"));
        assertEquals(EmailLoginActivity.class, LoginManager.getLoginActivityClass());
    }

    @Test
    public void newEmailSignsUpWithTheMailedCode() {
        replies.put("/api/user-email/public/checkExist", "{\"exist\":false}");
        replies.put("/api/user-email/public/checkValidationToken", "{\"evidence\":\"ev-6\"}");
        replies.put("/api/user-email/public/register", "{\"user\":{\"id\":\"u-6\",\"authKey\":\"tok-6\"}}");
        enterEmail();

        Map<String, Object> send = FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/sendEmail"));
        assertEquals(EMAIL, send.get("email"));
        // Numbers in the parsed body come back as doubles, hence 2.0. Type 2 is used for sign-up
        // and 1 for login with a code.
        assertEquals(2.0, send.get("type"));
        Intent next = FreshApp.nextStarted();
        assertEquals(VcodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // otpType true marks the code page as a sign-up, which is why it also takes a name.
        assertTrue(next.getBooleanExtra("otpType", false));

        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, next).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("778899");
        ((EditText) vcode.findViewById(R.id.et_name)).setText("Mya");
        vcode.findViewById(R.id.bt_next).performClick();

        Map<String, Object> check = FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/checkValidationToken"));
        assertEquals("778899", check.get("validationToken"));
        assertEquals(2.0, check.get("type"));
        Map<String, Object> register = FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/register"));
        // The evidence returned by checkValidationToken is what register sends, so the code is
        // checked before the account is made.
        assertEquals("ev-6", register.get("evidence"));
        assertEquals("Mya", register.get("nickName"));
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-6", WeTalkCacheUtil.getToken());
        assertEquals(EMAIL, CacheAppData.getInstance().read("login_email"));
    }

    @Test
    public void knownEmailLogsInWithTheMailedCode() {
        // There is no checkExist here: the code page is opened directly for an address already
        // known.
        replies.put("/api/user-email/public/checkValidationToken", "{\"evidence\":\"ev-7\"}");
        replies.put("/api/user-email/public/login", "{\"user\":{\"id\":\"u-7\",\"authKey\":\"tok-7\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcodeLoginActivity.class)
                .putExtra("LoginMethodType", new LoginMethodType(LoginMethodType.EMAIL)).putExtra("Email", EMAIL);
        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, intent).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("112233");
        vcode.findViewById(R.id.bt_next).performClick();

        assertEquals(1.0, FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/checkValidationToken")).get("type"));
        assertEquals("ev-7", FreshApp.body(FreshApp.request(api.server, "/api/user-email/public/login")).get("evidence"));
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-7", WeTalkCacheUtil.getToken());
    }

    @Test
    public void serverErrorIsShownAndThePageStays() {
        // A 400 with an error body; its "error" text is what the toast must show.
        replies.put("/api/user-email/public/checkExist", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"2000400\",\"error\":\"Not an e-mail address\"}"));
        EmailLoginActivity page = enterEmail();

        FreshApp.until(() -> "Not an e-mail address".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is started, the page stays open and no login is stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertFalse(WeTalkCacheUtil.isLogin());
    }
}
