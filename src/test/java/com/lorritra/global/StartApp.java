package com.lorritra.global;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.cache.DataCacheManager;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app in Robolectric as a user starts it: the application, then SplashActivity from its launcher intent,
 * following each screen it starts, and prints where it lands and what that screen shows.
 * mvn -q test -Dtest=StartApp [-Dlorritra.login=saved]
 * With lorritra.login=saved it starts as a user who logged in before (welcome page seen, login kept).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        if ("saved".equals(System.getProperty("lorritra.login"))) {
            MUserInfo me = new MUserInfo();
            me.setId("10001");
            me.setNickName("Mya");
            WeTalkCacheUtil.keepToken("saved-token");
            WeTalkCacheUtil.keepPersonID(me.getId());
            WeTalkCacheUtil.keepUserInfo(me);
            CacheAppData.getInstance().keepBoolean("ShowWelcomeActivity", false);
            DataCacheManager.buildDataCache();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lorritra.global", SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (next == null) {
                // the user's tap that moves on: "next" on the welcome page, "skip" on the guide
                View tap = screen.findViewById(screen instanceof com.lorritra.global.ui.activity.WelcomeActivity
                        ? R.id.bt_next : R.id.tv_skip);
                if (tap == null) break;
                tap.performClick();
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        System.out.println("lands on: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
