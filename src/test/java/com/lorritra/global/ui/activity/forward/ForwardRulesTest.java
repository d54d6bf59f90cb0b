package com.lorritra.global.ui.activity.forward;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorritra.global.AppManager;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.lorritra.global.ChatTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The chat that receives forwarded messages sends each of them once, a file by its stored address
 * (not uploaded again) with its name and size.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardRulesTest {
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1", CAROL_CH = "5f3c9a2b7d1e4f6a8b0c2dc2";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    @Test
    public void severalForwardedMessagesAreEachSentOnce() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        // The address sits on the app's base URL, so the file counts as already stored and is sent
        // by address, not uploaded.
        String url = AppManager.getBaseUrl() + "file/chatFile/plan.pdf";
        MyMessage file = ChatTestSupport.saved(CH, "55", OTHER, 9, url);
        file.setFileName("plan.pdf");
        file.setFileSize(2048);
        // Saved again, so the stored copy carries the name and size set after saved().
        LocalRepository.getInstance().saveOneMessage(file);
        MyMessage text = ChatTestSupport.saved(CH, "56", OTHER, 1, "see the plan");

        // The file appears both as BC_FORWARD and in BC_FORWARD_LIST, yet it must be sent only
        // once.
        Intent intent = new Intent().putExtra(ChatActivity.BC_FORWARD, file.getLocalId())
                .putExtra(ChatActivity.BC_FORWARD_LIST, new ArrayList<>(Arrays.asList(file.getLocalId(), text.getLocalId())));
        ChatTestSupport.openChat(intent, ChatTestSupport.conversation(CAROL_CH, 1, "Carol"));

        // each is sent on its own: in either order
        JsonObject first = chat.takeJson("/api/chat/chat/message"), second = chat.takeJson("/api/chat/chat/message");
        // Type 9 is the type the file was saved with; the other request is the text.
        JsonObject sentFile = first.get("type").getAsInt() == 9 ? first : second;
        JsonObject sentText = sentFile == first ? second : first;
        assertEquals(url, MessageHelper.decryptMsg(sentFile.get("message").getAsString(), CAROL_CH));
        assertEquals("plan.pdf", sentFile.get("fileName").getAsString());
        assertEquals(2048, sentFile.get("fileSize").getAsInt());
        assertEquals("see the plan", MessageHelper.decryptMsg(sentText.get("message").getAsString(), CAROL_CH));
        // No third message request is left after the two taken, so nothing was sent twice.
        assertFalse(chat.paths().contains("/api/chat/chat/message"));
    }
}
