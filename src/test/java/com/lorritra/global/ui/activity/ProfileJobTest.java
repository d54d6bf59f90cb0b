package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.UserHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dao.DBFactory;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.TopBarView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Someone's profile and what I do with them: add as a friend, message, secret chat, mute, clear the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * BO is not a friend and has a username. BO_FRIEND is a friend with a shown phone and the
     * private chat p12. Both use id u2.
     */
    private static final String BO = "{\"id\":\"u2\",\"nickname\":\"Bo\",\"username\":\"bo.hikes\",\"isFriend\":false}";
    /**
     * The phone is expected on screen as "+44 7700900123", the code after a "+" and then a space.
     */
    private static final String BO_FRIEND = "{\"id\":\"u2\",\"nickname\":\"Bo\",\"isFriend\":true,\"showPhone\":true,"
            + "\"phoneCode\":\"44\",\"phone\":\"7700900123\",\"chatContactDto\":{\"chatChannelDto\":{\"id\":\"p12\",\"type\":1}}}";

    @Rule
    public TestServer api = new TestServer();

    private Replies replies;

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        replies = new Replies();
        api.server.setDispatcher(replies);
        // The user is logged in as u1, so u2's profile belongs to someone else; the own-profile
        // test uses u1.
        TestServer.login("u1", "Mya");
    }

    /**
     * Opens the profile as the group member list does. That origin makes addFriend report
     * addedFrom "GROUP". The Intent user holds only an id, so waiting for the name proves the
     * server user has loaded.
     */
    private NewFriendInfoActivity openFromGroup(String serverUser) throws InterruptedException {
        replies.on("/api/user/user/get-by-id/u2", serverUser);
        MUserInfo bo = new MUserInfo();
        bo.setId("u2");
        NewFriendInfoActivity profile = Robolectric.buildActivity(NewFriendInfoActivity.class, new Intent()
                .putExtra("intentFrom", GroupMemberActivity.class.getSimpleName())
                .putExtra(NewFriendInfoActivity.USER_INFO, bo)).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue(Replies.await(() -> "Bo".contentEquals(name.getText())));
        return profile;
    }

    /** Bo in my contacts, with our chat p12. */
    private static void friendBo() throws InterruptedException {
        ContentBean contact = JSONUtil.parseJSON("{\"targetUserId\":\"u2\",\"targetUserName\":\"Bo\",\"targetUser\":" + BO_FRIEND
                + ",\"privateChannel\":{\"id\":\"p12\",\"type\":1}}", ContentBean.class);
        DBFactory.getContactDao().saveOrUpdate(ObjUtil.convert(contact));
        BCConversation chat = JSONUtil.parseJSON("{\"channelId\":\"p12\",\"userId\":\"u1\",\"targetUserId\":\"u2\",\"title\":\"Bo\","
                + "\"channel\":{\"id\":\"p12\",\"type\":1}}", BCConversation.class);
        Replies.keep(() -> LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(chat)));
    }

    @Test
    public void addAGroupMemberAsFriend() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // the home screen under the profile
        // The home screen's first contact sync is taken before the friend-list reply is set, so u2
        // becomes a friend only through a later sync.
        Replies.request(api.server, "/api/chat/contact/list-my-contact");
        NewFriendInfoActivity profile = openFromGroup(BO);
        // A non-friend's first row shows the username after a prefix string.
        assertEquals(profile.getString(R.string.friend_search_username_i) + "bo.hikes",
                ((TextView) profile.findViewById(R.id.tv_first)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_add_friend).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_secret_create).getVisibility());

        replies.on("/api/chat/contact/addFriend", "{\"targetUserId\":\"u2\",\"targetUser\":" + BO_FRIEND
                + ",\"privateChannel\":{\"id\":\"p12\",\"type\":1}}");
        replies.on("/api/chat/contact/list-my-contact", "{\"content\":[{\"targetUserId\":\"u2\",\"targetUser\":" + BO_FRIEND + "}]}");
        profile.findViewById(R.id.ll_add_friend).performClick();
        // The add button sends addType 1; messaging a non-friend sends addType 2.
        Replies.assertJson("{\"addedFrom\":\"GROUP\",\"targetUserId\":\"u2\",\"addType\":1}",
                Replies.request(api.server, "/api/chat/contact/addFriend"));
        // The add row hides after the reply. The secret-chat and voice rows appear only for a
        // friend.
        assertTrue(Replies.await(() -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.GONE));
        assertTrue(Replies.awaitToast(profile.getString(R.string.add_friend_success)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_secret_create).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_voice_phone).getVisibility());
        assertTrue(Replies.await(() -> UserHelper.isMyFriend("u2"))); // kept by the contact sync run again
    }

    @Test
    public void messageAFriendOpensOurChat() throws Exception {
        friendBo();
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        // The number shows because BO_FRIEND has showPhone true.
        assertEquals("+44 7700900123", ((TextView) profile.findViewById(R.id.tv_phone_alert)).getText().toString());
        profile.findViewById(R.id.ll_friend_send).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The channel p12 comes from the conversation saved by friendBo.
        assertEquals("p12", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
    }

    @Test
    public void messageSomeoneNotAFriendOpensAChatWithoutBefriending() throws Exception {
        NewFriendInfoActivity profile = openFromGroup(BO);
        // Messaging a non-friend first calls addFriend to get a private channel. The person stays
        // a non-friend, so the add row stays visible.
        replies.on("/api/chat/contact/addFriend", "{\"targetUserId\":\"u2\",\"privateChannel\":{\"id\":\"p12\",\"type\":1}}");
        profile.findViewById(R.id.ll_friend_send).performClick();
        Replies.assertJson("{\"addedFrom\":\"GROUP\",\"targetUserId\":\"u2\",\"addType\":2}",
                Replies.request(api.server, "/api/chat/contact/addFriend"));
        // The chat opens only after the addFriend reply, so the started activity is polled.
        assertTrue(Replies.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals("p12", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_add_friend).getVisibility());
    }

    /** Phone and e-mail rows show only what the user shows; a shown number offers "Call". */
    @Test
    public void phoneAndEmailRowsShowOnlyWhatTheUserShows() throws Exception {
        NewFriendInfoActivity hidden = openFromGroup(BO);
        String phone = hidden.getString(R.string.label_phone), call = hidden.getString(R.string.friend_do_phone),
                email = hidden.getString(R.string.label_email);
        for (String row : new String[]{phone, call, email}) {
            // BO sets neither showPhone nor showEmail, so none of these rows show.
            assertFalse(row, Screens.shows(hidden, row));
        }
        // The phone is sent but showPhone is absent, so only the email rows show.
        NewFriendInfoActivity emailOnly = openFromGroup("{\"id\":\"u2\",\"nickname\":\"Bo\",\"phoneCode\":\"44\",\"phone\":\"7700900123\","
                + "\"showEmail\":true,\"email\":\"bo@trail.example\"}");
        assertTrue(Screens.shows(emailOnly, email) && Screens.shows(emailOnly, "bo@trail.example"));
        assertFalse(Screens.shows(emailOnly, phone) || Screens.shows(emailOnly, "7700900123"));

        NewFriendInfoActivity shown = openFromGroup(BO_FRIEND);
        assertTrue(Screens.shows(shown, phone) && Screens.shows(shown, "+44 7700900123"));
        assertFalse(Screens.shows(shown, email));
        shown.findViewById(R.id.ll_phone).performClick();
        // For a shown number, "Call" is the first item in the sheet.
        TextView first = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items)).getChildAt(0);
        assertEquals(call, first.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void myOwnProfileHasNoActions() throws Exception {
        replies.on("/api/user/user/get-by-id/u1", "{\"id\":\"u1\",\"nickname\":\"Mya\"}");
        MUserInfo me = new MUserInfo();
        me.setId("u1");
        me.setNickname("Mya");
        // The profile counts as my own because its id u1 matches the logged-in user.
        Replies.keep(() -> LocalRepository.getInstance().saveMUserInfoDB(ObjUtil.convert(me)));
        NewFriendInfoActivity profile = Robolectric.buildActivity(NewFriendInfoActivity.class, new Intent()
                .putExtra("intentFrom", GroupMemberActivity.class.getSimpleName())
                .putExtra(NewFriendInfoActivity.USER_INFO, me)).setup().get();
        for (int action : new int[]{R.string.label_blocked, R.string.create_private_chat, R.string.friend_yy, R.string.friend_add}) {
            assertFalse(Screens.shows(profile, profile.getString(action)));
        }
        // The send row is hidden on my own profile as well.
        assertEquals(View.GONE, profile.findViewById(R.id.ll_friend_send).getVisibility());
    }

    @Test
    public void muteOurChat() throws Exception {
        friendBo();
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        TextView mute = profile.findViewById(R.id.tv_mute);
        assertEquals(profile.getString(R.string.video_mute), mute.getText().toString());
        profile.findViewById(R.id.ll_ring_setting).performClick();
        // Muting sends muted true for p12.
        Replies.assertJson("{\"channelId\":\"p12\",\"muted\":true}", Replies.request(api.server, "/api/chat/head/mute"));
        // the page saves the chat off the main thread and reads it back at once (it may show the old state a moment)
        assertTrue(Replies.await(() -> LocalRepository.getInstance().getConversationByID("p12").getMuteNotifications() == 1));
    }

    @Test
    public void clearOurChatHistory() throws Exception {
        friendBo();
        LocalRepository.getInstance().saveOneMessageDB(ObjUtil.convert(JSONUtil.parseJSON(
                "{\"tempKey\":\"m1\",\"channelId\":\"p12\",\"userId\":\"u2\",\"type\":1,\"message\":\"hi\"}", MyMessage.class)));
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        profile.findViewById(R.id.ll_clean_history).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items)).getChildAt(0).performClick();

        // Picking the first sheet item confirms the clear and sends clear-message.
        assertNotNull(Replies.request(api.server, "/api/chat/head/clear-message"));
        assertTrue(Replies.await(profile::isFinishing));
        // Once cleared, the profile closes and p12 has no local messages left.
        assertTrue(LocalRepository.getInstance().getMessageDBList("p12").isEmpty());
    }

    @Test
    public void startASecretChat() throws Exception {
        friendBo();
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        // The secret chat's id and type 5 are passed on from this reply.
        replies.on("/api/chat/channel/secret-private/create", "{\"id\":\"s7\",\"type\":5}");
        profile.findViewById(R.id.ll_secret_create).performClick();
        assertTrue(Replies.await(() -> shadowOf(profile).peekNextStartedActivity() != null));
        BCConversation secret = (BCConversation) shadowOf(profile).getNextStartedActivity().getSerializableExtra("BCConversation");
        assertEquals("s7", secret.getChannelId());
        assertEquals(5, secret.getType());
    }

    @Test
    public void giveAFriendARemarkName() throws Exception {
        friendBo();
        // u2 is stored locally so that the remark can be written into its stored chatContactDto.
        Replies.keep(() -> LocalRepository.getInstance().saveMUserInfoDB(ObjUtil.convert(JSONUtil.parseJSON(BO_FRIEND, MUserInfo.class))));
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        EditRemarkActivity remark = saveRemark(profile, "Bobby");

        Replies.assertJson("{\"targetUserId\":\"u2\",\"friendNickname\":\"Bobby\"}",
                Replies.request(api.server, "/api/chat/contact/update"));
        assertTrue(Replies.await(remark::isFinishing));
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue(Replies.await(() -> "Bobby".contentEquals(name.getText())));
        // The remark is checked inside the stored chatContactDto text.
        assertTrue(LocalRepository.getInstance().getMUserInfoDB("u2").getChatContactDto().contains("Bobby"));
    }

    @Test
    public void aRemarkTheServerRefusesIsNotKept() throws Exception {
        friendBo();
        Replies.keep(() -> LocalRepository.getInstance().saveMUserInfoDB(ObjUtil.convert(JSONUtil.parseJSON(BO_FRIEND, MUserInfo.class))));
        // On a refused update, the toast shows the server's error, the editor stays open and the
        // remark is not stored.
        replies.on("/api/chat/contact/update", new MockResponse().setResponseCode(500).setBody("{\"code\":\"500\",\"error\":\"busy\"}"));
        NewFriendInfoActivity profile = openFromGroup(BO_FRIEND);
        EditRemarkActivity remark = saveRemark(profile, "Bobby");

        assertNotNull(Replies.request(api.server, "/api/chat/contact/update"));
        assertTrue(Replies.awaitToast("busy"));
        assertFalse(remark.isFinishing());
        assertFalse(LocalRepository.getInstance().getMUserInfoDB("u2").getChatContactDto().contains("Bobby"));
    }

    /**
     * The remark is set through the top bar's right button, then FriendInfoMoreActivity, then
     * sl_remark. tv_function on the editor saves it.
     */
    private static EditRemarkActivity saveRemark(NewFriendInfoActivity profile, String remarkName) {
        ((TopBarView) profile.findViewById(R.id.topBar)).getFl_right().performClick();
        FriendInfoMoreActivity more = Robolectric.buildActivity(FriendInfoMoreActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        more.findViewById(R.id.sl_remark).performClick();
        EditRemarkActivity remark = Robolectric.buildActivity(EditRemarkActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.et_edit_input)).setText(remarkName);
        remark.findViewById(R.id.tv_function).performClick();
        return remark;
    }
}
