package com.lorritra.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheDataTest {

    @Test
    public void userCacheIsClearedOnLogoutAndAppCacheStays() {
        Application app = RuntimeEnvironment.getApplication();
        CacheUserData user = CacheUserData.getInstance(app);
        // Initialised before the static CacheAppData calls below.
        CacheAppData.getInstance(app);

        user.keepToken("t-1");
        user.keepPersonID("u-1");
        user.keepLong("text_retention_time", 86400000L);
        CacheAppData.keep(app, "language", "zh_CN");
        CacheAppData.keepCurrentCountryCode("CN");

        assertEquals("t-1", user.readToken());
        assertEquals(86400000L, user.readLong("text_retention_time", 0));
        assertTrue(CacheAppData.isChina());
        // remove reports true for an existing key.
        assertTrue(CacheAppData.remove(app, "language"));
        assertFalse(CacheAppData.contains(app, "language"));

        // A user clear wipes user keys while app keys such as the country code remain.
        CacheDataBase.clear(CacheDataBase.ClearType.ClearTypeUser);

        // After clearing, the token reads as null but the person id as an empty string.
        assertNull(user.readToken());
        assertEquals("", user.readPersonID());
        assertEquals("CN", CacheAppData.getCountryCode());
    }
}
