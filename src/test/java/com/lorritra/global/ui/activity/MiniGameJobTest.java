package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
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

/** A mini-game opened from the games list. */
@RunWith(RobolectricTestRunner.class)
public class MiniGameJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void aGameChosenInTheListIsPlayedInTheWebPage() {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        // Row 1 of the games list must be the 2048 game, because the title extra checked below
        // depends on that order.
        MiniGameEntranceActivity games = Robolectric.buildActivity(MiniGameEntranceActivity.class).setup().get();
        Screens.row(games, R.id.mRecyclerView, 1).performClick();
        Intent open = shadowOf(games).getNextStartedActivity();
        assertEquals("2048", open.getStringExtra("title"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // The game page is loaded from the test server's own base URL, so the expected address is
        // built from the mock server.
        assertEquals(api.server.url("/game/2048/index.html").toString(),
                shadowOf((WebView) page.findViewById(R.id.ll_web)).getLastLoadedUrl());
    }
}
