package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.model.ChatSocketBean;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.manager.StompWebSocket;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.repository.GroupChatRepository;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.GroupAnnouncementTopBarView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import ua.naiksoftware.stomp.dto.StompMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group info and my own settings in a group (name, mute, my nickname in the group, leaving).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobTest {
    private static final String MEMBERS = "{\"participants\":[{\"channelId\":\"g1\",\"userId\":\"u1\",\"user\":{\"id\":\"u1\",\"nickname\":\"Mya\"}},"
            + "{\"channelId\":\"g1\",\"userId\":\"u2\",\"user\":{\"id\":\"u2\",\"nickname\":\"Bo\"}}]}";

    @Rule
    public TestServer api = new TestServer();

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        api.server.setDispatcher(new Replies());
        TestServer.login("u1", "Mya");
        BCConversation chat = new BCConversation();
        chat.setChannelId("g1");
        chat.setTitle("Hikers");
        Replies.keep(() -> LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat)));
    }

    private Replies group(String ownerId, String name) {
        return new Replies()
                .on("/api/chat/channel/get", "{\"id\":\"g1\",\"name\":\"" + name + "\",\"type\":2,\"ownerId\":\"" + ownerId + "\",\"groupNum\":\"778\"}")
                .on("/api/chat/participant/list-by-channel", MEMBERS)
                .on("/api/chat/head/getSetting", "{\"muteNotifications\":false}")
                .on("/api/chat/channel/getRobotList", "{\"robots\":[]}");
    }

    private GroupDetailsActivity openDetails() throws InterruptedException {
        GroupDetailsActivity screen = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("ChannelId", "g1")).setup().get();
        TextView count = screen.findViewById(R.id.tv_group_member_count);
        assertTrue(Replies.await(() -> "2".contentEquals(count.getText())));
        return screen;
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        api.server.setDispatcher(group("u1", "Hikers"));
        GroupDetailsActivity details = openDetails();
        assertEquals("Hikers", ((TextView) details.findViewById(R.id.tv_group_name)).getText().toString());

        details.findViewById(R.id.sl_group_name).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupNameEditActivity.class.getName(), next.getComponent().getClassName());
        GroupNameEditActivity edit = Robolectric.buildActivity(GroupNameEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Peak Baggers");
        api.server.setDispatcher(group("u1", "Peak Baggers")
                .on("/api/chat/channel/editChannelName", "{\"id\":\"g1\",\"name\":\"Peak Baggers\"}"));
        edit.findViewById(R.id.bt_save).performClick();

        RecordedRequest rename = Replies.request(api.server, "/api/chat/channel/editChannelName");
        Replies.assertJson("{\"channelId\":\"g1\",\"name\":\"Peak Baggers\"}", rename);
        assertTrue(Replies.await(edit::isFinishing));
        assertEquals("Peak Baggers", LocalRepository.getInstance().getConversationByID("g1").getTitle());
        TextView name = details.findViewById(R.id.tv_group_name);
        assertTrue(Replies.await(() -> "Peak Baggers".contentEquals(name.getText())));
    }

    @Test
    public void plainMemberSeesNoManagementAndCannotRename() throws Exception {
        api.server.setDispatcher(group("u2", "Hikers"));
        GroupDetailsActivity details = openDetails();
        assertEquals(View.GONE, details.findViewById(R.id.sl_group_management).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_robots_list).getVisibility());
        details.findViewById(R.id.sl_group_name).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void muteAndItsFailure() throws Exception {
        Replies replies = group("u2", "Hikers").on("/api/chat/head/mute", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"50001\",\"error\":\"Muting is off for now\"}"));
        api.server.setDispatcher(replies);
        GroupDetailsActivity details = openDetails();
        TextView mute = details.findViewById(R.id.tv_mute);
        String unmute = details.getString(R.string.chat_list_item_mute_cancel);

        details.findViewById(R.id.ll_ring_setting).performClick();
        assertTrue(Replies.awaitToast("Muting is off for now"));
        assertEquals(details.getString(R.string.video_mute), mute.getText().toString());

        replies.on("/api/chat/head/mute", "{}");
        details.findViewById(R.id.ll_ring_setting).performClick();
        RecordedRequest request = Replies.request(api.server, "/api/chat/head/mute");
        Replies.assertJson("{\"muted\":true,\"channelId\":\"g1\"}", request);
        assertTrue(Replies.await(() -> unmute.contentEquals(mute.getText())));
        // kept on an io thread (SessionRepository.saveOrUpdate from the main thread)
        assertTrue(Replies.await(() -> LocalRepository.getInstance().getConversationByID("g1").getMuteNotifications() == 1));
    }

    /** The bar over the group chat shows the announcement as group info does, and again when the chat is opened anew. */
    @Test
    public void theAnnouncementShowsOverTheChatWhenItOpensAgain() throws Exception {
        String group = "5f3c9a2b7d1e4f6a8b0c2d91"; // the server's form: its id is the key the announcement is sealed with
        BCConversation chat = new BCConversation();
        chat.setChannelId(group);
        chat.setChannel(new ChannelBean());
        chat.getChannel().setId(group);
        chat.getChannel().setType(2);
        chat.getChannel().setOwnerId("u1");
        Replies.keep(() -> LocalRepository.getInstance().saveChannel(ObjUtil.convert(chat.getChannel())));
        Intent open = new Intent().putExtra(ChatActivity.BC_CONVERSATION, chat); // the chat head's copy of the channel
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.notice_bar).getVisibility());

        GroupAnnouncementActivity edit = Robolectric.buildActivity(GroupAnnouncementActivity.class,
                new Intent().putExtra("ChannelId", group).putExtra("EditPermissions", true)).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("Meet 7am at the gate");
        ((GroupAnnouncementTopBarView) edit.findViewById(R.id.topBar)).getTv_right().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Replies.request(api.server, "/api/chat/channel/editChannelDescription"));
        assertTrue(Replies.await(edit::isFinishing));
        TextView notice = first.findViewById(R.id.tv_notice);
        assertEquals("Meet 7am at the gate", notice.getText().toString());
        // the server's announcement message (style 23) on the socket: its text decrypted with "[@*]" made "@all"
        new StompWebSocket().socketLogic(new StompMessage("MESSAGE", new ArrayList<>(), null),
                JSONUtil.toBean("{\"type\":301}", ChatSocketBean.class), "/channel/" + group, "{\"id\":\"900\",\"channelId\":\""
                        + group + "\",\"userId\":\"u1\",\"type\":1,\"style\":23,\"status\":1,\"message\":\""
                        + MessageHelper.encryptMsg("[@*]Meet 7am at the gate", group) + "\"}");
        assertTrue(Replies.await(() -> LocalRepository.getInstance().getOneMessageDBByMsgId(group, "900") != null));
        assertEquals("Meet 7am at the gate", notice.getText().toString());
        first.finish();

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.notice_bar).getVisibility());
        assertEquals("Meet 7am at the gate", ((TextView) again.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void anAnnouncementTheServerRefusesIsNotShownAsPublished() throws Exception {
        api.server.setDispatcher(new Replies().on("/api/chat/channel/editChannelDescription", new MockResponse()
                .setResponseCode(400).setBody("{\"code\":\"50001\",\"error\":\"Announcements are off\"}")));
        GroupAnnouncementActivity edit = Robolectric.buildActivity(GroupAnnouncementActivity.class,
                new Intent().putExtra("ChannelId", "5f3c9a2b7d1e4f6a8b0c2d91").putExtra("EditPermissions", true)).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("Meet 7am at the gate");
        GroupAnnouncementTopBarView bar = edit.findViewById(R.id.topBar);
        bar.getTv_right().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Replies.awaitToast("Announcements are off"));
        assertTrue(bar.isEditState());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void myNicknameInTheGroup() throws Exception {
        ParticipantChannel me = new ParticipantChannel();
        me.setChannelId("g1");
        me.setUserId("u1");
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(Collections.singletonList(me)));
        EditGroupNickNameActivity edit = Robolectric.buildActivity(EditGroupNickNameActivity.class,
                new Intent().putExtra("ChannelId", "g1").putExtra("NickName", "")).setup().get();
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Trail Boss");
        edit.findViewById(R.id.tv_finish).performClick();

        RecordedRequest request = Replies.request(api.server, "/api/chat/participant/edit-username");
        Replies.assertJson("{\"channelId\":\"g1\",\"username\":\"Trail Boss\"}", request);
        assertTrue(Replies.await(edit::isFinishing));
        assertEquals("Trail Boss", LocalRepository.getInstance().getGroupUserByChannelIdAndUserId("g1", "u1").getUserName());
    }

    @Test
    public void memberLeavesTheGroup() throws Exception {
        ChannelBean channel = new ChannelBean();
        channel.setId("g1");
        Replies.keep(() -> LocalRepository.getInstance().saveChannel(ObjUtil.convert(channel)));
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class,
                new Intent().putExtra("ChannelId", "g1").putExtra("IsGroupOwner", false)).setup().get();
        more.findViewById(R.id.ll_delete).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items);
        items.getChildAt(0).performClick();

        assertNotNull(Replies.request(api.server, "/api/chat/channel/leave"));
        assertTrue(Replies.await(() -> LocalRepository.getInstance().getConversationByID("g1") == null));
        assertNull(LocalRepository.getInstance().getChannelByChannelId("g1"));
        assertTrue(Replies.awaitToast(more.getString(R.string.tips_you_have_back_group)));
    }

    /** The owner leaves through handing the group over: afterwards the group is gone here as when a member leaves. */
    @Test
    public void ownerHandsOverAndLeaves() throws Exception {
        ChannelBean channel = new ChannelBean();
        channel.setId("g1");
        channel.setType(2);
        channel.setName("Hikers");
        channel.setStatus(10);
        channel.setOwnerId("u1");
        ParticipantChannel mya = new ParticipantChannel(), bo = new ParticipantChannel();
        mya.setChannelId("g1");
        mya.setUserId("u1");
        mya.setUserName("Mya");
        mya.setOwner(true);
        mya.setStatus(10);
        bo.setChannelId("g1");
        bo.setUserId("u2");
        bo.setUserName("Bo");
        bo.setStatus(10);
        Replies.keep(() -> {
            LocalRepository.getInstance().saveChannel(ObjUtil.convert(channel));
            LocalRepository.getInstance().saveAllGroupUser(Arrays.asList(mya, bo));
        });
        assertEquals(1, GroupChatRepository.getInstance().createSearchGroupObservable("Hikers").blockingFirst().size());
        GroupDetailsMoreActivity more = Robolectric.buildActivity(GroupDetailsMoreActivity.class,
                new Intent().putExtra("ChannelId", "g1").putExtra("IsGroupOwner", true)).setup().get();
        more.findViewById(R.id.ll_delete).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items);
        items.getChildAt(0).performClick();
        GroupTransferActivity transfer = Robolectric.buildActivity(GroupTransferActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        RecyclerView rows = transfer.findViewById(R.id.rv_member);
        assertTrue(Replies.await(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(Replies.request(api.server, "/api/chat/channel/transfer-ownership"));
        assertTrue(Replies.awaitToast(more.getString(R.string.tips_you_have_back_group)));
        assertNotNull(Replies.request(api.server, "/api/chat/channel/leave"));
        assertNull(LocalRepository.getInstance().getChannelByChannelId("g1"));
        assertTrue(GroupChatRepository.getInstance().createSearchGroupObservable("Hikers").blockingFirst().isEmpty());
    }
}
