// Stand-in of the app's server (not the real one): calls — the VoIP kit's signalling relayed over STOMP, hang-up over REST.
package com.lorritra.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static com.lorritra.server.Store.obj;

/**
 * 通话：VoIP 信令是应用长连接上的 SEND 帧（destination 为 /message/...，正文是信令包 {from, channelId, receipt, ...}），
 * 服务器按 VoIP 的 StompEvent 转发：频道里的其他成员收到 NOTIFY，本账号的其他连接收到 SYNC，发出的这条连接收到 ACK
 * （邀请和媒体协商也把自己的包转回发出的连接：主叫由此进入“呼叫中”，协商后两端一起转语音）。
 * 邀请记下进行中的通话（频道 id 即 sessionId）；对方不在或正在别的通话里时服务器取消这次呼叫（723）。
 * try-reinvite 时把还在响铃的邀请再发给被叫。先到的挂断（cancel、bye 或 disconnect）结束通话并告诉对方，
 * 在频道里留一条通话消息（类型 2 视频 / 3 语音，内容为通话秒数）；之后到的挂断只有回执。
 */
public class Calls {

    /** 多久没有动静（邀请、接听、心跳）的通话算已断开 */
    private static final long ALIVE_MS = 60_000;

    /** 频道 id -> 进行中的通话：callerId、type（VIDEO/AUDIO）、invite（邀请包）、answeredAt、aliveAt */
    private final Map<String, JsonObject> calls = new HashMap<>();
    private final LorritraServer server;
    private final Store store;

    Calls(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        Stomp stomp = server.stomp;
        stomp.onSend("/message/invite", (s, h, body) -> invite(s, packet(s, body)));
        stomp.onSend("/message/answer", (s, h, body) -> {
            JsonObject p = packet(s, body), call = live(Store.str(p, "channelId"));
            if (call != null) call.addProperty("answeredAt", store.now());
            relay(s, p, 711, 0, 712, 713);
        });
        stomp.onSend("/message/connected", (s, h, body) -> relay(s, packet(s, body), 772, 0, 0, 773));
        stomp.onSend("/message/cancel", (s, h, body) -> hangUp(s, packet(s, body), 721, 722, 724));
        stomp.onSend("/message/bye", (s, h, body) -> hangUp(s, packet(s, body), 731, 732, 734));
        stomp.onSend("/message/consult", (s, h, body) -> {
            JsonObject p = packet(s, body), call = live(Store.str(p, "channelId"));
            if (call != null && !Store.bool(p, "videoEnable")) call.addProperty("type", "AUDIO");
            relay(s, p, 751, 751, 752, 753);
        });
        stomp.onSend("/message/callheartbeat", (s, h, body) -> {
            JsonObject call = live(Store.str(packet(s, body), "channelId"));
            if (call != null) call.addProperty("aliveAt", store.now());
        });
        // 客户端连上后问有没有未接的来电：还在响铃的邀请再发给它
        stomp.onSend("/message/try-reinvite", (s, h, body) -> {
            send(s, 763, packet(s, body));
            for (String channelId : new LinkedHashSet<>(calls.keySet())) {
                JsonObject call = live(channelId);
                if (call != null && !call.has("answeredAt") && others(channelId, Store.str(call, "callerId")).contains(s.userId)) {
                    send(s, 701, call.get("invite"));
                }
            }
        });
        // 通话页挂断或退出登录时告诉服务器（disconnectType 为原因）；通话还在就由这里结束并告诉对方
        server.on("POST", "/api/opentok/chat/disconnect", c -> {
            String channelId = c.str("sessionId");
            JsonObject call = live(channelId);
            boolean party = call != null && store.members(channelId).contains(c.userId);
            if (party) {
                JsonObject bye = obj("from", c.userId, "channelId", channelId, "reason", "DISCONNECT_" + c.num("disconnectType"));
                for (String other : others(channelId, c.userId)) server.stomp.toUser(other, call.has("answeredAt") ? 731 : 721, bye);
                end(channelId);
            }
            return obj("sessionId", channelId, "disconnectType", c.num("disconnectType"), "ended", party);
        });
    }

