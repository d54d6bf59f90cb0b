package com.lorritra.global.ui.activity.groupgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.group.GameDetail;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.ui.activity.groupgame.details.GameDetailsActivity;
import com.lorritra.global.widget.im.GameType;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Group games, setting one up for a chat and seeing who played what. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameJobTest {

    @Rule
    public TestServer api = new TestServer();

    @Test
    public void aDiceGameIsCreatedAndHandedBackToTheChat() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.Routes.on(api.server).answer("/api/chat/channel/game/create", "{\"id\":\"g7\"}");
        BCConversation chat = new BCConversation();
        chat.setChannelId("group-1");
        // The type extra 2 comes back as the request's "type", and the chat's channel id becomes
        // the request's "id".
        Intent open = new Intent().putExtra(GroupGameSettingActivity.GROUP_GAME_TYPE_LABEL, 2).putExtra("BC_NEED", chat);
        GroupGameSettingActivity setting = Robolectric.buildActivity(GroupGameSettingActivity.class, open).setup().get();

        setting.findViewById(R.id.ll_dice_one).performClick();
        // This duration option is the one that sends 30 and returns 30 in the result.
        setting.findViewById(R.id.tv_game_time_a).performClick();
        ((EditText) setting.findViewById(R.id.et_game_tips)).setText("Highest wins");
        setting.findViewById(R.id.bt_start).performClick();
        JSONObject body = new JSONObject(Screens.request(api.server, "/api/chat/channel/game/create").getBody().readUtf8());
        assertEquals("group-1", body.getString("id"));
        assertEquals("1", body.getString("subType"));
        assertEquals("2", body.getString("type"));
        assertEquals(30, body.getInt("durationTime"));
        assertEquals("Highest wins", body.getString("description"));

        // The result is only set once the create call has answered, so the check waits for the
        // screen to finish.
        Screens.waitUntil(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The created game goes back to the chat as JSON. Its gameId is the id from the server's
        // answer, "g7", not anything the screen sent.
        JSONObject game = new JSONObject(shadowOf(setting).getResultIntent().getStringExtra("GROUP_GAME_JSON"));
        assertEquals("g7", game.getString("gameId"));
        assertEquals(1, game.getInt("count"));
        assertEquals(30, game.getInt("duration"));
    }

    @Test
    public void theGameDetailsListThePlayersAndTheirThrows() throws Exception {
        TestServer.login("10001", "Mya");
        // Each member is stored both as a group participant and as a user, so that the details
        // screen can name the player behind each result.
        for (String[] member : new String[][]{{"10001", "Mya"}, {"20002", "Ali"}}) {
            ParticipantChannelDB row = new ParticipantChannelDB();
            row.setLocalId("group-1" + member[0]);
            row.setChannelId("group-1");
            row.setUserId(member[0]);
            row.setUserName(member[1]);
            row.setStatus(10);
            LocalRepository.getInstance().saveOneGroupUser(row);
            MUserInfoDB user = new MUserInfoDB();
            user.setId(member[0]);
            UserRepository.getInstance().saveOrUpdate(user);
        }
        // The totals shown later are each player's throws added up: 6 + 5 = 11 for Mya and 2 + 1 =
        // 3 for Ali.
        Screens.Routes.on(api.server).answer("/api/chat/channel/game/detail", "{\"id\":7,\"channelId\":\"group-1\","
                + "\"details\":[{\"userId\":\"10001\",\"gameResult\":\"6,5\"},{\"userId\":\"20002\",\"gameResult\":\"2,1\"}]}");
        GameDetail mine = new GameDetail();
        mine.gameType = GameType.PlayDice;
        mine.channelId = "group-1";
        mine.gameId = "7";
        mine.userId = "10001";
        mine.name = "Dice";
        Bundle data = new Bundle();
        data.putSerializable("gameDetail", mine);
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, new Intent().putExtra("data", data)).setup().get();

        JSONObject body = new JSONObject(Screens.request(api.server, "/api/chat/channel/game/detail").getBody().readUtf8());
        // The server's numeric id 7 is sent back as the string "7".
        assertEquals("7", body.getString("gameId"));
        Screens.waitUntil(() -> Screens.shows(details, "Ali") && Screens.shows(details, "11") && Screens.shows(details, "3"));
        // Two rows in "details" give a count of 2 players.
        assertTrue(Screens.shows(details, "2" + details.getString(R.string.take_game_number)));
        assertTrue(details.findViewById(R.id.emoji_view2).isShown()); // my two dice
    }
}
