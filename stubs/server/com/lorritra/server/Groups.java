// Stand-in of the app's server (not the real one): groups — create, info, settings, admins, owner, invitations, members, leave, disband, QR code.
package com.lorritra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorritra.server.Store.obj;

/**
 * 群（频道 type 2）：建群、群信息、改名/公告/头像、群二维码、各项群设置、管理员、转让群主、解散、退群、邀请与进群审核、
 * 移出成员、成员列表、群昵称与群备注、保存到通讯录。
 * 成员进出都改 {@link Store#members}、{@link Store#participants} 和成员的会话头，并推 201（订阅 /channel/{id}）、202（退订）给那个人；
 * 每个变化以应用认得的群事件消息（ChatType 11、12、13、14、17、60、62，style 见应用的 GroupManager 与 EventViewHolder）
 * 经 {@link Messages#post} 发到群里；隐藏成员信息推 610。
 */
public class Groups {

    private final LorritraServer server;
    private final Store store;
    /** 待审核的进群：批次号 -> {channelId, inviter, invitee, inviteDesc, inviteType} */
    private final Map<String, JsonObject> invitations = new HashMap<>();
    /** 群二维码 id -> {channelId, userId（分享的人）} */
    private final Map<String, JsonObject> qrCodes = new HashMap<>();

