package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lorritra.global.AppManager;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.MyMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;

import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tap a file message in a chat: the file screen opens, downloads the file from its address into the chat's
 * download folder, then hands it to another app to open.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageContentJobTest {
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1";
    /**
     * Files live under chatFile/channels/<channel>/users/<sender>/file/<name> and are served at
     * /file/<key>.
     */
    private static final String KEY = "chatFile/channels/" + CH + "/users/" + OTHER + "/file/notes.zip";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        // Log out after each test, so the next one starts without a session.
        ChatTestSupport.logout();
    }

    @Test
    public void openAFileMessage() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        // "PK-zip-bytes" is 12 bytes, matching the file size of 12 set below.
        chat.replies.put("/file/" + KEY, new MockResponse().setBody("PK-zip-bytes"));
        String url = AppManager.getBaseUrl() + "file/" + KEY;
        MyMessage file = ChatTestSupport.saved(CH, "56", OTHER, 9, url);
        file.setFileName("notes.zip");
        file.setFileSize(12);
        com.lorritra.global.model.repository.LocalRepository.getInstance().saveOneMessage(file);
        ChatActivity chatScreen = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.bubble(chatScreen, 0).performClick();
        Intent next = Shadows.shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(FileUnExistOrUnKnowActivity.class.getName(), next.getComponent().getClassName());

        FileUnExistOrUnKnowActivity screen = Robolectric.buildActivity(FileUnExistOrUnKnowActivity.class, next).setup().get();
        assertEquals("notes.zip", ((TextView) screen.findViewById(R.id.file_name)).getText().toString());
        // This is where the download for this channel and address is expected to be written.
        File local = new File(ChatManger.getMsgAttachPath(CH, url));
        screen.findViewById(R.id.bt_next).performClick(); // not on Wi-Fi: the user starts the download
        // Block until the file request reaches the server.
        chat.take("/file/" + KEY);
        // Done once all 12 bytes are on disk and the button has turned into "open with another
        // app".
        await(() -> local.length() == 12 && screen.getString(R.string.other_open_file)
                .equals(((TextView) screen.findViewById(R.id.bt_next)).getText().toString()));

        screen.findViewById(R.id.bt_next).performClick();
        // The view intent is started through the application, so it is read from there and not
        // from the screen.
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened file keeps its original name.
        assertEquals("notes.zip", new File(open.getData().getPath()).getName());
    }

    @Test
    public void aChatRecordMessageOpensItsMessages() throws Exception {
        new ChatTestSupport(api);
        // A chat record carries its title and its copied messages, each with its sender.
        String record = "{\"title\":\"Chats of Mya and Bob\",\"collectId\":\"c-7\",\"message\":[{\"id\":\"d-1\",\"type\":1,"
                + "\"message\":\"see you at noon\",\"userId\":\"" + OTHER + "\",\"nickName\":\"Bob\","
                + "\"user\":{\"id\":\"" + OTHER + "\",\"nickname\":\"Bob\"}}]}";
        ChatTestSupport.saved(CH, "57", OTHER, 30, record);
        ChatActivity chatScreen = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.bubble(chatScreen, 0).performClick();
        Intent next = Shadows.shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), next.getComponent().getClassName());

        CollectionDetailsActivity details = Robolectric.buildActivity(CollectionDetailsActivity.class, next).setup().get();
        await(() -> Screens.shows(details, "see you at noon"));
        assertTrue(Screens.shows(details, "Chats of Mya and Bob"));
    }
}
