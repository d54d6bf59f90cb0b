package com.lorritra.global;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Test support: the chat server's STOMP end behind MockWebServer's WebSocket upgrade (answer "/ws/websocket" with
 * {@link #upgrade()}). It accepts the connection, keeps the client's frames, and pushes messages to a subscription.
 */
public class FakeStomp extends WebSocketListener {

    /**
     * Filled on the WebSocket thread and drained by next on the test thread, hence the concurrent
     * collections.
     */
    private final BlockingQueue<StompMessage> frames = new LinkedBlockingQueue<>();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    /**
     * Set on the socket thread and read by push on the test thread.
     */
    private volatile WebSocket socket;
    private int messageId;

    public MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        StompMessage frame = StompMessage.from(text);
        frames.add(frame);
        // CONNECT is answered with CONNECTED at once. Heart-beat 0,0 turns heart beats off, and
        // each frame ends with a NUL as STOMP requires.
        if ("CONNECT".equals(frame.getStompCommand())) {
            socket = webSocket;
            webSocket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
        } else if ("SUBSCRIBE".equals(frame.getStompCommand())) {
            // Remembers the subscription id for each destination so push can address it. A second
            // SUBSCRIBE to the same destination replaces it.
            subscriptions.put(frame.findHeader("destination"), frame.findHeader("id"));
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the client's close so the socket ends.
        webSocket.close(1000, null);
    }

    /** The next frame the app sent with this command (others before it passed over), the main looper running. */
    public StompMessage next(String command) {
        StompMessage[] found = new StompMessage[1];
        FreshApp.until(() -> {
            StompMessage frame;
            // Frames with other commands are thrown away.
            while ((frame = frames.poll()) != null) {
                if (command.equals(frame.getStompCommand())) {
                    found[0] = frame;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Pushes a message to the app's subscription to this destination. */
    public void push(String destination, String payload) {
        // Call only after the app has connected and subscribed: before CONNECT the socket is null,
        // and before SUBSCRIBE the subscription header reads "null". Message ids run 1, 2, ...
        socket.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + subscriptions.get(destination)
                + "\nmessage-id:" + (++messageId) + "\n\n" + payload + "\0");
    }
}
