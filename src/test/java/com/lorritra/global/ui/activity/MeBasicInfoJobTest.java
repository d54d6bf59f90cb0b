package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** My profile, reached from the Me tab: name, phone number. */
@RunWith(RobolectricTestRunner.class)
public class MeBasicInfoJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void renamingMyselfIsSentKeptAndShown() throws Exception {
        TestServer.login("10001", "Mya");
        // Routes answers each path with the given body.
        Screens.Routes.on(api.server).answer("/api/user/user/editNickName", "{\"id\":\"10001\",\"nickname\":\"Mya Lin\"}");
        // tap returns the intent that the Me tab starts, and the screen is then built from it.
        Intent open = Screens.tap(Screens.meTab(), R.id.v_info);
        assertEquals(MeBasicInfoActivity.class.getName(), open.getComponent().getClassName());
        MeBasicInfoActivity screen = Robolectric.buildActivity(MeBasicInfoActivity.class, open).setup().get();
        assertTrue(Screens.shows(screen, "Mya"));

        screen.findViewById(R.id.item_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The spaces around the name are trimmed before it is sent and kept.
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(" Mya Lin ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecordedRequest edit = Screens.request(api.server, "/api/user/user/editNickName");
        // The request key is nickName with a capital N, unlike the nickname in the reply.
        assertEquals("{\"nickName\":\"Mya Lin\"}", edit.getBody().readUtf8());
        Screens.waitUntil(() -> Screens.shows(screen, "Mya Lin"));
        assertEquals("Mya Lin", WeTalkCacheUtil.readUserInfo().getNickName());
    }

    @Test
    public void aPhotoPickedFromTheAlbumIsUploadedAndBecomesMine() throws Exception {
        TestServer.login("10001", "Mya");
        // The upload goes to a path under avatar/users/<user id>/, and an empty 200 reply there
        // counts as success.
        Screens.Routes.on(api.server).answer("/api/user/user/change-photo", "{\"id\":\"10001\"}")
                .answer("/file/avatar/users/10001/", new MockResponse());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Three bytes behind the picked content uri, matching the size of 3 given to the Item
        // below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        MeBasicInfoActivity screen = Robolectric.buildActivity(MeBasicInfoActivity.class).setup().get();
        screen.findViewById(R.id.item_avatar).performClick();
        ChatTestSupport.choose(screen.getString(R.string.take_Album));
        // The album picker is started for a result, and its reply is delivered by hand with the
        // picked item.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION_ITEM, new ArrayList<>(Collections.singletonList(new Item(picked, "image/jpeg", 3)))));

        // The new photo id is the uploaded file's path, and the cache ends up holding the same
        // value.
        String photo = new JSONObject(Screens.request(api.server, "/api/user/user/change-photo").getBody().readUtf8()).getString("newPhotoId");
        assertTrue(photo, photo.contains("avatar/users/10001/"));
        Screens.waitUntil(() -> photo.equals(WeTalkCacheUtil.readUserInfo().getPhotoFileId()));
    }

    @Test
    public void aRefusedUserIdShowsTheServersReason() throws Exception {
        TestServer.login("10001", "Mya");
        // A 400 whose body carries the server's error text, which the toast shows as it is.
        Screens.Routes.on(api.server).answer("/api/user/user/change-bcid", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"10023\",\"error\":\"This ID is taken\"}"));
        MeBasicInfoActivity screen = Robolectric.buildActivity(MeBasicInfoActivity.class).setup().get();
        screen.findViewById(R.id.item_bcid).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText("mya");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Replies.awaitToast("This ID is taken"));
    }

    @Test
    public void myPhoneNumberIsChangedWithACodeSentToTheNewOne() throws Exception {
        MUserInfo me = TestServer.login("10001", "Mya");
        // Code 95 and number 911111111 are what the phone screen shows first, and the code is kept
        // through the change.
        me.setPhoneCode("95");
        me.setPhone("911111111");
        WeTalkCacheUtil.keepUserInfo(me);
        Screens.Routes.on(api.server)
                .answer("/api/user/phone/public/send-token", "{}")
                .answer("/api/user/phone/public/check-code", "{\"evidence\":\"ev-1\"}")
                .answer("/api/user/phone/change", "{}");
        Screens.declaredOnly();
        MeBasicInfoActivity info = Robolectric.buildActivity(MeBasicInfoActivity.class).setup().get();
        ActivityController<PhoneSettingActivity> phoneScreen = Robolectric.buildActivity(PhoneSettingActivity.class, Screens.tap(info, R.id.item_phone)).setup();
        PhoneSettingActivity phone = phoneScreen.get();
        assertTrue(Screens.shows(phone, "911111111"));
        UpdataPhoneActivity update = Robolectric.buildActivity(UpdataPhoneActivity.class, Screens.tap(phone, R.id.bt_change_phone)).setup().get();

        ((EditText) update.findViewById(R.id.et_pwd)).setText("0922222222");
        Screens.tap(update, R.id.bt_next);
        // Wait for the code to be sent before the next screen starts.
        Screens.request(api.server, "/api/user/phone/public/send-token");
        // A one-slot array, so the polling lambda can hand out the intent it found.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null);
        assertEquals("922222222", next[0].getStringExtra("phone"));
        assertEquals(6, next[0].getIntExtra("otpTypes", 0));
        VcodeUpdataPhoneActivity code = Robolectric.buildActivity(VcodeUpdataPhoneActivity.class, next[0]).setup().get();

        ((EditText) code.findViewById(R.id.et_code)).setText("1234");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a tap within 0.5 s of the clock's start counts as a double tap
        Screens.tap(code, R.id.bt_next);
        // The typed code goes to check-code as validationToken.
        JSONObject check = new JSONObject(Screens.request(api.server, "/api/user/phone/public/check-code").getBody().readUtf8());
        assertEquals("1234", check.getString("validationToken"));
        JSONObject change = new JSONObject(Screens.request(api.server, "/api/user/phone/change").getBody().readUtf8());
        // The evidence ev-1 from check-code, not the typed code, is what the change sends.
        assertEquals("ev-1", change.getString("validationToken"));
        assertEquals("922222222", change.getString("phone"));
        // The country code comes from the stored user and is not typed on this screen.
        assertEquals("95", change.getString("phoneCode"));
        Screens.waitUntil(() -> "922222222".equals(WeTalkCacheUtil.readUserInfo().getPhone()));
        // The profile shows the number with its country code, as "+95 922222222".
        Screens.waitUntil(() -> Screens.shows(info, "+95 922222222"));
        // back on the phone screen as Android brings it back: CLEAR_TOP alone makes it anew, with SINGLE_TOP the old one gets the intent
        Intent back = shadowOf(code).getNextStartedActivity();
        assertEquals(PhoneSettingActivity.class.getName(), back.getComponent().getClassName());
        PhoneSettingActivity shown = (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                ? phoneScreen.newIntent(back).get() : Robolectric.buildActivity(PhoneSettingActivity.class, back).setup().get();
        assertTrue(Screens.shows(shown, "+95 922222222"));
    }

    @Test
    public void anEmailBoundWithACodeIsShownOnTheEmailScreen() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server)
                .answer("/api/user-email/public/sendEmail", "{}")
                .answer("/api/user-email/public/checkValidationToken", "{\"evidence\":\"ev-2\"}")
                .answer("/api/user-email/bindEmail", "{}");
        Screens.declaredOnly();
        MeBasicInfoActivity info = Robolectric.buildActivity(MeBasicInfoActivity.class).setup().get();
        ActivityController<EmailSettingActivity> emailScreen = Robolectric.buildActivity(EmailSettingActivity.class,
                Screens.tap(info, R.id.item_email)).setup();
        UpdataEmailActivity update = Robolectric.buildActivity(UpdataEmailActivity.class,
                Screens.tap(emailScreen.get(), R.id.bt_change)).setup().get();

        ((EditText) update.findViewById(R.id.et_email)).setText("mya@mail.example");
        // Move the clock past the double-tap window before tapping next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(update, R.id.bt_next);
        Screens.request(api.server, "/api/user-email/public/sendEmail");
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(update).getNextStartedActivity()) != null);
        VcodeUpdataEmailActivity code = Robolectric.buildActivity(VcodeUpdataEmailActivity.class, next[0]).setup().get();
        ((EditText) code.findViewById(R.id.et_code)).setText("5678");
        // The same double-tap window applies on the code screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(code, R.id.bt_next);
        Screens.request(api.server, "/api/user-email/bindEmail");
        // The bound address is kept in the cached user once bindEmail answers.
        Screens.waitUntil(() -> "mya@mail.example".equals(WeTalkCacheUtil.readUserInfo().getEmail()));
        // back on the email screen as Android brings it back: CLEAR_TOP alone makes it anew, with SINGLE_TOP the old one gets the intent
        Intent back = shadowOf(code).getNextStartedActivity();
        assertEquals(EmailSettingActivity.class.getName(), back.getComponent().getClassName());
        EmailSettingActivity shown = (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                ? emailScreen.newIntent(back).get() : Robolectric.buildActivity(EmailSettingActivity.class, back).setup().get();
        assertTrue(Screens.shows(shown, "mya@mail.example"));
    }
}
