package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorritra.framework.utils.SecretUtils;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Forgot password: the password page's "forgot" -> LoginActivity (reset mode) -> VcodeLoginActivity (new password).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    /**
     * 16 ASCII characters give 16 bytes, an AES-128 key length. The send-token body is decrypted
     * with this same key below.
     */
    private static final String AES_KEY = "0123456789abcdef";

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    private final Map<String, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        // Set before any screen opens, because the first encrypted request is sent during the
        // test.
        System.setProperty("lorritra.aes.key", AES_KEY);
        // The map is read when each request arrives, so replies put into it later in a test are
        // still served.
        FreshApp.answer(api.server, replies);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        // Cleared so that the key does not carry over to other test classes running in the same
        // JVM.
        System.clearProperty("lorritra.aes.key");
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        // The evidence returned here must come back in the reset-userPassword request.
        replies.put("/api/user/phone/public/check-code", "{\"evidence\":\"ev-8\"}");
        // The authKey in this reply becomes the stored login token, checked at the end.
        replies.put("/api/user/phone/public/reset-userPassword", "{\"user\":{\"id\":\"u-8\",\"authKey\":\"tok-8\"}}");
        // The phone number and country code are carried through to the reset page, where the
        // number appears already filled in.
        Intent byPassword = new Intent(RuntimeEnvironment.getApplication(), LoginByPasswordActivity.class)
                .putExtra("LoginPhone", "912345678").putExtra("LoginPhoneCode", "95");
        LoginByPasswordActivity passwordPage = Robolectric.buildActivity(LoginByPasswordActivity.class, byPassword).setup().get();
        ((TopBarView) passwordPage.findViewById(R.id.topBar)).getTv_right().performClick();

        Intent forgot = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), forgot.getComponent().getClassName());
        LoginActivity phonePage = Robolectric.buildActivity(LoginActivity.class, forgot).setup().get();
        assertEquals("912345678", ((EditText) phonePage.findViewById(R.id.et_pwd)).getText().toString());
        phonePage.findViewById(R.id.bt_next).performClick();

        // The send-token body is not plain JSON. Its "data" field holds the AES-encrypted request,
        // and otpType 2 marks a password reset.
        String data = (String) FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/send-token")).get("data");
        assertEquals("{\"otpType\":2,\"phone\":\"912345678\",\"phoneCode\":\"95\"}", SecretUtils.decryptAES(data, AES_KEY));
        Intent next = FreshApp.nextStarted();
        assertEquals(VcodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // This extra puts VcodeLoginActivity into new-password mode rather than login by code.
        assertTrue(next.getBooleanExtra("Reset_Password", false));

        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, next).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("246810");
        ((EditText) vcode.findViewById(R.id.et_password)).setText("new-secret");
        vcode.findViewById(R.id.bt_next).performClick();

        Map<String, Object> check = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/check-code"));
        assertEquals("246810", check.get("validationToken"));
        // The body parser yields JSON numbers as Double, so the otpType 2 arrives as 2.0.
        assertEquals(2.0, check.get("otpType"));
        // The reset is sent only after check-code has answered, because it carries that reply's
        // evidence.
        Map<String, Object> reset = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/reset-userPassword"));
        assertEquals("new-secret", reset.get("newPassword"));
        assertEquals("ev-8", reset.get("evidence"));
        assertEquals("912345678", reset.get("phone"));
        // A successful reset also logs the user in.
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-8", WeTalkCacheUtil.getToken());
    }
}
