package com.lorritra.global.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.view.selectedview.IntentSpan;
import com.lorritra.global.AppManager;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.imui.commons.models.MLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Timestamp;

import okhttp3.mockwebserver.MockResponse;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What tapping a message opens: a place on the map, pictures full screen, a link in the browser, a PDF in the
 * office viewer once downloaded, and a failed download offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageContentRulesTest {
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1";

    @Rule
    public TestServer api = new TestServer();
    private ChatTestSupport chat;

    @Before
    public void setUp() throws Exception {
        // A fresh chat setup for each test, with its own reply table.
        chat = new ChatTestSupport(api);
    }

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    private static ChatActivity openChat() throws Exception {
        return ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
    }

    @Test
    public void aPlaceOpensOnTheMap() throws Exception {
        MLocation place = new MLocation();
        place.setName("Harbour");
        place.setLatitude(1.28);
        // A place is stored as the location's JSON in the message content.
        ChatTestSupport.saved(CH, "55", OTHER, 5, JSONUtil.toJson(place));
        ChatActivity activity = openChat();
        ChatTestSupport.bubble(activity, 0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), next.getComponent().getClassName());
        MLocation shown = (MLocation) next.getSerializableExtra(MapDetailActivity.LOCATION_POINT);
        assertEquals("Harbour", shown.getName());
        // Compared within a small delta because it is a double.
        assertEquals(1.28, shown.getLatitude(), 1e-9);
    }

    @Test
    public void aPictureOpensFullScreenAmongTheChatsPictures() throws Exception {
        // Two pictures with a text between them; the viewer pages through the pictures only.
        ChatTestSupport.saved(CH, "55", OTHER, 4, "chatFile/a.jpg");
        ChatTestSupport.saved(CH, "56", OTHER, 1, "nice");
        ChatTestSupport.saved(CH, "57", OTHER, 4, "chatFile/b.jpg");
        ChatActivity activity = openChat();
        ChatTestSupport.bubble(activity, 0).performClick(); // the newest, at the bottom: b.jpg
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager2 pager = find((ViewGroup) viewer.getWindow().getDecorView());
        // a.jpg and b.jpg are in the viewer, the text is left out, and b.jpg at index 1 is the one
        // open.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Depth-first search of the dialog's views for the first ViewPager2; it returns null if there
     * is none.
     */
    private static ViewPager2 find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager2) return (ViewPager2) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void aLinkInATextOpensInTheBrowser() throws Exception {
        // Only the address is linked: the port stays in it, and the words around it are left out.
        ChatTestSupport.saved(CH, "55", OTHER, 1, "menu at http://127.0.0.1:8080/menu today");
        ChatActivity activity = openChat();
        TextView text = (TextView) ((ViewGroup) ChatTestSupport.bubble(activity, 0)).getChildAt(0);
        Spanned spanned = (Spanned) text.getText();
        IntentSpan[] links = spanned.getSpans(0, spanned.length(), IntentSpan.class);
        assertEquals(1, links.length);
        // The span is clicked directly, as a tap on its text would.
        links[0].onClick(text);
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8080/menu", browser.getDataString());
    }

    /**
     * Opens a file message, starts its download by hand and waits for the request; the caller sets
     * the reply.
     */
    private FileUnExistOrUnKnowActivity openFile(String name, String key) throws Exception {
        MyMessage file = ChatTestSupport.saved(CH, "56", OTHER, 9, AppManager.getBaseUrl() + "file/" + key);
        file.setFileName(name);
        LocalRepository.getInstance().saveOneMessage(file);
        ChatActivity activity = openChat();
        ChatTestSupport.bubble(activity, 0).performClick();
        FileUnExistOrUnKnowActivity screen = Robolectric.buildActivity(FileUnExistOrUnKnowActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.bt_next).performClick();
        chat.take("/file/" + key);
        return screen;
    }

    @Test
    public void aDownloadedPdfOpensInTheOfficeViewer() throws Exception {
        // This reply body is all the download gets; after it, the screen moves on by itself.
        chat.reply("/file/chatFile/plan.pdf", "%PDF-1.4");
        FileUnExistOrUnKnowActivity screen = openFile("plan.pdf", "chatFile/plan.pdf");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("plan.pdf", next[0].getStringExtra("title"));
        // The viewer url ends with the file address, URL-encoded.
        assertTrue(next[0].getStringExtra("url").endsWith(android.net.Uri.encode(AppManager.getBaseUrl() + "file/chatFile/plan.pdf")));
        // The download screen closes once it hands the file on.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedDownloadIsOfferedAgain() throws Exception {
        chat.replies.put("/file/chatFile/gone.zip", new MockResponse().setResponseCode(404));
        FileUnExistOrUnKnowActivity screen = openFile("gone.zip", "chatFile/gone.zip");
        TextView state = screen.findViewById(R.id.expired);
        TextView again = screen.findViewById(R.id.cancel_redown);
        // After a 404 the state reads download failed and the retry control is shown.
        await(() -> screen.getString(R.string.download_fail).contentEquals(state.getText()) && again.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.redownload), again.getText().toString());
        again.performClick();
        // Retrying asks the server for the same file again.
        chat.take("/file/chatFile/gone.zip");
    }

    @Test
    public void deletingAPictureInARobotChatDeletesItOnlyForMe() throws Exception {
        chat.reply("/file/chatFile/cat.jpg", "jpg-bytes");
        MyMessage file = ChatTestSupport.saved(CH, "56", OTHER, 9, AppManager.getBaseUrl() + "file/chatFile/cat.jpg");
        file.setFileName("cat.jpg");
        LocalRepository.getInstance().saveOneMessage(file);
        // A chat counts as a robot chat through its public user's main role ROBOT.
        BCConversation robotChat = ChatTestSupport.conversation(CH, 1, "Helper");
        MUserInfo robot = new MUserInfo();
        robot.setId(OTHER);
        robot.setMainRole("ROBOT");
        robotChat.setPublicUser(robot);
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), robotChat);
        ChatTestSupport.bubble(activity, 0).performClick();
        FileUnExistOrUnKnowActivity download = Robolectric.buildActivity(FileUnExistOrUnKnowActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        download.findViewById(R.id.bt_next).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(download).getNextStartedActivity()) != null);
        FileExistAndKnowActivity picture = Robolectric.buildActivity(FileExistAndKnowActivity.class, next[0]).setup().get();
        picture.findViewById(R.id.button_delete).performClick();
        // Choose the only-from-me option among the delete choices.
        ChatTestSupport.choose(picture.getString(R.string.only_from_me));
        JsonObject delete = chat.takeJson("/api/chat/chat/delete");
        // The request names the message by its id, 56.
        assertEquals("56", delete.getAsJsonArray("chatIds").get(0).getAsString());
        assertEquals(1, delete.get("type").getAsInt());
    }

    @Test
    public void aFileOlderThanTheFileRetentionOpensAsExpired() throws Exception {
        // A retention of 1 comes with the user reply; the file below is 3 days old (259,200,000
        // ms), so it counts as expired.
        chat.reply("/api/user/user/get?", "{\"fileRetentionTime\":1,\"user\":{\"id\":\"" + ME + "\",\"nickname\":\"Mya\","
                + "\"authKey\":\"token-" + ME + "\"}}");
        // Loading home fetches the user, which is where the retention value is kept from.
        chat.home();
        await(() -> WeTalkCacheUtil.getFileRetentionTime() > 0);
        MyMessage file = ChatTestSupport.saved(CH, "56", OTHER, 9, AppManager.getBaseUrl() + "file/chatFile/old.zip");
        file.setFileName("old.zip");
        file.setCreatedAt(new Timestamp(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
        LocalRepository.getInstance().saveOneMessage(file);
        ChatActivity activity = openChat();
        ChatTestSupport.bubble(activity, 0).performClick();
        FileUnExistOrUnKnowActivity screen = Robolectric.buildActivity(FileUnExistOrUnKnowActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.file_expired_download), ((TextView) screen.findViewById(R.id.expired)).getText().toString());
        // With the file expired there is no download button.
        assertEquals(View.GONE, screen.findViewById(R.id.bt_next).getVisibility());
    }
}
