// Stand-in of the app's server (not the real one): its STOMP 1.2 end on /ws/websocket, several clients at once.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 服务器替身的 STOMP 端：CONNECT（带 Authorization 头）、SUBSCRIBE/UNSUBSCRIBE（按 id）、SEND（按 destination 交给登记的处理）、
 * 要求时回 RECEIPT，推送时给目的地的每个订阅发 MESSAGE。推送正文是应用的 ChatSocketBean：{type, data, message}。
 * 订阅 /user/{自己} 时推 205（要订阅的频道 topic 列表）。
 */
public class Stomp {

    /** 一条已连接的客户端 */
    public static class Session {
        public final WebSocket socket;
        public String token;
        public String userId;
        /** 订阅 id -> destination */
        final Map<String, String> subscriptions = new LinkedHashMap<>();
        private int messageId;

        Session(WebSocket socket) {
            this.socket = socket;
        }

        boolean subscribed(String destination) {
            return subscriptions.containsValue(destination);
        }

        /** 给这条连接上 destination 的每个订阅发一帧 MESSAGE */
        void send(String destination, String payload, Map<String, String> headers) {
            for (Map.Entry<String, String> sub : subscriptions.entrySet()) {
                if (!sub.getValue().equals(destination)) continue;
                StringBuilder frame = new StringBuilder("MESSAGE\ndestination:").append(destination)
                        .append("\nsubscription:").append(sub.getKey())
                        .append("\nmessage-id:").append(++messageId)
                        .append("\ncontent-type:application/json");
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    frame.append('\n').append(h.getKey()).append(':').append(h.getValue());
                }
                socket.send(frame.append("\n\n").append(payload).append('\0').toString());
            }
        }
    }

    /** 客户端 SEND 到某个 destination 时的处理 */
    public interface SendHandler {
        void onSend(Session session, Map<String, String> headers, String body) throws Exception;
    }

    private final LorritraServer server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, SendHandler> sendHandlers = new HashMap<>();

    Stomp(LorritraServer server) {
        this.server = server;
    }

    public void onSend(String destination, SendHandler handler) {
        sendHandlers.put(destination, handler);
    }

    WebSocketListener newConnection() {
        return new WebSocketListener() {
            Session session;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                session = new Session(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (server.store) {
                    try {
                        frame(session, text);
                    } catch (Exception e) {
                        e.printStackTrace();
                        webSocket.send("ERROR\nmessage:" + e.getClass().getSimpleName() + "\n\n" + e.getMessage() + "\0");
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sessions.remove(session);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sessions.remove(session);
            }
        };
    }

    private void frame(Session session, String text) throws Exception {
        int start = 0;
        while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) start++;
        if (start == text.length()) return; // 心跳
        int headEnd = text.indexOf("\n\n", start);
        if (headEnd < 0) headEnd = text.length();
        String[] lines = text.substring(start, headEnd).split("\r?\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), unescape(lines[i].substring(colon + 1)));
        }
        String body = headEnd + 2 < text.length() ? text.substring(headEnd + 2) : "";
        if (body.indexOf('\0') >= 0) body = body.substring(0, body.indexOf('\0'));
        switch (lines[0]) {
            case "CONNECT":
            case "STOMP":
                session.token = LorritraServer.tokenOf(headers.get("Authorization"));
                session.userId = session.token == null ? null : server.store.tokens.get(session.token);
                if (session.userId == null) {
                    session.socket.send("ERROR\nmessage:login expired\n\n\0");
                    session.socket.close(1000, "login expired");
                    return;
                }
                sessions.add(session);
                session.socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
                break;
            case "SUBSCRIBE":
                session.subscriptions.put(headers.get("id"), headers.get("destination"));
                if (("/user/" + session.userId).equals(headers.get("destination"))) {
                    // 用户连上：告诉它要订阅哪些频道
                    List<String> topics = new ArrayList<>();
                    for (Map.Entry<String, Set<String>> channel : server.store.members.entrySet()) {
                        if (channel.getValue().contains(session.userId)) topics.add("/channel/" + channel.getKey());
                    }
                    session.send("/user/" + session.userId, payload(205, topics, null), new HashMap<>());
                }
                break;
            case "UNSUBSCRIBE":
                session.subscriptions.remove(headers.get("id"));
                break;
            case "SEND":
                SendHandler handler = sendHandlers.get(headers.get("destination"));
                if (handler != null && session.userId != null) handler.onSend(session, headers, body);
                break;
            case "DISCONNECT":
                sessions.remove(session);
                break;
            default:
                break;
        }
        if (headers.containsKey("receipt")) {
            session.socket.send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\0");
        }
    }

    private static String unescape(String s) {
        return s.replace("\\n", "\n").replace("\\r", "\r").replace("\\c", ":").replace("\\\\", "\\");
    }

    /** 推送正文：应用的 ChatSocketBean */
    public static String payload(int type, Object data, String message) {
        JsonObject bean = Store.obj("type", type, "data", data);
        if (message != null) bean.addProperty("message", message);
        return Store.GSON.toJson(bean);
    }

    /** 推给用户的每条连接（/user/{id}） */
    public void toUser(String userId, int type, Object data) {
        toUser(userId, type, data, null);
    }

    /** 推给用户的连接，except 这条除外（同一用户在别的客户端上的操作） */
    public void toUser(String userId, int type, Object data, Session except) {
        String payload = payload(type, data, null);
        for (Session session : sessions) {
            if (userId.equals(session.userId) && session != except) {
                session.send("/user/" + userId, payload, new HashMap<>());
            }
        }
    }

    /** 推给用户用别的凭证连着的客户端（用 token 这个凭证的客户端自己做的事，告诉他的其他客户端） */
    public void toOtherClients(String userId, String token, int type, Object data) {
        String payload = payload(type, data, null);
        for (Session session : sessions) {
            if (userId.equals(session.userId) && !session.token.equals(token)) session.send("/user/" + userId, payload, new HashMap<>());
        }
    }

    /**
     * 推给频道的每个成员：订阅了 /channel/{id} 的连接在那里收到，还没订阅的（刚加入）在 /user/{id} 收到。
     * exceptUser 不为空时不推给这个用户。
     */
    public void toChannel(String channelId, int type, Object data, String exceptUser) {
        toChannel(channelId, type, data, exceptUser == null ? Collections.emptySet() : Collections.singleton(exceptUser), null, null);
    }

    /** 同上，不推给 except 里的用户；receiptSession 这条连接收到的这一帧带上 receipt-id 头（应用以此确认自己发出的消息） */
    public void toChannel(String channelId, int type, Object data, Set<String> except, Session receiptSession, String receiptId) {
        String payload = payload(type, data, null);
        String topic = "/channel/" + channelId;
        for (Session session : sessions) {
            if (session.userId == null || except.contains(session.userId)
                    || !server.store.members(channelId).contains(session.userId)) continue;
            Map<String, String> headers = new HashMap<>();
            if (session == receiptSession && receiptId != null) headers.put("receipt-id", receiptId);
            session.send(session.subscribed(topic) ? topic : "/user/" + session.userId, payload, headers);
        }
    }

    /** 凭证被新登录挤掉：那条连接收到 101 */
    public void crowdOut(String token) {
        for (Session session : sessions) {
            if (token.equals(session.token)) {
                session.send("/user/" + session.userId, payload(101, null, "crowded out"), new HashMap<>());
                session.userId = null;
            }
        }
    }
}
