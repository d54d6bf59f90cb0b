package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;


import static com.lorritra.global.ChatTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Open a chat, type a text and send it: kept locally as sending, posted (encrypted with the channel's key),
 * then kept as sent with the server's id and shown in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    /**
     * CH is used both as the channel ID and as the key argument when the posted text is decrypted.
     */
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    @Test
    public void sendText() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        // The server's reply is held back so the message can still be seen in the sending state
        // (999) before it completes.
        chat.sendDelay = 1000;
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));

        ((EditText) activity.findViewById(R.id.et_input)).setText("hello");
        activity.findViewById(R.id.tv_send).performClick();

        JsonObject body = chat.takeJson("/api/chat/chat/message");
        assertEquals(CH, body.get("channelId").getAsString());
        assertEquals(1, body.get("type").getAsInt());
        // The posted text is encrypted with the channel's key, and decrypting with CH must give
        // the typed text back.
        assertEquals("hello", MessageHelper.decryptMsg(body.get("message").getAsString(), CH));
        // Long.MAX_VALUE returns every stored message in the channel.
        List<MyMessageDB> kept = LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(CH, Long.MAX_VALUE);
        assertEquals(1, kept.size());
        // 999 is the sending state; 10 below is the sent state.
        assertEquals(999, kept.get(0).getStatus());

        ChatTestSupport.await(() -> LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(CH, Long.MAX_VALUE).get(0).getStatus() == 10);
        // Once sent, the local row takes the ID from the server's reply.
        assertEquals(100, LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(CH, Long.MAX_VALUE).get(0).getId());
        List<MyMessage> shown = ChatTestSupport.fragment(activity).getAdapter().getMessageList();
        assertEquals(1, shown.size());
        assertEquals("hello", shown.get(0).getMessage());
        assertEquals(10, shown.get(0).getStatus());
        // The input box is cleared after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void myMessagesKeepTheirTimeAndOrderWhenTheChatOpensAgain() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The sent time is read before sending. Allowing this value or the current minute covers a
        // send that crosses a minute boundary.
        String before = clock.format(new Date());
        ChatTestSupport.saved(CH, "1", ChatTestSupport.OTHER, 1, "are you up?");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ((EditText) activity.findViewById(R.id.et_input)).setText("yes");
        activity.findViewById(R.id.tv_send).performClick();
        chat.take("/api/chat/chat/message");
        ChatTestSupport.await(() -> LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(CH, Long.MAX_VALUE).get(0).getStatus() == 10);
        // Saved after "yes" was confirmed, so the reopened chat must list it above "yes".
        ChatTestSupport.saved(CH, "3", ChatTestSupport.OTHER, 1, "coffee?");
        // The chat is reopened so the list is rebuilt from storage rather than from memory.
        activity.finish();

        ChatActivity again = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        List<MyMessage> shown = ChatTestSupport.fragment(again).getAdapter().getMessageList(); // newest first
        assertEquals(Arrays.asList("coffee?", "yes", "are you up?"),
                shown.stream().map(MyMessage::getMessage).collect(Collectors.toList()));
        // With the newest first, item 1 is the user's own "yes".
        String time = ((TextView) ChatTestSupport.itemView(again, 1).findViewById(com.lorritra.imui.R.id.send_time)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(clock.format(new Date()))); // the time it was sent
    }

    @Test
    public void stickersShowTheirPictures() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        EmojiManager emojis = EmojiManager.getInstance();
        ChatTestSupport.await(() -> new File(emojis.getNzEmojiPath("NZ-Emoji-3-002-4.gif")).isFile()); // released at start
        File added = new File(emojis.getShopEmojiPackageFolder("p1"), "cat.png"); // a pack added from the shop
        added.getParentFile().mkdirs();
        // A built-in picture is copied in as the pack's cat.png, so the shop sticker already
        // exists on the device.
        Files.copy(new File(emojis.getNzEmojiPath("NZ-Emoji-2-001.png")).toPath(), added.toPath());
        // A built-in sticker: identify NZ-Emoji-3-002 with number 4 matches the file
        // NZ-Emoji-3-002-4.gif that was waited for above.
        ChatTestSupport.saved(CH, "76", ME, 8, "{\"type\":3,\"identify\":\"NZ-Emoji-3-002\",\"number\":4}");
        // A shop sticker: stickerId p1 and cat.png match the pack folder and file copied above.
        ChatTestSupport.saved(CH, "77", ChatTestSupport.OTHER, 8, "{\"type\":4,\"url\":\""
                + api.server.url("/sticker/cat.png") + "\",\"stickerId\":\"p1\",\"identify\":\"s1\",\"number\":1}");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));

        // Bubbles 0 and 1 are the two stickers; both must end up with a picture.
        for (int i = 0; i < 2; i++) {
            ImageView picture = ChatTestSupport.bubble(activity, i).findViewById(com.lorritra.imui.R.id.aurora_iv_msgitem_photo);
            ChatTestSupport.await(() -> picture.getDrawable() != null);
        }
        // each picture comes from the device (the built-in set, the added pack), not from a file key on the server
        assertTrue(chat.paths().stream().noneMatch(path -> path.startsWith("/file/")));
    }
}
