package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: data and storage settings. */
@RunWith(RobolectricTestRunner.class)
public class DataStorageJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void pictureAutoDownloadSetToNeverIsSavedAndObeyed() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server)
                .answer("/api/user/user/setAutoImageDownload", "{}")
                .answer("/api/user/user/get-by-id/10001", "{\"id\":\"10001\",\"nickname\":\"Mya\",\"autoImageDownload\":2}");
        Intent open = Screens.tap(Screens.meTab(), R.id.item_data_storage);
        MeDataStorageActivity storage = Robolectric.buildActivity(MeDataStorageActivity.class, open).setup().get();
        Intent choose = Screens.tap(storage, R.id.item_media_download_picture);
        assertEquals(3, choose.getIntExtra("PageType", 0));
        SettingListSelectionActivity list = Robolectric.buildActivity(SettingListSelectionActivity.class, choose).setup().get();

        Screens.row(list, R.id.rv_list, 2).performClick();
        assertEquals("/api/user/user/setAutoImageDownload?autoDownloadType=2",
                Screens.request(api.server, "/api/user/user/setAutoImageDownload").getPath());
        Screens.waitUntil(() -> WeTalkCacheUtil.readUserInfo().getAutoImageDownload() == 2);
        assertFalse(WeTalkCacheUtil.isAutoDownImg());
        Screens.waitUntil(() -> Screens.shows(storage, list.getString(R.string.auto_download_never)));
    }
}
