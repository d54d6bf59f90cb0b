package com.lorritra.global.ui.activity.createchat;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.FakeStomp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.ContactRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.CreatePrivateChatActivity;
import com.lorritra.global.ui.fragment.chat.ChatPrivateFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * New chat → Create private chat → pick a contact: the secret chat is made on the server and opened with that
 * person.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatJobTest {
    /**
     * CAROL is Carol's user id, reused by NewChatRulesTest. SECRET is the channel id the create
     * route returns.
     */
    static final String CAROL = "5f6724d070b0d3a5e1a82d11", SECRET = "5f200fec0b6a1a6849e9a165";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    @Test
    public void startASecretChat() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api)
                .reply("/api/chat/channel/secret-private/create", "{\"id\":\"" + SECRET + "\",\"type\":5}");
        chat.home(ChatTestSupport.friend(CAROL, "Carol", "5f3c9a2b7d1e4f6a8b0c2dc2"));
        CreateChatActivity start = Robolectric.buildActivity(CreateChatActivity.class).setup().get();
        RecyclerView rows = start.findViewById(R.id.rv_create_list);
        await(() -> rows.getAdapter().getItemCount() == 4); // add friend, create group, create private chat, Carol
        // Index 2 in the list above: create private chat.
        ChatTestSupport.row(rows, 2).performClick();
        Intent pick = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(CreatePrivateChatActivity.class.getName(), pick.getComponent().getClassName());

        CreatePrivateChatActivity contacts = Robolectric.buildActivity(CreatePrivateChatActivity.class, pick).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_create_list);
        await(() -> list.getAdapter().getItemCount() == 2); // the search entry, then Carol
        // Row 1 is Carol, after the search entry. The click goes to ll_item inside the row, not to
        // the row itself.
        ChatTestSupport.row(list, 1).findViewById(R.id.ll_item).performClick();

        // The create request names Carol's user id, not her channel id.
        assertEquals(CAROL, chat.takeJson("/api/chat/channel/secret-private/create").get("targetUserId").getAsString());
        Intent[] next = new Intent[1];
        // The chat opens only after the server's reply arrives, so the started activity is waited
        // for.
        await(() -> (next[0] = Shadows.shadowOf(contacts).getNextStartedActivity()) != null);
        BCConversation secret = (BCConversation) next[0].getSerializableExtra(ChatActivity.BC_CONVERSATION);
        assertEquals(SECRET, secret.getChannelId());
        assertEquals("Carol", secret.getTitle());
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        assertTrue(ChatTestSupport.fragment(opened) instanceof ChatPrivateFragment);
        assertEquals("Carol", ((TextView) opened.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aFriendWhoAddsMeShowsInNewChatAtOnce() throws Exception {
        FakeStomp stomp = new FakeStomp();
        ChatTestSupport chat = new ChatTestSupport(api);
        // The web-socket path is answered with the fake STOMP server's upgrade, so the app's chat
        // connection lands on it.
        chat.replies.put("/ws/websocket", stomp.upgrade());
        String carol = ChatTestSupport.friend(CAROL, "Carol", "5f3c9a2b7d1e4f6a8b0c2dc2");
        chat.home(carol);
        // Set after home(), so only a later contact-list request also gets Bo.
        chat.reply("/api/chat/contact/list-my-contact", "{\"content\":[" + carol + ","
                + ChatTestSupport.friend(ChatTestSupport.OTHER, "Bo", "5f3c9a2b7d1e4f6a8b0c2dc4") + "]}");
        // Push only once the app has subscribed.
        stomp.next("SUBSCRIBE");
        // Type 104 naming OTHER. After it the repository holds two contacts, Carol and Bo.
        stomp.push("/user/" + ChatTestSupport.ME, "{\"type\":104,\"data\":{\"targetUserId\":\"" + ChatTestSupport.OTHER + "\"}}");

        await(() -> ContactRepository.getInstance().queryContacts().size() == 2);
        CreateChatActivity start = Robolectric.buildActivity(CreateChatActivity.class).setup().get();
        RecyclerView rows = start.findViewById(R.id.rv_create_list);
        await(() -> rows.getAdapter().getItemCount() == 5); // add friend, create group, create private chat, Bo, Carol
    }
}