    /** 信令包：发送者以连接的用户为准 */
    private static JsonObject packet(Stomp.Session s, String body) {
        JsonObject p = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        p.addProperty("from", s.userId);
        return p;
    }

    private void invite(Stomp.Session s, JsonObject p) {
        String channelId = Store.str(p, "channelId");
        Set<String> others = others(channelId, s.userId);
        String refused = others.isEmpty() ? "NO_CALLEE" : null;
        for (String other : others) {
            if (busy(other, channelId)) refused = "BUSY";
        }
        if (refused != null) {
            // 没人可呼叫或对方正在别的通话里：服务器取消，不打扰对方正在进行的通话
            send(s, 723, obj("from", s.userId, "channelId", channelId, "reason", refused));
            return;
        }
        long now = store.now();
        calls.put(channelId, obj("sessionId", channelId, "channelId", channelId, "callerId", s.userId,
                "type", Store.bool(p, "video") ? "VIDEO" : "AUDIO", "invite", p, "createdAt", now, "aliveAt", now));
        relay(s, p, 701, 701, 702, 703);
    }

    /** cancel / bye：通话还在就结束它并转给对方，已经结束的只回执（迟到的挂断不能挂掉对方别的通话） */
    private void hangUp(Stomp.Session s, JsonObject p, int notify, int sync, int ack) {
        String channelId = Store.str(p, "channelId");
        if (live(channelId) == null || !store.members(channelId).contains(s.userId)) {
            send(s, ack, p);
            return;
        }
        relay(s, p, notify, 0, sync, ack);
        end(channelId);
    }

    /** 转发：notify 给频道的其他成员，self 给发出的连接，sync 给本账号的其他连接，ack 给发出的连接；0 为不发 */
    private void relay(Stomp.Session s, JsonObject p, int notify, int self, int sync, int ack) {
        for (String other : others(Store.str(p, "channelId"), s.userId)) server.stomp.toUser(other, notify, p);
        if (self != 0) send(s, self, p);
        if (sync != 0) server.stomp.toUser(s.userId, sync, p, s);
        send(s, ack, p);
    }

    /** 推给这一条连接 */
    private static void send(Stomp.Session s, int type, Object data) {
        s.send("/user/" + s.userId, Stomp.payload(type, data, null), new HashMap<>());
    }

    private Set<String> others(String channelId, String userId) {
        Set<String> others = new LinkedHashSet<>(channelId == null ? Collections.emptySet()
                : store.members.getOrDefault(channelId, Collections.emptySet()));
        others.remove(userId);
        return others;
    }

    /** 频道上进行中的通话；太久没有动静的丢掉 */
    private JsonObject live(String channelId) {
        JsonObject call = channelId == null ? null : calls.get(channelId);
        if (call != null && store.now() - Store.num(call, "aliveAt") > ALIVE_MS) {
            calls.remove(channelId);
            return null;
        }
        return call;
    }

    /** 用户在别的频道上有进行中的通话 */
    private boolean busy(String userId, String channelId) {
        for (String other : new LinkedHashSet<>(calls.keySet())) {
            if (!other.equals(channelId) && live(other) != null && store.members(other).contains(userId)) return true;
        }
        return false;
    }

    /** 结束通话，在频道里留一条通话消息 */
    private void end(String channelId) {
        JsonObject call = calls.remove(channelId);
        if (call == null || !store.channels.containsKey(channelId)) return;
        long seconds = call.has("answeredAt") ? (store.now() - Store.num(call, "answeredAt")) / 1000 : 0;
        Messages.post(server, channelId, Store.str(call, "callerId"),
                obj("type", "VIDEO".equals(Store.str(call, "type")) ? 2 : 3, "message", String.valueOf(seconds)));
    }
}
