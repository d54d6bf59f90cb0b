package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.MeItemView;
import com.lorritra.global.widget.SettingSwitch;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Privacy and security settings: screen protection, password. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySafetyJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void screenProtectionTurnedOnGuardsTheOpenScreens() throws Exception {
        TestServer.login("10001", "Mya");
        // After the switch saves, the profile is fetched again. The cache and the window flag take
        // their value from this get-by-id reply.
        Screens.Routes.on(api.server)
                .answer("/api/user/user/setScreenContentProtection", "{}")
                .answer("/api/user/user/get-by-id/10001", "{\"id\":\"10001\",\"nickname\":\"Mya\",\"screenContentProtection\":1}");
        Intent open = Screens.tap(Screens.meTab(), R.id.item_privacy_safety);
        MePrivacySafetyActivity screen = Robolectric.buildActivity(MePrivacySafetyActivity.class, open).setup().get();
        SettingSwitch protection = screen.findViewById(R.id.ss_screen_protection);

        protection.findViewById(R.id.switch_view).performClick();
        // The body is compared as a whole string, so any extra field or change in key order fails
        // the test.
        assertEquals("{\"screenContentProtection\":1}",
                Screens.request(api.server, "/api/user/user/setScreenContentProtection").getBody().readUtf8());
        Screens.request(api.server, "/api/user/user/get-by-id/10001");
        // FLAG_SECURE is checked on the privacy window, which was already open, so the setting
        // must reach open screens and not just new ones.
        Screens.waitUntil(() -> WeTalkCacheUtil.readUserInfo().getScreenContentProtection() == 1
                && (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(protection.isChecked());
    }

    @Test
    public void showingWhenIAmTypingIsSentAsTheProfileReadsIt() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer("/api/user/user/inputState", "{}");
        MePrivacySafetyActivity screen = Robolectric.buildActivity(MePrivacySafetyActivity.class).setup().get();
        screen.findViewById(R.id.ss_input_state).findViewById(R.id.switch_view).performClick();
        // This flag is sent as a JSON boolean, unlike screenContentProtection, which is sent as 1.
        assertEquals("{\"showInputState\":true}", Screens.request(api.server, "/api/user/user/inputState").getBody().readUtf8());
    }

    @Test
    public void usersBlockedBeforeThisSignInAreListed() throws Exception {
        TestServer.login("10001", "Mya");
        // Opening the privacy screen fetches the blacklist.
        Screens.Routes.on(api.server).answer("/api/chat/blacklist/getBlacklist",
                "{\"content\":[{\"user\":{\"id\":\"u7\",\"nickname\":\"Zaw\"},\"blockTimeLong\":1700000000000}]}");
        MePrivacySafetyActivity privacy = Robolectric.buildActivity(MePrivacySafetyActivity.class,
                Screens.tap(Screens.meTab(), R.id.item_privacy_safety)).setup().get();
        // The blacklist cache must hold u7 before the blacklist screen is opened to show it.
        Screens.waitUntil(() -> UserHelper.isInMyBlacklist("u7"));
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class,
                Screens.tap(privacy, R.id.sl_black_list)).setup().get();
        Screens.waitUntil(() -> Screens.shows(blacklist, "Zaw"));
    }

    @Test
    public void thePasswordIsChangedFromOldToNew() throws Exception {
        MUserInfo me = TestServer.login("10001", "Mya");
        // With passwordSet true, the form sends to changePassword with the old password. The last
        // test has no such flag, and the form goes to setPassword instead.
        me.setPasswordSet(true);
        WeTalkCacheUtil.keepUserInfo(me);
        Screens.Routes.on(api.server).answer("/api/user/user/changePassword", "{}");
        Screens.declaredOnly();
        MePrivacySafetyActivity privacy = Robolectric.buildActivity(MePrivacySafetyActivity.class).setup().get();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                Screens.tap(privacy, R.id.sl_change_password)).setup().get();

        ((EditText) change.findViewById(R.id.et_old_password)).setText("old-secret");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("new-secret");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("new-secret!");
        // A confirmation that differs from the new password is refused with a toast.
        Screens.tap(change, R.id.bt_confirm);
        assertEquals(change.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("new-secret");
        change.findViewById(R.id.bt_confirm).performClick();
        JSONObject body = new JSONObject(Screens.request(api.server, "/api/user/user/changePassword").getBody().readUtf8());
        assertEquals("new-secret", body.getString("newPassword"));
        assertEquals("old-secret", body.getString("oldPassword"));
        // userId is the id of the logged-in user.
        assertEquals("10001", body.getString("userId"));
        Screens.waitUntil(change::isFinishing);
    }

    @Test
    public void settingAFirstPasswordClearsTheDotOnTheMeTab() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer("/api/user/user/setPassword", "{}");
        MainActivity main = Screens.meTab();
        MeItemView privacyItem = main.findViewById(R.id.item_privacy_safety);
        // The red dot shows while the user has no password set.
        assertEquals(View.VISIBLE, privacyItem.getIv_red_dot().getVisibility());
        MePrivacySafetyActivity privacy = Robolectric.buildActivity(MePrivacySafetyActivity.class,
                Screens.tap(main, R.id.item_privacy_safety)).setup().get();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                Screens.tap(privacy, R.id.sl_change_password)).setup().get();

        ((EditText) change.findViewById(R.id.et_new_password)).setText("new-secret");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("new-secret");
        change.findViewById(R.id.bt_confirm).performClick();
        Screens.request(api.server, "/api/user/user/setPassword");
        Screens.waitUntil(change::isFinishing);
        // The dot clears on the Me tab that was already built, without rebuilding it.
        Screens.waitUntil(() -> privacyItem.getIv_red_dot().getVisibility() == View.GONE);
    }
}
