package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotLimitItem;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.adapter.RobotListAdapter;
import com.lorritra.global.widget.BriefInfoBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's robots: list, create, and each robot's settings (name, signature, webhook address, removal).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRobotJobTest {
    /**
     * Each test gets its own mock web server through this rule.
     */
    @Rule
    public TestServer api = new TestServer();

    /**
     * Installed once, so openList and the tests can add routes afterwards.
     */
    private Replies replies;

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        replies = new Replies();
        api.server.setDispatcher(replies);
        // Every test runs as u1, whose role is set by iAm.
        TestServer.login("u1", "Mya");
    }

    /**
     * A robot of g1. accessKey ends the webhook address, and apiKey is shown only when needSign is
     * true.
     */
    private static String robot(String id, String name, String accessKey, String apiKey, boolean needSign) {
        return "{\"id\":\"" + id + "\",\"channelId\":\"g1\",\"robotName\":\"" + name + "\",\"accessKey\":\"" + accessKey
                + "\",\"apiKey\":\"" + apiKey + "\",\"needSign\":" + needSign + ",\"pushStatus\":1}";
    }

    /**
     * Stores u1's participant row in g1 with the given owner flag. The robot list reads that flag
     * to decide whether adding is offered.
     */
    private static void iAm(boolean owner) throws InterruptedException {
        MUserInfo user = new MUserInfo();
        user.setId("u1");
        ParticipantChannel me = new ParticipantChannel();
        me.setChannelId("g1");
        me.setUserId("u1");
        me.setUser(user);
        me.setOwner(owner);
        me.setStatus(10);
        Replies.keep(() -> LocalRepository.getInstance().saveAllGroupUser(Collections.singletonList(me)));
    }

    private GroupRobotActivity openList(String robots) throws InterruptedException {
        // Set before the screen is built, because the list is fetched during setup.
        replies.on("/api/chat/channel/getRobotList", "{\"robots\":[" + robots + "]}");
        GroupRobotActivity list = Robolectric.buildActivity(GroupRobotActivity.class,
                new Intent().putExtra("ChannelId", "g1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_robot);
        // Waits until the adapter has items and rows are laid out, so rows.getChildAt works.
        assertTrue(Replies.await(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0));
        return list;
    }

    private RobotSettingActivity openSettings(String robotJson) throws InterruptedException {
        RobotBean robot = com.lorritra.framework.utils.JSONUtil.parseJSON(robotJson, RobotBean.class);
        // The robot is stored locally before opening, and the same bean is passed in the
        // "RobotBean" extra.
        LocalRepository.getInstance().saveOneGroupRobot(robot);
        return Robolectric.buildActivity(RobotSettingActivity.class, new Intent().putExtra("RobotBean", robot)).setup().get();
    }

    private static String info(RobotSettingActivity screen, int barId) {
        return ((BriefInfoBar) screen.findViewById(barId)).getItemInfo();
    }

    @Test
    public void ownerAddsARobotAndGetsItsWebhook() throws Exception {
        iAm(true);
        GroupRobotActivity list = openList(robot("r1", "Weather", "AK1", "K1", false));
        RecyclerView rows = list.findViewById(R.id.rv_robot);
        // One robot plus the add tile at position 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Weather", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        replies.on("/api/chat/channel/createRobot", robot("r2", "Robot", "AK2", "K2", true));
        rows.getChildAt(1).performClick();
        // A new robot uses the default name, empty logo and remark, signing on and type 1.
        Replies.assertJson("{\"id\":\"g1\",\"robotLogo\":\"\",\"robotName\":\"" + list.getString(R.string.robot_default_name)
                        + "\",\"robotRemark\":\"\",\"needSign\":true,\"robotType\":1}",
                Replies.request(api.server, "/api/chat/channel/createRobot"));
        // Peeking leaves the started intent in place, so getNextStartedActivity can still take it
        // next.
        assertTrue(Replies.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RobotSettingActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(LocalRepository.getInstance().getGroupRobotBy("r2"));

        RobotSettingActivity settings = Robolectric.buildActivity(RobotSettingActivity.class, next).setup().get();
        // The address is the base URL plus "api/robot/public/send?access_key=" and the accessKey
        // from the create reply, here AK2.
        assertEquals(AppManager.getBaseUrl() + "api/robot/public/send?access_key=AK2", info(settings, R.id.bib_webhook_address));
        assertEquals("K2", info(settings, R.id.bib_apiKey));
    }

    @Test
    public void onlyOwnersAndAdminsAddAndOnlyFive() throws Exception {
        iAm(false);
        // Not an owner: only the robot row is shown, with no add tile.
        assertEquals(1, ((RecyclerView) openList(robot("r1", "Weather", "AK1", "K1", false))
                .findViewById(R.id.rv_robot)).getAdapter().getItemCount());

        iAm(true);
        StringBuilder five = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            five.append(i > 1 ? "," : "").append(robot("r" + i, "Bot" + i, "AK", "K", false));
        }
        RobotListAdapter adapter = (RobotListAdapter) ((RecyclerView) openList(five.toString())
                .findViewById(R.id.rv_robot)).getAdapter();
        // With five robots the add tile is replaced by a RobotLimitItem at index 5, for six items
        // in all.
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.getData().get(5) instanceof RobotLimitItem);
    }

    @Test
    public void signatureSwitchShowsTheApiKey() throws Exception {
        RobotSettingActivity settings = openSettings(robot("r1", "Weather", "AK1", "K1", false));
        // needSign false keeps the API key hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.bib_apiKey).getVisibility());
        // After the switch the detail is fetched again. The screen shows that reply's key, K9, not
        // the K1 it opened with.
        replies.on("/api/chat/channel/getRobotDetail", robot("r1", "Weather", "AK1", "K9", true));
        settings.findViewById(R.id.ss_signature).performClick();

        Replies.assertJson("{\"robotId\":\"r1\"}", Replies.request(api.server, "/api/chat/channel/modifyRobotSignStatus"));
        assertTrue(Replies.await(() -> settings.findViewById(R.id.bib_apiKey).getVisibility() == View.VISIBLE));
        assertEquals("K9", info(settings, R.id.bib_apiKey));
    }

    @Test
    public void resetWebhookAddress() throws Exception {
        RobotSettingActivity settings = openSettings(robot("r1", "Weather", "AK1", "K1", false));
        // The detail fetched after the reset carries the new access key AK7.
        replies.on("/api/chat/channel/getRobotDetail", robot("r1", "Weather", "AK7", "K1", false));
        settings.findViewById(R.id.bib_webhook_address).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items)).getChildAt(1).performClick();

        assertNotNull(Replies.request(api.server, "/api/chat/channel/resetRobotAccessKey"));
        String address = AppManager.getBaseUrl() + "api/robot/public/send?access_key=AK7";
        assertTrue(Replies.await(() -> address.equals(info(settings, R.id.bib_webhook_address))));
    }

    @Test
    public void renameRobot() throws Exception {
        RobotSettingActivity settings = openSettings(robot("r1", "Weather", "AK1", "K1", false));
        settings.findViewById(R.id.sl_robot_name).performClick();
        RobotNameEditActivity edit = Robolectric.buildActivity(RobotNameEditActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Forecast");
        // Set before saving, because the settings screen fetches the detail again and shows that
        // reply's name.
        replies.on("/api/chat/channel/getRobotDetail", robot("r1", "Forecast", "AK1", "K1", false));
        edit.findViewById(R.id.bt_save).performClick();

        Replies.assertJson("{\"robotId\":\"r1\",\"robotName\":\"Forecast\"}", Replies.request(api.server, "/api/chat/channel/modifyRobot"));
        TextView name = settings.findViewById(R.id.tv_robot_name);
        assertTrue(Replies.await(() -> "Forecast".contentEquals(name.getText())));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void removeRobot() throws Exception {
        RobotSettingActivity settings = openSettings(robot("r1", "Weather", "AK1", "K1", false));
        settings.findViewById(R.id.ll_remove_robot).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_items)).getChildAt(0).performClick();

        Replies.assertJson("{\"robotId\":\"r1\"}", Replies.request(api.server, "/api/chat/channel/delRobot"));
        assertTrue(Replies.await(settings::isFinishing));
        assertNull(LocalRepository.getInstance().getGroupRobotBy("r1"));
    }
}
