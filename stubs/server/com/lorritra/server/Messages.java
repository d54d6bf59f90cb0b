// Stand-in of the app's server (not the real one): messages of a channel, sent, edited, recalled, deleted, read.
package com.lorritra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static com.lorritra.server.Store.obj;

/**
 * 消息：发送（存进频道，更新每个成员的会话头，以 301 推给频道的每个订阅）、编辑与撤回（314）、删除（双方删 303，
 * 只删自己的从此不再给我）、已读（313）与已收回执（331）、输入中（105，长连接 /message/keyboard）、分页拉取。
 * 消息状态按应用：10 正常、0 已撤回、2 已删除。拉取时只给我清空记录之后、没被我删掉的消息。
 */
public class Messages {

    private final LorritraServer server;
    private final Store store;

    Messages(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        server.on("POST", "/api/chat/chat/message", c -> {
            JsonObject fields = c.body().deepCopy();
            fields.remove("id");
            return post(server, member(c), c.userId, fields);
        });
        server.on("POST", "/api/chat/chat/edit", c -> {
            JsonObject message = own(c, store.message(member(c), c.num("id")));
            message.add("message", c.body().get("message"));
            return changed(message);
        });
        server.on("GET", "/api/chat/chat/recall/{id}", c -> {
            JsonObject message = own(c, find(Long.parseLong(c.path("id"))));
            message.addProperty("status", 0);
            changed(message);
            return obj("code", "0", "error", null);
        });
        server.on("POST", "/api/chat/chat/delete", c -> {
            String channelId = member(c);
            List<JsonObject> deleted = new ArrayList<>();
            for (JsonElement id : c.body().getAsJsonArray("chatIds")) {
                JsonObject message = store.message(channelId, id.getAsLong());
                if (c.num("type") == 2) {
                    message.addProperty("status", 2);
                    message.addProperty("updatedAtLong", store.now());
                    deleted.add(message);
                } else {
                    store.hidden.add(c.userId + "/" + id.getAsString());
                }
            }
            if (!deleted.isEmpty()) server.stomp.toChannel(channelId, 303, deleted, c.userId);
            return obj("code", "0", "error", null);
        });
        // 分页拉取（按 id 倒序）：全部、某 id 之后、某 id 之前；机器人等通知会话走 notify 接口，同一频道的消息
        server.on("GET", "/api/chat/chat/list-by-channel", c -> list(c, m -> true));
        server.on("GET", "/api/chat/chat/list-by-channel-after-id", c -> list(c, m -> Store.num(m, "id") > c.num("id")));
        server.on("GET", "/api/chat/chat/list-by-channel-before-id", c -> list(c, m -> Store.num(m, "id") < c.num("id")));
        server.on("GET", "/api/notify/latestNotifyList", c -> list(c, c.bool("afterOrBefore")
                ? m -> Store.num(m, "id") > c.num("messageId") : m -> Store.num(m, "id") < c.num("messageId")));
        // 同步：某 id 之后被删掉的、被撤回或编辑过的消息
        server.on("GET", "/api/chat/chat/deleted", c -> changedSince(c, c.str("channelId"), c.num("chatId"), 2));
        server.on("GET", "/api/chat/chat/recalled-and-edited", c -> changedSince(c, c.str("channelId"), c.num("chatId"), 0));
        server.on("GET", "/api/notify/recallNotifyList", c -> {
            List<JsonObject> recalled = new ArrayList<>();
            for (String channelId : store.heads(c.userId).keySet()) {
                for (JsonObject m : store.messages(channelId)) {
                    if (Store.num(m, "id") > c.num("messageId") && Store.num(m, "status") == 0) recalled.add(m);
                }
            }
            return obj("chats", Store.page(recalled));
        });
        // 已读：我的未读清零，频道里其他人收到 313
        for (String path : new String[]{"/api/chat/chat/read-before-id", "/api/notify/readNotifyMessage"}) {
            server.on("POST", path, c -> {
                String channelId = member(c);
                JsonObject head = store.touch(store.head(c.userId, channelId));
                head.addProperty("unreadMessage", 0);
                head.addProperty("lastReadChatId", c.str("chatId"));
                List<JsonObject> read = Collections.singletonList(obj("channelId", channelId, "chatId", c.str("chatId")));
                server.stomp.toChannel(channelId, 313, read, c.userId);
                return read.get(0);
            });
        }
        // 已收：发送者收到 331
        server.on("POST", "/api/chat/chat/received-ack", c -> {
            JsonObject message = find(c.num("chatId"));
            JsonObject ack = obj("channelId", message.get("channelId"), "chatId", message.get("id"));
            if (!c.userId.equals(Store.str(message, "userId"))) server.stomp.toUser(Store.str(message, "userId"), 331, ack);
            return ack;
        });
        // 语音已点开
        server.on("POST", "/api/chat/chat/clicked", c -> {
            JsonObject message = store.message(member(c), c.num("chatId"));
            message.addProperty("clicked", true);
            return obj("channelId", message.get("channelId"), "chatId", message.get("id"));
        });
        // 输入中：频道里其他人收到 105
        server.stomp.onSend("/message/keyboard", (session, headers, body) -> {
            JsonObject typing = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
            typing.addProperty("userId", session.userId);
            if (store.members(Store.str(typing, "channelId")).contains(session.userId)) {
                server.stomp.toChannel(Store.str(typing, "channelId"), 105, typing, session.userId);
            }
        });
    }

