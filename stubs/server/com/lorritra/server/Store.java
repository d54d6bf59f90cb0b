// Stand-in of the app's server (not the real one): the state every area shares, in memory only, built by earlier calls.
package com.lorritra.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务器替身的共享状态：用户、凭证、频道与成员、每个用户的会话头、每个频道的消息。
 * 记录是 JsonObject，字段名与应用的 bean 相同（MUserInfo、ChannelBean、BCConversation、MyMessage）。
 */
public class Store {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 用户 id -> 资料（MUserInfo 的字段，不含 authKey） */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** 手机号（区号+号码）或邮箱 -> 用户 id */
    public final Map<String, String> accounts = new HashMap<>();
    /** 账号 -> 最近发出的验证码（发不出短信、邮件：打印在控制台） */
    public final Map<String, String> codes = new HashMap<>();
    /** 用户 id -> 密码 */
    public final Map<String, String> passwords = new HashMap<>();
    /** 有效凭证 -> 用户 id；每个用户只有最后一次登录的凭证有效 */
    public final Map<String, String> tokens = new HashMap<>();
    /** 被同一账号的新登录挤掉的凭证 */
    public final Set<String> crowdedOut = new LinkedHashSet<>();
    /** 用户 id -> 新消息提醒设置（RemindSettingNewDto 的字段） */
    public final Map<String, JsonObject> reminders = new HashMap<>();
    /** 用户 id -> (好友 id -> 联系人) */
    public final Map<String, Map<String, JsonObject>> contacts = new HashMap<>();
    /** 用户 id -> 他拉黑的用户 id：被拉黑的人发的消息不到他那里 */
    public final Map<String, Set<String>> blocked = new HashMap<>();
    /** 频道 id -> ChannelBean 的字段 */
    public final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /** 频道 id -> 成员用户 id */
    public final Map<String, Set<String>> members = new HashMap<>();
    /** 群 id -> (成员 id -> 群成员记录：ParticipantChannel 的字段，不含 user) */
    public final Map<String, Map<String, JsonObject>> participants = new HashMap<>();
    /** 用户 id -> (频道 id -> 会话头：BCConversation 的字段，不含 channel) */
    public final Map<String, Map<String, JsonObject>> heads = new HashMap<>();
    /** 举报（用户、动态、群） */
    public final List<JsonObject> complaints = new ArrayList<>();
    /** 频道 id -> 消息，按 id 递增 */
    public final Map<String, List<JsonObject>> messages = new HashMap<>();
    /** 用户 id/消息 id：只对自己删掉的消息，不再给他（消息和收藏） */
    public final Set<String> hidden = new HashSet<>();

    private long lastMessageId = 1000;
    private long lastTime;
    private int counter;

