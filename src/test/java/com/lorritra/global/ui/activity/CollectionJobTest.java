package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.ViewHolder.CollectViewHolderController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;

import okhttp3.mockwebserver.RecordedRequest;

/** The legacy favourites list (collections module). */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobTest {

    @Rule
    public TestServer api = new TestServer();

    private static String item(String id, String text) {
        String detail = "[{\"id\":\"d" + id + "\",\"type\":1,\"message\":\"" + text + "\",\"userName\":\"Mya\",\"createdAtLong\":1}]";
        return "{\"id\":\"" + id + "\",\"sourceName\":\"Mya\",\"createdAtLong\":1700000000000,\"collectDetail\":"
                + new Gson().toJson(detail) + "}";
    }

    @Test
    public void favouritesAreFetchedShownKeptAndDeleted() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        Screens.Routes.on(api.server)
                .answer("/api/chat/collect/list", "{\"chatCollects\":{\"content\":[" + item("c1", "buy milk") + "]}}")
                .answer("/api/chat/collect/delete", "{}");
        CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();

        assertTrue(Screens.request(api.server, "/api/chat/collect/list").getPath().contains("page=0"));
        Screens.waitUntil(() -> Screens.shows(screen, "buy milk"));
        assertEquals(1, LocalRepository.getInstance().getCollectionList().size());

        RecyclerView rv = screen.findViewById(R.id.rl_collect_list);
        View row = rv.getChildAt(0).findViewById(R.id.ll_container);
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("c1", details.getStringExtra("collection_item_id"));

        row.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RecordedRequest delete = Screens.request(api.server, "/api/chat/collect/delete");
        assertTrue(delete.getBody().readUtf8().contains("c1"));
        Screens.waitUntil(() -> !Screens.shows(screen, "buy milk"));
        assertEquals(0, LocalRepository.getInstance().getCollectionList().size());
    }

    @Test
    public void aFavouriteTheServerWillNotDeleteStays() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server)
                .answer("/api/chat/collect/list", "{\"chatCollects\":{\"content\":[" + item("c2", "call mum") + "]}}")
                .answer("/api/chat/collect/delete", new MockResponse().setResponseCode(500).setBody("{\"code\":\"500\",\"error\":\"busy\"}"));
        CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        Screens.waitUntil(() -> Screens.shows(screen, "call mum"));

        Screens.row(screen, R.id.rl_collect_list, 0).findViewById(R.id.ll_container).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.request(api.server, "/api/chat/collect/delete");
        Screens.waitUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.shows(screen, "call mum"));
        assertEquals(1, LocalRepository.getInstance().getCollectionList().size());
    }

    @Test
    public void favouritePicturesAreListedUnderPicturesAndVideo() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.declaredOnly();
        Screens.Routes.on(api.server).answer("/api/chat/collect/list", "{\"chatCollects\":{\"content\":[{\"id\":\"c3\",\"createdAtLong\":1700000000000,\"collectDetail\":"
                + new Gson().toJson("[{\"id\":\"d3\",\"type\":4,\"message\":\"beach.jpg\",\"createdAtLong\":1}]") + "}]}}");
        CollectionListActivity list = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        Screens.waitUntil(() -> LocalRepository.getInstance().getCollectionItemById("c3") != null);

        Intent pictures = Screens.tap(list, R.id.tv_sub_pic);
        assertEquals(CollectionSubListActivity.class.getName(), pictures.getComponent().getClassName());
        CollectionSubListActivity screen = Robolectric.buildActivity(CollectionSubListActivity.class, pictures).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rl_collect_list);
        Screens.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, Screens.row(screen, R.id.rl_collect_list, 0).findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void aFavouriteFileIsForwardedToTheChat() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer("/api/chat/collect/list", "{\"chatCollects\":{\"content\":[{\"id\":\"c5\",\"createdAtLong\":1700000000000,\"collectDetail\":"
                + new Gson().toJson("[{\"id\":\"d5\",\"type\":9,\"message\":\"plan.pdf\",\"fileName\":\"plan.pdf\",\"fileSize\":3,\"createdAtLong\":1}]") + "}]}}");
        Robolectric.buildActivity(CollectionListActivity.class).setup();
        Screens.waitUntil(() -> LocalRepository.getInstance().getCollectionItemById("c5") != null);
        Files.write(new File(CollectionManager.getCollectAttachPath("c5", "plan.pdf")).toPath(), new byte[]{1, 2, 3});

        String channel = "5f3c9a2b7d1e4f6a8b0c2dc1";
        BCConversation team = ChatTestSupport.conversation(channel, 2, "Team");
        team.setType(2);
        Intent files = new Intent(RuntimeEnvironment.getApplication(), CollectionSubListActivity.class)
                .putExtra("collection_list_type", 5).putExtra("BC_LIST", team);
        CollectionSubListActivity screen = Robolectric.buildActivity(CollectionSubListActivity.class, files).setup().get();
        Screens.waitUntil(() -> Screens.shows(screen, "plan.pdf"));
        Screens.row(screen, R.id.rl_collect_list, 0).findViewById(R.id.ll_container).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_pos).performClick();

        Screens.waitUntil(() -> LocalRepository.getInstance().getMessageDBList(channel).size() == 1);
        MyMessageDB sent = LocalRepository.getInstance().getMessageDBList(channel).get(0);
        assertEquals(ChatType.FILE_CHAT.getValue(), sent.getType());
        assertEquals("plan.pdf", sent.getFileName());
    }

    @Test
    public void aFileInAFavouriteChatRecordIsForwardedWithItsFavourite() throws Exception {
        TestServer.login("10001", "Mya");
        MyMessage record = new MyMessage(); // the chat record open in the favourite's details
        record.setMessage("{\"title\":\"Chat\",\"message\":[{\"id\":\"41\",\"type\":9,\"tempKey\":\"t41\",\"userId\":\"20002\","
                + "\"fileName\":\"notes.bin\",\"message\":\"notes.bin\",\"createdAt\":\"1\"}]}");
        CollectViewHolderController.getInstance().mMsgRecord = record;
        FileExistAndKnowActivity screen = Robolectric.buildActivity(FileExistAndKnowActivity.class, new Intent()
                .putExtra(FileExistAndKnowActivity.MESSAGE_LOCALID, "t4120002")
                .putExtra(FileExistAndKnowActivity.COLLECTION_LOCALID, "41c8")).setup().get();
        screen.forward();
        ChatTestSupport.choose(screen.getString(R.string.forward));
        CollectViewHolderController.getInstance().mMsgRecord = null;
        assertEquals("c8", shadowOf(screen).getNextStartedActivity().getStringExtra("collection_select"));
    }
}
