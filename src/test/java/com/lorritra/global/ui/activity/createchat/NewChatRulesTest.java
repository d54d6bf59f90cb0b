package com.lorritra.global.ui.activity.createchat;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.CreatePrivateChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.lorritra.global.ChatTestSupport.await;
import static com.lorritra.global.ui.activity.createchat.NewChatJobTest.CAROL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A friend in the new-chat list opens the chat of the friend's private channel, a secret chat already kept
 * with that person is opened again without a new one, and a refusal of the server is shown without a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatRulesTest {
    /**
     * CAROL_CH is Carol's private channel, SECRET the id of the secret chat kept in
     * aKeptSecretChatIsOpenedAgain.
     */
    private static final String CAROL_CH = "5f9b2cacfa4c68f046ab0264", SECRET = "5f200fec0b6a1a6849e9a165";
    private static final String CREATE = "/api/chat/channel/secret-private/create";

    @Rule
    public TestServer api = new TestServer();
    private ChatTestSupport chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatTestSupport(api);
        chat.home(ChatTestSupport.friend(CAROL, "Carol", CAROL_CH));
    }

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    /** Create private chat → Carol; the screen it leaves on. */
    private CreatePrivateChatActivity pickCarol() throws Exception {
        // The picker is opened directly with the create-private-chat flag, skipping
        // CreateChatActivity.
        Intent intent = new Intent().putExtra(CreatePrivateChatActivity.IS_CREATE_PRIVATE_CHAT, true);
        CreatePrivateChatActivity contacts = Robolectric.buildActivity(CreatePrivateChatActivity.class, intent).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_create_list);
        // Two rows: the search entry, then Carol.
        await(() -> list.getAdapter().getItemCount() == 2);
        ChatTestSupport.row(list, 1).findViewById(R.id.ll_item).performClick();
        return contacts;
    }

    @Test
    public void aFriendOpensTheChatOfTheirPrivateChannel() throws Exception {
        CreateChatActivity start = Robolectric.buildActivity(CreateChatActivity.class).setup().get();
        RecyclerView rows = start.findViewById(R.id.rv_create_list);
        await(() -> rows.getAdapter().getItemCount() == 4);
        // Row 3 is Carol, after add friend, create group and create private chat.
        ChatTestSupport.row(rows, 3).performClick();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        BCConversation opened = (BCConversation) next.getSerializableExtra(ChatActivity.BC_CONVERSATION);
        // A friend's row opens her private channel, not a secret chat.
        assertEquals(CAROL_CH, opened.getChannelId());
        assertEquals("Carol", opened.getTitle());
    }

    @Test
    public void aKeptSecretChatIsOpenedAgain() throws Exception {
        // Type 5 matches the type the create route returns. With Carol as the target, this kept
        // chat is reopened instead of a new one being made.
        BCConversation kept = ChatTestSupport.conversation(SECRET, 5, "Carol");
        kept.setType(5);
        kept.setStatus(10);
        kept.setTargetUserId(CAROL);
        ChatTestSupport.keep(kept);
        CreatePrivateChatActivity contacts = pickCarol();
        // Read without waiting, since no server call comes before the chat opens.
        Intent next = Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(SECRET, ((BCConversation) next.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        // No create request reached the server.
        assertFalse(chat.paths().contains(CREATE));
    }

    @Test
    public void aRefusalIsShownAndNoChatOpens() throws Exception {
        // A 400 whose body carries the error text; that text is what the toast shows.
        chat.replies.put(CREATE, new MockResponse().setResponseCode(400).setBody("{\"code\":\"1\",\"error\":\"Not allowed\"}"));
        CreatePrivateChatActivity contacts = pickCarol();
        // The create request is still made. The test waits for it before looking for the toast.
        chat.take(CREATE);
        await(() -> ShadowToast.showedToast("Not allowed"));
        assertNull(Shadows.shadowOf(contacts).getNextStartedActivity());
    }
}
