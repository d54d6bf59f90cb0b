package com.lorritra.global.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.FreshApp;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.api.setting.SettingApiFactory;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.common.LoginOutReason;
import com.lorritra.global.ui.activity.EmailLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * WeTalkCacheUtil keeps the login the app reads (and sends with each request), and loginOut clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeTalkCacheUtilTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /**
     * Token, person id and user info are kept separately. The checks below read each one back on
     * its own.
     */
    private static void keepLogin() {
        MUserInfo me = new MUserInfo();
        me.setId("u-13");
        me.setNickName("Mya");
        WeTalkCacheUtil.keepToken("tok-13");
        WeTalkCacheUtil.keepPersonID("u-13");
        WeTalkCacheUtil.keepUserInfo(me);
    }

    @Test
    public void keptLoginIsReadAndSentWithRequests() {
        assertFalse(WeTalkCacheUtil.isLogin());
        keepLogin();

        assertTrue(WeTalkCacheUtil.isLogin());
        assertEquals("tok-13", WeTalkCacheUtil.getToken());
        assertEquals("u-13", WeTalkCacheUtil.readPersonID());
        assertEquals("Mya", WeTalkCacheUtil.readUserInfo().getNickName());

        // No canned replies are set; the test inspects only the request that was sent.
        FreshApp.answer(api.server, Collections.emptyMap());
        // Both outcomes are ignored; only the outgoing headers matter here.
        SettingApiFactory.getInstance().checkVersion("1.0.0").subscribe(v -> { }, e -> { });
        String auth = FreshApp.request(api.server, "/api/version/public/getVersion").getHeader("Authorization");
        // The Authorization header is Base64 of JSON that carries the token as posId.
        assertTrue(new String(Base64.decode(auth, Base64.DEFAULT)).contains("\"posId\":\"tok-13\""));
    }

    @Test
    public void loginOutClearsTheLoginAndOpensTheLastLoginScreen() {
        keepLogin();
        // A kept login e-mail makes loginOut open the e-mail login screen.
        CacheAppData.getInstance().keep("login_email", "mya@mail.test");

        WeTalkCacheUtil.loginOut(LoginOutReason.TokenExpired);

        assertFalse(WeTalkCacheUtil.isLogin());
        assertNull(WeTalkCacheUtil.getToken());
        // The person id reads back as "" after logout, while the token and user info read back as
        // null.
        assertEquals("", WeTalkCacheUtil.readPersonID());
        assertNull(WeTalkCacheUtil.readUserInfo());
        Intent next = FreshApp.nextStarted();
        assertEquals(EmailLoginActivity.class.getName(), next.getComponent().getClassName());
        // Started without an activity, so the intent needs NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
