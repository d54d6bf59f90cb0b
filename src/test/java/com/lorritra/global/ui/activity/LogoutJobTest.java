package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.FakeStomp;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * Log out from the profile page, or get kicked offline by the chat server.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * Canned replies by request path, handed to the test server at the end of setUp.
     */
    private final Map<String, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        TestServer.login("u-11", "Mya");
        // A phone number that the logout test expects to survive the session being cleared.
        CacheAppData.getInstance().keep("LoginPhone", "912345678");
        // An empty conversation list, so the screens load with no chats.
        replies.put("/api/chat/head/list-all-after-updated-at", "{\"heads\":{\"content\":[]}}");
        FreshApp.answer(api.server, replies);
    }

    @Test
    public void logoutButtonEndsTheSessionAndOpensLogin() {
        MeBasicInfoActivity profile = Robolectric.buildActivity(MeBasicInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_use_exit).performClick();
        // Let the confirm dialog show before it is fetched as the latest one.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default of true makes a missing extra fail, so the flag has to be sent as false.
        assertFalse(login.getBooleanExtra(LoginActivity.IS_KICK, true));
        assertFalse(WeTalkCacheUtil.isLogin());
        assertNull(WeTalkCacheUtil.readUserInfo());
        // After logout the person id reads back as an empty string, not null.
        assertEquals("", WeTalkCacheUtil.readPersonID());
        // the login screen still offers the phone number
        assertEquals("912345678", CacheAppData.getInstance().read("LoginPhone"));
    }

    @Test
    public void kickedBySocketGoesToLoginWithTheNotice() {
        FakeStomp stomp = new FakeStomp();
        replies.put("/ws/websocket", stomp.upgrade());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Wait for the subscription to /user/u-11 before pushing to it.
        stomp.next("SUBSCRIBE");

        // The push this test expects to kick the user offline.
        stomp.push("/user/u-11", "{\"type\":101}");
        Intent login = FreshApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(LoginActivity.IS_KICK, false));
        assertFalse(WeTalkCacheUtil.isLogin());
        // Being kicked also closes the socket.
        stomp.next("DISCONNECT");

        // Opening login with the kick intent is what makes it show the notice.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kick_chat),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
