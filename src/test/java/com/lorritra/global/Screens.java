package com.lorritra.global;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorritra.global.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test support: runs the main looper until the app's io work has come back, and reads what a screen shows. */
public final class Screens {

    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /**
     * Server answers by path (query left out), an answer on a folder ("/file/avatar/") for the files in it; other
     * paths get 404, e.g. the version check every start makes.
     */
    public static class Routes extends Dispatcher {
        private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

        public static Routes on(MockWebServer server) {
            Routes routes = new Routes();
            server.setDispatcher(routes);
            return routes;
        }

        public Routes answer(String path, String json) {
            return answer(path, new MockResponse().setBody(json));
        }

        public Routes answer(String path, MockResponse response) {
            // A later answer on the same path replaces the earlier one.
            answers.put(path, response);
            return this;
        }

        /** A WebSocket (the STOMP connection) on this path, served by the listener. */
        public Routes socket(String path, okhttp3.WebSocketListener listener) {
            answers.put(path, new MockResponse().withWebSocketUpgrade(listener));
            return this;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // The query is cut off, so "/api/x?page=2" is looked up as "/api/x".
            String path = request.getPath().split("\\?")[0];
            // The exact path wins over its folder. The folder key is the path up to and including
            // its last '/', so "/file/avatar/a.png" falls back to the answer kept under
            // "/file/avatar/".
            MockResponse answer = answers.getOrDefault(path, answers.get(path.substring(0, path.lastIndexOf('/') + 1)));
            // Unanswered paths get a 404 with an empty JSON object as body, not a dropped
            // connection.
            return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{}");
        }
    }

    /** The next request the server received on this path (others skipped), waiting up to 5 s. */
    public static RecordedRequest request(MockWebServer server, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Requests on other paths taken here are consumed and lost for later calls. Each 50 ms
        // poll first runs the main looper, so work posted there that sends the request can go on.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (r != null && r.getPath().split("\\?")[0].equals(path)) return r;
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * The home screen of a logged-in user, on its Me tab. From here on starting a screen the manifest does not
     * declare fails, as it does on a phone.
     */
    public static MainActivity meTab() {
        // Set before the activity is built, so the starts MainActivity makes while setting up are
        // already checked.
        declaredOnly();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // Runs the work the tab switch posted, so the Me tab's content is in place on return.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** From here on starting a screen the manifest does not declare fails, as it does on a phone. */
    public static void declaredOnly() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * The user allows a runtime permission. Android only offers permissions the manifest declares (others are
     * refused without asking), so this fails when the app does not declare it.
     */
    public static void userAllows(String permission) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest requests none, which counts as not
        // declared.
        if (declared == null || !java.util.Arrays.asList(declared).contains(permission)) {
            throw new AssertionError("the manifest does not declare " + permission);
        }
        Shadows.shadowOf(app).grantPermissions(permission);
    }

    /** Taps a view of the screen and returns the screen that tap started (null if none). */
    public static android.content.Intent tap(Activity screen, int viewId) {
        // Idles before the click, so pending layout and posts are done. Idles after it, so work
        // the click posted has run before the started screen is read. getNextStartedActivity
        // consumes that intent.
        ShadowLooper.idleMainLooper();
        screen.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (io threads post back to it); fails after 5 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            // The check follows each idle, and the deadline is tested only after it. A condition
            // that holds on the last pass still succeeds.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                // The short sleep leaves the io threads time to post back.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views of a screen, laid out as on a phone. */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 measure and layout, so list rows get bound and visibility is settled.
        // row() relies on this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The row view at that adapter position of a list on the screen, after laying the screen out. */
    public static View row(Activity activity, int listId, int position) {
        texts(activity);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition is null for a position not laid out, so this throws for
        // rows off the 1920 px screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A substring match over the visible texts: "Mya" also matches "Mya Lee".
     */
    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    /** The first view of that class under root (depth first), e.g. the input of a dialog. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // A view not VISIBLE hides its whole subtree, so no child of a GONE group is read.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out of the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
