package com.lorritra.global.ui.fragment.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.MapsActivity;
import com.lorritra.global.ui.activity.NewFriendInfoActivity;
import com.lorritra.global.ui.activity.SelectContactActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.imui.commons.models.MLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static com.lorritra.global.ChatTestSupport.bubble;
import static com.lorritra.global.ChatTestSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What sending and the message actions rest on: a failed send, resending, recall, delete, edit, reply,
 * burn-after-read, and the kinds picked from the menu (file, place, contact card).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1";

    @Rule
    public TestServer api = new TestServer();
    private ChatTestSupport chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatTestSupport(api);
    }

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    private static List<MyMessageDB> kept() {
        // Long.MAX_VALUE as the cutoff returns every stored message of CH.
        return LocalRepository.getInstance().getMessageDBListBeforeCreatedAt(CH, Long.MAX_VALUE);
    }

    private static List<MyMessage> shown(ChatActivity activity) {
        // The open chat's list, as opposed to what the database holds.
        return ChatTestSupport.fragment(activity).getAdapter().getMessageList();
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aRefusedSendIsMarkedFailedAndTheStatusButtonSendsItAgain() throws Exception {
        // A 500 from the send call must leave the message stored and shown with status -1.
        chat.replies.put("/api/chat/chat/message", new MockResponse().setResponseCode(500));
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        send(activity, "hello");
        await(() -> kept().size() == 1 && kept().get(0).getStatus() == -1);
        assertEquals(-1, shown(activity).get(0).getStatus());

        // With the override cleared the send call succeeds, and the resend turns the same row into
        // status 10.
        chat.replies.clear();
        ChatTestSupport.itemView(activity, 0).findViewById(com.lorritra.imui.R.id.aurora_ib_msgitem_resend).performClick();
        await(() -> kept().get(0).getStatus() == 10);
        assertEquals("hello", kept().get(0).getMessage());
        // Resending reuses the failed message rather than adding a second one.
        assertEquals(1, shown(activity).size());
    }

    @Test
    public void leavingAChatShowsItsNewestMessageInTheChatList() throws Exception {
        BCConversation bob = ChatTestSupport.conversation(CH, 1, "Bob");
        ChatTestSupport.keep(bob);
        // The chat list must already hold the conversation so that leaving the chat can update its
        // entry.
        ChatManger.getInstance().mUnArchiveChatList.add(bob);
        ChatTestSupport.saved(CH, "76", OTHER, 1, "first");
        ChatTestSupport.saved(CH, "77", OTHER, 1, "newest");
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.BC_CONVERSATION, bob)).setup();
        // The newest message is at index 0 once loading has run.
        ShadowLooper.idleMainLooper();
        assertEquals("newest", shown(open.get()).get(0).getMessage());

        // Pausing and stopping the chat is what copies its newest message onto the list entry.
        open.pause().stop();
        assertEquals("newest", ChatManger.getInstance().getConversationFromList(CH).getMessage());
    }

    @Test
    public void backFromAnotherChatTheDraftStaysWithThisChat() throws Exception {
        String other = "5f3c9a2b7d1e4f6a8b0c2dc2";
        BCConversation bob = ChatTestSupport.conversation(CH, 1, "Bob"), ann = ChatTestSupport.conversation(other, 1, "Ann");
        ChatTestSupport.keep(bob);
        ChatTestSupport.keep(ann);
        // This order mirrors going from Bob's chat to Ann's and back. Ann's chat is stopped and
        // destroyed last, after Bob's is resumed, and the draft must still be saved under Bob's
        // channel only.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.BC_CONVERSATION, bob)).setup();
        first.pause();
        ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.BC_CONVERSATION, ann)).setup();
        first.stop();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        ShadowLooper.idleMainLooper();

        ((EditText) first.get().findViewById(R.id.et_input)).setText("see you");
        first.pause().stop();
        await(() -> "see you".equals(LocalRepository.getInstance().getConversationByID(CH).getDraftText()));
        // Ann's conversation keeps no draft at all.
        assertEquals(null, LocalRepository.getInstance().getConversationByID(other).getDraftText());
    }

    @Test
    public void recallMarksMyMessageRecalled() throws Exception {
        ChatTestSupport.saved(CH, "77", ME, 1, "oops");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        bubble(activity, 0).performLongClick();
        choose(activity.getString(R.string.chat_recall));
        // The recall request names the message id, 77, in its path.
        chat.take("/api/chat/chat/recall/77");
        // Status 0 marks a recalled message, both stored and shown.
        await(() -> kept().get(0).getStatus() == 0);
        assertEquals(0, shown(activity).get(0).getStatus());
    }

    @Test
    public void deleteForEveryoneAsksTheServerThenDropsTheMessage() throws Exception {
        ChatTestSupport.saved(CH, "77", ME, 1, "oops");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        bubble(activity, 0).performLongClick();
        choose(activity.getString(R.string.chat_list_item_delete));
        // Delete opens a second choice, and "for everyone" goes out as type 2.
        choose(activity.getString(R.string.delete_for_everyone));
        JsonObject body = chat.takeJson("/api/chat/chat/delete");
        assertEquals("77", body.getAsJsonArray("chatIds").get(0).getAsString());
        assertEquals(2, body.get("type").getAsInt());
        // The message leaves both the database and the open list.
        await(() -> kept().isEmpty() && shown(activity).isEmpty());
    }

    @Test
    public void editSendsTheNewTextForTheSameMessage() throws Exception {
        ChatTestSupport.saved(CH, "77", ME, 1, "helo");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        bubble(activity, 0).performLongClick();
        choose(activity.getString(R.string.chat_edit));
        // Edit puts the old text into the input box, and sending then goes to the edit endpoint.
        assertEquals("helo", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        send(activity, "hello");
        JsonObject body = chat.takeJson("/api/chat/chat/edit");
        assertEquals("77", body.get("id").getAsString());
        // Message text is encrypted with the channel id as the argument, so it is decrypted before
        // comparing.
        assertEquals("hello", MessageHelper.decryptMsg(body.get("message").getAsString(), CH));
        await(() -> "hello".equals(kept().get(0).getMessage()));
        // The edit replaces the text in place, with no new message.
        assertEquals(1, shown(activity).size());
    }

    @Test
    public void aReplyNamesTheMessageItAnswers() throws Exception {
        ChatTestSupport.saved(CH, "55", OTHER, 1, "lunch?");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        bubble(activity, 0).performLongClick();
        choose(activity.getString(R.string.chat_reply));
        send(activity, "yes");
        JsonObject body = chat.takeJson("/api/chat/chat/message");
        assertEquals("yes", MessageHelper.decryptMsg(body.get("message").getAsString(), CH));
        // The answered message's id, 55, is encrypted too. altInfo is a JSON string whose own
        // message field is also encrypted.
        assertEquals("55", MessageHelper.decryptMsg(body.get("altMessage").getAsString(), CH));
        JsonObject altInfo = JsonParser.parseString(body.get("altInfo").getAsString()).getAsJsonObject();
        assertEquals("lunch?", MessageHelper.decryptMsg(altInfo.get("message").getAsString(), CH));
        // the sent reply shows the message it answers above its text (style 2)
        assertEquals(2, body.get("style").getAsInt());
        assertEquals(android.view.View.VISIBLE, ChatTestSupport.itemView(activity, 0).findViewById(com.lorritra.imui.R.id.ll_reply).getVisibility());
    }

    @Test
    public void clearingTheHistoryFromTheChatSettingsEmptiesTheOpenChat() throws Exception {
        ChatTestSupport.saved(CH, "55", OTHER, 1, "hi");
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 5, "Bob"));
        assertEquals(1, shown(activity).size());
        // Robolectric does not start the settings screen, so it is built from the started intent.
        activity.findViewById(R.id.ll_skip_setting).performClick();
        NewFriendInfoActivity settings = Robolectric.buildActivity(NewFriendInfoActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.ll_clean_history).performClick();
        choose(settings.getString(R.string.clean_history));
        // The clear happens from the settings screen, yet the chat screen left open underneath
        // must empty too.
        chat.take("/api/chat/head/clear-message");
        await(() -> kept().isEmpty() && shown(activity).isEmpty());
    }

    @Test
    public void aBurnAfterReadMessageGoesOnceItsTimeIsUp() throws Exception {
        MyMessage message = ChatTestSupport.saved(CH, "55", OTHER, 1, "secret");
        message.setDestruct(true);
        message.setDestructSeconds(1);
        // Long.MAX_VALUE stands for "not read yet". Opening the chat has to replace it with a real
        // read time, and only then does the 1-second countdown run.
        message.setMsgReadTime(Long.MAX_VALUE);
        LocalRepository.getInstance().saveOneMessage(message);
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        assertEquals(1, shown(activity).size());
        await(() -> kept().size() == 1 && kept().get(0).getMsgReadTime() < Long.MAX_VALUE);

        // the main looper's clock follows the wall clock (the row counts down on one, the list checks the other)
        long start = System.currentTimeMillis();
        // This holds how far the looper has been moved so far. Each poll moves it only by the wall
        // time since the last poll, keeping the two clocks in step. For example, polls at 300 ms
        // and 1100 ms move it by 300 ms and then by 800 ms.
        long[] followed = {0};
        await(() -> {
            long elapsed = System.currentTimeMillis() - start;
            ShadowLooper.idleMainLooper(elapsed - followed[0], TimeUnit.MILLISECONDS);
            followed[0] = elapsed;
            return shown(activity).isEmpty();
        });
        // The stored row goes after the row on screen has gone.
        await(() -> kept().isEmpty());
    }

    @Test
    public void aPickedFileIsStoredThenPostedWithItsStorageKey() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        // "%PDF-1.4" is 8 bytes, which is the fileSize asserted below.
        Files.write(picked.toPath(), "%PDF-1.4".getBytes());
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.click(activity, activity.getString(R.string.widget_menu_file));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The storage key is built from the channel, my id and the file name. The upload must hit
        // "/file/" plus this key before the message is posted.
        String key = "chatFile/channels/" + CH + "/users/" + ME + "/file/report.pdf";
        assertEquals("%PDF-1.4", chat.take("/file/" + key).getBody().readUtf8());
        JsonObject body = chat.takeJson("/api/chat/chat/message");
        // A file message is type 9.
        assertEquals(9, body.get("type").getAsInt());
        assertEquals("report.pdf", body.get("fileName").getAsString());
        assertEquals(8, body.get("fileSize").getAsInt());
        // The message text is the encrypted download URL, and it ends with the same key.
        String url = MessageHelper.decryptMsg(body.get("message").getAsString(), CH);
        assertTrue(url, url.endsWith("/file/" + key));
        // The file message ends up stored as sent, with status 10.
        await(() -> kept().size() == 1 && kept().get(0).getStatus() == 10);
    }

    @Test
    public void aPickedLocationIsSentAsALocationMessage() throws Exception {
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.click(activity, activity.getString(R.string.widget_menu_location));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), picker.getComponent().getClassName());
        MLocation place = new MLocation();
        place.setName("Harbour");
        place.setLatitude(1.28);
        place.setLongitude(103.85);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(MapsActivity.RESULT_LOCATION, place));

        JsonObject body = chat.takeJson("/api/chat/chat/message");
        // A location is type 5, both in the request and in the list.
        assertEquals(5, body.get("type").getAsInt());
        MLocation sent = JSONUtil.toBean(MessageHelper.decryptMsg(body.get("message").getAsString(), CH), MLocation.class);
        assertEquals("Harbour", sent.getName());
        // Coordinates are doubles, compared within 1e-9.
        assertEquals(103.85, sent.getLongitude(), 1e-9);
        assertEquals(5, shown(activity).get(0).getType());
    }

    @Test
    public void aPickedContactIsSentAsACard() throws Exception {
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.click(activity, activity.getString(R.string.widget_menu_card));
        // The card menu opens a choice, and a contact card is picked from it.
        choose(activity.getString(R.string.chat_card_contact));
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());
        MUserInfo carol = new MUserInfo();
        carol.setId("5f3c9a2b7d1e4f6a8b0c2d03");
        carol.setNickName("Carol");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(SelectContactActivity.SELECTED_CONTACT_RESULT, carol));

        JsonObject body = chat.takeJson("/api/chat/chat/message");
        // A contact card is type 10, and its text is the encrypted contact.
        assertEquals(10, body.get("type").getAsInt());
        MUserInfo card = JSONUtil.toBean(MessageHelper.decryptMsg(body.get("message").getAsString(), CH), MUserInfo.class);
        assertEquals("Carol", card.getNickName());
        assertEquals(carol.getId(), card.getId());
    }
}
