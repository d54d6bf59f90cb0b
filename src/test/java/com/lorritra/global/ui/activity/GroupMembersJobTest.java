package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.widget.SettingSwitch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member list of a group and its administration (remove members, admins, group-wide switches, disband).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersJobTest {
    /**
     * Each test gets its own mock web server through this rule.
     */
    @Rule
    public TestServer api = new TestServer();

    /**
     * Installed once in setUp, so tests can add routes later with replies.on while a screen is
     * open.
     */
    private Replies replies;

    @Before
    public void setUp() throws Exception {
        // Clears state left by earlier tests before the dispatcher is installed.
        Replies.fresh();
        replies = new Replies();
        api.server.setDispatcher(replies);
    }

    /**
     * Builds a member of g1 with status 10 and a user carrying the same id and name. owner and
     * admin set the member's role.
     */
    private static ParticipantChannel member(String userId, String name, boolean owner, boolean admin) {
        MUserInfo user = new MUserInfo();
        user.setId(userId);
        user.setNickName(name);
        ParticipantChannel member = new ParticipantChannel();
        member.setChannelId("g1");
        member.setUserId(userId);
        member.setUserName(name);
        member.setUser(user);
        member.setOwner(owner);
        member.setAdmin(admin);
        member.setStatus(10);
        return member;
    }

    /** Mya owns g1; Bo is an admin; Cy and Di are plain members. */
    private List<ParticipantChannel> members() throws InterruptedException {
        List<ParticipantChannel> members = new ArrayList<>(Arrays.asList(member("u1", "Mya", true, false),
                member("u2", "Bo", false, true), member("u3", "Cy", false, false), member("u4", "Di", false, false)));
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(members));
        return members;
    }

    /**
     * Waits for the row at this adapter position to be laid out, and fails the test if it never
     * is. Returns that row's view.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        assertTrue(Replies.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads only the child views currently attached to the list. Tiles without a view of id
     * nameId, such as add and remove, are skipped.
     */
    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        TestServer.login("u1", "Mya");
        List<ParticipantChannel> members = members();
        GroupMemberActivity grid = Robolectric.buildActivity(GroupMemberActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("Participants", (Serializable) members)
                .putExtra("isGroupOwner", true)).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.rv_group_member);
        // The owner's grid has six tiles: four members, then add at 4, then remove at 5.
        row(tiles, 5).performClick(); // after four members and "add": "remove"
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(DeleteGroupMemberActivity.class.getName(), next.getComponent().getClassName());

        DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, next).setup().get();
        RecyclerView rows = remove.findViewById(R.id.rv_chatList);
        row(rows, 0);
        // The owner does not list herself, but may remove the admin Bo.
        assertEquals(Arrays.asList("Bo", "Cy", "Di"), names(rows, R.id.tv_name));
        row(rows, 1).findViewById(R.id.root).performClick(); // Cy
        // Set before confirming, so the member reload after removal gets an empty list.
        replies.on("/api/chat/participant/list-by-channel", "{\"participants\":[]}");
        remove.findViewById(R.id.fl_bottom).performClick();

        RecordedRequest request = Replies.request(api.server, "/api/chat/channel/participants/remove");
        Replies.assertJson("{\"channelId\":\"g1\",\"userIds\":[\"u3\"]}", request);
        // Five tiles: Mya, Bo and Di, plus add and remove.
        assertTrue(Replies.await(() -> tiles.getAdapter().getItemCount() == 5));
        for (ParticipantChannelDB left : LocalRepository.getInstance().getGroupUserList("g1")) {
            assertFalse("u3".equals(left.getUserId()));
        }
        // The removal screen has closed by the time the grid has updated.
        assertTrue(remove.isFinishing());
        assertEquals(Arrays.asList("Mya", "Bo", "Di"), names(tiles, R.id.tv_name));
    }

    @Test
    public void ownerRemovesEveryTickedMemberEvenThoseTheSearchHides() throws Exception {
        TestServer.login("u1", "Mya");
        DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("Participants", (Serializable) members())).setup().get();
        RecyclerView rows = remove.findViewById(R.id.rv_chatList);
        row(rows, 0).findViewById(R.id.root).performClick(); // Bo
        row(rows, 1).findViewById(R.id.root).performClick(); // Cy
        // The search leaves only Cy shown. Bo stays ticked although hidden, and the request sends
        // both ids in the order they were ticked.
        Screens.find(remove.findViewById(R.id.avatar_search_view), EditText.class).setText("Cy");
        assertTrue(Replies.await(() -> rows.getAdapter().getItemCount() == 1));
        replies.on("/api/chat/participant/list-by-channel", "{\"participants\":[]}");
        remove.findViewById(R.id.fl_bottom).performClick();

        Replies.assertJson("{\"channelId\":\"g1\",\"userIds\":[\"u2\",\"u3\"]}",
                Replies.request(api.server, "/api/chat/channel/participants/remove"));
    }

    @Test
    public void plainMemberMayOnlyAddAndAsksWhenInvitesNeedApproval() throws Exception {
        TestServer.login("u3", "Cy");
        GroupMemberActivity grid = Robolectric.buildActivity(GroupMemberActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("Participants", (Serializable) members())
                .putExtra("isGroupOwner", false).putExtra("isOpenInviteVerify", true)).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.rv_group_member);
        // A plain member has no remove tile: four members plus add, with add at position 4.
        assertEquals(5, tiles.getAdapter().getItemCount());
        row(tiles, 4).performClick();
        Intent add = shadowOf(grid).getNextStartedActivity();
        assertEquals(CreateGroupChatActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("IS_ADD_GROUP_PARTICIPANTS_PAGE", false));
        // isOpenInviteVerify true is passed on as the flag that asks for a reason.
        assertTrue(add.getBooleanExtra("IS_ADD_GROUP_PARTICIPANTS_NEED_REASON", false));
    }

    @Test
    public void adminMayRemoveOnlyPlainMembers() throws Exception {
        TestServer.login("u2", "Bo");
        DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("Participants", (Serializable) members())).setup().get();
        RecyclerView rows = remove.findViewById(R.id.rv_chatList);
        row(rows, 0);
        // Bo, an admin, sees neither the owner, himself nor other admins. Only the plain members
        // are listed.
        assertEquals(Arrays.asList("Cy", "Di"), names(rows, R.id.tv_name));
    }

    @Test
    public void ownerMakesAnAdmin() throws Exception {
        TestServer.login("u1", "Mya");
        List<ParticipantChannel> members = members();
        GroupManagementActivity manage = Robolectric.buildActivity(GroupManagementActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("GroupMemberRoles", 0)
                .putExtra("Participants", (Serializable) members)).setup().get();
        manage.findViewById(R.id.ll_group_admin).performClick();
        GroupAdministratorActivity admins = Robolectric.buildActivity(GroupAdministratorActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        RecyclerView adminRows = admins.findViewById(R.id.rv_admin);
        row(adminRows, 0);
        // Only Bo is an admin at the start.
        assertEquals(Arrays.asList("Bo"), names(adminRows, R.id.tv_name));
        admins.findViewById(R.id.ll_add_admin).performClick();
        GroupAdminAddActivity add = Robolectric.buildActivity(GroupAdminAddActivity.class,
                shadowOf(admins).getNextStartedActivity()).setup().get();
        RecyclerView rows = add.findViewById(R.id.rv_chatList);
        // The owner is not offered, so position 2 is Di (u4).
        row(rows, 2).findViewById(R.id.root).performClick(); // Bo (already admin), Cy, Di
        add.findViewById(R.id.fl_bottom).performClick();

        RecordedRequest request = Replies.request(api.server, "/api/chat/channel/addAdmin");
        Replies.assertJson("{\"id\":\"g1\",\"userIds\":[\"u4\"]}", request);
        assertTrue(Replies.await(add::isFinishing));
        // The admin flag is stored as an int, 1 once the reply is handled.
        assertEquals(1, LocalRepository.getInstance().getGroupUserByChannelIdAndUserId("g1", "u4").getAdmin());
        // Back on the admin list, Di joins Bo.
        assertTrue(Replies.await(() -> adminRows.getChildCount() == 2));
    }

    @Test
    public void groupWideSwitchesAndDisband() throws Exception {
        TestServer.login("u1", "Mya");
        GroupManagementActivity manage = Robolectric.buildActivity(GroupManagementActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("GroupMemberRoles", 0)
                .putExtra("Participants", (Serializable) members())).setup().get();
        SettingSwitch hide = manage.findViewById(R.id.ss_hide_member_information);
        hide.performClick();
        // One tap sends hidePersonalInfo 1. The switch shows checked only after the reply.
        Replies.assertJson("{\"channelId\":\"g1\",\"hidePersonalInfo\":1}",
                Replies.request(api.server, "/api/chat/channel/hidePersonalInfo"));
        assertTrue(Replies.await(hide::isChecked));

        manage.findViewById(R.id.sl_group_dissolve).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items);
        // The first sheet item confirms disbanding, and the request carries only the group id.
        items.getChildAt(0).performClick();
        Replies.assertJson("{\"id\":\"g1\"}", Replies.request(api.server, "/api/chat/channel/disbandGroup"));
    }

    @Test
    public void adminHasNoOwnerActions() throws Exception {
        TestServer.login("u2", "Bo");
        GroupManagementActivity manage = Robolectric.buildActivity(GroupManagementActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("GroupMemberRoles", 1)
                .putExtra("Participants", (Serializable) members())).setup().get();
        // Role 1 hides the admin list, hand-over and disband.
        assertEquals(View.GONE, manage.findViewById(R.id.ll_group_admin).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.sl_group_transfer).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.sl_group_dissolve).getVisibility());
    }

    @Test
    public void ownerHandsTheGroupOver() throws Exception {
        TestServer.login("u1", "Mya");
        GroupManagementActivity manage = Robolectric.buildActivity(GroupManagementActivity.class, new Intent()
                .putExtra("ChannelId", "g1").putExtra("GroupMemberRoles", 0)
                .putExtra("Participants", (Serializable) members())).setup().get();
        manage.findViewById(R.id.sl_group_transfer).performClick();
        GroupTransferActivity transfer = Robolectric.buildActivity(GroupTransferActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        RecyclerView rows = transfer.findViewById(R.id.rv_member);
        row(rows, 0);
        // The owner is excluded from the hand-over list, so row 0 is Bo (u2).
        assertEquals(Arrays.asList("Bo", "Cy", "Di"), names(rows, R.id.tv_name));
        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted to the main thread, so the request has been sent
        // before it is looked for.
        ShadowLooper.idleMainLooper();

        Replies.assertJson("{\"channelId\":\"g1\",\"newOwnerId\":\"u2\"}",
                Replies.request(api.server, "/api/chat/channel/transfer-ownership"));
        assertTrue(Replies.await(transfer::isFinishing));
        // The owner flags swap locally: Bo becomes 1 and Mya becomes 0.
        assertEquals(1, LocalRepository.getInstance().getGroupUserByChannelIdAndUserId("g1", "u2").getOwner());
        assertEquals(0, LocalRepository.getInstance().getGroupUserByChannelIdAndUserId("g1", "u1").getOwner());
    }
}
