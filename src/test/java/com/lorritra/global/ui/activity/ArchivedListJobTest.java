package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.FreshApp;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.ObjUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The archive (ArchivedListActivity): taking a chat back out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivedListJobTest {

    @Rule
    public FreshApp fresh = new FreshApp();
    @Rule
    public TestServer api = new TestServer();

    /** The archive page over one archived chat, "Old Friend", kept in the user's database. */
    private static ArchivedListActivity archiveWithOldFriend() {
        BCConversation old = new BCConversation();
        old.setChannelId("c-3");
        old.setUserId("u-20");
        old.setTitle("Old Friend");
        old.setMessageArchive(true);
        LocalRepository.getInstance().saveBCConversation(ObjUtil.convert(old, false));
        // Waits until the saved chat appears in getChatArchExcludeBL, so the page built next has
        // it to show.
        FreshApp.until(() -> !LocalRepository.getInstance().getChatArchExcludeBL().isEmpty());
        return Robolectric.buildActivity(ArchivedListActivity.class).setup().get();
    }

    /** The first chat row of the page (below its header), once laid out. */
    private static View firstRow(ArchivedListActivity archive) {
        RecyclerView list = archive.findViewById(R.id.rv_create_list);
        View[] row = new View[1];
        FreshApp.until(() -> {
            // The list is measured and laid out by hand on each poll (1080x1920) so that its rows
            // become child views.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Child 0 is the header, so the page needs at least two children before a chat row
            // exists.
            row[0] = list.getChildCount() > 1 ? list.getChildAt(1) : null;
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void unarchivingTakesTheChatOutOfTheArchive() {
        TestServer.login("u-20", "Mya");
        FreshApp.answer(api.server, Collections.emptyMap());
        ArchivedListActivity archive = archiveWithOldFriend();
        View row = firstRow(archive);
        assertEquals("Old Friend", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The unarchive action on an archived row sits under the item_mute id.
        row.findViewById(R.id.item_mute).performClick();

        Map<String, Object> body = FreshApp.body(FreshApp.request(api.server, "/api/chat/head/update-message-archive"));
        // Unarchiving sends the channel as a one-element list, with messageArchive set to false.
        assertEquals(List.of("c-3"), body.get("channelIds"));
        assertEquals(false, body.get("messageArchive"));
        // With its only chat gone, the archive page closes, and the stored conversation's archive
        // flag drops to 0.
        FreshApp.until(archive::isFinishing);
        FreshApp.until(() -> LocalRepository.getInstance().getConversationByID("c-3").getMessageArchive() == 0);
    }

    /** Deleting an archived private chat asks how to delete under a plain title (the page writes it as coloured HTML). */
    @Test
    public void deletingAPrivateChatAsksHowUnderAPlainTitle() {
        TestServer.login("u-20", "Mya");
        ArchivedListActivity archive = archiveWithOldFriend();
        View row = firstRow(archive);
        row.findViewById(R.id.item_delete).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        // Comparing toString drops any span styling, so the title must read as the plain resource
        // string.
        assertEquals(archive.getString(R.string.select_delete_way),
                ((TextView) sheet.findViewById(R.id.sheet_dialog_title)).getText().toString());
        sheet.findViewById(R.id.sheet_dialog_cancel).performClick();
        // The sheet is cancelled and the looper drained so that no dialog work is left pending
        // when the test ends.
        ShadowLooper.idleMainLooper();
    }
}
