package com.lorritra.global.ui.activity;

import android.content.Intent;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.ui.activity.creategrouptips.CreateGroupTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.await;
import static com.lorritra.global.ui.activity.CreateGroupJobTest.CAROL;
import static com.lorritra.global.ui.activity.CreateGroupJobTest.DAN;
import static com.lorritra.global.ui.activity.CreateGroupJobTest.GROUP;
import static com.lorritra.global.ui.activity.CreateGroupJobTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Nobody ticked is refused, one friend ticked opens the chat with that friend, and the same members again
 * are shown the group they already share instead of a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupRulesTest {
    private static final String CREATE = "/api/chat/channel/group/create";

    @Rule
    public TestServer api = new TestServer();
    private ChatTestSupport chat;

    @Before
    public void setUp() throws Exception {
        // All three participants are made from this one template by swapping the user id, so each
        // belongs to GROUP.
        String me = "{\"userId\":\"" + ME + "\",\"channelId\":\"" + GROUP + "\",\"status\":10}";
        chat = new ChatTestSupport(api)
                .reply(CREATE, "{\"id\":\"" + GROUP + "\",\"type\":2,\"name\":\"Carol, Dan\",\"participant\":" + me + "}")
                .reply("/api/chat/participant/list-by-channel", "{\"participants\":[" + me + ","
                        + me.replace(ME, CAROL) + "," + me.replace(ME, DAN) + "]}");
        chat.home(ChatTestSupport.friend(CAROL, "Carol", "5f3c9a2b7d1e4f6a8b0c2dc2"),
                ChatTestSupport.friend(DAN, "Dan", "5f3c9a2b7d1e4f6a8b0c2dc3"));
    }

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    /**
     * With no rows given, confirm is tapped with nobody ticked.
     */
    private static CreateGroupChatActivity confirm(int... rows) throws Exception {
        CreateGroupChatActivity screen = Robolectric.buildActivity(CreateGroupChatActivity.class).setup().get();
        tick(screen, rows);
        screen.findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    @Test
    public void nobodyTickedIsRefused() throws Exception {
        CreateGroupChatActivity screen = confirm();
        await(() -> ShadowToast.showedToast(screen.getString(R.string.you_not_add_friend)));
        // A refusal only shows a toast; no screen is started.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void oneFriendOpensTheirChat() throws Exception {
        // A single friend is not a group. Confirm opens the one-to-one channel given for Carol
        // without waiting, and never calls create.
        CreateGroupChatActivity screen = confirm(1);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("5f3c9a2b7d1e4f6a8b0c2dc2", ((BCConversation) next.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        assertFalse(chat.paths().contains(CREATE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSameMembersAgainAreShownTheirGroup() throws Exception {
        CreateGroupChatActivity first = confirm(1, 2);
        // Takes the first create request off the record, so the check on CREATE below sees only
        // the second confirm.
        chat.take(CREATE);
        // Waiting for the first chat to open lets the new group be stored before the same members
        // are ticked again.
        await(() -> Shadows.shadowOf(first).getNextStartedActivity() != null);

        CreateGroupChatActivity again = confirm(1, 2);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(CreateGroupTipsActivity.class.getName(), next[0].getComponent().getClassName());
        // The tips screen gets the groups already shared, as a list under "conversations" in the
        // "data" bundle.
        List<BCConversation> same = (List<BCConversation>) next[0].getBundleExtra("data").getSerializable("conversations");
        assertEquals(GROUP, same.get(0).getChannelId());
        assertFalse(chat.paths().contains(CREATE));
    }
}
