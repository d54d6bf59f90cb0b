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
 * Log in with phone + password (LoginActivity -> LoginByPasswordActivity, and the older LoginPassWordActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * Tests put their replies here after setUp has handed the map over. Each entry is in place
     * before the click that sends its request.
     */
    private final Map<String, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        FreshApp.answer(api.server, replies);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /**
     * Builds the Intent the way LoginActivity passes it: the phone and the "95" phone code as
     * extras.
     */
    private static Intent byPassword() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginByPasswordActivity.class)
                .putExtra("LoginPhone", "912345678").putExtra("LoginPhoneCode", "95");
    }

    @Test
    public void knownPhoneNumberLogsInWithItsPassword() {
        replies.put("/api/user/phone/public/checkExist", "{\"exist\":true}");
        replies.put("/api/user/phone/public/loginByPassword", "{\"user\":{\"id\":\"u-3\",\"authKey\":\"tok-3\"}}");
        // The et_pwd field on this first screen receives the phone number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("912345678");
        login.findViewById(R.id.bt_next).performClick();

        // With checkExist answering exist true, the password screen opens and carries the phone
        // and the code.
        Intent next = FreshApp.nextStarted();
        assertEquals(LoginByPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("912345678", next.getStringExtra("LoginPhone"));
        assertEquals("95", next.getStringExtra("LoginPhoneCode"));

        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.et_pswd)).setText("secret-1");
        page.findViewById(R.id.bt_next).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/loginByPassword"));
        assertEquals("912345678", body.get("phone"));
        assertEquals("95", body.get("phoneCode"));
        assertEquals("secret-1", body.get("password"));
        // The main screen starts before the login-stat request is taken; the cached token and id
        // are checked after that request.
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        FreshApp.request(api.server, "/api/user/stat/updateLoginStat");
        assertEquals("tok-3", WeTalkCacheUtil.getToken());
        assertEquals("u-3", WeTalkCacheUtil.readPersonID());
        // A password login records LOGIN_TYPE 2, and the phone code is cached as well.
        assertEquals(2, CacheAppData.getInstance().readInt("LOGIN_TYPE", 0));
        assertEquals("95", CacheAppData.getInstance().read("LoginPhoneCode"));
    }

    @Test
    public void wrongPasswordIsShownAndNobodyIsLoggedIn() {
        // This 400 body's "error" text is the message the toast must show.
        replies.put("/api/user/phone/public/loginByPassword", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"1000401\",\"error\":\"Wrong password\"}"));
        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class, byPassword()).setup().get();
        ((EditText) page.findViewById(R.id.et_pswd)).setText("bad");
        page.findViewById(R.id.bt_next).performClick();

        FreshApp.request(api.server, "/api/user/phone/public/loginByPassword");
        FreshApp.until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WeTalkCacheUtil.isLogin());
        // A failed login must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void nextIsOffUntilAPasswordIsTyped() {
        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class, byPassword()).setup().get();
        // Next stays disabled while the password field is empty.
        assertFalse(page.findViewById(R.id.bt_next).isEnabled());
        ((EditText) page.findViewById(R.id.et_pswd)).setText("secret-2");
        assertTrue(page.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void codeInsteadOfPasswordSendsAnSmsCode() {
        LoginByPasswordActivity page = Robolectric.buildActivity(LoginByPasswordActivity.class, byPassword()).setup().get();
        // Asking for a code instead sends an OTP request, then opens the code screen.
        page.findViewById(R.id.tv_vCode_login).performClick();

        FreshApp.request(api.server, "/api/user/phone/public/send-otp");
        Intent next = FreshApp.nextStarted();
        assertEquals(VcodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("912345678", next.getStringExtra("phone"));
        // The default is true, so this check also fails if the extra is missing.
        assertFalse(next.getBooleanExtra("otpType", true));
    }

    @Test
    public void olderPasswordScreenLogsIn() {
        replies.put("/api/user/phone/public/loginByPassword", "{\"user\":{\"id\":\"u-4\",\"authKey\":\"tok-4\"}}");
        LoginPassWordActivity page = Robolectric.buildActivity(LoginPassWordActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phone)).setText("955555555");
        ((EditText) page.findViewById(R.id.et_pswd)).setText("secret-4");
        page.findViewById(R.id.bt_login).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/loginByPassword"));
        assertEquals("955555555", body.get("phone"));
        // The older screen has no field for the code, yet "95" is still sent.
        assertEquals("95", body.get("phoneCode"));
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-4", WeTalkCacheUtil.getToken());
    }
}
