// Stand-in of the app's server (not the real one): contacts (add friend, remark, my contact list) and the blacklist.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorritra.server.Store.obj;

/**
 * 联系人：加好友（两人的私聊频道，addType 1 时双方通讯录里各有对方、都收到 104 联系人变动；两人都收到 201 订阅该频道）、
 * 改备注、我的联系人列表；黑名单：拉黑、取消拉黑（被拉黑的人发的消息不到拉黑者那里，见 {@link Messages#post}），不推送。
 */
public class Contacts {

    private final Store store;

    /** 用户 id/被拉黑的 id -> 拉黑的时间 */
    private final Map<String, Long> blockedAt = new HashMap<>();

    Contacts(LorritraServer server) {
        this.store = server.store;
        server.on("POST", "/api/chat/contact/addFriend", c -> {
            String target = c.str("targetUserId");
            store.user(target);
            JsonObject channel = store.privateChannel(c.userId, target);
            String channelId = Store.str(channel, "id");
            for (String member : store.members(channelId)) {
                store.touch(store.head(member, channelId));
                server.stomp.toUser(member, 201, obj("channelId", channelId));
            }
            // addType 1 加好友（双方），2 只建立会话
            if (c.num("addType") == 1) {
                keep(c.userId, target, channelId);
                keep(target, c.userId, channelId);
                server.stomp.toUser(c.userId, 104, obj("targetUserId", target));
                server.stomp.toUser(target, 104, obj("targetUserId", c.userId));
            }
            JsonObject contact = store.contacts(c.userId).get(target);
            return view(c.userId, target, contact != null ? contact : obj("targetUserId", target, "channelId", channelId));
        });
        server.on("POST", "/api/chat/contact/update", c -> {
            JsonObject contact = friend(c.userId, c.str("targetUserId"));
            String remark = c.str("friendNickname");
            boolean revised = remark != null && !remark.trim().isEmpty();
            contact.addProperty("targetUserName", revised ? remark.trim() : name(store.user(c.str("targetUserId"))));
            contact.addProperty("reviseFlag", revised);
            contact.addProperty("friendDescription", c.str("friendDescription"));
            stamp(contact);
            return view(c.userId, c.str("targetUserId"), contact);
        });
        server.on("GET", "/api/chat/contact/list-my-contact", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (String target : store.contacts(c.userId).keySet()) list.add(view(c.userId, target, store.contacts(c.userId).get(target)));
            return Store.page(list);
        });
        server.on("POST", "/api/chat/blacklist/addBlacklist", c -> {
            store.user(c.str("targetUserId"));
            store.blocked(c.userId).add(c.str("targetUserId"));
            blockedAt.put(c.userId + "/" + c.str("targetUserId"), store.now());
            return obj("targetUserId", c.str("targetUserId"), "blockTimeLong", blockedAt.get(c.userId + "/" + c.str("targetUserId")));
        });
        // 我的黑名单：BlackListBean {content: [{user, blockTimeLong}]}
        server.on("GET", "/api/chat/blacklist/getBlacklist", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (String target : store.blocked(c.userId)) {
                list.add(obj("user", store.publicUser(target, c.userId), "blockTimeLong", blockedAt.get(c.userId + "/" + target)));
            }
            return Store.page(list);
        });
        server.on("POST", "/api/chat/blacklist/deleteBlacklist", c ->
                obj("targetUserId", c.str("targetUserId"), "removed", store.blocked(c.userId).remove(c.str("targetUserId"))));
    }

    /** userId 的通讯录里记下 target（已有就留着），名字先用对方的昵称 */
    private void keep(String userId, String target, String channelId) {
        long now = store.now();
        store.contacts(userId).computeIfAbsent(target, k -> stamp(obj("id", store.newId(), "sourceUserId", userId,
                "targetUserId", target, "targetUserName", name(store.user(target)), "reviseFlag", false,
                "channelId", channelId, "status", 10, "contactNotify", false,
                "createdAtLong", now, "createAt", String.valueOf(now))));
    }

    private JsonObject friend(String userId, String target) {
        JsonObject contact = store.contacts(userId).get(target);
        if (contact == null) throw new LorritraServer.Refusal(404, "2000404", "not a friend");
        return contact;
    }

    private JsonObject stamp(JsonObject contact) {
        long now = store.now();
        contact.addProperty("updatedAtLong", now);
        contact.addProperty("updatedAt", String.valueOf(now));
        return contact;
    }

    /** 发给应用的联系人：ContentBean，带上双方资料和私聊频道 */
    private JsonObject view(String userId, String target, JsonObject contact) {
        JsonObject view = contact.deepCopy();
        view.add("sourceUser", store.publicUser(userId, userId));
        view.add("targetUser", store.publicUser(target, userId));
        view.add("privateChannel", store.channelView(Store.str(contact, "channelId"), userId));
        return view;
    }

    /** 用户自己设的名字：昵称，没有就名和姓 */
    static String name(JsonObject user) {
        String nickname = Store.str(user, "nickname");
        if (nickname != null && !nickname.isEmpty()) return nickname;
        String first = Store.str(user, "firstName"), last = Store.str(user, "lastName");
        return (first == null ? "" : first) + (last == null ? "" : last);
    }
}
