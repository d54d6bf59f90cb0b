package com.lorritra.global.ui.activity.forward;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.R;
import com.lorritra.global.TestServer;
import com.lorritra.global.helper.MessageHelper;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * J12: long-press a message, Forward, pick a recent chat: that chat opens and the message is sent there
 * (encrypted with the other chat's key, naming who wrote it).
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1", CAROL_CH = "5f3c9a2b7d1e4f6a8b0c2dc2";

    @Rule
    public TestServer api = new TestServer();

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    @Test
    public void forwardAMessageToAnotherChat() throws Exception {
        ChatTestSupport chat = new ChatTestSupport(api);
        BCConversation carol = ChatTestSupport.conversation(CAROL_CH, 1, "Carol");
        MUserInfo carolUser = new MUserInfo();
        carolUser.setId("5f3c9a2b7d1e4f6a8b0c2d03");
        carolUser.setNickName("Carol");
        carol.setPublicUser(carolUser);
        carol.setTargetUserId(carolUser.getId());
        ChatTestSupport.keep(carol);
        MyMessage original = ChatTestSupport.saved(CH, "55", OTHER, 1, "meet at 6");

        ChatActivity source = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.bubble(source, 0).performLongClick();
        ChatTestSupport.choose(source.getString(R.string.forward));
        Intent pick = Shadows.shadowOf(source).getNextStartedActivity();
        assertEquals(SelectRecentChatForwardActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(original.getLocalId(), pick.getStringExtra(ChatActivity.BC_FORWARD));

        SelectRecentChatForwardActivity picker = Robolectric.buildActivity(SelectRecentChatForwardActivity.class, pick).setup().get();
        RecyclerView recent = picker.findViewById(R.id.rv_create_list);
        await(() -> recent.getAdapter().getItemCount() == 1);
        View row = ChatTestSupport.row(recent, 0);
        assertEquals("Carol", ((TextView) row.findViewById(R.id.tv_main_name)).getText().toString());
        row.performClick();

        Intent open = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(CAROL_CH, ((BCConversation) open.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        Robolectric.buildActivity(ChatActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        JsonObject body = chat.takeJson("/api/chat/chat/message");
        assertEquals(CAROL_CH, body.get("channelId").getAsString());
        assertEquals("meet at 6", MessageHelper.decryptMsg(body.get("message").getAsString(), CAROL_CH));
        assertEquals(OTHER, body.get("forwardedUserId").getAsString());
    }
}
