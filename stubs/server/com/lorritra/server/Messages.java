// Stand-in of the app's server (not the real one): messages of a channel, sent, edited, recalled, deleted, read.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息：发送（存进频道，更新每个成员的会话头，以 301 推给频道的每个订阅）、编辑、撤回、删除、已读与已收回执、分页拉取。
 */
public class Messages {

    Messages(LorritraServer server) {
        server.on("POST", "/api/chat/chat/message", c -> {
            JsonObject fields = c.body().deepCopy();
            fields.remove("id");
            return post(server, c.str("channelId"), c.userId, fields);
        });
    }

    /**
     * 发一条消息到频道（用户发的，或 userId 为发起人的系统/事件消息）：给 id、时间、发送者，存下，
     * 更新成员的会话头（别人的未读 +1），以 301 推给频道的每个成员。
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
}
