package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.FilePathUtil;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.storagespace.MeStorageSpaceActivity;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Data and storage settings: media auto-download, storage space. */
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
        // PageType 3 opens the picture auto-download list.
        assertEquals(3, choose.getIntExtra("PageType", 0));
        SettingListSelectionActivity list = Robolectric.buildActivity(SettingListSelectionActivity.class, choose).setup().get();

        // Row 2 is "never". It is sent as autoDownloadType=2 in the query string, not in a body.
        Screens.row(list, R.id.rv_list, 2).performClick();
        assertEquals("/api/user/user/setAutoImageDownload?autoDownloadType=2",
                Screens.request(api.server, "/api/user/user/setAutoImageDownload").getPath());
        // The cached user info changes only after the request returns, so this is awaited.
        Screens.waitUntil(() -> WeTalkCacheUtil.readUserInfo().getAutoImageDownload() == 2);
        // With the saved value 2, pictures are no longer downloaded automatically.
        assertFalse(WeTalkCacheUtil.isAutoDownImg());
        Screens.waitUntil(() -> Screens.shows(storage, list.getString(R.string.auto_download_never)));
    }

    @Test
    public void aChatsDownloadedPicturesAreCountedAndCleared() throws Exception {
        TestServer.login("10001", "Mya");
        BCConversation chat = new BCConversation();
        chat.setChannelId("ch-9");
        chat.setTitle("Ali");
        ChannelBean channel = new ChannelBean();
        channel.setId("ch-9");
        channel.setType(1);
        chat.setChannel(channel);
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat)); // with its channel
        Screens.waitUntil(() -> !LocalRepository.getInstance().getChatList().isEmpty());
        // Downloaded pictures are kept per chat in a folder named by its channel id. That is how
        // this file is counted under "Ali".
        File picture = new File(FilePathUtil.getDownloadPictureFolder(), "ch-9/beach.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[2048]);

        Screens.declaredOnly();
        MeDataStorageActivity storage = Robolectric.buildActivity(MeDataStorageActivity.class).setup().get();
        MeStorageSpaceActivity space = Robolectric.buildActivity(MeStorageSpaceActivity.class,
                Screens.tap(storage, R.id.item_memory_space)).setup().get();
        // 2048 bytes show as "2.00KB" (2048 / 1024, two decimals).
        Screens.waitUntil(() -> Screens.shows(space, "Ali") && Screens.shows(space, "2.00KB"));

        // Clearing asks first; only the dialog's positive button deletes.
        Screens.tap(space, R.id.sl_clean_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once cleared, the chat drops from the list and the total reads "0B".
        Screens.waitUntil(() -> !Screens.shows(space, "Ali") && Screens.shows(space, "0B"));
        assertFalse(picture.exists());
    }

    @Test
    public void aChatsDownloadedVoiceCountsInItsRowSize() throws Exception {
        TestServer.login("10001", "Mya");
        BCConversation chat = new BCConversation();
        chat.setChannelId("ch-7");
        chat.setTitle("Ko");
        ChannelBean channel = new ChannelBean();
        channel.setId("ch-7");
        channel.setType(1);
        chat.setChannel(channel);
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat));
        Screens.waitUntil(() -> !LocalRepository.getInstance().getChatList().isEmpty());
        // Voice downloads use the same per-channel layout and add to the row size: 3072 bytes /
        // 1024 gives "3.00KB".
        File voice = new File(FilePathUtil.getDownloadSoundFolder(), "ch-7/hello.m4a");
        voice.getParentFile().mkdirs();
        Files.write(voice.toPath(), new byte[3072]);

        Screens.declaredOnly();
        MeStorageSpaceActivity space = Robolectric.buildActivity(MeStorageSpaceActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.shows(space, "Ko"));
        TextView size = Screens.row(space, R.id.rv_conversation, 0).findViewById(R.id.tv_size);
        assertEquals("3.00KB", size.getText().toString());
    }
}
