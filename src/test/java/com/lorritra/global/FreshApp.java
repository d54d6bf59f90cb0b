package com.lorritra.global;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.CacheUserData;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.LoginActivity;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TimerButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support. The app's singletons (preferences, the per-user database, chat lists, the socket) outlive a
 * Robolectric test, whose Application and files are new each time: this rule starts and ends each test as a fresh
 * install. Also: waiting for io work to reach the main thread, and a server that answers by path.
 */
public class FreshApp extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        // Reset before as well as after, so a test starts fresh even after one that did not use
        // this rule.
        reset();
    }

    @Override
    protected void after() {
        reset();
    }

    private static void reset() {
        // The socket and the chat manager are shut down before the database closes.
        StompWebSocketManger.getInstance().onDestroy();
        ChatManger.getInstance().onDestroy();
        LocalRepository.destroy();
        DataCacheManager.clearDataCache();
        try {
            // Nulled caches are built again for the new Application on next use.
            setStatic(CacheAppData.class, "cache", null);
            setStatic(CacheUserData.class, "cache", null);
            setStatic(WeTalkCacheUtil.class, "sId", "");
            Field keys = WeTalkCacheUtil.class.getDeclaredField("secretKeyMap");
            keys.setAccessible(true);
            ((Map<?, ?>) keys.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Static login-screen state (recorded phone and code, the code timer) would otherwise
        // carry over into the next test.
        LoginActivity.recordPhone = null;
        LoginActivity.recordPhoneCode = null;
        TimerButton.clear();
        TimerButton.sent = false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (work on io threads comes back to it), at most 10 s. */
    public static void until(BooleanSupplier done) {
        // nanoTime, so a wall-clock change cannot stretch or cut the 10 s.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            // The looper runs before each check so results posted from io threads land first.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen started (from any activity or the application), waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so each call returns the next screen
        // started.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next request the server received on this path (earlier ones on other paths are passed over). */
    public static RecordedRequest request(MockWebServer server, String path) {
        RecordedRequest[] found = new RecordedRequest[1];
        until(() -> {
            try {
                RecordedRequest request;
                // A zero wait drains only what has already arrived. Requests on other paths are
                // dropped; the path must match exactly, without its query.
                while ((request = server.takeRequest(0, TimeUnit.SECONDS)) != null) {
                    if (path.equals(request.getRequestUrl().encodedPath())) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return found[0];
    }

    /** A request's JSON body as a map. */
    public static Map<String, Object> body(RecordedRequest request) {
        // Reading consumes the body, so a second call finds it empty. Gson maps JSON numbers to
        // Double here (1 becomes 1.0).
        return new Gson().fromJson(request.getBody().readUtf8(), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /** The server answers these paths with these bodies (a String, or a MockResponse), any other path with "{}". */
    public static void answer(MockWebServer server, Map<String, Object> replies) {
        // Replaces any dispatcher set before.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Exact path without query. A value that is neither a String nor a MockResponse
                // throws ClassCastException below.
                Object reply = replies.get(request.getRequestUrl().encodedPath());
                if (reply instanceof MockResponse) {
                    return (MockResponse) reply;
                }
                return new MockResponse().setBody(reply == null ? "{}" : (String) reply);
            }
        });
    }
}
