package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding people to add (by ID or phone number, by their QR code), inviting a number that is not on the app,
 * and the list of chats with people who are not friends.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendJobTest {
    /**
     * isFriend false makes the search row offer "add" rather than "chat".
     */
    private static final String BO = "{\"id\":\"u2\",\"nickname\":\"Bo\",\"username\":\"bohikes\",\"isFriend\":false}";
    /**
     * The addFriend reply: the private channel p12 that the chat opened after adding must carry.
     */
    private static final String CHAT_P12 = "{\"targetUserId\":\"u2\",\"privateChannel\":{\"id\":\"p12\",\"type\":1}}";

    @Rule
    public TestServer api = new TestServer();

    private Replies replies;

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        replies = new Replies();
        // Every request in these tests is answered by replies. Each test registers its own routes
        // with replies.on.
        api.server.setDispatcher(replies);
        MUserInfo me = TestServer.login("u1", "Mya");
        // Both the ID u1 and the username myawalks belong to the user, so cannotAddMyself can find
        // them in a search result.
        me.setUsername("myawalks");
        WeTalkCacheUtil.keepUserInfo(me);
    }

    private SearchFriendActivity search(String keyword) throws InterruptedException {
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.ll_search_btn).performClick();
        // Every search also checks that the request body carries exactly the typed keyword.
        Replies.assertJson("{\"keyword\":\"" + keyword + "\"}", Replies.request(api.server, "/api/user/user/list-by-keyword"));
        return search;
    }

    private static View firstRow(SearchFriendActivity search) throws InterruptedException {
        RecyclerView rows = search.findViewById(R.id.rv_chatList);
        // The row must be visible and laid out before it is read; this returns the first one.
        assertTrue(Replies.await(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 0));
        return rows.getChildAt(0);
    }

    @Test
    public void findSomeoneByIdAndStartChatting() throws Exception {
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.ll_add_user).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), next.getComponent().getClassName());

        replies.on("/api/user/user/list-by-keyword", "{\"bcIdUser\":" + BO + "}").on("/api/chat/contact/addFriend", CHAT_P12);
        SearchFriendActivity search = search("bohikes");
        View row = firstRow(search);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(search.getString(R.string.search_user_add), ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        row.findViewById(R.id.tv_action).performClick();

        // A user found by ID is added from BC_ID with addType 2 and the target's name. Compare the
        // QR path, which sends addType 1 and no name.
        Replies.assertJson("{\"addedFrom\":\"BC_ID\",\"targetUserId\":\"u2\",\"addType\":2,\"targetUserName\":\"Bo\"}",
                Replies.request(api.server, "/api/chat/contact/addFriend"));
        assertTrue(Replies.await(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p12", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        // A chat opened right after adding someone opens the keyboard.
        assertTrue(chat.getBooleanExtra("OPEN_KEY_BOARD", false));
    }

    @Test
    public void someoneFoundByPhoneIsAddedFromPhone() throws Exception {
        // phoneUser means the match came from the phone number; the keyword is phoneCode 44
        // followed by the phone digits.
        replies.on("/api/user/user/list-by-keyword", "{\"phoneUser\":{\"id\":\"u2\",\"nickname\":\"Bo\",\"phoneCode\":\"44\","
                + "\"phone\":\"7700900123\"}}").on("/api/chat/contact/addFriend", CHAT_P12);
        SearchFriendActivity search = search("447700900123");
        firstRow(search).findViewById(R.id.tv_action).performClick();
        Replies.assertJson("{\"addedFrom\":\"PHONE\",\"targetUserId\":\"u2\",\"addType\":2,\"targetUserName\":\"Bo\"}",
                Replies.request(api.server, "/api/chat/contact/addFriend"));
    }

    @Test
    public void cannotAddMyself() throws Exception {
        replies.on("/api/user/user/list-by-keyword", "{\"bcIdUser\":{\"id\":\"u1\",\"nickname\":\"Mya\",\"username\":\"myawalks\"}}");
        SearchFriendActivity search = search("myawalks");
        firstRow(search).findViewById(R.id.tv_action).performClick();
        assertTrue(Replies.awaitToast(search.getString(R.string.not_add_yourself)));
        // A null here means no addFriend request was made at all; adding yourself is stopped on
        // the device.
        assertNull(Replies.request(api.server, "/api/chat/contact/addFriend"));
    }

    @Test
    public void unknownIdShowsNoResult() throws Exception {
        // No search result is registered in this test, so the page must show "not found" together
        // with the typed keyword.
        SearchFriendActivity search = search("nobody_here");
        assertTrue(Replies.await(() -> search.findViewById(R.id.ll_not_search).getVisibility() == View.VISIBLE));
        assertEquals("nobody_here", ((TextView) search.findViewById(R.id.tv_show_search)).getText().toString());
    }

    @Test
    public void numberNotOnTheAppIsInvitedBySms() throws Exception {
        // A number with no user is offered an invite. The short URL fetched for it goes into the
        // SMS text.
        replies.on("/api/short-url/getShortUrl", "{\"surl\":\"https://s.example/ab12\"}");
        SearchFriendActivity search = search("447700900999");
        View row = firstRow(search);
        assertEquals(search.getString(R.string.search_user_invite), ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        row.findViewById(R.id.tv_action).performClick();

        assertTrue(Replies.await(() -> shadowOf(search).peekNextStartedActivity() != null));
        Intent sms = shadowOf(search).getNextStartedActivity();
        // The SMS goes to the digits exactly as they were typed in the search.
        assertEquals("smsto:447700900999", sms.getDataString());
        assertEquals(search.getString(R.string.ht_recommend, "https://s.example/ab12"), sms.getStringExtra("sms_body"));
    }

    @Test
    public void scanSomeonesCodeAndAddThem() throws Exception {
        replies.on("/api/qr-code/info/QR-U2", "{\"user\":" + BO + "}").on("/api/chat/contact/addFriend", CHAT_P12);
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        scanner.onScanQRCodeSuccess("QR-U2"); // what the scanner view reports once it reads the code
        assertTrue(Replies.await(() -> shadowOf(scanner).peekNextStartedActivity() != null));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(NewFriendInfoActivity.class.getName(), next.getComponent().getClassName());

        NewFriendInfoActivity profile = Robolectric.buildActivity(NewFriendInfoActivity.class, next).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue(Replies.await(() -> "Bo".contentEquals(name.getText())));
        profile.findViewById(R.id.ll_add_friend).performClick();
        // Added from the QR profile: QR_CODE, addType 1, and no targetUserName.
        Replies.assertJson("{\"addedFrom\":\"QR_CODE\",\"targetUserId\":\"u2\",\"addType\":1}",
                Replies.request(api.server, "/api/chat/contact/addFriend"));
        // Once the add succeeds, the add button is hidden.
        assertTrue(Replies.await(() -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.GONE));
    }

    @Test
    public void chatsWithNonFriendsCanBeRemoved() throws Exception {
        replies.on("/api/chat/head/list-temp", "[{\"channelId\":\"p12\",\"title\":\"Bo\",\"channel\":{\"id\":\"p12\",\"type\":1}},"
                + "{\"channelId\":\"p13\",\"title\":\"Cy\",\"channel\":{\"id\":\"p13\",\"type\":1}}]");
        TemporaryFriendActivity temp = Robolectric.buildActivity(TemporaryFriendActivity.class).setup().get();
        RecyclerView rows = temp.findViewById(R.id.rv_temp);
        assertTrue(Replies.await(() -> rows.getChildCount() == 2));
        assertEquals("Bo", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        rows.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only the long-pressed chat is sent for deletion.
        Replies.assertJson("{\"channelList\":[\"p12\"]}", Replies.request(api.server, "/api/chat/head/deleteTempList"));
        assertTrue(Replies.await(() -> rows.getAdapter().getItemCount() == 1));

        // After p12 is removed, row 0 is Cy's chat, so a tap opens p13.
        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(temp).getNextStartedActivity();
        assertEquals("p13", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
    }
}
