package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;

/** Notification and sound settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSoundJobTest {

    /**
     * Every switch on this screen posts to this one route.
     */
    private static final String SAVE = "/api/userRemindSettingNew/updateUserRemindSetting";

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void turningInAppVibrationOffIsSavedAndKept() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer(SAVE, "{}");
        // Going through the Me tab also checks that item_notification_voice starts this screen;
        // the Intent it started is reused to build it.
        Intent open = Screens.tap(Screens.meTab(), R.id.item_notification_voice);
        MeNotificationSoundActivity screen = Robolectric.buildActivity(MeNotificationSoundActivity.class, open).setup().get();
        SettingSwitch shake = screen.findViewById(R.id.ss_app_msg_shake);
        // In-app vibration starts switched on for a freshly logged-in user.
        assertTrue(shake.isChecked());

        shake.findViewById(R.id.switch_view).performClick();
        JSONObject body = new JSONObject(Screens.request(api.server, SAVE).getBody().readUtf8());
        // The body carries every flag as a 0/1 int. Only the tapped one drops to 0; the other two
        // stay 1.
        assertEquals(0, body.getInt("appSurviveMsgShake"));
        assertEquals(1, body.getInt("appSurviveMsgRemind"));
        assertEquals(1, body.getInt("newMsgRemind"));
        // The cached setting changes only once the reply is handled, so it is polled.
        Screens.waitUntil(() -> WeTalkCacheUtil.readUserSetting().getRemindSettingNewDto().appSurviveMsgShake == 0);
        assertFalse(shake.isChecked());
    }

    @Test
    public void aRefusedChangeFlipsTheSwitchBack() throws Exception {
        TestServer.login("10001", "Mya");
        // The "error" text in this 500 body is what the toast is expected to show.
        Screens.Routes.on(api.server).answer(SAVE, new MockResponse().setResponseCode(500)
                .setBody("{\"code\":\"500\",\"error\":\"try later\"}"));
        MeNotificationSoundActivity screen = Robolectric.buildActivity(MeNotificationSoundActivity.class).setup().get();
        SettingSwitch remind = screen.findViewById(R.id.ss_new_msg_remind);

        remind.findViewById(R.id.switch_view).performClick();
        Screens.request(api.server, SAVE);
        // The switch flips on tap and flips back once the failure arrives, so waiting for it to be
        // checked again confirms the revert.
        Screens.waitUntil(remind::isChecked);
        assertEquals("try later", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The cached flag stays 1 because a refused change is not saved.
        assertEquals(1, WeTalkCacheUtil.readUserSetting().getRemindSettingNewDto().newMsgRemind);
    }
}