    Groups(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        // ---------- 群信息 ----------
        server.on("POST", "/api/chat/channel/group/create", c -> {
            JsonObject channel = store.newChannel(2, c.userId, c.str("groupName"));
            String id = Store.str(channel, "id");
            Profile.set(channel, "description", c.str("description"), "thumbnailId", c.str("thumbnailId"), "groupNum", Store.randomDigits(8),
                    "inviteAudit", 0, "hidePersonalInfo", 0, "disableSendMsg", 0, "findByGroupNum", true);
            List<String> invited = ids(c.body(), "userIds");
            join(id, Collections.singletonList(c.userId));
            join(id, invited);
            event(id, c.userId, 11, 0, null, null, null);
            event(id, c.userId, 13, 25, null, c.userId, invited);
            return store.channelView(id, c.userId);
        });
        server.on("GET", "/api/chat/channel/get", c -> store.channelView(c.str("id"), c.userId));
        server.on("GET", "/api/chat/channel/get-info", c -> store.channelView(c.str("id"), c.userId));
        server.on("POST", "/api/chat/channel/searchMyChannel", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject channel : store.channels.values()) {
                String id = Store.str(channel, "id");
                if (Store.num(channel, "type") == c.num("type") && store.members(id).contains(c.userId)) mine.add(store.channelView(id, c.userId));
            }
            return obj("chatChannelDtoList", mine);
        });
        server.on("POST", "/api/chat/channel/editChannelName", c -> {
            String id = c.str("channelId");
            store.channel(id).addProperty("name", c.str("name"));
            for (String member : store.members(id)) store.head(member, id).addProperty("title", c.str("name"));
            event(id, c.userId, 12, 22, c.str("name"), c.userId, null);
            return store.channelView(id, c.userId);
        });
        server.on("POST", "/api/chat/channel/editChannelDescription", c -> {
            String id = c.str("channelId");
            // 应用发来的公告用群的消息密钥（频道 id）加密：存读得懂的原文，群信息和公告条直接显示它
            store.channel(id).addProperty("description", Chats.open(c.str("description"), id));
            // 公告：普通消息 style 23，应用收到后更新公告条
            event(id, c.userId, 1, 23, c.str("description"), c.userId, null);
            return store.channelView(id, c.userId);
        });
        server.on("POST", "/api/chat/channel/editChannelThumbnail", c -> {
            String id = c.str("channelId");
            store.channel(id).addProperty("thumbnailId", c.str("thumbnailId"));
            event(id, c.userId, 12, 31, c.str("thumbnailId"), c.userId, null);
            return store.channelView(id, c.userId);
        });
        // 群二维码：内容是二维码 id，扫码后由 /api/qr-code/info/{id} 换成群和分享的人（用户的二维码换成用户）
        server.on("POST", "/api/qr-code/channel", c -> {
            String channelId = Store.str(store.channel(c.str("channelId")), "id");
            for (Map.Entry<String, JsonObject> qr : qrCodes.entrySet()) {
                if (channelId.equals(Store.str(qr.getValue(), "channelId")) && c.userId.equals(Store.str(qr.getValue(), "userId"))) {
                    return obj("qrCode", qr.getKey());
                }
            }
            String qrId = store.newId();
            qrCodes.put(qrId, obj("channelId", channelId, "userId", c.userId));
            return obj("qrCode", qrId);
        });
        server.on("GET", "/api/qr-code/info/{qrId}", c -> {
            JsonObject qr = qrCodes.get(c.path("qrId"));
            if (qr == null) {
                // 用户的二维码：内容是注册时给的 qrCode
                for (JsonObject user : store.users.values()) {
                    if (c.path("qrId").equals(Store.str(user, "qrCode"))) return obj("user", store.publicUser(Store.str(user, "id"), c.userId));
                }
                throw new LorritraServer.Refusal(404, "2000404", "QR code not found");
            }
            return obj("user", store.publicUser(Store.str(qr, "userId"), c.userId), "channel", store.channelView(Store.str(qr, "channelId"), c.userId));
        });
        // ---------- 群设置 ----------
        server.on("POST", "/api/chat/channel/hidePersonalInfo", c -> {
            String id = c.str("channelId");
            store.channel(id).addProperty("hidePersonalInfo", c.num("hidePersonalInfo"));
            server.stomp.toChannel(id, 610, obj("channelId", id, "message", String.valueOf(c.num("hidePersonalInfo")), "userId", c.userId), null);
            return obj("hidePersonalInfo", c.num("hidePersonalInfo"));
        });
        server.on("POST", "/api/chat/channel/setFindByGroupId", c -> obj("findByGroupNum", toggle(store.channel(c.str("id")), "findByGroupNum")));
        server.on("POST", "/api/chat/channel/setInviteAudit", c -> {
            int audit = Store.num(store.channel(c.str("id")), "inviteAudit") == 0 ? 1 : 0;
            store.channel(c.str("id")).addProperty("inviteAudit", audit);
            // 21 开启进群审核，20 恢复默认进群方式
            event(c.str("id"), c.userId, 12, audit == 1 ? 21 : 20, null, c.userId, null);
            return obj("inviteAudit", audit);
        });
        server.on("POST", "/api/chat/channel/getInviteAudit", c -> obj("inviteAudit", Store.num(store.channel(c.str("id")), "inviteAudit")));
        server.on("POST", "/api/chat/channel/disableSendMsgSetting", c -> {
            String id = c.str("id");
            long mute = c.num("disableSendMsg");
            if (c.num("type") == 1) {
                // 全员禁言 40 / 解除 41
                store.channel(id).addProperty("disableSendMsg", mute);
                event(id, c.userId, 60, mute == 1 ? 40 : 41, null, c.userId, null);
            } else {
                // 指定成员禁言 42 / 解除 43
                List<String> users = ids(c.body(), "userIds");
                for (String user : users) Profile.set(member(id, user), "disableSendMsg", mute, "disableSendMsgTimeLong", store.now());
                event(id, c.userId, 60, mute == 1 ? 42 : 43, null, c.userId, users);
            }
            return obj("disableSendMsg", mute);
        });
        server.on("POST", "/api/chat/channel/getDisableSendMsgList", c -> {
            List<JsonObject> muted = new ArrayList<>();
            for (JsonObject p : store.participants(c.str("id")).values()) {
                if (Store.num(p, "disableSendMsg") == 1) muted.add(store.participantView(c.str("id"), Store.str(p, "userId"), c.userId));
            }
            return obj("participants", muted);
        });
        server.on("POST", "/api/chat/channel/addAdmin", c -> admins(c, true));
        server.on("POST", "/api/chat/channel/removeAdmin", c -> admins(c, false));
        server.on("POST", "/api/chat/channel/transfer-ownership", c -> {
            transfer(c.str("channelId"), c.userId, c.str("newOwnerId"));
            return obj("channelId", c.str("channelId"), "ownerId", c.str("newOwnerId"));
        });
        // ---------- 退群、解散 ----------
        server.on("POST", "/api/chat/channel/disbandGroup", c -> {
            String id = c.str("id");
            event(id, c.userId, 62, 0, null, c.userId, null);
            store.channel(id).addProperty("status", 15);
            for (String member : new ArrayList<>(store.members(id))) gone(id, member, 15);
            return obj("id", id, "status", 15);
        });
        server.on("POST", "/api/chat/channel/leave", c -> {
            leave(c.str("channelId"), c.userId);
            return obj("channelId", c.str("channelId"));
        });
        server.on("POST", "/api/chat/channel/delete-leave", c -> {
            leave(c.str("channelId"), c.userId);
            return store.channelView(c.str("channelId"), c.userId);
        });
        // ---------- 进群邀请 ----------
        server.on("POST", "/api/chat/channel/inviteApply", c -> {
            String id = Store.str(store.channel(c.str("channelId")), "id");
            List<String> invitee = ids(c.body(), "invitee");
            String inviter = c.str("inviter") != null ? c.str("inviter") : c.userId;
            int inviteType = (int) c.num("inviteType");
            if (Store.num(store.channel(id), "inviteAudit") == 1 && !manager(id, c.userId)) {
                // 要群主或管理员确认：17 邀请待确认（29）/ 扫码、链接申请（90），消息内容是批次号
                String batchNo = store.newId();
                invitations.put(batchNo, obj("channelId", id, "inviter", inviter, "invitee", invitee,
                        "inviteDesc", c.str("inviteDesc"), "inviteType", inviteType));
                event(id, inviteType == 2 ? invitee.get(0) : inviter, 17, inviteType == 2 ? 90 : 29, batchNo, inviter, invitee);
                return obj("status", 1, "batchNo", batchNo);
            }
            admit(id, inviter, invitee, inviteType);
            return obj("status", 3);
        });
        server.on("POST", "/api/chat/channel/inviteQuery", c -> obj("inviteDesc", Store.str(invitation(c.str("batchNo")), "inviteDesc")));
        server.on("POST", "/api/chat/channel/inviteConfirm", c -> {
            JsonObject invitation = invitation(c.str("batchNo"));
            invitations.remove(c.str("batchNo"));
            admit(Store.str(invitation, "channelId"), Store.str(invitation, "inviter"), ids(invitation, "invitee"), (int) Store.num(invitation, "inviteType"));
            return obj("batchNo", c.str("batchNo"), "channelId", Store.str(invitation, "channelId"));
        });
        server.on("POST", "/api/chat/channel/participants/remove", c -> {
            String id = c.str("channelId");
            List<String> removed = ids(c.body(), "userIds");
            event(id, c.userId, 14, 28, null, c.userId, removed);
            for (String user : removed) gone(id, user, 12);
            return obj("channelId", id, "userIds", removed);
        });
        // ---------- 群成员 ----------
        server.on("GET", "/api/chat/participant/list-by-channel", c -> members(c.str("channelId"), c.userId));
        server.on("POST", "/api/chat/participant/list-by-channels", c -> {
            List<JsonObject> lists = new ArrayList<>();
            for (String id : ids(c.body(), "channelIds")) lists.add(members(id, c.userId));
            return lists;
        });
        server.on("POST", "/api/chat/participant/query", c -> {
            member(c.str("channelId"), c.str("targetUserId"));
            return store.participantView(c.str("channelId"), c.str("targetUserId"), c.userId);
        });
        server.on("POST", "/api/chat/participant/edit-username", c -> {
            String name = c.str("username");
            boolean revised = name != null && !name.trim().isEmpty();
            Profile.set(member(c.str("channelId"), c.userId), "userName", revised ? name.trim() : Contacts.name(c.me()), "reviseFlag", revised ? 1 : 0);
            touch(c.str("channelId"), c.userId);
            return obj("username", name);
        });
        server.on("POST", "/api/chat/participant/modifyGroupNameNotes", c -> {
            member(c.str("channelId"), c.userId).addProperty("groupNameNotes", c.str("groupNameNotes"));
            touch(c.str("channelId"), c.userId);
            return obj("groupNameNotes", c.str("groupNameNotes"));
        });
        server.on("POST", "/api/chat/participant/setSaveAddressBook", c -> {
            JsonObject me = member(c.str("id"), c.userId);
            me.addProperty("saveAddressBook", Store.num(me, "saveAddressBook") == 0 ? 1 : 0);
            touch(c.str("id"), c.userId);
            return obj("saveAddressBook", Store.num(me, "saveAddressBook"));
        });
    }

    // ---------- 成员进出 ----------

    /** 用户进群：成员、成员记录（群主是 owner）、会话头，推 201 让他订阅群频道 */
    private void join(String channelId, Collection<String> users) {
        JsonObject channel = store.channel(channelId);
        for (String user : users) {
            if (!store.members(channelId).add(user)) continue;
            boolean owner = user.equals(Store.str(channel, "ownerId"));
            String now = String.valueOf(store.now());
            store.participants(channelId).put(user, obj("channelId", channelId, "userId", user, "userName", Contacts.name(store.user(user)),
                    "reviseFlag", 0, "status", 10, "owner", owner, "admin", owner, "saveAddressBook", 0, "disableSendMsg", 0,
                    "disableSendMsgTimeLong", 0, "createdAt", now, "updatedAt", now));
            JsonObject head = store.head(user, channelId);
            head.addProperty("status", 10);
            head.addProperty("title", Store.str(channel, "name"));
            store.touch(head);
            server.stomp.toUser(user, 201, obj("channelId", channelId));
        }
    }

    /** 邀请或扫码的人进群，群里看到进群消息（13：25 邀请，26 扫码） */
    private void admit(String channelId, String inviter, List<String> invitee, int inviteType) {
        List<String> fresh = new ArrayList<>();
        for (String user : invitee) if (!store.members(channelId).contains(user)) fresh.add(user);
        join(channelId, fresh);
        if (!fresh.isEmpty()) event(channelId, inviter, 13, inviteType == 2 ? 26 : 25, null, inviter, fresh);
    }

    /**
     * 用户不再是成员：推 202 让他退订，此后群消息不再到他那里。
     * headStatus 大于 0 时会话头留着并记下状态（12 被移出，15 群已解散），否则删掉他的会话头（自己退群）。
     */
    private void gone(String channelId, String user, int headStatus) {
        store.members(channelId).remove(user);
        store.participants(channelId).remove(user);
        server.stomp.toUser(user, 202, obj("channelId", channelId));
        if (headStatus > 0) {
            store.touch(store.head(user, channelId)).addProperty("status", headStatus);
        } else {
            store.heads(user).remove(channelId);
        }
    }

    /** 自己退群（14/27）；群主退群时群交给下一个成员 */
    private void leave(String channelId, String user) {
        event(channelId, user, 14, 27, null, user, Collections.singletonList(user));
        gone(channelId, user, 0);
        JsonObject channel = store.channel(channelId);
        if (user.equals(Store.str(channel, "ownerId")) && !store.members(channelId).isEmpty()) {
            transfer(channelId, user, store.members(channelId).iterator().next());
        }
    }

    /** 转让群主：新群主 owner 与 admin，旧群主变普通成员，群里 12/24（发起人是新群主） */
    private void transfer(String channelId, String from, String to) {
        member(channelId, to);
        store.channel(channelId).addProperty("ownerId", to);
        JsonObject old = store.participants(channelId).get(from);
        if (old != null) Profile.set(old, "owner", false, "admin", false);
        Profile.set(store.participants(channelId).get(to), "owner", true, "admin", true);
        event(channelId, to, 12, 24, null, from, null);
    }

    /** 设为（88）或取消（89）管理员 */
    private Object admins(LorritraServer.Call c, boolean admin) {
        List<String> users = ids(c.body(), "userIds");
        for (String user : users) member(c.str("id"), user).addProperty("admin", admin);
        event(c.str("id"), c.userId, 12, admin ? 88 : 89, null, c.userId, users);
        return obj("id", c.str("id"), "userIds", users, "admin", admin);
    }

    // ---------- 小工具 ----------

    /** 群事件消息：发起人 userId，操作人 operator，被操作的人 operated（应用的 OperatorBean） */
    private JsonObject event(String channelId, String userId, int type, int style, String message, String operator, Collection<String> operated) {
        JsonObject fields = obj("type", type, "style", style, "message", message, "tempKey", String.valueOf(store.now() * 1000));
        if (operator != null) fields.add("operators", operator(operator));
        if (operated != null) {
            JsonArray list = new JsonArray();
            for (String user : operated) list.add(operator(user));
            fields.add("operated", list);
        }
        return Messages.post(server, channelId, userId, fields);
    }

    private JsonObject operator(String userId) {
        JsonObject user = store.user(userId);
        return obj("userId", userId, "userName", Contacts.name(user), "photoFileId", user.get("photoFileId"));
    }

    private JsonObject members(String channelId, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (String user : store.participants(channelId).keySet()) list.add(store.participantView(channelId, user, viewer));
        return obj("participants", list);
    }

    private JsonObject member(String channelId, String userId) {
        JsonObject member = store.participants(channelId).get(userId);
        if (member == null) throw new LorritraServer.Refusal(404, "2000404", "not a member of the group");
        return member;
    }

    private boolean manager(String channelId, String userId) {
        JsonObject member = store.participants(channelId).get(userId);
        return member != null && (Store.bool(member, "owner") || Store.bool(member, "admin"));
    }

    /** 我的成员记录变了：我的会话头前移，我的其他客户端同步时取到 */
    private void touch(String channelId, String userId) {
        store.touch(store.head(userId, channelId));
    }

    private JsonObject invitation(String batchNo) {
        JsonObject invitation = invitations.get(batchNo);
        if (invitation == null) throw new LorritraServer.Refusal(404, "2000404", "invitation not found or already handled");
        return invitation;
    }

    private static boolean toggle(JsonObject record, String key) {
        record.addProperty(key, !Store.bool(record, key));
        return Store.bool(record, key);
    }

    private static List<String> ids(JsonObject body, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement list = body.get(key);
        if (list != null && list.isJsonArray()) for (JsonElement id : list.getAsJsonArray()) ids.add(id.getAsString());
        return ids;
    }
}
