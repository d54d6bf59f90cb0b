package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.ui.activity.innertest.InnerTestActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** About the app, feedback; the hidden inner-test page behind the logo. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void feedbackOfAChosenTypeIsSubmitted() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server)
                .answer("/api/userfeedback/getFeedbackTypeList", "[{\"id\":\"t1\",\"name\":\"Bug\"},{\"id\":\"t2\",\"name\":\"Idea\"}]")
                .answer("/api/userfeedback/feedback", "{}");
        // Each screen is built from the intent the previous tap returned, so the test follows the
        // navigation path from the Me tab.
        Intent about = Screens.tap(Screens.meTab(), R.id.item_about);
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        Intent open = Screens.tap(aboutScreen, R.id.ll_feedback);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        Screens.waitUntil(() -> Screens.shows(screen, "Idea"));

        // Row 1 is the second type, "Idea", which is why feedbackTypeId must be t2 below.
        Screens.row(screen, R.id.rv_type, 1).performClick();
        // The type selection is handled on the main looper before the text is typed and submitted.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.et_content)).setText("Dark mode, please");
        Screens.tap(screen, R.id.tv_function);
        JSONObject body = new JSONObject(Screens.request(api.server, "/api/userfeedback/feedback").getBody().readUtf8());
        assertEquals("t2", body.getString("feedbackTypeId"));
        assertEquals("Dark mode, please", body.getString("feedbackContent"));
        // The result view may not exist until the server answers, so it is null-checked before
        // isShown.
        Screens.waitUntil(() -> screen.findViewById(R.id.tv_result) != null && screen.findViewById(R.id.tv_result).isShown());
        assertTrue(Screens.shows(screen, screen.getString(R.string.feedback_committed)));
    }

    @Test
    public void theLogoOpensTheInnerTestPage() {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Intent open = Screens.tap(about, R.id.iv_logo);
        InnerTestActivity page = Robolectric.buildActivity(InnerTestActivity.class, open).setup().get();
        // The inner-test page shows the server's base URL and the logged-in user's ID.
        assertTrue(Screens.shows(page, api.server.url("/").toString()));
        assertTrue(Screens.shows(page, "10001"));
    }
}
