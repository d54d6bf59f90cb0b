package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.search.groupinner.GroupInnerSearchActivity;
import com.lorritra.global.ui.activity.search.groupinner.GroupParticipantListActivity;
import com.lorritra.global.ui.activity.search.groupinner.ParticipantChatListActivity;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.utils.ObjUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching everything kept on the phone (contacts, groups, chat history, files) and searching inside a chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // the result list sits under the search bar and the type buttons
public class SearchJobTest {
    @Rule
    public TestServer api = new TestServer();

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        api.server.setDispatcher(new Replies());
        TestServer.login("u1", "Mya");
        // The group is named Hikers, so "hike" matches both the group and the message added in the
        // test.
        BCConversation chat = JSONUtil.parseJSON("{\"channelId\":\"g1\",\"userId\":\"u1\",\"title\":\"Hikers\",\"channel\":"
                + "{\"id\":\"g1\",\"name\":\"Hikers\",\"type\":2,\"status\":10}}", BCConversation.class);
        Replies.keep(() -> {
            LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat));
            LocalRepository.getInstance().saveChannel(ObjUtil.convert(chat.getChannel()));
        });
    }

    /**
     * Saves a text message from u2 with a fixed time. The scroll id is tempKey plus userId: "m1"
     * and "u2" give "m1u2".
     */
    private static void message(String key, String channelId, String text) {
        LocalRepository.getInstance().saveOneMessageDB(ObjUtil.convert(JSONUtil.parseJSON("{\"tempKey\":\"" + key
                + "\",\"channelId\":\"" + channelId + "\",\"userId\":\"u2\",\"type\":1,\"message\":\"" + text
                + "\",\"createdAtLong\":1700000000000}", MyMessage.class)));
    }

    /**
     * Lists the adapter's data, headers included, by class name, whether or not a row is on
     * screen.
     */
    private static List<String> kinds(RecyclerView list) {
        List<String> kinds = new ArrayList<>();
        for (Object item : ((BaseBinderAdapter) list.getAdapter()).getData()) {
            kinds.add(item.getClass().getSimpleName());
        }
        return kinds;
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        assertTrue(Replies.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void findAGroupAndAMessage() throws Exception {
        message("m1", "g1", "Meet at the hikers hut");
        ComprehensiveSearchActivity search = Robolectric.buildActivity(ComprehensiveSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("hike");
        assertTrue(Replies.await(() -> results.getAdapter().getItemCount() > 0));
        // Each section starts with a head item: groups first, then messages.
        assertEquals(List.of("SearchResultHead", "GroupChatSearchResult", "SearchResultHead", "ChatsSearchResult"), kinds(results));

        // Position 3 is the message. Its chat opens scrolled to that message.
        row(results, 3).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        assertEquals("m1u2", chat.getStringExtra("SCROLL_TO_POSITION_BY_ID"));

        row(results, 1).performClick();
        assertEquals("g1", ((BCConversation) shadowOf(search).getNextStartedActivity()
                .getSerializableExtra("BCConversation")).getChannelId());
    }

    @Test
    public void findAFriendWhileAStrangerWithoutAChatIsKept() throws Exception {
        DBFactory.getContactDao().saveOrUpdate(ObjUtil.convert(JSONUtil.parseJSON("{\"targetUserId\":\"u2\",\"targetUserName\":"
                + "\"Hana\",\"targetUser\":{\"id\":\"u2\",\"nickname\":\"Hana\",\"isFriend\":true},\"privateChannel\":"
                + "{\"id\":\"p12\",\"type\":1}}", ContentBean.class)));
        // Hank also matches "han" but has no friend flag and no chat. The results must show only
        // Hana.
        DBFactory.getContactDao().saveOrUpdate(ObjUtil.convert(JSONUtil.parseJSON("{\"targetUserId\":\"u3\",\"targetUserName\":"
                + "\"Hank\",\"targetUser\":{\"id\":\"u3\",\"nickname\":\"Hank\"}}", ContentBean.class)));
        ComprehensiveSearchActivity search = Robolectric.buildActivity(ComprehensiveSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("han");
        assertTrue(Replies.await(() -> results.getAdapter().getItemCount() > 0));
        assertEquals(List.of("SearchResultHead", "ContactsSearchResult"), kinds(results));
        assertEquals("u2", ((ContactsSearchResult) ((BaseBinderAdapter) results.getAdapter()).getData().get(1)).getTargetUserId());
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        ComprehensiveSearchActivity search = Robolectric.buildActivity(ComprehensiveSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_text)).setText("zebra");
        assertTrue(Replies.await(() -> search.findViewById(R.id.tv_no_match_result).getVisibility() == View.VISIBLE));
    }

    @Test
    public void searchInsideAGroup() throws Exception {
        message("m1", "g1", "Trail at dawn");
        // This message also contains "trail", but it is in g2 and the search is limited to g1.
        message("m2", "g2", "Trail at dusk");
        GroupInnerSearchActivity search = Robolectric.buildActivity(GroupInnerSearchActivity.class,
                new Intent().putExtra("ChannelId", "g1")).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("trail");
        assertTrue(Replies.await(() -> results.getAdapter().getItemCount() > 0));
        assertEquals(List.of("GroupInnerChatHead", "GroupInnerChatContent"), kinds(results));

        row(results, 1).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("g1", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        assertEquals("m1u2", chat.getStringExtra("SCROLL_TO_POSITION_BY_ID"));
    }

    @Test
    public void whatOneMemberSaidInAGroup() throws Exception {
        message("m1", "g1", "Bo here");
        // A message from u3 in the same group. It must not appear under Bo.
        LocalRepository.getInstance().saveOneMessageDB(ObjUtil.convert(JSONUtil.parseJSON("{\"tempKey\":\"m3\",\"channelId\":\"g1\","
                + "\"userId\":\"u3\",\"type\":1,\"message\":\"Cy here\",\"createdAtLong\":1700000000000}", MyMessage.class)));
        ParticipantChannel bo = new ParticipantChannel();
        bo.setChannelId("g1");
        bo.setUserId("u2");
        bo.setUserName("Bo");
        bo.setStatus(10);
        // Bo is the only saved member, so row 0 of the member list is Bo.
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(Collections.singletonList(bo)));

        GroupInnerSearchActivity search = Robolectric.buildActivity(GroupInnerSearchActivity.class,
                new Intent().putExtra("ChannelId", "g1")).setup().get();
        search.findViewById(R.id.bt_participant).performClick();
        GroupParticipantListActivity members = Robolectric.buildActivity(GroupParticipantListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        row(members.findViewById(R.id.rv_member), 0).performClick();
        ParticipantChatListActivity said = Robolectric.buildActivity(ParticipantChatListActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        RecyclerView messages = said.findViewById(R.id.rv);
        assertTrue(Replies.await(() -> messages.getAdapter().getItemCount() > 0));
        assertEquals(List.of("ParticipantChatHead", "ParticipantChatContent"), kinds(messages));
        row(messages, 1).performClick();
        assertEquals("m1u2", shadowOf(said).getNextStartedActivity().getStringExtra("SCROLL_TO_POSITION_BY_ID"));
    }

    @Test
    public void findAMemberOfAGroup() throws Exception {
        List<ParticipantChannel> members = new ArrayList<>();
        // Three members, of whom only Cyril matches "cyr".
        for (String[] who : new String[][]{{"u1", "Mya"}, {"u2", "Bo"}, {"u3", "Cyril"}}) {
            MUserInfo user = new MUserInfo();
            user.setId(who[0]);
            user.setNickname(who[1]);
            ParticipantChannel member = new ParticipantChannel();
            member.setChannelId("g1");
            member.setUserId(who[0]);
            member.setUser(user);
            member.setStatus(10);
            members.add(member);
        }
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(members));
        GroupMemberActivity grid = Robolectric.buildActivity(GroupMemberActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("Participants", (Serializable) members)).setup().get();
        grid.findViewById(R.id.ll_search).performClick();
        ComprehensiveSearchSubdivideActivity search = Robolectric.buildActivity(ComprehensiveSearchSubdivideActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_list);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("cyr");
        assertTrue(Replies.await(() -> results.getAdapter().getItemCount() > 0));
        // This member search shows no head item, only the one match.
        assertEquals(List.of("GroupParticipantSearchResult"), kinds(results));

        row(results, 0).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(NewFriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile receives the whole user object of the tapped member under USER_INFO.
        assertEquals("u3", ((MUserInfo) profile.getSerializableExtra(NewFriendInfoActivity.USER_INFO)).getId());
    }
}
