package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.SecretUtils;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.LoginManager;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.model.bean.LoginMethodType;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Log in or sign up with a phone number and an SMS code (LoginActivity -> VcodeLoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Sixteen characters, the length of an AES-128 key. The screens read it from the system
     * property, and tearDown clears it.
     */
    private static final String AES_KEY = "0123456789abcdef";

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * Path to reply, either a body string or a whole MockResponse. Each test fills it before the
     * screen sends its request.
     */
    private final Map<String, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        System.setProperty("lorritra.aes.key", AES_KEY);
        FreshApp.answer(api.server, replies);
        // the screens ignore a tap within 500 ms of the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        System.clearProperty("lorritra.aes.key");
    }

    /**
     * Builds the intent LoginActivity would send. otpType true is sign-up: a new number, with a
     * name field. otpType false is login.
     */
    private static Intent vcode(boolean otpType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcodeLoginActivity.class);
        intent.putExtra("LoginMethodType", new LoginMethodType(LoginMethodType.PHONE_NUMBER));
        intent.putExtra("phone", "912345678");
        intent.putExtra("phoneCode", "95");
        intent.putExtra("otpType", otpType);
        intent.putExtra("CountryBean", LoginManager.getCountryBean());
        return intent;
    }

    @Test
    public void newPhoneNumberSignsUpWithTheSmsCode() {
        replies.put("/api/user/phone/public/checkExist", "{\"exist\":false}");
        replies.put("/api/user/phone/public/check-code", "{\"evidence\":\"ev-1\"}");
        replies.put("/api/user/phone/public/register", "{\"user\":{\"id\":\"u-1\",\"authKey\":\"tok-1\",\"nickname\":\"Mya\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isFirst", true)).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("912345678");
        login.findViewById(R.id.bt_next).performClick();

        Map<String, Object> exist = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/checkExist"));
        assertEquals("912345678", exist.get("phone"));
        assertEquals("95", exist.get("phoneCode"));
        // send-token carries only "data", AES-encrypted JSON. The plaintext is compared as a whole
        // string, so field order and spacing must match exactly.
        String data = (String) FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/send-token")).get("data");
        assertEquals("{\"otpType\":1,\"phone\":\"912345678\",\"phoneCode\":\"95\"}", SecretUtils.decryptAES(data, AES_KEY));
        Intent next = FreshApp.nextStarted();
        assertEquals(VcodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("otpType", false));

        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, next).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("123456");
        ((EditText) vcode.findViewById(R.id.et_name)).setText("Mya");
        vcode.findViewById(R.id.bt_next).performClick();

        // The typed code goes out as validationToken, and the evidence in the reply is what
        // register must carry.
        Map<String, Object> check = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/check-code"));
        assertEquals("123456", check.get("validationToken"));
        Map<String, Object> register = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/register"));
        assertEquals("ev-1", register.get("evidence"));
        assertEquals("Mya", register.get("nickName"));
        assertEquals("912345678", register.get("phone"));
        // No country was picked, so the default country's two-letter code is sent.
        assertEquals("MM", register.get("isoTwo"));
        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertEquals("tok-1", WeTalkCacheUtil.getToken());
        assertEquals("u-1", WeTalkCacheUtil.readPersonID());
        assertEquals("Mya", WeTalkCacheUtil.readUserInfo().getNickName());
        assertEquals("912345678", CacheAppData.getInstance().read("LoginPhone"));
    }

    @Test
    public void knownPhoneNumberLogsInWithTheSmsCode() {
        replies.put("/api/user/phone/public/login", "{\"user\":{\"id\":\"u-2\",\"authKey\":\"tok-2\"}}");
        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, vcode(false)).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("654321");
        vcode.findViewById(R.id.bt_next).performClick();

        Map<String, Object> login = FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/login"));
        assertEquals("654321", login.get("validationToken"));
        assertEquals("95", login.get("phoneCode"));
        assertEquals("912345678", login.get("phone"));
        Intent main = FreshApp.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK keeps Back from returning to the login screens.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("tok-2", WeTalkCacheUtil.getToken());
        // A phone login leaves the stored login email as an empty string.
        assertEquals("", CacheAppData.getInstance().read("login_email"));
    }

    @Test
    public void wrongCodeIsShownAndNobodyIsLoggedIn() {
        replies.put("/api/user/phone/public/check-code", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"3000400\",\"error\":\"Wrong code\"}"));
        VcodeLoginActivity vcode = Robolectric.buildActivity(VcodeLoginActivity.class, vcode(true)).setup().get();
        ((EditText) vcode.findViewById(R.id.et_code)).setText("000000");
        ((EditText) vcode.findViewById(R.id.et_name)).setText("Mya");
        vcode.findViewById(R.id.bt_next).performClick();

        // Waiting for the request first makes sure the call was made before polling for the toast.
        FreshApp.request(api.server, "/api/user/phone/public/check-code");
        // The toast shows the "error" field of the 400 body.
        FreshApp.until(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WeTalkCacheUtil.isLogin());
        assertFalse(vcode.isFinishing());
    }

    @Test
    public void refusedCodeRequestIsShown() {
        replies.put("/api/user/phone/public/checkExist", "{\"exist\":false}");
        replies.put("/api/user/phone/public/send-token", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"3000413\",\"error\":\"Too many codes today\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("912345678");
        login.findViewById(R.id.bt_next).performClick();

        FreshApp.request(api.server, "/api/user/phone/public/send-token");
        FreshApp.until(() -> "Too many codes today".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code request opens no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void pickedCountrySetsTheCallingCodeAndIsRemembered() {
        replies.put("/api/user/phone/public/checkExist", "{\"exist\":true}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cl_select_country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView countries = picker.findViewById(R.id.rv_country);
        List<CountryBean> data = ((BaseQuickAdapter<CountryBean, ?>) countries.getAdapter()).getData();
        int thailand = 0;
        // Throws IndexOutOfBoundsException if no country has calling code "66".
        while (!"66".equals(data.get(thailand).getCallingCode())) {
            thailand++;
        }
        countries.scrollToPosition(thailand);
        // The dialog's list is not laid out on its own here, so it is measured and laid out at
        // 1080x1920. Otherwise the row has no view holder to click.
        countries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 1080, 1920);
        countries.findViewHolderForAdapterPosition(thailand).itemView.performClick();

        assertFalse(picker.isShowing());
        assertEquals("66", ((EditText) login.findViewById(R.id.area_code)).getText().toString());
        assertEquals("66", LoginManager.getCountryBean().getCallingCode());
        // the numeric ISO code, as the default (Myanmar "104") has it
        assertEquals("764", LoginManager.getCountryBean().getCountryCode());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("812345678");
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        login.findViewById(R.id.bt_next).performClick();
        // checkExist uses the picked country's calling code, not the default 95.
        assertEquals("66", FreshApp.body(FreshApp.request(api.server, "/api/user/phone/public/checkExist")).get("phoneCode"));
    }
}
