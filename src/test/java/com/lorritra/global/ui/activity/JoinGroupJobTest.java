package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.ScanUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a group from its QR code (straight in, or by request when the group checks who joins), and the
 * owner approving an invitation from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupJobTest {
    @Rule
    public TestServer api = new TestServer();

    private Replies replies;

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        // get-info supplies the name and member count shown on the join page; the 12 appears in
        // the secondary message.
        replies = new Replies()
                .on("/api/chat/channel/get-info", "{\"id\":\"g1\",\"name\":\"Hikers\",\"participantCount\":12}")
                .on("/api/chat/channel/get", "{\"id\":\"g1\",\"name\":\"Hikers\",\"type\":2,"
                        + "\"participant\":{\"channelId\":\"g1\",\"userId\":\"u1\"}}");
        api.server.setDispatcher(replies);
        TestServer.login("u1", "Mya");
    }

    /**
     * inviteAudit decides the page. 0 shows a join button; 1 from a QR code shows
     * group_need_confirm and hides the button. u9 is the code's owner and becomes the inviter.
     */
    private static String scan(int inviteAudit) {
        return "{\"user\":{\"id\":\"u9\"},\"channel\":{\"id\":\"g1\",\"name\":\"Hikers\",\"inviteAudit\":" + inviteAudit + "}}";
    }

    private GroupInviteQRActivity openJoinPage(String scan) {
        return Robolectric.buildActivity(GroupInviteQRActivity.class, new Intent()
                .putExtra("SCAN_RESULT", JSONUtil.parseJSON(scan, ScanUserInfo.class))
                .putExtra("isFromQrcode", true)).setup().get();
    }

    @Test
    public void scanAGroupCodeAndJoin() throws Exception {
        // A reply status of 3 opens the chat at once. The status 1 in requestToJoinWithAReason
        // instead waits for the owner.
        replies.on("/api/qr-code/info/QR-G1", scan(0)).on("/api/chat/channel/inviteApply", "{\"status\":3}");
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        scanner.onScanQRCodeSuccess("QR-G1"); // what the scanner view reports once it reads the code
        assertTrue(Replies.await(() -> shadowOf(scanner).peekNextStartedActivity() != null));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GroupInviteQRActivity.class.getName(), next.getComponent().getClassName());

        GroupInviteQRActivity join = Robolectric.buildActivity(GroupInviteQRActivity.class, next).setup().get();
        TextView name = join.findViewById(R.id.tv_main_message);
        assertTrue(Replies.await(() -> "Hikers".contentEquals(name.getText())));
        assertTrue(((TextView) join.findViewById(R.id.tv_secondary_message)).getText().toString().contains("12"));
        join.findViewById(R.id.tv_invite_button).performClick();

        // The current user u1 is the invitee. The reason is empty because an open group never asks
        // for one.
        Replies.assertJson("{\"channelId\":\"g1\",\"inviteDesc\":\"\",\"inviteType\":2,\"invitee\":[\"u1\"],\"inviter\":\"u9\"}",
                Replies.request(api.server, "/api/chat/channel/inviteApply"));
        assertTrue(Replies.await(() -> shadowOf(join).peekNextStartedActivity() != null));
        Intent chat = shadowOf(join).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", ((BCConversation) chat.getSerializableExtra("BCConversation")).getChannelId());
        assertNotNull(LocalRepository.getInstance().getConversationByID("g1"));
        assertTrue(join.isFinishing());
    }

    @Test
    public void groupThatChecksJoinersCannotBeJoinedByCode() {
        GroupInviteQRActivity join = openJoinPage(scan(1));
        assertEquals(join.getString(R.string.group_need_confirm),
                ((TextView) join.findViewById(R.id.tv_main_message)).getText().toString());
        assertEquals(View.INVISIBLE, join.findViewById(R.id.tv_invite_button).getVisibility());
    }

    @Test
    public void requestToJoinWithAReasonWaitsForTheOwner() throws Exception {
        replies.on("/api/chat/channel/getInviteAudit", "{\"inviteAudit\":1}")
                .on("/api/chat/channel/inviteApply", "{\"status\":1}");
        // Without isFromQrcode the page asks getInviteAudit itself, so even a scan(0) code can end
        // up needing a reason.
        GroupInviteQRActivity join = Robolectric.buildActivity(GroupInviteQRActivity.class, new Intent()
                .putExtra("SCAN_RESULT", JSONUtil.parseJSON(scan(0), ScanUserInfo.class))).setup().get();
        assertNotNull(Replies.request(api.server, "/api/chat/channel/getInviteAudit"));
        TextView name = join.findViewById(R.id.tv_main_message);
        assertTrue(Replies.await(() -> "Hikers".contentEquals(name.getText())));
        // the audit answer comes apart from the group's name: the button asks for a reason once it is in
        Field audit = GroupInviteQRActivity.class.getDeclaredField("isOpenGroupAudit");
        audit.setAccessible(true);
        assertTrue(Replies.await(() -> {
            try {
                return audit.getBoolean(join);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        join.findViewById(R.id.tv_invite_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(ask).setText("Met you on the trail");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the request is checked.
        ShadowLooper.idleMainLooper();

        Replies.assertJson("{\"channelId\":\"g1\",\"inviteDesc\":\"Met you on the trail\",\"inviteType\":2,\"invitee\":[\"u1\"],\"inviter\":\"u9\"}",
                Replies.request(api.server, "/api/chat/channel/inviteApply"));
        assertTrue(Replies.await(join::isFinishing));
        assertTrue(Replies.awaitToast(join.getString(R.string.wait_for_group_manager_validation)));
        assertNull(shadowOf(join).getNextStartedActivity());
        // While the owner decides, no chat is opened and no conversation is stored locally.
        assertNull(LocalRepository.getInstance().getConversationByID("g1"));
    }

    private static EditText findEdit(AlertDialog dialog) {
        // The reason field is the first child of the dialog's custom view container.
        return (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private static void inviteMessage(String json) {
        LocalRepository.getInstance().saveOneMessageDB(ObjUtil.convert(JSONUtil.parseJSON(json, MyMessage.class)));
    }

    @Test
    public void ownerApprovesAnInvitation() throws Exception {
        // Style 29 is the pending invitation; a confirm turns it into 30. The message is later
        // looked up as tempKey followed by userId: "m1" + "u9" gives "m1u9".
        inviteMessage("{\"tempKey\":\"m1\",\"channelId\":\"g1\",\"userId\":\"u9\",\"type\":17,\"style\":29,\"message\":\"B-77\","
                + "\"operators\":{\"userId\":\"u9\",\"userName\":\"Zed\"},"
                + "\"operated\":[{\"userId\":\"u5\",\"userName\":\"Ann\"},{\"userId\":\"u6\",\"userName\":\"Ben\"}]}");
        replies.on("/api/chat/channel/inviteQuery", "{\"inviteDesc\":\"They hike with us\"}");
        GroupInviteDetailActivity detail = Robolectric.buildActivity(GroupInviteDetailActivity.class,
                new Intent().putExtra(GroupInviteDetailActivity.BC_MESSAGE_ID, "m1u9")).setup().get();
        // The lookup sends the message text as batchNo, plus the channel and the inviter.
        Replies.assertJson("{\"batchNo\":\"B-77\",\"channelId\":\"g1\",\"userId\":\"u9\"}",
                Replies.request(api.server, "/api/chat/channel/inviteQuery"));
        TextView reason = detail.findViewById(R.id.tv_invitation_reason);
        assertTrue(Replies.await(() -> "They hike with us".contentEquals(reason.getText())));
        assertEquals("Zed", ((TextView) detail.findViewById(R.id.tv_inviter_name)).getText().toString());
        assertTrue(Replies.await(() -> ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_invitees))
                .getAdapter().getItemCount() == 2));

        detail.findViewById(R.id.btn_invite_confirm).performClick();
        // The confirm sends only batchNo and channelId.
        Replies.assertJson("{\"batchNo\":\"B-77\",\"channelId\":\"g1\"}", Replies.request(api.server, "/api/chat/channel/inviteConfirm"));
        assertTrue(Replies.await(detail::isFinishing));
        assertEquals(30, LocalRepository.getInstance().getOneMessageDBByLocalId("m1u9").getStyle());
    }

    @Test
    public void approvalRefusedByTheServerIsShown() throws Exception {
        inviteMessage("{\"tempKey\":\"m2\",\"channelId\":\"g1\",\"userId\":\"u9\",\"type\":17,\"style\":29,\"message\":\"B-78\","
                + "\"operators\":{\"userId\":\"u9\",\"userName\":\"Zed\"},\"operated\":[{\"userId\":\"u5\",\"userName\":\"Ann\"}]}");
        // A 400 reply: the "error" text is shown as a toast, the message keeps style 29 and the
        // page stays open.
        replies.on("/api/chat/channel/inviteConfirm", new MockResponse().setResponseCode(400)
                .setBody("{\"code\":\"60012\",\"error\":\"The invitation has expired\"}"));
        GroupInviteDetailActivity detail = Robolectric.buildActivity(GroupInviteDetailActivity.class,
                new Intent().putExtra(GroupInviteDetailActivity.BC_MESSAGE_ID, "m2u9")).setup().get();
        detail.findViewById(R.id.btn_invite_confirm).performClick();

        assertTrue(Replies.awaitToast("The invitation has expired"));
        assertEquals(29, LocalRepository.getInstance().getOneMessageDBByLocalId("m2u9").getStyle());
        assertFalse(detail.isFinishing());
    }
}
