package com.lorritra.global.ui.activity.forward;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.ChatActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.lorritra.global.ChatTestSupport.OTHER;
import static com.lorritra.global.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * Long-press a message, Forward, pick a recent chat: that chat opens and the message is sent there
 * (encrypted with the other chat's key, naming who wrote it).
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {
    /**
     * CH is the source chat with Bob, CAROL_CH the chat the message is forwarded to.
     */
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
        // Carol's kept chat is one-to-one (type 1), with her as the other user.
        carol.setPublicUser(carolUser);
        carol.setTargetUserId(carolUser.getId());
        ChatTestSupport.keep(carol);
        // Message "55" was written by OTHER, not by the user logged in.
        MyMessage original = ChatTestSupport.saved(CH, "55", OTHER, 1, "meet at 6");

        ChatActivity source = ChatTestSupport.openChat(new Intent(), ChatTestSupport.conversation(CH, 1, "Bob"));
        ChatTestSupport.bubble(source, 0).performLongClick();
        ChatTestSupport.choose(source.getString(R.string.forward));
        Intent pick = Shadows.shadowOf(source).getNextStartedActivity();
        assertEquals(SelectRecentChatForwardActivity.class.getName(), pick.getComponent().getClassName());
        // The picker gets the message's local id, not the message itself.
        assertEquals(original.getLocalId(), pick.getStringExtra(ChatActivity.BC_FORWARD));

        SelectRecentChatForwardActivity picker = Robolectric.buildActivity(SelectRecentChatForwardActivity.class, pick).setup().get();
        RecyclerView recent = picker.findViewById(R.id.rv_create_list);
        // One row: Carol's chat, the only one kept.
        await(() -> recent.getAdapter().getItemCount() == 1);
        View row = ChatTestSupport.row(recent, 0);
        assertEquals("Carol", ((TextView) row.findViewById(R.id.tv_main_name)).getText().toString());
        row.performClick();

        Intent open = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(CAROL_CH, ((BCConversation) open.getSerializableExtra(ChatActivity.BC_CONVERSATION)).getChannelId());
        // Opening the target chat with this intent is what sends the forwarded message. Idling the
        // looper lets the send run.
        Robolectric.buildActivity(ChatActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        JsonObject body = chat.takeJson("/api/chat/chat/message");
        assertEquals(CAROL_CH, body.get("channelId").getAsString());
        // Decrypted with CAROL_CH: the forwarded text is encrypted with the target channel, not
        // the source.
        assertEquals("meet at 6", MessageHelper.decryptMsg(body.get("message").getAsString(), CAROL_CH));
        // forwardedUserId names the author, OTHER.
        assertEquals(OTHER, body.get("forwardedUserId").getAsString());
    }

    /** A photo shared from another app (ACTION_SEND) reaches the chat picker and is sent to the chat picked. */
    @Test
    public void aPhotoSharedFromAnotherAppIsSentToAChat() throws Exception {
        new ChatTestSupport(api);
        BCConversation carol = ChatTestSupport.conversation(CAROL_CH, 1, "Carol");
        MUserInfo carolUser = new MUserInfo();
        carolUser.setId("5f3c9a2b7d1e4f6a8b0c2d03");
        carolUser.setNickName("Carol");
        carol.setPublicUser(carolUser);
        carol.setTargetUserId(carolUser.getId());
        ChatTestSupport.keep(carol);
        File photo = File.createTempFile("shared", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage restricts the query to this app, so exactly one target is expected.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").setPackage(app)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(1, targets.size());
        assertEquals(SelectRecentChatForwardActivity.class.getName(), targets.get(0).activityInfo.name);

        // buildActivity needs the component set in the intent.
        share.setClassName(app, targets.get(0).activityInfo.name);
        SelectRecentChatForwardActivity picker = Robolectric.buildActivity(SelectRecentChatForwardActivity.class, share).setup().get();
        RecyclerView recent = picker.findViewById(R.id.rv_create_list);
        await(() -> recent.getAdapter().getItemCount() == 1);
        ChatTestSupport.row(recent, 0).performClick();
        // Picking the chat asks for confirmation. OK sends the photo.
        ChatTestSupport.choose(picker.getString(R.string.ok));
        await(() -> {
            List<MyMessageDB> sent = LocalRepository.getInstance().getMessageDBList(CAROL_CH);
            // The photo is stored as one image message in Carol's channel.
            return sent.size() == 1 && sent.get(0).getType() == ChatType.IMAGE_CHAT.getValue();
        });
    }
}
