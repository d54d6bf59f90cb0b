// Stand-in of the app's server (not the real one): favourites — the messages of the user's collect channel, as collect items.
package com.lorritra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lorritra.server.Store.obj;
import static com.lorritra.server.Store.str;

/**
 * 收藏（/api/chat/collect/...）：应用把收藏的消息转发进用户自己的收藏频道（id 为 COLLECT_{用户 id}，类型 3、子类型 3，
 * 由建频道接口建立，消息照常发进去），所以收藏就是这个频道里的消息：分页列表（新的在前）、按 id 取、删除，
 * 每条消息一个收藏条目（CollectItemBean，collectDetail 是一条 CollectionDetailBean 的 json 列表，作者是原消息的发送人）。
 */
public class Favourites {

    Favourites(LorritraServer server) {
        Store store = server.store;
        server.on("GET", "/api/chat/collect/list", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject message : collected(store, c.userId)) items.add(0, item(store, message, c.userId));
            return obj("chatCollects", Store.page(Moments.slice(items, c.num("page"), c.num("size"))));
        });
        server.on("GET", "/api/chat/collect/getById", c -> {
            for (JsonObject message : collected(store, c.userId)) {
                if (str(message, "id").equals(c.str("collectId"))) return item(store, message, c.userId);
            }
            throw new LorritraServer.Refusal(404, "3000404", "collection not found");
        });
        server.on("POST", "/api/chat/collect/delete", c -> {
            Set<String> ids = new HashSet<>();
            JsonElement list = c.body().get("ids");
            if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            store.messages(channelId(c.userId)).removeIf(message -> ids.contains(str(message, "id")));
            return obj("ids", ids);
        });
    }

    /** 用户的收藏频道：应用的 SessionHelper.getCollectSessionId */
    static String channelId(String userId) {
        return "COLLECT_" + userId;
    }

    /** 收藏频道里还在、没被我删掉的消息，按 id 递增 */
    private static List<JsonObject> collected(Store store, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : store.messages(channelId(userId))) {
            if (Store.num(message, "status") == 10 && !store.hidden.contains(userId + "/" + str(message, "id"))) list.add(message);
        }
        return list;
    }

    /** 一条收藏消息 -> CollectItemBean */
    private static JsonObject item(Store store, JsonObject message, String userId) {
        String author = str(message, "forwardedUserId") != null ? str(message, "forwardedUserId") : str(message, "userId");
        JsonObject detail = message.deepCopy();
        detail.addProperty("collectionId", str(message, "id"));
        detail.addProperty("userId", author);
        detail.remove("user");
        if (store.users.containsKey(author)) {
            detail.add("user", store.publicUser(author, userId));
            detail.addProperty("nickName", str(store.user(author), "nickname"));
        }
        long type = Store.num(message, "type");
        return obj("id", str(message, "id"), "userId", userId, "channelId", str(message, "channelId"), "type", 1, "status", 10,
                "sourceName", str(detail, "nickName"), "createdAtLong", Store.num(message, "createdAtLong"),
                "updatedAtLong", Store.num(message, "updatedAtLong"), "isChatRecord", type == 30, "isHasPic", type == 4,
                "isHasVideo", type == 6, "isHasVoice", type == 7, "isHasLocation", type == 5, "isHasFile", type == 9,
                "collectDetail", Store.GSON.toJson(Store.arr(Collections.singletonList(detail))));
    }
}
