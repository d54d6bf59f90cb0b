package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An in-app web page (the privacy policy, from About). */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void thePolicyOpensInTheAppsWebPage() {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent open = Screens.tap(about, R.id.tv_policy);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();

        WebView web = page.findViewById(R.id.ll_web);
        // The policy page's address is built on the test server's base, at /policy.html.
        assertEquals(api.server.url("/policy.html").toString(), shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.shows(page, page.getString(R.string.tv_policy)));
        // The user agent ends with "userId=" plus the id logged in above, 10001.
        assertTrue(web.getSettings().getUserAgentString().endsWith("userId=10001"));
    }
}
