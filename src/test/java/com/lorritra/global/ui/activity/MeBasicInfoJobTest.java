package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** J27: my profile, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeBasicInfoJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void renamingMyselfIsSentKeptAndShown() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer("/api/user/user/editNickName", "{\"id\":\"10001\",\"nickname\":\"Mya Lin\"}");
        Intent open = Screens.tap(Screens.meTab(), R.id.v_info);
        assertEquals(MeBasicInfoActivity.class.getName(), open.getComponent().getClassName());
        MeBasicInfoActivity screen = Robolectric.buildActivity(MeBasicInfoActivity.class, open).setup().get();
        assertTrue(Screens.shows(screen, "Mya"));

        screen.findViewById(R.id.item_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(" Mya Lin ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecordedRequest edit = Screens.request(api.server, "/api/user/user/editNickName");
        assertEquals("{\"nickName\":\"Mya Lin\"}", edit.getBody().readUtf8());
        Screens.waitUntil(() -> Screens.shows(screen, "Mya Lin"));
        assertEquals("Mya Lin", WeTalkCacheUtil.readUserInfo().getNickName());
    }
}
