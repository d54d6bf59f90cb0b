package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.pathmatcher.PathMatcher;

/**
 * STOMP 1.2 客户端，走 OkHttp 的 WebSocket
 */
public class StompClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String url;
    private final PathMatcher pathMatcher = new PathMatcher();
    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    private final BehaviorSubject<Boolean> connected = BehaviorSubject.createDefault(false);
    private final Map<String, Flowable<StompMessage>> topics = new ConcurrentHashMap<>();
    private volatile WebSocket webSocket;

    public StompClient(String url) {
        this.url = url;
    }

    public void connect(List<StompHeader> headers) {
        List<StompHeader> connectHeaders = new ArrayList<>();
        connectHeaders.add(new StompHeader("accept-version", "1.2"));
        HttpUrl httpUrl = HttpUrl.parse(url.replaceFirst("^ws", "http"));
        if (httpUrl != null) connectHeaders.add(new StompHeader("host", httpUrl.host()));
        connectHeaders.add(new StompHeader("heart-beat", "0,0"));
        if (headers != null) connectHeaders.addAll(headers);
        String connectFrame = new StompMessage("CONNECT", connectHeaders, null).compile();
        webSocket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send(connectFrame);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage message = StompMessage.from(text);
                if (message == null) return;
                switch (message.getStompCommand()) {
                    case "CONNECTED":
                        connected.onNext(true);
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                        break;
                    case "MESSAGE":
                        messages.onNext(message);
                        break;
                    case "ERROR":
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                                new Exception(message.findHeader("message") + " " + message.getPayload())));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                onMessage(socket, bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected.onNext(false);
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected.onNext(false);
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    public void disconnect() {
        WebSocket socket = webSocket;
        if (socket == null) return;
        if (isConnected()) socket.send(new StompMessage("DISCONNECT", null, null).compile());
        connected.onNext(false);
        socket.close(1000, null);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connected.getValue());
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public PathMatcher getPathMatcher() {
        return pathMatcher;
    }

    public Completable send(String destination, String data) {
        return send(new StompMessage("SEND", Arrays.asList(new StompHeader("destination", destination)), data));
    }

    /** 带消息 id 的发送：服务器在回推的消息里以 receipt-id 带回，用来确认发送结果 */
    public Completable send2(String path, String messageId, String data) {
        return send(new StompMessage("SEND", Arrays.asList(new StompHeader("destination", path),
                new StompHeader("receipt-id", messageId)), data));
    }

    /** 等 STOMP 会话建立（CONNECTED）后再发 */
    public Completable send(StompMessage message) {
        return connected.filter(Boolean::booleanValue).firstElement().ignoreElement()
                .andThen(Completable.fromAction(() -> {
                    if (!webSocket.send(message.compile())) {
                        throw new IllegalStateException("STOMP socket is closed");
                    }
                }));
    }

    /** 订阅 destination：首个订阅者发 SUBSCRIBE，最后一个取消时发 UNSUBSCRIBE */
    public Flowable<StompMessage> topic(String destination) {
        Flowable<StompMessage> stream = topics.get(destination);
        if (stream != null) return stream;
        String id = UUID.randomUUID().toString();
        stream = messages.toFlowable(BackpressureStrategy.BUFFER)
                .filter(message -> pathMatcher.matches(destination, message))
                .doOnSubscribe(s -> send(new StompMessage("SUBSCRIBE", Arrays.asList(new StompHeader("id", id),
                        new StompHeader("destination", destination), new StompHeader("ack", "auto")), null))
                        .subscribe(() -> { }, e -> { }))
                .doFinally(() -> {
                    topics.remove(destination);
                    if (isConnected()) {
                        webSocket.send(new StompMessage("UNSUBSCRIBE",
                                Arrays.asList(new StompHeader("id", id)), null).compile());
                    }
                })
                .share();
        Flowable<StompMessage> previous = topics.putIfAbsent(destination, stream);
        return previous != null ? previous : stream;
    }
}
