package com.lorritra.framework.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApplicationTest {

    public static class MainActivity extends Activity {
    }

    public static class ChatActivity extends Activity {
    }

    public static class DetailsActivity extends Activity {
    }

    /**
     * Both members return fixed values so the test does not depend on them.
     */
    private final BaseApplication app = new BaseApplication() {
        @Override
        public int getScreenContentProtection() {
            return 0;
        }

        @Override
        public boolean isAppOnBackground() {
            return false;
        }
    };

    private Activity open(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).create().get();
        // Activities are pushed by hand, since this app is not the running Application and sees no
        // lifecycle callbacks.
        app.activitys.push(activity);
        return activity;
    }

    @Test
    public void exitClosesTheScreensAboveTheTarget() {
        Activity main = open(MainActivity.class);
        Activity chat = open(ChatActivity.class);
        Activity details = open(DetailsActivity.class);
        assertSame(details, app.getTopActivity());

        // Matched by simple class name. Activities above the target finish, and the target stays.
        app.exitToActivity("ChatActivity");
        assertTrue(details.isFinishing());
        assertFalse(chat.isFinishing());

        // The Before variant also finishes the named activity itself.
        app.exitToActivityBefore("ChatActivity");
        assertTrue(chat.isFinishing());
        assertFalse(main.isFinishing());

        // An unknown name finishes nothing.
        app.exitToActivityBefore("GroupDetailsActivity");
        assertFalse(main.isFinishing());
        assertTrue(app.containsActivity(MainActivity.class));
    }
}
