package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Reporting a group (as the group's "more" page opens the report screens). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void aGroupIsReportedWithAReasonAndItsSubtype() throws Exception {
        TestServer.login("10001", "Mya");
        // Only "Fraud" has subtypes, so tapping it opens a second level; "Spam" has none.
        Screens.Routes.on(api.server)
                .answer("/api/chat/complaint/getComplaintTypes", "[{\"name\":\"Spam\",\"type\":1},"
                        + "{\"name\":\"Fraud\",\"type\":2,\"subTypes\":[{\"name\":\"Fake shop\",\"subType\":21}]}]")
                .answer("/api/chat/complaint/addComplaint", "{}");
        Screens.declaredOnly();
        // complaint_type_by 2 reports a group. The channel given here must come back as channelId
        // in the request.
        Intent open = new Intent().putExtra("complaint_type_by", 2).putExtra("complaint_channel", "group-1");
        ComplaintActivity reasons = Robolectric.buildActivity(ComplaintActivity.class, open).setup().get();
        Screens.waitUntil(() -> Screens.shows(reasons, "Fraud"));

        // Row 1 is Fraud. Tapping it swaps the list for its subtypes, which is why row 0 below is
        // "Fake shop".
        Screens.row(reasons, R.id.rv_type, 1).performClick();
        Screens.waitUntil(() -> Screens.shows(reasons, "Fake shop"));
        Screens.row(reasons, R.id.rv_type, 0).performClick();
        Intent next = shadowOf(reasons).getNextStartedActivity();
        ComplaintCommitActivity commit = Robolectric.buildActivity(ComplaintCommitActivity.class, next).setup().get();
        assertTrue(Screens.shows(commit, "Fake shop"));

        ((EditText) commit.findViewById(R.id.et_reason)).setText("sells nothing");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a tap within 0.5 s of the clock's start counts as a double tap
        Screens.tap(commit, R.id.bt_commit);
        JSONObject body = new JSONObject(Screens.request(api.server, "/api/chat/complaint/addComplaint").getBody().readUtf8());
        assertEquals("group-1", body.getString("channelId"));
        // The type comes from the parent reason (Fraud, 2) and subType from the picked child (21).
        assertEquals(2, body.getInt("type"));
        assertEquals(21, body.getInt("subType"));
        assertEquals("sells nothing", body.getString("remark"));
        // A successful report closes both the commit screen and the reason list.
        Screens.waitUntil(() -> commit.isFinishing() && reasons.isFinishing());
        assertEquals(commit.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoOpenedInTheEvidencePreviewStartsPlaying() {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        java.util.ArrayList<com.zhihu.matisse.internal.entity.Item> picked = new java.util.ArrayList<>();
        picked.add(new com.zhihu.matisse.internal.entity.Item(android.net.Uri.parse("file:///sdcard/clip.mp4"), "video/mp4", 1024));
        // This extra names the complaint commit screen as the caller of the preview.
        Intent open = new Intent().putParcelableArrayListExtra("has_select_data", picked).putExtra("current_position", 0)
                .putExtra("ComplaintCommitActivity", "ComplaintCommitActivity");
        MediaPreviewFBActivity preview = Robolectric.buildActivity(MediaPreviewFBActivity.class, open).setup().get();
        Screens.waitUntil(() -> preview.findViewById(R.id.video_view) != null);
        android.widget.VideoView video = preview.findViewById(R.id.video_view);

        // Robolectric never prepares media, so the prepared callback is fired by hand when the
        // view has one. By then the video must be started.
        android.media.MediaPlayer.OnPreparedListener prepared = shadowOf(video).getOnPreparedListener();
        if (prepared != null) prepared.onPrepared(null);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
