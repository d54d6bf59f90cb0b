package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.TopBarView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My groups saved to contacts (kept in step with the server, searched) and the groups I share with someone.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedGroupsJobTest {
    @Rule
    public TestServer api = new TestServer();

    private Replies replies;

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        replies = new Replies();
        // Requests go to this test's Replies; each test sets its own routes with replies.on.
        api.server.setDispatcher(replies);
        TestServer.login("u1", "Mya");
    }

    /** A group chat of mine (with Bo in it), saved to contacts or not. */
    private static void group(String id, String name, int saved) throws InterruptedException {
        // Type 2 is a group chat. saveAddressBook is 1 when the group is saved to contacts and 0
        // when it is not.
        String channel = "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"type\":2,\"participant\":{\"channelId\":\"" + id
                + "\",\"userId\":\"u1\",\"saveAddressBook\":" + saved + "}}";
        BCConversation chat = JSONUtil.parseJSON("{\"channelId\":\"" + id + "\",\"userId\":\"u1\",\"title\":\"" + name
                + "\",\"channel\":" + channel + "}", BCConversation.class);
        Replies.keep(() -> {
            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat));
            LocalRepository.getInstance().saveChannel(ObjUtil.convert(chat.getChannel()));
        });
        // Both u1 and u2 are members. The groups-in-common tests depend on u2 being in every group
        // made here.
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(Arrays.asList(member(id, "u1"), member(id, "u2"))));
    }

    private static ParticipantChannel member(String channelId, String userId) {
        MUserInfo user = new MUserInfo();
        user.setId(userId);
        ParticipantChannel member = new ParticipantChannel();
        member.setChannelId(channelId);
        member.setUserId(userId);
        member.setUser(user);
        member.setStatus(10);
        return member;
    }

    /**
     * Reads only laid-out children that have a tv_name, so header rows such as the search bar are
     * skipped, and so are rows scrolled off screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Waits for the list to settle, then asserts again so that a failure reports the names
     * actually shown.
     */
    private static void assertNames(List<String> expected, RecyclerView list) throws InterruptedException {
        Replies.await(() -> names(list).equals(expected));
        assertEquals(expected, names(list));
    }

    @Test
    public void savedGroupsFollowTheServerAndOpenTheirChat() throws Exception {
        // The local saved flags are the opposite of the server's. The list must follow the server:
        // g1 shown, g2 hidden.
        group("g1", "Hikers", 0);
        group("g2", "Chess", 1);
        replies.on("/api/chat/channel/searchMyChannel", "{\"chatChannelDtoList\":["
                + "{\"id\":\"g1\",\"participant\":{\"channelId\":\"g1\",\"userId\":\"u1\",\"saveAddressBook\":1}},"
                + "{\"id\":\"g2\",\"participant\":{\"channelId\":\"g2\",\"userId\":\"u1\",\"saveAddressBook\":0}}]}");
        SavedGroupListActivity saved = Robolectric.buildActivity(SavedGroupListActivity.class).setup().get();
        Replies.assertJson("{\"type\":2,\"userId\":\"u1\"}", Replies.request(api.server, "/api/chat/channel/searchMyChannel"));
        RecyclerView rows = saved.findViewById(R.id.rv_chatList);
        assertNames(Arrays.asList("Hikers"), rows);

        // Child 0 is the search bar row, so the first group is child 1.
        rows.getChildAt(1).findViewById(R.id.item_content_view).performClick(); // under the search bar
        Intent chat = shadowOf(saved).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
    }

    @Test
    public void noSavedGroupShowsTheEmptyPage() throws Exception {
        // Only an unsaved group is kept and no searchMyChannel reply is set.
        group("g1", "Hikers", 0);
        SavedGroupListActivity saved = Robolectric.buildActivity(SavedGroupListActivity.class).setup().get();
        assertTrue(Replies.await(() -> saved.findViewById(R.id.no_data_page).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, saved.findViewById(R.id.rv_chatList).getVisibility());
    }

    @Test
    public void searchFindsOnlySavedGroups() throws Exception {
        group("g1", "Hikers", 1);
        // "Hill runners" also matches "Hi" but is not saved, so it must be left out.
        group("g2", "Hill runners", 0);
        SearchSavedGroupChatActivity search = Robolectric.buildActivity(SearchSavedGroupChatActivity.class).setup().get();
        EditText key = search.findViewById(R.id.et_search_text);
        RecyclerView rows = search.findViewById(R.id.rv_search_list);
        key.setText("Hi");
        assertNames(Arrays.asList("Hikers"), rows);
        // Chess is not one of the groups kept locally, so the search finds nothing.
        key.setText("Chess");
        assertTrue(Replies.await(() -> rows.getChildCount() == 0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_data_page).getVisibility());
    }

    @Test
    public void groupsInCommonFromAProfile() throws Exception {
        group("g1", "Hikers", 0);
        group("g3", "Climbers", 0);
        // The profile's chatChannelDtoList is the source of the common groups, and the title count
        // of 2 comes from it.
        MUserInfo bo = JSONUtil.parseJSON("{\"id\":\"u2\",\"nickname\":\"Bo\",\"isFriend\":true,\"chatChannelDtoList\":["
                + "{\"id\":\"g1\",\"name\":\"Hikers\",\"type\":2},{\"id\":\"g3\",\"name\":\"Climbers\",\"type\":2}]}", MUserInfo.class);
        FriendInfoMoreActivity more = Robolectric.buildActivity(FriendInfoMoreActivity.class,
                new Intent().putExtra(NewFriendInfoActivity.USER_INFO, bo)).setup().get();
        more.findViewById(R.id.sl_common_group).performClick();
        CommonGroupActivity common = Robolectric.buildActivity(CommonGroupActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        RecyclerView rows = common.findViewById(R.id.rv_chatList);
        assertNames(Arrays.asList("Hikers", "Climbers"), rows);
        assertEquals(common.getString(R.string.common_group) + "(2)",
                ((TopBarView) common.findViewById(R.id.topBar)).getTv_title().getText().toString());

        // Child 0 is a header row, so Hikers is child 1 and Climbers is child 2.
        rows.getChildAt(2).findViewById(R.id.item_content_view).performClick();
        Intent chat = shadowOf(common).getNextStartedActivity();
        assertEquals("g3", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
    }

    @Test
    public void groupsInCommonFromMyOwnGroupsWhenTheServerGaveNone() throws Exception {
        group("g1", "Hikers", 0);
        group("g2", "Chess", 0);
        // Bo remains only in g1, so Hikers is the only group in common.
        LocalRepository.getInstance().deleteGroupMember("g2", "u2"); // Bo left Chess
        MUserInfo bo = new MUserInfo();
        bo.setId("u2");
        // This user has no chatChannelDtoList, so the common groups are worked out from the local
        // group members.
        CommonGroupActivity common = Robolectric.buildActivity(CommonGroupActivity.class,
                new Intent().putExtra("common_group_label", bo)).setup().get();
        RecyclerView rows = common.findViewById(R.id.rv_chatList);
        assertNames(Arrays.asList("Hikers"), rows);
    }

    @Test
    public void myGroupListLeavesOutGroupsILeft() throws Exception {
        group("g1", "Hikers", 0);
        group("g2", "Chess", 0);
        LocalRepository.getInstance().deleteGroupMember("g2", "u1");
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_group);
        assertNames(Arrays.asList("Hikers"), rows);
        // This list has no header row, so child 0 is the first group.
        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        // The group list closes once a chat is opened from it.
        assertTrue(list.isFinishing());
    }
}