    /**
     * 发一条消息到频道（用户发的，或 userId 为发起人的系统/事件消息）：给 id、时间、发送者，存下，
     * 更新成员的会话头（别人的未读 +1），以 301 推给频道的每个成员；拉黑了发送者的成员收不到。
     */
    public static JsonObject post(LorritraServer server, String channelId, String userId, JsonObject fields) {
        Store store = server.store;
        store.channel(channelId);
        long now = store.now();
        JsonObject message = fields.deepCopy();
        message.addProperty("id", String.valueOf(store.newMessageId()));
        message.addProperty("channelId", channelId);
        message.addProperty("userId", userId);
        message.addProperty("status", 10);
        message.addProperty("createdAtLong", now);
        message.addProperty("updatedAtLong", now);
        if (userId != null && store.users.containsKey(userId)) message.add("user", store.publicUser(userId, userId));
        store.messages(channelId).add(message);
        Set<String> blockers = new HashSet<>();
        for (String member : store.members(channelId)) {
            if (store.blocked(member).contains(userId)) {
                blockers.add(member);
                continue;
            }
            JsonObject head = store.head(member, channelId);
            head.addProperty("chatId", message.get("id").getAsLong());
            head.add("message", message.get("message"));
            head.addProperty("messageType", Store.num(message, "type"));
            head.addProperty("sendAtLong", now);
            head.addProperty("sendAt", String.valueOf(now));
            if (!member.equals(userId)) head.addProperty("unreadMessage", Store.num(head, "unreadMessage") + 1);
            head.addProperty("status", 10);
            store.touch(head);
        }
        server.stomp.toChannel(channelId, 301, message, blockers, null, null);
        return message;
    }

    /** 请求的频道，我得是成员 */
    private String member(LorritraServer.Call c) {
        String channelId = c.str("channelId");
        if (!store.members(store.channel(channelId).get("id").getAsString()).contains(c.userId)) {
            throw new LorritraServer.Refusal(403, "2000403", "not a member of this chat");
        }
        return channelId;
    }

    private static JsonObject own(LorritraServer.Call c, JsonObject message) {
        if (!c.userId.equals(Store.str(message, "userId"))) throw new LorritraServer.Refusal(403, "3000403", "not your message");
        return message;
    }

    private JsonObject find(long id) {
        for (List<JsonObject> messages : store.messages.values()) {
            for (JsonObject message : messages) if (Store.num(message, "id") == id) return message;
        }
        throw new LorritraServer.Refusal(404, "3000404", "message not found");
    }

    /** 撤回或编辑：频道里的人收到 314（改后的消息） */
    private JsonObject changed(JsonObject message) {
        message.addProperty("updatedAtLong", store.now());
        server.stomp.toChannel(Store.str(message, "channelId"), 314, Collections.singletonList(message), null);
        return message;
    }

    /** 我能看到的消息：清空记录之后、没被我删掉的，按 id 倒序分页 */
    private JsonObject list(LorritraServer.Call c, Predicate<JsonObject> filter) {
        String channelId = member(c);
        long clearedAt = Store.num(store.head(c.userId, channelId), "startReadAtLong");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : store.messages(channelId)) {
            if (filter.test(m) && Store.num(m, "createdAtLong") > clearedAt && !store.hidden.contains(c.userId + "/" + Store.str(m, "id"))) {
                found.add(m);
            }
        }
        Collections.reverse(found);
        int size = c.str("size") == null ? 20 : (int) c.num("size");
        int from = Math.min(found.size(), (int) c.num("page") * size);
        return obj("chats", Store.page(found.subList(from, Math.min(found.size(), from + size))));
    }

    /** 某 id 之后状态变成 status 的消息（0 撤回时连同编辑过的） */
    private JsonObject changedSince(LorritraServer.Call c, String channelId, long chatId, int status) {
        member(c);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : store.messages(channelId)) {
            boolean edited = status == 0 && Store.num(m, "updatedAtLong") > Store.num(m, "createdAtLong");
            if (Store.num(m, "id") > chatId && (Store.num(m, "status") == status || edited)) found.add(m);
        }
        return obj("channelId", channelId, "chats", Store.page(found));
    }
}
