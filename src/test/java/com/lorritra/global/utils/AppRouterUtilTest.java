package com.lorritra.global.utils;

import android.content.Intent;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.ChannelBean;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.ui.activity.ChatActivity;
import com.lorritra.global.ui.activity.FileUnExistOrUnKnowActivity;
import com.lorritra.global.ui.activity.MainActivity;
import com.lorritra.global.ui.activity.MapDetailActivity;
import com.lorritra.global.ui.activity.VideoCallActivity;
import com.lorritra.global.ui.activity.WebActivity;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.imui.commons.models.MLocation;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static com.lorritra.global.ChatTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AppRouterUtil: each call form starts the screen it names with the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouterUtilTest {
    /**
     * Two channel ids that differ only in their last character, so a mix-up between them fails the
     * test.
     */
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1", CAROL_CH = "5f3c9a2b7d1e4f6a8b0c2dc2";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    private static Intent started(ShadowActivity shadow, Class<?> screen) {
        // Each call takes one start off the queue. If no start is there, getComponent fails on
        // null.
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachCallStartsItsScreenWithTheExtrasItReads() throws Exception {
        // The instance is not kept; only what its construction sets up is needed.
        new ChatTestSupport(api);
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(from);
        // Drops any start left from setup, so started() below sees only the router's own starts.
        shadow.getNextStartedActivity();

        BCConversation bob = ChatTestSupport.conversation(CH, 1, "Bob");
        AppRouterUtil.toChatActivity(from, bob, "m-1");
        Intent chat = started(shadow, ChatActivity.class);
        assertEquals(CH, ((BCConversation) chat.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        assertEquals("m-1", chat.getStringExtra(ChatActivity.SCROLL_TO_POSITION_BY_ID));

        // a friend without a kept chat: a new one on the friend's private channel, titled with the friend's name
        ContentBean carol = new ContentBean();
        carol.setTargetUserName("Carol");
        carol.setTargetUser(new MUserInfo());
        ChannelBean channel = new ChannelBean();
        channel.setId(CAROL_CH);
        carol.setPrivateChannel(channel);
        // A forward id in the passed intent is carried into the chat intent.
        AppRouterUtil.toChatActivity(from, new Intent().putExtra(ChatActivity.BC_FORWARD, "m-2"), carol);
        chat = started(shadow, ChatActivity.class);
        BCConversation toCarol = (BCConversation) chat.getSerializableExtra(ChatActivity.BC_CONVERSATION);
        assertEquals(CAROL_CH, toCarol.getChannelId());
        assertEquals("Carol", toCarol.getTitle());
        assertEquals("m-2", chat.getStringExtra(ChatActivity.BC_FORWARD));

        // A single id goes as the string extra BC_FORWARD with BC_FORWARD_LIST left null. Two or
        // more ids go as the list.
        AppRouterUtil.toForwardActivity(from, Collections.singletonList("m-3"));
        Intent forward = started(shadow, SelectRecentChatForwardActivity.class);
        assertEquals("m-3", forward.getStringExtra(ChatActivity.BC_FORWARD));
        assertNull(forward.getSerializableExtra(ChatActivity.BC_FORWARD_LIST));
        AppRouterUtil.toForwardActivity(from, Arrays.asList("m-4", "m-5"));
        assertEquals(Arrays.asList("m-4", "m-5"), started(shadow, SelectRecentChatForwardActivity.class)
                .getSerializableExtra(ChatActivity.BC_FORWARD_LIST));

        MyMessage file = ChatTestSupport.saved(CH, "55", OTHER, 9, "chatFile/plan.pdf");
        AppRouterUtil.toFileActivity(from, file);
        // The extra holds the message's local id, not its server id "55".
        assertEquals(file.getMsgLocalId(), started(shadow, FileUnExistOrUnKnowActivity.class)
                .getStringExtra(FileUnExistOrUnKnowActivity.MESSAGE_LOCALID));

        MLocation place = new MLocation();
        place.setName("Harbour");
        AppRouterUtil.toMapDetailActivity(from, place);
        assertEquals("Harbour", ((MLocation) started(shadow, MapDetailActivity.class)
                .getSerializableExtra(MapDetailActivity.LOCATION_POINT)).getName());

        AppRouterUtil.toWebActivity(from, "Terms", "http://127.0.0.1/terms");
        Intent web = started(shadow, WebActivity.class);
        assertEquals("Terms", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1/terms", web.getStringExtra("url"));

        TokboxBean call = new TokboxBean();
        call.setChannelId(CH);
        call.setType("AUDIO");
        AppRouterUtil.toVideoCallActivity(from, call);
        // The call bean travels as JSON text under TOKBOX_BEAN, so it is read back with JSONUtil.
        TokboxBean read = JSONUtil.toBean(started(shadow, VideoCallActivity.class).getStringExtra(AppRouterUtil.TOKBOX_BEAN), TokboxBean.class);
        assertEquals(CH, read.getChannelId());
        assertEquals("AUDIO", read.getType());

        // from outside a screen: a new task
        AppRouterUtil.toMainActivity(RuntimeEnvironment.getApplication());
        // The start is recorded on the application's shadow, not on the activity's.
        Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
