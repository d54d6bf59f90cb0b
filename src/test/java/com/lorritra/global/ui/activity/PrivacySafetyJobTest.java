package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.SettingSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J29: privacy and security settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySafetyJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void screenProtectionTurnedOnGuardsTheOpenScreens() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server)
                .answer("/api/user/user/setScreenContentProtection", "{}")
                .answer("/api/user/user/get-by-id/10001", "{\"id\":\"10001\",\"nickname\":\"Mya\",\"screenContentProtection\":1}");
        Intent open = Screens.tap(Screens.meTab(), R.id.item_privacy_safety);
        MePrivacySafetyActivity screen = Robolectric.buildActivity(MePrivacySafetyActivity.class, open).setup().get();
        SettingSwitch protection = screen.findViewById(R.id.ss_screen_protection);

        protection.findViewById(R.id.switch_view).performClick();
        assertEquals("{\"screenContentProtection\":1}",
                Screens.request(api.server, "/api/user/user/setScreenContentProtection").getBody().readUtf8());
        Screens.request(api.server, "/api/user/user/get-by-id/10001");
        Screens.waitUntil(() -> WeTalkCacheUtil.readUserInfo().getScreenContentProtection() == 1
                && (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(protection.isChecked());
    }
}
