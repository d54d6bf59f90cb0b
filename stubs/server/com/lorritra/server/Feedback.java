// Stand-in of the app's server (not the real one): feedback — its types and the feedback users send.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorritra.server.Store.obj;

/**
 * 意见反馈：反馈类型（FeedbackBean，服务器的配置：应用没有增改类型的接口；id 启动时生成）按 parentId 取下一级，
 * 提交的反馈记下（类型要是有的），回这条反馈。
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
    }
}
