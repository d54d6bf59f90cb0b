package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** General settings, language and dark mode. */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingJobTest {

    /**
     * FreshApp resets app state; TestServer serves the API.
     */
    @Rule
    public TestServer api = new TestServer();

    @Test
    public void choosingALanguageShowsTheAppInItAndEnglishAgain() {
        TestServer.login("10001", "Mya");
        SettingListSelectionActivity list = languages(Screens.meTab());
        // Row 1 of the language list is Traditional Chinese. The choice is saved as "zh_TW" and
        // applied to the app's locale at once.
        Screens.row(list, R.id.rv_list, 1).performClick();
        assertEquals("zh_TW", CacheAppData.read(list, "language"));
        assertEquals(new Locale("zh", "TW"), RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        // Changing language relaunches MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so no open
        // screen keeps the old strings.
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity restarted = Screens.meTab();
        assertTrue(Screens.shows(restarted, "一般")); // General, in Traditional Chinese

        // Row 2 restores English, saved as "en_US".
        Screens.row(languages(restarted), R.id.rv_list, 2).performClick();
        assertEquals("en_US", CacheAppData.read(list, "language"));
        assertTrue(Screens.shows(Screens.meTab(), "General"));
    }

    /** Me -> General -> Language. */
    private static SettingListSelectionActivity languages(MainActivity me) {
        Intent open = Screens.tap(me, R.id.item_universal);
        MeCommonSettingActivity settings = Robolectric.buildActivity(MeCommonSettingActivity.class, open).setup().get();
        Intent choose = Screens.tap(settings, R.id.item_language);
        // PageType picks which list SettingListSelectionActivity shows: 1 is languages, 2 dark
        // mode, 3 picture auto-download.
        assertEquals(1, choose.getIntExtra("PageType", 0));
        return Robolectric.buildActivity(SettingListSelectionActivity.class, choose).setup().get();
    }

    @Test
    public void darkModeChosenHoldsAfterTheAppStartsAgain() {
        TestServer.login("10001", "Mya");
        Intent choose = new Intent().putExtra("PageType", 2);
        SettingListSelectionActivity list = Robolectric.buildActivity(SettingListSelectionActivity.class, choose).setup().get();
        // Row 2 of the dark mode list maps to MODE_NIGHT_YES.
        Screens.row(list, R.id.rv_list, 2).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // the process ends
        // Rerunning the application's onCreate must restore the saved mode from storage rather
        // than keep the in-memory one.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
