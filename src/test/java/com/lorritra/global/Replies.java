package com.lorritra.global;

import com.google.gson.JsonParser;
import com.lorritra.framework.utils.CacheDataBase;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.model.repository.LocalRepository;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support: the server's answer chosen by request path (screens send several requests at once; a path not
 * listed gets an empty JSON object), the request the server got on a path, and waiting for the io threads.
 */
public class Replies extends Dispatcher {

    /**
     * Keys are exact paths without the query.
     */
    private final Map<String, MockResponse> byPath = new LinkedHashMap<>();

    public Replies on(String path, String json) {
        return on(path, new MockResponse().setBody(json));
    }

    public Replies on(String path, MockResponse response) {
        byPath.put(path, response);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse response = byPath.get(pathOf(request));
        // Each listed path returns the same MockResponse object every time; an unlisted one gets a
        // new "{}" answer.
        return response != null ? response : new MockResponse().setBody("{}");
    }

    private static String pathOf(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        // "/api/x?page=1" becomes "/api/x".
        return query < 0 ? path : path.substring(0, query);
    }

    /** The next request the server got on this path (others are passed over), or null after 5 seconds. */
    public static RecordedRequest request(MockWebServer server, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest request;
        // Math.max keeps the wait at 1 ms or more as the deadline passes, so the loop ends with
        // null when time is up. Requests on other paths are dropped.
        while ((request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (pathOf(request).equals(path)) return request;
        }
        return null;
    }

    /** The request's JSON body is this JSON (member order aside). */
    public static void assertJson(String expected, RecordedRequest request) {
        // JSON equality ignores member order in objects but not order in arrays. Reading consumes
        // the body.
        Assert.assertEquals(JsonParser.parseString(expected), JsonParser.parseString(request.getBody().readUtf8()));
    }

    /**
     * A fresh start for a test. The app keeps its database, memory caches and the user's settings in singletons
     * that outlive a test: they are closed and cleared. Taps go as on a device that has been on a while:
     * ButterKnife's shared click debounce unlocked (a test that ended right after a tap leaves it locked) and the
     * clock past the screens' fast-click window.
     */
    public static void fresh() throws Exception {
        LocalRepository.destroy();
        DataCacheManager.clearDataCache();
        // Clears the cached data kept for the user.
        CacheDataBase.clear(CacheDataBase.ClearType.ClearTypeUser);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Moves the main looper's clock on by a second, past the screens' fast-click window, and
        // runs what is posted, including the debouncer's own re-enable.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Keeps data in the local database now: called on the main thread the app's repositories save conversations,
     * groups, members and users later on an io thread; here the saving runs off the main thread, so at once.
     */
    public static void keep(Runnable save) throws InterruptedException {
        Thread thread = new Thread(save);
        thread.start();
        thread.join();
    }

    /** Runs the main looper until the condition holds (io work answered on the main thread), 5 seconds at most. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // Returns false rather than throwing, so the caller has to assert the result.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Waits until the latest toast shows this text (the app shows toasts through a post to the main thread). */
    public static boolean awaitToast(String text) throws InterruptedException {
        // Only the latest toast counts: a matching toast followed by another one does not pass.
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
