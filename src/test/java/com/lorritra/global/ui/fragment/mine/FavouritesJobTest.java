package com.lorritra.global.ui.fragment.mine;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lorritra.framework.model.AitInfo;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.SessionRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.fragment.chat.ChatCollectFragment;
import com.lorritra.global.ui.fragment.chat.search.CollectSearchResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Me → Favourites: the favourites chat is made on the server, kept locally and opened; a note written there
 * is posted to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {
    private static final String COLLECT = "COLLECT_" + ME;

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    @Test
    public void openFavouritesAndKeepANote() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api)
                .reply("/api/chat/channel/channel/create", "{\"id\":\"" + COLLECT + "\",\"type\":3,\"subtype\":3}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.item_favorite).performClick();

        JsonObject created = chat.takeJson("/api/chat/channel/channel/create");
        assertEquals(COLLECT, created.get("channelId").getAsString());
        Intent[] next = new Intent[1];
        ChatTestSupport.await(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        BCConversation favourites = (BCConversation) next[0].getSerializableExtra(ChatActivity.BC_CONVERSATION);
        assertEquals(COLLECT, favourites.getChannelId());
        assertNotNull(SessionRepository.getInstance().querySessionById(COLLECT));

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(ChatTestSupport.fragment(activity) instanceof ChatCollectFragment);
        ((EditText) activity.findViewById(R.id.et_input)).setText("buy milk");
        activity.findViewById(R.id.tv_send).performClick();
        JsonObject note = chat.takeJson("/api/chat/chat/message");
        assertEquals(COLLECT, note.get("channelId").getAsString());
        assertEquals("buy milk", MessageHelper.decryptMsg(note.get("message").getAsString(), COLLECT));
    }

    @Test
    public void aNoteFoundBySearchNamesTheMemberItMentions() throws Exception {
        new ChatTestSupport(api);
        MUserInfoDB bo = new MUserInfoDB();
        bo.setId(OTHER);
        bo.setNickname("Bo");
        UserRepository.getInstance().saveOrUpdate(bo);
        MyMessage note = ChatTestSupport.saved(COLLECT, "61", ME, 1, "lunch with [@" + OTHER + "]");
        note.setAitInfo(JSONUtil.toBean("{\"aitMembers\":[{\"userId\":\"" + OTHER + "\",\"userName\":\"Bo\"}]}", AitInfo.class));
        LocalRepository.getInstance().saveOneMessage(note);
        BCConversation favourites = ChatTestSupport.conversation(COLLECT, 3, "Favourites");
        favourites.getChannel().setSubtype(3);
        ChatActivity activity = ChatTestSupport.openChat(new Intent(), favourites);

        activity.findViewById(R.id.tv_right).performClick();
        androidx.appcompat.app.AlertDialog search = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(search.getWindow().getDecorView(), EditText.class).setText("lunch");
        search.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        ChatTestSupport.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        List<?> found = (List<?>) next[0].getSerializableExtra("search-data");
        assertEquals(1, found.size());
        assertEquals("Bo", ((CollectSearchResult) found.get(0)).getAitUsers().get(0).getUserName());
    }
}
