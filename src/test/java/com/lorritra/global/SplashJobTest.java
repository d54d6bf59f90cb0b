package com.lorritra.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.ui.activity.EmailLoginActivity;
import com.lorritra.global.ui.activity.GuidePageActivity;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The start: launcher -> SplashActivity -> welcome (fresh install), login (welcome seen) or MainActivity
 * (saved login), as StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    @Before
    public void setUp() {
        // No canned answers for the start. Tests that need a reply call answer again with their
        // own map.
        FreshApp.answer(api.server, Collections.emptyMap());
    }

    private SplashActivity launch() {
        // The same launcher intent the system sends, naming the app's package and the splash
        // class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lorritra.global", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void freshInstallGoesThroughWelcomeAndGuideToLogin() {
        SplashActivity splash = launch();

        // The number arrives as a Double, so expecting the Integer 2 would not match.
        assertEquals(2.0, FreshApp.body(FreshApp.request(api.server, "/api/version/public/getVersion")).get("deviceType"));
        Intent welcome = FreshApp.nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first start has stored a language by the time the splash moves on.
        assertTrue(CacheAppData.getInstance().read("language").length() > 0);

        WelcomeActivity welcomePage = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // The flag is cleared as soon as the welcome page is created, before any tap.
        assertFalse(CacheAppData.getInstance().readBoolean("ShowWelcomeActivity", true));
        welcomePage.findViewById(R.id.bt_next).performClick();
        Intent guide = FreshApp.nextStarted();
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.tv_skip).performClick();
        Intent login = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opened from the start chain carries isFirst=true.
        assertTrue(login.getBooleanExtra("isFirst", false));
        assertFalse(CacheAppData.getInstance().readBoolean("ShowGuidePageActivity", true));
    }

    @Test
    public void welcomeSeenAndNotLoggedInGoesToLogin() {
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        launch();

        Intent next = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
    }

    @Test
    public void theStartShowsNoToast() throws InterruptedException {
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        launch();

        Robolectric.buildActivity(LoginActivity.class, FreshApp.nextStarted()).setup();
        // About 2 s of looper runs (100 × 20 ms), long enough for a toast from the start's late
        // answers to appear.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastLoginByEmailGoesToEmailLogin() {
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        CacheAppData.getInstance().keep("login_email", "mya@mail.test");
        launch();

        assertEquals(EmailLoginActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedLoginGoesToMainAndReportsTheStartUp() {
        TestServer.login("10001", "Mya");
        launch();

        assertEquals(MainActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        FreshApp.request(api.server, "/api/user/stat/public/startUpDevice");
    }

    @Test
    public void forcedUpdateStopsAtTheDialogAndOpensTheDownload() {
        TestServer.login("10001", "Mya");
        // 99.0.0 is above the installed version, and forceUpdate asks for the form that cannot be
        // put off.
        FreshApp.answer(api.server, Collections.singletonMap("/api/version/public/getVersion",
                "{\"versionNo\":\"99.0.0\",\"forceUpdate\":true,\"updateContent\":\"Must update\"}"));
        SplashActivity splash = launch();

        FreshApp.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Must update", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A forced update has no negative button: the user can only update.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // While the dialog is up, the splash starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = FreshApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(splash.isFinishing());
        // Only the download view was started: the splash does not go on to login or main.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void installedVersionIsNotOfferedAgain() {
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        // The app sends its own version as versionNo. Answering the same number means nothing
        // newer is offered.
        FreshApp.answer(api.server, Collections.singletonMap("/api/version/public/getVersion", "{\"versionNo\":\"1.0\"}"));
        launch();

        assertEquals("1.0", FreshApp.body(FreshApp.request(api.server, "/api/version/public/getVersion")).get("versionNo"));
        assertEquals(LoginActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedVersionCheckStillMovesOn() {
        CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
        // Object values, so a MockResponse with a status code can sit where other tests pass JSON
        // text.
        Map<String, Object> replies = Collections.singletonMap("/api/version/public/getVersion",
                new MockResponse().setResponseCode(500).setBody("{\"code\":\"500\",\"error\":\"down\"}"));
        FreshApp.answer(api.server, replies);
        launch();

        assertEquals(LoginActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
    }
}
