package com.lorritra.global.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.bean.AppVersionBean;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * ResponseSubscriber sends a success, a server error and an HTTP session error to the right callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseSubscriberTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * Each callback appends one entry, so comparing with a one-element list also proves that
     * exactly one callback ran.
     */
    private final List<String> calls = new ArrayList<>();

    private void checkVersion(MockResponse reply) {
        FreshApp.answer(api.server, Collections.singletonMap("/api/version/public/getVersion", reply));
        SettingApiFactory.getInstance().checkVersion("1.0.0").compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<AppVersionBean>() {
                    @Override
                    protected void onSuccess(AppVersionBean data) {
                        calls.add("success " + data.getVersionNo());
                    }

                    @Override
                    protected void onError(String code, String message) {
                        calls.add("error " + code + " " + message);
                    }

                    @Override
                    protected void onFail(String message) {
                        calls.add("fail " + message);
                    }
                });
        // The reply arrives asynchronously. Without this wait, the assertions could run before any
        // callback has fired.
        FreshApp.until(() -> !calls.isEmpty());
    }

    /**
     * Expected texts come from the app's own resources, so the assertions follow whatever strings
     * the app is built with.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void successGoesToOnSuccess() {
        checkVersion(new MockResponse().setBody("{\"versionNo\":\"2.1.0\"}"));
        assertEquals(Collections.singletonList("success 2.1.0"), calls);
    }

    @Test
    public void serverErrorGoesToOnErrorWithItsCode() {
        // A 400 whose body parses as a code/error pair goes to onError, with both values passed
        // through unchanged.
        checkVersion(new MockResponse().setResponseCode(400).setBody("{\"code\":\"3000413\",\"error\":\"Too many\"}"));
        assertEquals(Collections.singletonList("error 3000413 Too many"), calls);
    }

    @Test
    public void unreadableServerErrorFails() {
        // A body that is not JSON cannot yield a code, so the reply falls back to onFail with the
        // generic request_fail_reply text.
        checkVersion(new MockResponse().setResponseCode(502).setBody("<html>Bad gateway</html>"));
        assertEquals(Collections.singletonList("fail " + text(R.string.request_fail_reply)), calls);
    }

    @Test
    public void expiredLoginFailsAndLogsOut() {
        TestServer.login("u-12", "Mya");
        // A 401 counts as an expired login: onFail with login_expired, the user is logged out, and
        // the login screen opens.
        checkVersion(new MockResponse().setResponseCode(401));

        assertEquals(Collections.singletonList("fail " + text(R.string.login_expired)), calls);
        assertFalse(WeTalkCacheUtil.isLogin());
        Intent login = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default here is true, so this check also fails if IS_KICK is missing; an expired
        // login must set it to false.
        assertFalse(login.getBooleanExtra(LoginActivity.IS_KICK, true));
    }

    @Test
    public void loginElsewhereFailsAndLogsOutAsKicked() {
        TestServer.login("u-12", "Mya");
        // A 203 counts as a login on another device: the user is logged out and the login screen
        // opens as kicked.
        checkVersion(new MockResponse().setResponseCode(203));

        assertEquals(Collections.singletonList("fail " + text(R.string.kick_chat)), calls);
        assertFalse(WeTalkCacheUtil.isLogin());
        // The default is false, so IS_KICK must be present and true.
        assertTrue(FreshApp.nextStarted().getBooleanExtra(LoginActivity.IS_KICK, false));
    }

    @Test
    public void sessionErrorWhenLoggedOutStartsNoLogin() {
        // Nobody is logged in here, so the same 401 must not start the login screen. checkVersion
        // has already waited for the callback.
        checkVersion(new MockResponse().setResponseCode(401));
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
