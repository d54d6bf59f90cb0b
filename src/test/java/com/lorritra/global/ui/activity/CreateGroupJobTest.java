package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.fragment.chat.ChatGroupFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Create a group with two friends: the group is made on the server with them, kept locally with its members,
 * and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {
    static final String CAROL = "5f3c9a2b7d1e4f6a8b0c2d03", DAN = "5f3c9a2b7d1e4f6a8b0c2d04";
    static final String GROUP = "5f3c9a2b7d1e4f6a8b0c2dc7";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    /**
     * Builds one participant of GROUP in the shape the server replies with.
     */
    private static String member(String userId) {
        return "{\"userId\":\"" + userId + "\",\"channelId\":\"" + GROUP + "\",\"status\":10}";
    }

    /** Ticks these rows of the friend list (0 is the search entry). */
    static void tick(CreateGroupChatActivity screen, int... rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_create_list);
        // There are three rows: the search entry plus Carol and Dan from chat.home(). Adding
        // friends there changes this count.
        await(() -> list.getAdapter().getItemCount() == 3);
        for (int row : rows) ChatTestSupport.row(list, row).findViewById(R.id.sml_item).performClick();
    }

    @Test
    public void createAGroup() throws Exception {
        // The create reply lists only the creator as participant, so the other members can only
        // come from list-by-channel.
        ChatTestSupport chat = new ChatTestSupport(api)
                .reply("/api/chat/channel/group/create", "{\"id\":\"" + GROUP + "\",\"type\":2,\"name\":\"Carol, Dan\",\"ownerId\":\"" + ME + "\",\"participant\":" + member(ME) + "}")
                .reply("/api/chat/participant/list-by-channel", "{\"participants\":[" + member(ME) + "," + member(CAROL) + "," + member(DAN) + "]}");
        // The third value is each friend's one-to-one channel id.
        chat.home(ChatTestSupport.friend(CAROL, "Carol", "5f3c9a2b7d1e4f6a8b0c2dc2"),
                ChatTestSupport.friend(DAN, "Dan", "5f3c9a2b7d1e4f6a8b0c2dc3"));
        CreateGroupChatActivity screen = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        tick(screen, 1, 2);
        screen.findViewById(R.id.tv_confirm).performClick();

        JsonArray userIds = chat.takeJson("/api/chat/channel/group/create").getAsJsonArray("userIds");
        // userIds holds the two friends but not the creator. Their order is not checked.
        assertEquals(2, userIds.size());
        assertTrue(userIds.toString().contains(CAROL) && userIds.toString().contains(DAN));
        // A one-element array lets the lambda hand back the started intent.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        BCConversation group = (BCConversation) next[0].getSerializableExtra(ChatActivity.BC_CONVERSATION);
        assertEquals(GROUP, group.getChannelId());
        assertNotNull(LocalRepository.getInstance().getConversationByID(GROUP));
        // Members are fetched and saved in the background after the group is created, so this is
        // awaited.
        await(() -> GroupHelper.isInGroup(GROUP, DAN));

        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        assertTrue(ChatTestSupport.fragment(opened) instanceof ChatGroupFragment);
    }
}
