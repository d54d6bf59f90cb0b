package com.lorritra.global.ui.activity.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The moments feed, a moment's page and commenting on it, posting a moment. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobTest {

    @Rule
    public TestServer api = new TestServer();

    /**
     * A moment by user 20002 (Ali) with id 7. The tests reuse it as the list, homepage and detail
     * answer, some with its text swapped.
     */
    private static final String MOMENT = "{\"id\":7,\"userId\":\"20002\",\"user\":{\"id\":\"20002\",\"nickName\":\"Ali\"},"
            + "\"content\":\"sunset at the pier\",\"createdAtLong\":1700000000000}";

    @Test
    public void feedShowsMomentsAndACommentReachesTheServer() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        Screens.Routes.on(api.server)
                .answer("/api/moment/query-moment-list", "{\"moments\":{\"content\":[" + MOMENT + "]}}")
                .answer("/api/moment/query-moment-unread", "{\"commentUnreadCount\":2,\"thumbUnreadCount\":1}")
                .answer("/api/moment/query", MOMENT)
                .answer("/api/moment-comment/add", "{\"id\":70,\"momentId\":7,\"userId\":\"10001\",\"content\":\"lovely\"}");
        MomentActivity feed = Robolectric.buildActivity(MomentActivity.class).setup().get();
        Screens.request(api.server, "/api/moment/query-moment-list");
        // "3" is the unread total on the feed: 2 comments plus 1 like.
        Screens.waitUntil(() -> Screens.shows(feed, "sunset at the pier") && Screens.shows(feed, "3"));

        RecyclerView list = feed.findViewById(R.id.rvComment);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric does not start the activity from the tap, so the detail is built from the
        // started intent.
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, open).setup().get();
        // The detail loads the moment by the id taken from the tapped row, passed as a query
        // parameter.
        assertTrue(Screens.request(api.server, "/api/moment/query").getPath().contains("momentId=7"));
        ((EditText) detail.findViewById(R.id.et_sendmessage)).setText("lovely");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a tap within 0.5 s of the clock's start counts as a double tap
        detail.findViewById(R.id.fl_send).performClick();
        RecordedRequest comment = Screens.request(api.server, "/api/moment-comment/add");
        String body = comment.getBody().readUtf8();
        // The id goes out as the string "7", while the server sent the number 7.
        assertTrue(body, body.contains("\"momentId\":\"7\"") && body.contains("\"content\":\"lovely\""));
        // Once the comment succeeds it is listed and the input is emptied.
        Screens.waitUntil(() -> Screens.shows(detail, "lovely") && ((EditText) detail.findViewById(R.id.et_sendmessage)).length() == 0);
    }

    @Test
    public void aPostedMomentIsSentAndTheFeedShowsIt() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.userAllows(Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.userAllows(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Screens.Routes routes = Screens.Routes.on(api.server)
                .answer("/api/moment/query-moment-list", "{\"moments\":{\"content\":[]}}")
                .answer("/api/moment/add", "{}");
        Screens.declaredOnly();
        MomentActivity feed = Robolectric.buildActivity(MomentActivity.class).setup().get();
        Screens.request(api.server, "/api/moment/query-moment-list");
        CreateMomentActivity create = Robolectric.buildActivity(CreateMomentActivity.class,
                Screens.tap(feed, R.id.ivListPostMoment)).setup().get();

        ((EditText) create.findViewById(R.id.etMomentText)).setText("first light");
        // The list answer is swapped before posting, so the feed's next reload returns the new
        // moment and the last wait can see it.
        routes.answer("/api/moment/query-moment-list", "{\"moments\":{\"content\":[" + MOMENT.replace("sunset at the pier", "first light") + "]}}");
        Screens.tap(create, R.id.tvPost);
        JSONObject posted = new JSONObject(Screens.request(api.server, "/api/moment/add").getBody().readUtf8());
        assertEquals("first light", posted.getString("content"));
        assertEquals(1, posted.getInt("type"));
        // The create screen is already finishing when the request is taken, before the feed has
        // reloaded.
        assertTrue(create.isFinishing());
        Screens.waitUntil(() -> Screens.shows(feed, "first light"));
    }

    @Test
    public void myMomentDeletedFromItsPageLeavesMyPage() throws Exception {
        // Logged in as 20002, the author of MOMENT, so the moment is mine and the page offers to
        // delete it.
        TestServer.login("20002", "Ali");
        Screens.declaredOnly();
        Screens.Routes.on(api.server)
                .answer("/api/moment/homepage", "{\"moments\":{\"content\":[" + MOMENT + "]}}")
                .answer("/api/moment/query", MOMENT)
                .answer("/api/moment/delete", "{}");
        MomentUserPageActivity page = Robolectric.buildActivity(MomentUserPageActivity.class,
                new Intent().putExtra("userId", "20002")).setup().get();
        Screens.request(api.server, "/api/moment/homepage");
        Screens.waitUntil(() -> Screens.shows(page, "sunset at the pier"));

        ((RecyclerView) page.findViewById(R.id.rvComment)).getChildAt(0).performClick();
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.request(api.server, "/api/moment/query");
        // Same reason as the earlier one-second idle: without it, the first tap would count as a
        // double tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        detail.findViewById(R.id.fl_right).performClick();
        // Delete is picked from the menu, and then the confirm dialog's positive button is
        // pressed.
        ChatTestSupport.choose(detail.getString(R.string.delete_moment));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.request(api.server, "/api/moment/delete").getBody().readUtf8().contains("\"id\":\"7\""));
        Screens.waitUntil(detail::isFinishing);
        Screens.waitUntil(() -> !Screens.shows(page, "sunset at the pier"));
    }

    @Test
    public void remarksAndLikesCountsReloadWhenTheNetworkComesBack() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes routes = Screens.Routes.on(api.server)
                .answer("/api/moment/query-moment-unread", "{\"commentUnreadCount\":0,\"thumbUnreadCount\":0}");
        MomentRemarkAndLikeActivity screen = Robolectric.buildActivity(MomentRemarkAndLikeActivity.class).setup().get();
        Screens.request(api.server, "/api/moment/query-moment-unread");

        // The answer changes before the broadcast, so "4" can only appear if the screen reloads
        // after it.
        routes.answer("/api/moment/query-moment-unread", "{\"commentUnreadCount\":4,\"thumbUnreadCount\":0}");
        // This stands in for the network coming back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.request(api.server, "/api/moment/query-moment-unread");
        Screens.waitUntil(() -> Screens.shows(screen, "4"));
    }
}
