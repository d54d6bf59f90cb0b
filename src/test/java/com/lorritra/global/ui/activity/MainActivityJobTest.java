package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorritra.global.FakeStomp;
import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.fragment.chat.ConversationListFragment;
import com.lorritra.global.ui.fragment.mine.MineFragment2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The home shell, MainActivity: its Chats and Me tabs, and the chat socket it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    private final Map<String, Object> replies = new HashMap<>();
    private final FakeStomp stomp = new FakeStomp();

    @Before
    public void setUp() {
        TestServer.login("u-10", "Mya");
        // The socket upgrade goes to the fake STOMP peer, which records each frame the app sends.
        replies.put("/ws/websocket", stomp.upgrade());
        replies.put("/api/chat/head/list-all-after-updated-at", "{\"heads\":{\"content\":[]}}");
        FreshApp.answer(api.server, replies);
    }

    @Test
    public void homeShowsChatsOpensTheSocketAndSwitchesToMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Tabs are found by fragment tag, so renaming a tag breaks these lookups.
        Fragment chats = fm.findFragmentByTag("tab_chats");
        assertTrue(chats instanceof ConversationListFragment);
        assertTrue(chats.isVisible());

        // The CONNECT Authorization header is Base64 of JSON whose posId is the login token,
        // "token-u-10" for user u-10.
        String auth = new String(Base64.decode(stomp.next("CONNECT").findHeader("Authorization"), Base64.DEFAULT));
        assertTrue(auth, auth.contains("\"posId\":\"token-u-10\""));
        // The app subscribes to /user/ followed by its own user id.
        assertEquals("/user/u-10", stomp.next("SUBSCRIBE").findHeader("destination"));

        // Switching tabs hides the chats fragment instead of removing it, so the same instance is
        // checked below.
        main.findViewById(R.id.navigation_mine).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = fm.findFragmentByTag("tab_mine");
        assertTrue(mine instanceof MineFragment2);
        assertTrue(mine.isVisible());
        assertTrue(chats.isHidden());
    }

    @Test
    public void tappedNotificationOpensItsChat() {
        BCConversation conversation = new BCConversation();
        conversation.setChannelId("c-1");
        conversation.setUserId("u-10");
        conversation.setTitle("Ko Ko");
        LocalRepository.getInstance().saveBCConversation(com.lorritra.global.utils.ObjUtil.convert(conversation, false));
        // Wait until the conversation can be read back, because the notification is resolved
        // against stored chats.
        FreshApp.until(() -> LocalRepository.getInstance().getSessionByID("c-1") != null);

        // The notification payload names the chat by its channelId alone.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notificationRawData", "{\"channelId\":\"c-1\"}");
        Robolectric.buildActivity(MainActivity.class, tap).setup();

        Intent chat = FreshApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c-1", ((BCConversation) chat.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
    }

    @Test
    public void stickerPacksAddedBeforeAreInTheStickerPanelAfterARestart() {
        com.lorritra.global.model.bean.emoji.ShopEmoji sticker = new com.lorritra.global.model.bean.emoji.ShopEmoji();
        sticker.setId("s3");
        sticker.setStickerId("p3");
        com.lorritra.global.model.bean.emoji.EmojiPackageBean pack = new com.lorritra.global.model.bean.emoji.EmojiPackageBean();
        pack.setId("p3");
        pack.setStatus(10);
        pack.setDetails(java.util.Collections.singletonList(sticker));
        LocalRepository.getInstance().saveEmojiPackageBeanList(java.util.Collections.singletonList(pack));
        // The server lists no packs, so p3 can only come from what was stored locally.
        replies.put("/api/sticker-gallery/getMine", "[]");

        Robolectric.buildActivity(MainActivity.class).setup();
        // Panels load in the background, so poll until pack p3 is listed.
        com.lorritra.global.Screens.waitUntil(() -> {
            for (com.lorritra.global.widget.im.emoji.EmojiType type : com.lorritra.global.widget.im.emoji.NzEmojiManager.getInstance().getEmojiTypeList()) {
                if ("p3".equals(type.getEmojiPackageId())) return true;
            }
            return false;
        });
    }
}
