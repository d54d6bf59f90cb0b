package com.lorritra.global.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.global.FreshApp;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.ui.activity.VideoCallActivity;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.voip.signal.BlackCubeSignalCenter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * What the application does around its screens: the update check when the app comes to the foreground, and
 * reopening a call that is still live.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        // CallManager is a singleton: hanging up keeps a live call from reaching the next test.
        CallManager.getInstance().didReceivedNotification(BlackCubeSignalCenter.SIGNAL_CALL_HANGUP);
    }

    @Test
    public void comingToTheForegroundOffersANewVersionUntilPutOff() {
        FreshApp.answer(api.server, Collections.singletonMap("/api/version/public/getVersion",
                "{\"versionNo\":\"99.0.0\",\"updateContent\":\"New chats\"}"));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();

        FreshApp.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New chats", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A put-off version is kept as "<versionNo>update_version", here "99.0.0update_version".
        FreshApp.until(() -> CacheAppData.getInstance().readBoolean("99.0.0update_version", false));

        // to the background and back: checked again, not offered again
        CacheUserData.getInstance().remove("version_update");
        // Background and back again on the same activity.
        screen.pause().stop().restart().start().resume();
        // The check's answer is kept again after the removal above.
        FreshApp.until(() -> WeTalkCacheUtil.readVersionUpdate() != null);
        // Still only the first dialog: the put-off version is not offered a second time.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void liveCallReopensTheCallScreen() {
        FreshApp.answer(api.server, Collections.emptyMap());
        TestServer.login("u-30", "Mya");
        TokboxBean call = new TokboxBean();
        call.setChannelId("c-30");
        call.setSessionId("c-30");
        call.setType("AUDIO");
        CallManager.getInstance().onCallReceived(call);
        // Receiving a call starts no screen by itself. The screen opens only when an activity
        // comes up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Robolectric.buildActivity(LoginActivity.class).setup();

        Intent reopened = FreshApp.nextStarted();
        assertEquals(VideoCallActivity.class.getName(), reopened.getComponent().getClassName());
        // The call bean travels as JSON text in the extra.
        assertTrue(reopened.getStringExtra(AppRouterUtil.TOKBOX_BEAN).contains("\"sessionId\":\"c-30\""));
    }
}
