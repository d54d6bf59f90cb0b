package com.lorritra.global.ui.fragment.chat;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.RSAUtil;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.FakeStomp;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ArchivedListActivity;
import com.lorritra.global.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The Chats tab: the conversations the server has, pinned first; archiving one moves it to the archive row.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListJobTest {

    /**
     * setUp puts the private key here and tearDown clears it, so no other test in the same JVM
     * sees the key.
     */
    private static final String RSA_PROPERTY = "lorritra.rsa.private.key";

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    private final Map<String, Object> replies = new HashMap<>();
    private final FakeStomp stomp = new FakeStomp();
    private View chats;
    private MainActivity main;
    private String publicKey;

    /** A conversation head as the server sends it: its message key sealed with the app's RSA public key. */
    private static String head(String id, String title, long sendAt, String extra, String publicKey) {
        // Built by string splicing with no escaping: titles must not hold quotes, and extra must
        // be empty or end with a comma, because it goes straight before "channel". The sealed key
        // is "key-" plus the id, which aChatMadeWithMeBringsItsKeyAtOnce expects back as
        // "key-c-5".
        return "{\"channelId\":\"" + id + "\",\"userId\":\"u-20\",\"title\":\"" + title + "\",\"sendAtLong\":" + sendAt
                + ",\"key\":\"" + RSAUtil.encryptByPublicKey("key-" + id, publicKey) + "\"," + extra
                + "\"channel\":{\"id\":\"" + id + "\",\"type\":1}}";
    }

    @Before
    public void setUp() {
        // A fresh 1024-bit pair each run. NO_WRAP keeps each Base64 value on one line.
        KeyPair keys = RSAUtil.generateRSAKeyPair(1024);
        System.setProperty(RSA_PROPERTY, Base64.encodeToString(RSAUtil.getPrivateKey(keys), Base64.NO_WRAP));
        publicKey = Base64.encodeToString(RSAUtil.getPublicKey(keys), Base64.NO_WRAP);
        TestServer.login("u-20", "Mya");
        replies.put("/ws/websocket", stomp.upgrade());
        // Pinned Ko Ko (1000) comes first, then Aye Aye (3000) above Zaw Zaw (500). Old Friend
        // (2000) is archived, so it shows only in the archive row and not in the list.
        replies.put("/api/chat/head/list-all-after-updated-at", "{\"heads\":{\"content\":["
                + head("c-1", "Ko Ko", 1000, "\"stickyOnTop\":true,", publicKey) + ","
                + head("c-2", "Aye Aye", 3000, "", publicKey) + ","
                + head("c-4", "Zaw Zaw", 500, "", publicKey) + ","
                + head("c-3", "Old Friend", 2000, "\"messageArchive\":true,", publicKey) + "]}}");
        // Must come before the activity is built, since the first head fetch happens while
        // MainActivity sets up.
        FreshApp.answer(api.server, replies);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chats = main.getSupportFragmentManager().findFragmentByTag("tab_chats").getView();
        // Every test starts from this loaded order: Ko Ko, Aye Aye, Zaw Zaw.
        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Aye Aye", "Zaw Zaw")));
    }

    @After
    public void tearDown() {
        System.clearProperty(RSA_PROPERTY);
    }

    /** The names on the conversation rows, top to bottom. */
    private List<String> names() {
        RecyclerView list = chats.findViewById(R.id.rv_conversation);
        // RecyclerView makes child rows only in a layout pass, so one is forced here at a fixed
        // 1080×1920 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Children without tv_name, such as child 0, are left out of the list.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View row(int index) {
        // Child 0 has no tv_name, so row(0) is the first named row: row(1) is Aye Aye (c-2) and
        // row(2) is Zaw Zaw (c-4) in the setup order. This relies on names() having laid the list
        // out.
        return ((RecyclerView) chats.findViewById(R.id.rv_conversation)).getChildAt(index + 1);
    }

    @Test
    public void chatsTabListsTheServersConversationsPinnedFirst() {
        // The first fetch asks from updatedAt 0, that is, for every head.
        assertEquals("0", FreshApp.request(api.server, "/api/chat/head/list-all-after-updated-at")
                .getRequestUrl().queryParameter("updatedAt"));
        assertEquals(List.of("Ko Ko", "Aye Aye", "Zaw Zaw"), names());
        FreshApp.until(() -> chats.findViewById(R.id.tv_archived_des) != null
                && "Old Friend".equals(((TextView) chats.findViewById(R.id.tv_archived_des)).getText().toString()));
        assertEquals("Aye Aye", LocalRepository.getInstance().getConversationByID("c-2").getTitle());
    }

    @Test
    public void archivingMovesAConversationToTheArchiveRow() {
        // row(1) is Aye Aye, so the archive update asserted below must name c-2.
        row(1).findViewById(R.id.item_mute).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/chat/head/update-message-archive"));
        assertEquals(List.of("c-2"), body.get("channelIds"));
        assertEquals(true, body.get("messageArchive"));
        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Zaw Zaw")));
        // The local copy stores the archive flag as 1, not true.
        FreshApp.until(() -> LocalRepository.getInstance().getConversationByID("c-2").getMessageArchive() == 1);
        TextView archived = chats.findViewById(R.id.tv_archived_des);
        FreshApp.until(() -> archived.getText().toString().contains("Aye Aye"));

        ((View) archived.getParent()).performClick();
        assertEquals(ArchivedListActivity.class.getName(), FreshApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pinningMovesAConversationToTheTop() {
        // Once c-2 is pinned, two rows are pinned and the newer one leads: Aye Aye (3000) goes
        // above Ko Ko (1000).
        row(1).findViewById(R.id.item_set_top).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/chat/head/sticky"));
        assertEquals("c-2", body.get("channelId"));
        assertEquals(true, body.get("sticky"));
        FreshApp.until(() -> names().equals(List.of("Aye Aye", "Ko Ko", "Zaw Zaw")));
    }

    @Test
    public void deletingAPrivateChatForMeOnlyRemovesIt() {
        row(2).findViewById(R.id.item_delete).performClick();
        ViewGroup ways = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items);
        // Child 1 of the delete sheet is the choice that sends twoWay false.
        ways.getChildAt(1).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/chat/head/archive"));
        assertEquals("c-4", body.get("channelId"));
        assertEquals(false, body.get("twoWay"));
        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Aye Aye")));
        FreshApp.until(() -> LocalRepository.getInstance().getConversationByID("c-4") == null);
    }

    @Test
    public void messageFromTheSocketMovesItsChatUpWithItsText() {
        // The push is sent only after the app has subscribed; a frame pushed earlier would reach
        // no subscriber.
        stomp.next("SUBSCRIBE");
        // createdAtLong 9000 is newer than Aye Aye's 3000, so Zaw Zaw moves above Aye Aye. It
        // still stays below pinned Ko Ko.
        stomp.push("/user/u-20", "{\"type\":301,\"data\":{\"id\":\"m-1\",\"localId\":\"l-1\",\"channelId\":\"c-4\","
                + "\"userId\":\"u-21\",\"message\":\"Hello there\",\"type\":1,\"status\":1,\"createdAtLong\":9000}}");

        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Zaw Zaw", "Aye Aye")));
        assertEquals("Hello there", ((TextView) row(1).findViewById(R.id.tv_message)).getText().toString());
        // its unread count on the row and on the Chats tab
        FreshApp.until(() -> "1".equals(((TextView) row(1).findViewById(R.id.tv_unread)).getText().toString()));
        com.google.android.material.bottomnavigation.BottomNavigationView bottom = main.findViewById(R.id.nav_view);
        FreshApp.until(() -> bottom.getBadge(R.id.navigation_chats) != null && bottom.getBadge(R.id.navigation_chats).getNumber() == 1);
    }

    @Test
    public void photoFromTheSocketShowsAsAPhotoOnItsChat() {
        stomp.next("SUBSCRIBE");
        stomp.push("/user/u-20", "{\"type\":301,\"data\":{\"id\":\"m-2\",\"localId\":\"l-2\",\"channelId\":\"c-4\","
                + "\"userId\":\"u-21\",\"message\":\"chat/c-4/p1.jpg\",\"type\":4,\"status\":1,\"createdAtLong\":9000}}");

        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Zaw Zaw", "Aye Aye")));
        // A type 4 message shows the chat_msg_pic text on the row, not its path.
        assertEquals(chats.getContext().getString(R.string.chat_msg_pic), ((TextView) row(1).findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void archiveOnAnotherDeviceMovesTheChatToTheArchiveRow() {
        stomp.next("SUBSCRIBE");
        stomp.push("/user/u-20", "{\"type\":317,\"data\":{\"channelIds\":[\"c-4\"],\"messageArchive\":true}}");

        FreshApp.until(() -> names().equals(List.of("Ko Ko", "Aye Aye")));
        FreshApp.until(() -> ((TextView) chats.findViewById(R.id.tv_archived_des)).getText().toString().contains("Zaw Zaw"));
    }

    @Test
    public void aChatMadeWithMeBringsItsKeyAtOnce() {
        stomp.next("SUBSCRIBE");
        // The reply is swapped before the push, so the head fetch the 201 event causes returns
        // c-5. Its key opens with the private key set in setUp.
        replies.put("/api/chat/head/list-all-after-updated-at", "{\"heads\":{\"content\":[" + head("c-5", "Bo", 4000, "", publicKey) + "]}}");
        stomp.push("/user/u-20", "{\"type\":201,\"data\":{\"channelId\":\"c-5\",\"userId\":\"u-20\"}}");

        FreshApp.until(() -> "key-c-5".equals(MessageHelper.getMsgSecretKey("c-5")));
    }

    @Test
    public void aChatCaughtUpFromTheServerThenAsksForItsRecalledAndEditedMessages() {
        // The local copy ends at chat 5 while the new head reports chatId 9. The sync is expected
        // to ask from 5, the newest id already held.
        ChatTestSupport.saved("c-2", "5", "u-21", 1, "See you");
        stomp.next("SUBSCRIBE");
        replies.put("/api/chat/head/list-all-after-updated-at", "{\"heads\":{\"content\":["
                + head("c-2", "Aye Aye", 6000, "\"chatId\":9,\"lastReadChatId\":\"5\",\"maxReceivedChatId\":\"5\",", publicKey) + ","
                + head("c-5", "Bo", 4000, "", publicKey) + "]}}");
        stomp.push("/user/u-20", "{\"type\":201,\"data\":{\"channelId\":\"c-5\",\"userId\":\"u-20\"}}");

        HttpUrl sync = FreshApp.request(api.server, "/api/chat/chat/recalled-and-edited").getRequestUrl();
        assertEquals("c-2", sync.queryParameter("channelId"));
        assertEquals("5", sync.queryParameter("chatId"));
    }
}