    /** 形如服务器的 id：24 位十六进制，时间在前 */
    public synchronized String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ((long) RANDOM.nextInt(1 << 24) << 24) | (++counter & 0xffffff));
    }

    /** 消息 id：递增的数字 */
    public synchronized long newMessageId() {
        return ++lastMessageId;
    }

    /** 毫秒时间，严格递增（同步比较 updatedAt 用） */
    public synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String randomKey(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    // ---------- 用户 ----------

    public JsonObject user(String id) {
        JsonObject user = users.get(id);
        if (user == null) throw new LorritraServer.Refusal(404, "1000404", "user not found");
        return user;
    }

    /** 给 viewer 看的资料：带上是不是他的好友 */
    public JsonObject publicUser(String id, String viewer) {
        JsonObject user = user(id).deepCopy();
        JsonObject contact = contacts(viewer).get(id);
        user.addProperty("isFriend", contact != null);
        // 应用拨打的号码
        if (str(user, "phone") != null) user.addProperty("contactNumber", str(user, "phoneCode") + str(user, "phone"));
        if (contact != null) {
            // 好友：备注和私聊频道（应用的 ChatContactDto）
            user.add("chatContactDto", obj("targetUserName", contact.get("targetUserName"), "reviseFlag", contact.get("reviseFlag"),
                    "chatChannelDto", channels.get(str(contact, "channelId"))));
        }
        return user;
    }

    /** 用户的通讯录：好友 id -> 联系人（应用的 ContentBean 字段） */
    public Map<String, JsonObject> contacts(String userId) {
        return contacts.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public Set<String> blocked(String userId) {
        return blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    // ---------- 频道与会话头 ----------

    public JsonObject channel(String id) {
        JsonObject channel = channels.get(id);
        if (channel == null) throw new LorritraServer.Refusal(404, "2000404", "channel not found");
        return channel;
    }

    public Set<String> members(String channelId) {
        return members.computeIfAbsent(channelId, k -> new LinkedHashSet<>());
    }

    /** 新建频道：type 1 私聊、2 群、5 收藏等，按应用的 ChannelBean.type */
    public JsonObject newChannel(int type, String ownerId, String name) {
        long now = now();
        JsonObject channel = obj("id", newId(), "name", name, "type", type, "status", 10, "ownerId", ownerId,
                "createdBy", ownerId, "createdAtLong", String.valueOf(now), "updatedAt", String.valueOf(now));
        channels.put(channel.get("id").getAsString(), channel);
        return channel;
    }

    /** a 与 b 的私聊频道（两人是同一个，subtype 0，不是密聊）：没有就建一个，两人都是成员，各有一个指向对方的会话头 */
    public JsonObject privateChannel(String a, String b) {
        Set<String> pair = new HashSet<>(Arrays.asList(a, b));
        for (JsonObject channel : channels.values()) {
            if (num(channel, "type") == 1 && num(channel, "subtype") == 0 && members(str(channel, "id")).equals(pair)) return channel;
        }
        JsonObject channel = newChannel(1, a, null);
        String id = str(channel, "id");
        members(id).addAll(pair);
        head(a, id);
        head(b, id);
        return channel;
    }

    public Map<String, JsonObject> participants(String channelId) {
        return participants.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
    }

    /** 给 viewer 看的频道：带上人数；他在群里时带上他的成员记录（participant）和是否管理员 */
    public JsonObject channelView(String channelId, String viewer) {
        JsonObject view = channel(channelId).deepCopy();
        view.addProperty("participantCount", members(channelId).size());
        JsonObject me = participants(channelId).get(viewer);
        if (me != null) {
            view.add("participant", participantView(channelId, viewer, viewer));
            view.addProperty("admin", bool(me, "admin"));
        }
        return view;
    }

    /** 群成员记录给 viewer 看：带上成员的资料 */
    public JsonObject participantView(String channelId, String userId, String viewer) {
        JsonObject view = participants(channelId).get(userId).deepCopy();
        view.add("user", publicUser(userId, viewer));
        return view;
    }

    public Map<String, JsonObject> heads(String userId) {
        return heads.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /**
     * 用户在频道上的会话头，没有就建一个；单聊（私聊、密聊）的记下对方。
     * 已读、已收到的消息 id 从 "0" 起：应用同步消息时拿它们当查询参数，是 null 就同步不下去。
     */
    public JsonObject head(String userId, String channelId) {
        return heads(userId).computeIfAbsent(channelId, k -> {
            long now = now();
            JsonObject head = obj("channelId", channelId, "userId", userId, "status", 10, "unreadMessage", 0,
                    "lastReadChatId", "0", "maxReceivedChatId", "0",
                    "createdAtLong", now, "updatedAtLong", now, "lastUpdateTime", String.valueOf(now));
            long type = num(channels.get(channelId), "type");
            for (String member : members(channelId)) {
                if ((type == 1 || type == 5) && !member.equals(userId)) head.addProperty("targetUserId", member);
            }
            return head;
        });
    }

    /** 会话头有变化：updatedAtLong 前移，按更新时间同步的客户端会再取到它 */
    public JsonObject touch(JsonObject head) {
        long now = now();
        head.addProperty("updatedAtLong", now);
        head.addProperty("lastUpdateTime", String.valueOf(now));
        return head;
    }

    /** 发给客户端的会话头：带上频道，单聊带上对方，名字是我看到的他的名字（备注，没有就昵称） */
    public JsonObject headView(String userId, JsonObject head) {
        JsonObject view = head.deepCopy();
        JsonObject channel = channels.get(str(head, "channelId"));
        if (channel != null) {
            view.add("channel", channelView(str(head, "channelId"), userId));
            view.addProperty("type", channel.get("type").getAsInt());
            String target = str(head, "targetUserId");
            if (target != null && users.containsKey(target)) {
                view.add("publicUser", publicUser(target, userId));
                JsonObject contact = contacts(userId).get(target);
                view.addProperty("title", bool(contact, "reviseFlag") ? str(contact, "targetUserName") : Contacts.name(user(target)));
            }
        }
        return view;
    }

    public List<JsonObject> messages(String channelId) {
        return messages.computeIfAbsent(channelId, k -> new ArrayList<>());
    }

    public JsonObject message(String channelId, long id) {
        for (JsonObject message : messages(channelId)) {
            if (message.get("id").getAsLong() == id) return message;
        }
        throw new LorritraServer.Refusal(404, "3000404", "message not found");
    }

    // ---------- JSON ----------

    /** {k1: v1, k2: v2, ...}；值可以是 JsonElement、字符串、数字、布尔或可序列化对象 */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Collection<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) array.add(tree(item));
        return array;
    }

    public static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** 分页：{content: [...]}，应用的 PageBean */
    public static JsonObject page(Collection<?> items) {
        return obj("content", arr(items), "totalElements", items.size());
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    public static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }
}
