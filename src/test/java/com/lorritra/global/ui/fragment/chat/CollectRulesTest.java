package com.lorritra.global.ui.fragment.chat;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Favourites, and the collect action of a chat: the favourites chat made once, kept when the server says it exists,
 * a message collected from a chat, a favourite deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectRulesTest {
    /**
     * The favourites channel is "COLLECT_" followed by my own id.
     */
    private static final String COLLECT = "COLLECT_" + ME, CH = "5f3c9a2b7d1e4f6a8b0c2dc1";
    private static final String CREATE = "/api/chat/channel/channel/create";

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

    /** Me → Favourites; the chat screen it starts. */
    private Intent openFavourites() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // Idle after switching tabs so that the Me page is laid out before its favourites item is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.item_favorite).performClick();
        Intent[] next = new Intent[1];
        // The start can come after the server answers, so this polls. The assignment inside the
        // lambda keeps the intent it finds.
        await(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(COLLECT, ((BCConversation) next[0].getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        return next[0];
    }

    @Test
    public void aKeptFavouritesChatOpensWithoutAskingTheServer() throws Exception {
        // The create answer carries the favourites id with type 3 and subtype 3.
        chat.reply(CREATE, "{\"id\":\"" + COLLECT + "\",\"type\":3,\"subtype\":3}");
        openFavourites();
        chat.take(CREATE);
        openFavourites();
        // The first open created the chat and stored it, so the second open must not send another
        // create.
        assertFalse(chat.paths().contains(CREATE));
    }

    @Test
    public void whenTheServerSaysItExistsTheChatIsKeptAndOpened() throws Exception {
        // A 400 with code 2000409 means the chat already exists on the server. It is still stored
        // locally and opened.
        chat.replies.put(CREATE, new MockResponse().setResponseCode(400).setBody("{\"code\":\"2000409\",\"error\":\"exists\"}"));
        openFavourites();
        chat.take(CREATE);
        assertNotNull(SessionRepository.getInstance().querySessionById(COLLECT));
    }

    @Test
    public void collectingAMessageCopiesItIntoFavourites() throws Exception {
        chat.reply(CREATE, "{\"id\":\"" + COLLECT + "\",\"type\":3,\"subtype\":3}");
        ChatTestSupport.saved(CH, "55", OTHER, 1, "the address is 5 Main St");
        ChatTestSupport.keep(ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.bubble(activity, 0).performLongClick();
        ChatTestSupport.choose(activity.getString(R.string.chat_collect));

        // Collecting first makes sure the favourites chat exists, then posts a copy into it.
        chat.take(CREATE);
        JsonObject body = chat.takeJson("/api/chat/chat/message");
        assertEquals(COLLECT, body.get("channelId").getAsString());
        // The copy keeps the original sender as forwardedUserId.
        assertEquals(OTHER, body.get("forwardedUserId").getAsString());
        // The copy is encrypted with COLLECT, not with the source channel CH.
        assertEquals("the address is 5 Main St", MessageHelper.decryptMsg(body.get("message").getAsString(), COLLECT));
        await(() -> LocalRepository.getInstance().getMessageDBList(COLLECT).size() == 1
                && LocalRepository.getInstance().getMessageDBList(COLLECT).get(0).getStatus() == 10);

        ChatActivity favourites = Robolectric.buildActivity(ChatActivity.class, openFavourites()).setup().get();
        ShadowLooper.idleMainLooper();
        ChatTestSupport.bubble(favourites, 0).performLongClick();
        ChatTestSupport.choose(favourites.getString(R.string.chat_show_in_chat));
        Intent[] back = new Intent[1];
        await(() -> (back[0] = Shadows.shadowOf(favourites).getNextStartedActivity()) != null);
        // "Show in chat" on a favourite opens the chat it came from.
        assertEquals(CH, ((BCConversation) back[0].getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
    }

    @Test
    public void deletingAFavouriteRemovesItOnTheServerAndHere() throws Exception {
        chat.reply(CREATE, "{\"id\":\"" + COLLECT + "\",\"type\":3,\"subtype\":3}");
        ChatTestSupport.saved(COLLECT, "88", ME, 1, "buy milk");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, openFavourites()).setup().get();
        ShadowLooper.idleMainLooper();
        ChatTestSupport.bubble(activity, 0).performLongClick();
        // In favourites, delete takes a single choice with no "for everyone" step, and goes
        // straight to the server.
        ChatTestSupport.choose(activity.getString(R.string.chat_list_item_delete));

        JsonObject body = chat.takeJson("/api/chat/chat/delete");
        assertEquals(COLLECT, body.get("channelId").getAsString());
        assertEquals("88", body.getAsJsonArray("chatIds").get(0).getAsString());
        await(() -> LocalRepository.getInstance().getMessageDBList(COLLECT).isEmpty()
                && ChatTestSupport.fragment(activity).getAdapter().getMessageList().isEmpty());
    }
}
