// Stand-in of the app's server (not the real one): feedback, complaints about users, friends to recall, invite e-mails.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorritra.server.Store.obj;

/**
 * 意见反馈：反馈类型（FeedbackBean，服务器的配置：应用没有增改类型的接口；id 启动时生成）按 parentId 取下一级，
 * 提交的反馈记下（类型要是有的），回这条反馈。举报用户：类型与动态的举报相同（数据文件），举报记下。
 * 召回：30 天没登录过的好友。邀请邮件发不出：打印在控制台（invite for 邮箱: ...）。
 */
public class Feedback {

    /** 反馈类型：{id, name, parentId}，一级类型的 parentId 为空 */
    private final List<JsonObject> types = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();

    Feedback(LorritraServer server) {
        Store store = server.store;
        for (String name : new String[]{"Account and login", "Chats and calls", "Groups and contacts", "Suggestions", "Other"}) {
            types.add(obj("id", store.newId(), "name", name, "parentId", ""));
        }
        server.on("POST", "/api/userfeedback/getFeedbackTypeList", c -> {
            String parentId = c.str("parentId") == null ? "" : c.str("parentId");
            List<JsonObject> level = new ArrayList<>();
            for (JsonObject type : types) {
                if (parentId.equals(Store.str(type, "parentId"))) level.add(type);
            }
            return level;
        });
        server.on("POST", "/api/userfeedback/feedback", c -> {
            boolean known = false;
            for (JsonObject type : types) known |= Store.str(type, "id").equals(c.str("feedbackTypeId"));
            if (!known) throw new LorritraServer.Refusal(400, "1000400", "Choose what the feedback is about");
            JsonObject feedback = obj("id", store.newId(), "userId", c.userId, "feedbackTypeId", c.str("feedbackTypeId"),
                    "feedbackContent", c.str("feedbackContent"), "picPath", c.str("picPath"), "createdAt", store.now());
            feedbacks.add(feedback);
            return feedback;
        });
        server.on("POST", "/api/user/complaint/getComplaintTypes", c -> Moments.complaintTypes());
        server.on("POST", "/api/user/complaint/addComplaint", c -> {
            store.user(c.str("respondentUserId"));
            return complain(c);
        });
        server.on("GET", "/api/user/recall/getReturnList", c -> {
            List<JsonObject> recalls = new ArrayList<>();
            for (String friend : store.contacts(c.userId).keySet()) {
                JsonObject user = store.user(friend);
                if (store.now() - Store.num(user, "lastLoginAtLong") > 30L * 24 * 3600 * 1000) {
                    recalls.add(obj("name", Contacts.name(user), "phoneNumber", Store.str(user, "phone"), "headPath", Store.str(user, "photoFileId")));
                }
            }
            return recalls;
        });
        server.on("POST", "/api/user/user/sendInviteEmail", c -> {
            for (com.google.gson.JsonElement email : c.bodyJson().getAsJsonArray()) {
                System.out.println("invite for " + email.getAsString() + ": " + Contacts.name(c.me()) + " invites you to Lorritra");
            }
            return obj("sent", c.bodyJson().getAsJsonArray().size());
        });
    }

    /** 记下一条举报（用户、动态、群的举报都在这里），回这条举报 */
    static JsonObject complain(LorritraServer.Call c) {
        JsonObject complaint = c.body().deepCopy();
        complaint.addProperty("id", c.store().newId());
        complaint.addProperty("userId", c.userId);
        complaint.addProperty("createdAtLong", c.store().now());
        c.store().complaints.add(complaint);
        return complaint;
    }
}
