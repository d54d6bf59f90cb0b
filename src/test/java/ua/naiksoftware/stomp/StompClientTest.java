package ua.naiksoftware.stomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StompClientTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void connectSubscribeReceiveAndSend() throws Exception {
        BlockingQueue<StompMessage> frames = new LinkedBlockingQueue<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage frame = StompMessage.from(text);
                frames.add(frame);
                if ("CONNECT".equals(frame.getStompCommand())) {
                    // Each STOMP frame ends with a NUL. heart-beat 0,0 turns heartbeats off, so no
                    // extra frames reach the queue.
                    socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
                } else if ("SUBSCRIBE".equals(frame.getStompCommand())) {
                    String id = frame.findHeader("id");
                    // This frame goes to another destination first; assertValueCount(1) below
                    // proves the topic subscriber does not get it.
                    socket.send("MESSAGE\ndestination:/topic/other\nsubscription:x\nmessage-id:1\n\n{\"type\":1}\0");
                    // r\c1 uses STOMP 1.2 header escaping (\c stands for a colon), so the client
                    // must decode it to "r:1".
                    socket.send("MESSAGE\ndestination:" + frame.findHeader("destination") + "\nsubscription:" + id
                            + "\nmessage-id:2\nreceipt-id:r\\c1\n\n{\"type\":301,\"data\":{\"id\":\"m1\"}}\0");
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the close, so the socket shuts down cleanly when disconnect runs.
                socket.close(1000, null);
            }
        }));
        // Port 0 takes any free port; the client URL reads the port back from the server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        StompClient client = new StompClient("ws://127.0.0.1:" + server.getPort() + "/ws/websocket");
        // The topic is subscribed before connect. The SUBSCRIBE frame still arrives after CONNECT,
        // as the order of polls below requires.
        TestSubscriber<StompMessage> received = client.topic("/topic/channel-1").test();
        client.connect(Collections.singletonList(new StompHeader("Authorization", "token")));

        StompMessage connect = frames.poll(5, TimeUnit.SECONDS);
        assertEquals("CONNECT", connect.getStompCommand());
        assertEquals("1.2", connect.findHeader("accept-version"));
        assertEquals("token", connect.findHeader("Authorization"));

        StompMessage subscribe = frames.poll(5, TimeUnit.SECONDS);
        assertEquals("SUBSCRIBE", subscribe.getStompCommand());
        assertEquals("/topic/channel-1", subscribe.findHeader("destination"));

        // awaitCount stops at one value or at its own timeout. assertValueCount then fails if the
        // other destination's frame got through.
        received.awaitCount(1);
        received.assertValueCount(1);
        StompMessage message = received.values().get(0);
        assertEquals("{\"type\":301,\"data\":{\"id\":\"m1\"}}", message.getPayload());
        assertEquals("r:1", message.findHeader("receipt-id"));
        assertTrue(client.isConnected());

        // blockingAwait returns false if the send does not complete within 5 seconds.
        assertTrue(client.send("/message/callback", "job-7").blockingAwait(5, TimeUnit.SECONDS));
        StompMessage sent = frames.poll(5, TimeUnit.SECONDS);
        assertEquals("SEND", sent.getStompCommand());
        assertEquals("/message/callback", sent.findHeader("destination"));
        assertEquals("job-7", sent.getPayload());

        client.disconnect();
        assertEquals("DISCONNECT", frames.poll(5, TimeUnit.SECONDS).getStompCommand());
    }
}
