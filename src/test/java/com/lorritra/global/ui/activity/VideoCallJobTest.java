package com.lorritra.global.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lorritra.global.R;
import com.lorritra.global.Screens;
import com.lorritra.global.TestServer;
import com.lorritra.global.manager.CallManager;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.model.bean.im.TokboxBean;
import com.lorritra.global.utils.AppRouterUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.StompMessage;

/** A voice call, its signalling through the VoIP kit over the app's STOMP connection (media is a stand-in). */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobTest {

    /**
     * TestServer is a JUnit rule, so each test gets its own server, started and shut down around
     * it.
     */
    @Rule
    public TestServer api = new TestServer();

    /** The server's end of the STOMP connection: answers CONNECT, keeps the frames the app sends. */
    private static class Stomp extends WebSocketListener {
        /**
         * Filled on the web socket's reader thread and read on the test thread, so frame() can
         * wait on it with a timeout.
         */
        final BlockingQueue<StompMessage> frames = new LinkedBlockingQueue<>();
        /**
         * Written on the socket thread when CONNECT arrives and read by push() on the test thread,
         * hence volatile.
         */
        volatile WebSocket socket;

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            StompMessage frame = StompMessage.from(text);
            // Only CONNECT gets an answer. The reply is a STOMP 1.2 CONNECTED frame with
            // heart-beats 0,0, so neither side sends heart-beats, and it ends in the NUL byte
            // every STOMP frame needs.
            if ("CONNECT".equals(frame.getStompCommand())) {
                socket = webSocket;
                webSocket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
            }
            // Every frame is queued, CONNECT included, so frame() has to skip those it is not
            // asked for.
            frames.add(frame);
        }

        /**
         * Waits up to 5 s for a frame with this command and destination. Frames that don't match
         * are dropped, not put back, so ask for frames in the order the app sends them.
         */
        StompMessage frame(String command, String destination) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                // Runs the tasks posted to the main looper on each turn, so work the app posts
                // there can go on while the test waits.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // Polls in 50 ms slices, so the looper is idled about 100 times within the 5 s.
                StompMessage f = frames.poll(50, TimeUnit.MILLISECONDS);
                if (f != null && command.equals(f.getStompCommand()) && destination.equals(f.findHeader("destination"))) return f;
            }
            throw new AssertionError("no " + command + " " + destination);
        }

        /**
         * Needs a CONNECT first; before that, socket is null and this throws. The nanoTime
         * message-id keeps each pushed message's id distinct.
         */
        void push(String destination, String json) {
            socket.send("MESSAGE\ndestination:" + destination + "\nsubscription:s\nmessage-id:" + System.nanoTime() + "\n\n" + json + "\0");
        }
    }

    /** Mya's home screen, its chat connection on this server subscribed to her own topic. */
    private MainActivity home(Stomp stomp) throws Exception {
        Screens.Routes.on(api.server).socket("/ws/websocket", stomp).answer("/api/opentok/chat/disconnect", "{}");
        StompWebSocketManger.getInstance().onDestroy(); // a fresh process: no connection from an earlier test
        Screens.declaredOnly();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home() returns only once the app has subscribed to /user/10001, so the pushes that
        // follow have a subscriber.
        stomp.frame("SUBSCRIBE", "/user/10001");
        return main;
    }

    @Test
    public void aVoiceCallIsOfferedAnsweredAndHungUp() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.userAllows(Manifest.permission.RECORD_AUDIO);
        Stomp stomp = new Stomp();
        MainActivity main = home(stomp);

        TokboxBean bean = new TokboxBean();
        bean.setType("AUDIO");
        bean.setChannelId("ch-1");
        bean.setUserName("Ali");
        AppRouterUtil.toVideoCallActivity(main, bean);
        Intent open = shadowOf(main).getNextStartedActivity();
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, open).setup().get();
        JSONObject invite = new JSONObject(stomp.frame("SEND", "/message/invite").getPayload());
        assertEquals("ch-1", invite.getString("channelId"));
        assertEquals("10001", invite.getString("from"));
        // false because the bean's type is "AUDIO"; a "VIDEO" bean gives true.
        assertFalse(invite.getBoolean("video"));
        assertTrue(Screens.shows(call, "Ali"));
        assertTrue(Screens.shows(call, call.getString(R.string.call_state_calling)));

        // Same channel as the invite, ch-1. The call then shows the timer at 00:00 and the mute
        // button.
        stomp.push("/user/10001", "{\"type\":711,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-1\",\"sdp\":\"v=0\"}}");
        Screens.waitUntil(() -> Screens.shows(call, "00:00") && call.findViewById(R.id.tv_mute).isShown());

        call.findViewById(R.id.tv_hangup).performClick();
        assertEquals("ch-1", new JSONObject(stomp.frame("SEND", "/message/bye").getPayload()).getString("channelId"));
        // Hanging up does two things: it sends bye over STOMP and posts the channel id to the
        // disconnect route answered in home().
        assertTrue(Screens.request(api.server, "/api/opentok/chat/disconnect").getBody().readUtf8().contains("ch-1"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void anIncomingCallOpensTheCallScreenAndIsAnswered() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.userAllows(Manifest.permission.RECORD_AUDIO);
        Stomp stomp = new Stomp();
        MainActivity main = home(stomp);

        stomp.push("/user/10001", "{\"type\":701,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-2\",\"sdp\":\"v=0\",\"video\":false}}");
        Intent[] open = new Intent[1];
        // A one-slot array, because a lambda can only capture effectively final locals.
        Screens.waitUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, open[0]).setup().get();
        assertTrue(Screens.shows(call, call.getString(R.string.call_state_incoming)));

        Screens.tap(call, R.id.tv_accept);
        assertEquals("ch-2", new JSONObject(stomp.frame("SEND", "/message/answer").getPayload()).getString("channelId"));
        // The app sends connected after answer. frame() drops what it skips, so the two must be
        // asked for in this order.
        stomp.frame("SEND", "/message/connected");
        Screens.waitUntil(() -> Screens.shows(call, "00:00"));

        stomp.push("/user/10001", "{\"type\":731,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-2\"}}");
        Screens.waitUntil(call::isFinishing);
    }

    @Test
    public void theOtherSideTurnsAVideoCallIntoAVoiceCall() throws Exception {
        CallManager.getInstance(); // as on a phone: the splash screen's resume asks for the call first
        TestServer.login("10001", "Mya");
        Screens.userAllows(Manifest.permission.RECORD_AUDIO);
        Screens.userAllows(Manifest.permission.CAMERA);
        Stomp stomp = new Stomp();
        MainActivity main = home(stomp);

        TokboxBean bean = new TokboxBean();
        bean.setType("VIDEO");
        bean.setChannelId("ch-3");
        bean.setUserName("Ali");
        AppRouterUtil.toVideoCallActivity(main, bean);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(new JSONObject(stomp.frame("SEND", "/message/invite").getPayload()).getBoolean("video"));
        stomp.push("/user/10001", "{\"type\":711,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-3\",\"sdp\":\"v=0\"}}");
        Screens.waitUntil(() -> Screens.shows(call, "00:00") && call.findViewById(R.id.tv_to_voice).isShown());
        assertTrue(Screens.shows(call, call.getString(R.string.chat_msg_vcalls)));

        stomp.push("/user/10001", "{\"type\":751,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-3\",\"audioEnable\":true,\"videoEnable\":false}}");
        Screens.waitUntil(() -> Screens.shows(call, call.getString(R.string.chat_msg_calls)));
        assertFalse(call.findViewById(R.id.tv_to_voice).isShown());
        call.findViewById(R.id.tv_hangup).performClick();
    }

    @Test
    public void aCallMissedWhileTheAppWasClosedRingsOnceConnected() throws Exception {
        TestServer.login("10001", "Mya");
        Screens.userAllows(Manifest.permission.RECORD_AUDIO);
        Stomp stomp = new Stomp();
        MainActivity main = home(stomp);
        stomp.push("/user/10001", "{\"type\":205,\"data\":[]}"); // the server: connected, the topics to follow

        stomp.frame("SEND", "/message/try-reinvite"); // the app asks for calls still ringing, the server invites again
        stomp.push("/user/10001", "{\"type\":701,\"data\":{\"from\":\"20002\",\"channelId\":\"ch-4\",\"sdp\":\"v=0\",\"video\":false}}");
        Intent[] open = new Intent[1];
        Screens.waitUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, open[0]).setup().get();
        assertTrue(Screens.shows(call, call.getString(R.string.call_state_incoming)));
        call.findViewById(R.id.tv_hangup).performClick();
    }
}
