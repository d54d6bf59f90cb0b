// Stand-in of the app's server (not the real one): the user's chat heads and the settings of a chat's channel.
package com.lorritra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.lorritra.server.Store.obj;

/**
 * 会话头（每个用户一份：置顶、免打扰、归档、删除、清空记录）与频道设置（阅后即焚、点击销毁），
 * 密聊与收藏会话的创建。改动推给用户的其他客户端或频道的其他成员（201、203、207、317）。
 * 每个会话头带 key：频道消息密钥用 lorritra.rsa.private.key 对应的公钥加密（公钥由私钥推出）。
 */
public class Chats {

    /** 密聊频道 id -> 消息密钥 */
    private final Map<String, String> secretKeys = new HashMap<>();
    private final LorritraServer server;
    private final Store store;

    Chats(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        server.on("GET", "/api/chat/head/list-all-after-updated-at", c -> {
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject head : store.heads(c.userId).values()) {
                if (Store.num(head, "updatedAtLong") > c.num("updatedAt")) changed.add(view(c.userId, head));
            }
            return obj("heads", Store.page(changed));
        });
        server.on("GET", "/api/chat/head/get", c -> view(c.userId, mine(c)));
        server.on("GET", "/api/chat/head/getSetting", c -> obj("muteNotifications", Store.bool(mine(c), "muteNotifications"),
                "stickyOnTop", Store.bool(mine(c), "stickyOnTop")));
        // 临时会话：和不是好友的人的单聊
        server.on("GET", "/api/chat/head/list-temp", c -> {
            List<JsonObject> temp = new ArrayList<>();
            for (JsonObject head : store.heads(c.userId).values()) {
                String target = Store.str(head, "targetUserId");
                if (target != null && !store.contacts(c.userId).containsKey(target)) temp.add(view(c.userId, head));
            }
            return temp;
        });
        server.on("POST", "/api/chat/head/sticky", c -> {
            store.touch(mine(c)).addProperty("stickyOnTop", c.bool("sticky"));
            mine(c).addProperty("stickyOnTopAtLong", store.now());
            return obj("channelId", c.str("channelId"), "stickyOnTop", c.bool("sticky"));
        });
        server.on("POST", "/api/chat/head/mute", c -> {
            store.touch(mine(c)).addProperty("muteNotifications", c.bool("muted"));
            return obj("channelId", c.str("channelId"), "muteNotifications", c.bool("muted"));
        });
        // 删除会话：从我的会话列表去掉（twoWay 时对方的也去掉），各客户端收到 207
        server.on("POST", "/api/chat/head/archive", c -> {
            String channelId = c.str("channelId");
            mine(c);
            List<String> users = new ArrayList<>();
            users.add(c.userId);
            if (c.bool("twoWay")) users.addAll(store.members(channelId));
            for (String user : users) {
                if (store.heads(user).remove(channelId) != null) server.stomp.toUser(user, 207, obj("channelId", channelId));
            }
            return obj("channelId", channelId);
        });
        // 归档与取消归档：我的其他客户端收到 317
        server.on("POST", "/api/chat/head/update-message-archive", c -> {
            for (JsonElement channelId : c.body().getAsJsonArray("channelIds")) {
                JsonObject head = store.heads(c.userId).get(channelId.getAsString());
                if (head != null) store.touch(head).addProperty("messageArchive", c.bool("messageArchive"));
            }
            JsonObject archive = obj("messageArchive", c.bool("messageArchive"), "channelIds", c.body().get("channelIds"));
            server.stomp.toUser(c.userId, 317, archive);
            return archive;
        });
        // 清空聊天记录：我在这个频道只看得到此后的消息
        server.on("POST", "/api/chat/head/clear-message", c -> {
            JsonObject head = store.touch(mine(c));
            head.addProperty("startReadAtLong", store.now());
            head.addProperty("startReadAt", String.valueOf(Store.num(head, "startReadAtLong")));
            head.addProperty("unreadMessage", 0);
            return obj("channelId", c.str("channelId"), "startReadAtLong", head.get("startReadAtLong"));
        });
        // 阅后即焚与点击销毁：频道设置，成员收到 203
        server.on("POST", "/api/chat/channel/editDestructTime", c -> destruct(c, "destructType", c.num("type")));
        server.on("POST", "/api/chat/channel/destructSwitch", c -> destruct(c, "destruct", c.bool("destruct")));
        server.on("POST", "/api/chat/channel/needClickSwitch", c -> destruct(c, "needClick", c.bool("needClick")));
        // 密聊：我和对方各一个会话头，对方收到 201 订阅频道
        server.on("POST", "/api/chat/channel/secret-private/create", c -> {
            String target = store.user(c.str("targetUserId")).get("id").getAsString();
            JsonObject channel = store.newChannel(5, c.userId, null);
            String channelId = channel.get("id").getAsString();
            secretKeys.put(channelId, Store.randomKey(32));
            join(channelId, c.userId, target);
            join(channelId, target, c.userId);
            return channel;
        });
        // 建频道：收藏会话用应用给的 id（COLLECT_我的 id），已有时回 2000409
        server.on("POST", "/api/chat/channel/channel/create", c -> {
            String channelId = c.str("channelId");
            if (channelId != null && store.channels.containsKey(channelId)) {
                throw new LorritraServer.Refusal(409, "2000409", "channel exists");
            }
            JsonObject channel = store.newChannel(c.body().has("type") ? (int) c.num("type") : 3, c.userId, c.str("name"));
            if (channelId != null) {
                store.channels.remove(channel.get("id").getAsString());
                channel.addProperty("id", channelId);
                store.channels.put(channelId, channel);
            }
            channel.addProperty("subtype", c.num("subtype"));
            channel.addProperty("address", c.str("address"));
            for (JsonElement user : c.body().has("userIds") ? c.body().getAsJsonArray("userIds") : new JsonArray()) {
                join(channel.get("id").getAsString(), user.getAsString(), null);
            }
            return channel;
        });
    }

    /** 用户加入频道：成员、会话头（单聊记下对方），他的客户端收到 201 去订阅频道 */
    public static void join(LorritraServer server, String channelId, String userId, String targetUserId) {
        server.store.members(channelId).add(userId);
        JsonObject head = server.store.touch(server.store.head(userId, channelId));
        if (targetUserId != null) {
            head.addProperty("targetUserId", targetUserId);
            head.addProperty("title", Store.str(server.store.user(targetUserId), "nickname"));
        } else {
            head.addProperty("title", Store.str(server.store.channel(channelId), "name"));
        }
        server.stomp.toUser(userId, 201, obj("channelId", channelId, "userId", userId));
    }

    private void join(String channelId, String userId, String targetUserId) {
        join(server, channelId, userId, targetUserId);
    }

    /** 我在请求的频道上的会话头 */
    private JsonObject mine(LorritraServer.Call c) {
        JsonObject head = store.heads(c.userId).get(c.str("channelId"));
        if (head == null) throw new LorritraServer.Refusal(404, "2000404", "chat not found");
        return head;
    }

    private JsonObject destruct(LorritraServer.Call c, String key, Object value) {
        String channelId = c.str("channelId");
        mine(c);
        JsonObject channel = store.channel(channelId);
        channel.add(key, Store.tree(value));
        for (String member : store.members(channelId)) store.touch(store.head(member, channelId));
        server.stomp.toChannel(channelId, 203, obj("userId", c.userId, "channel", channel), c.userId);
        return channel;
    }

    /** 发给客户端的会话头，带上加密的消息密钥：密聊用它自己的，其他会话用频道 id（应用没有密钥时的做法） */
    private JsonObject view(String userId, JsonObject head) throws Exception {
        JsonObject view = store.headView(userId, head);
        String channelId = Store.str(head, "channelId");
        String privateKey = System.getProperty("lorritra.rsa.private.key", "");
        if (!privateKey.isEmpty()) view.addProperty("key", encryptForApp(secretKeys.getOrDefault(channelId, channelId), privateKey));
        return view;
    }

    /** 用应用私钥对应的公钥加密（RSA/ECB/PKCS1Padding，Base64） */
    private static String encryptForApp(String text, String privateKey) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** 打开应用用消息密钥加密的文字（AES/CBC，IV 是密钥的前 16 字节，Base64）；打不开时原样返回，同应用的 AesCBCUtil */
    static String open(String text, String key) {
        try {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(Arrays.copyOf(bytes, 16)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
