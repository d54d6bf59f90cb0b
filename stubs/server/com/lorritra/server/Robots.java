// Stand-in of the app's server (not the real one): group robots — list, create, delete, modify, switches, keys, detail.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lorritra.server.Store.obj;

/**
 * 群机器人（应用的 RobotBean）：列表、创建（生成 accessKey 与 apiKey）、删除、修改名称/头像/说明、推送与签名开关、
 * 重置两把钥匙、详情。创建和删除以群事件消息 63、64（内容是 {id, robotName}，操作人是发起人）发到群里。
 */
public class Robots {

    /** 机器人 id -> RobotBean 的字段 */
    private final Map<String, JsonObject> robots = new LinkedHashMap<>();
    private final LorritraServer server;
    private final Store store;

    Robots(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        server.on("POST", "/api/chat/channel/getRobotList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject robot : robots.values()) if (c.str("id").equals(Store.str(robot, "channelId"))) list.add(robot);
            return obj("robots", list);
        });
        server.on("POST", "/api/chat/channel/createRobot", c -> {
            String channelId = Store.str(store.channel(c.str("id")), "id");
            long now = store.now();
            JsonObject robot = obj("id", store.newId(), "channelId", channelId, "createUserId", c.userId,
                    "robotName", c.str("robotName"), "robotLogo", c.str("robotLogo"), "robotRemark", c.str("robotRemark"),
                    "accessKey", Store.randomKey(32), "apiKey", Store.randomKey(32), "needSign", c.bool("needSign"),
                    "pushStatus", 1, "robotType", c.num("robotType"), "status", 10, "createdAtLong", now, "updatedAtLong", now);
            robots.put(Store.str(robot, "id"), robot);
            event(robot, c.userId, 63);
            return robot;
        });
        server.on("POST", "/api/chat/channel/delRobot", c -> {
            JsonObject robot = robot(c);
            robots.remove(Store.str(robot, "id"));
            event(robot, c.userId, 64);
            return obj("robotId", robot.get("id"));
        });
        server.on("POST", "/api/chat/channel/modifyRobot", c -> changed(Profile.set(robot(c), "robotLogo", c.str("robotLogo"),
                "robotName", c.str("robotName"), "robotRemark", c.str("robotRemark"))));
        server.on("POST", "/api/chat/channel/modifyRobotPushStatus", c -> {
            JsonObject robot = robot(c);
            return changed(Profile.set(robot, "pushStatus", Store.num(robot, "pushStatus") == 1 ? 0 : 1));
        });
        server.on("POST", "/api/chat/channel/modifyRobotSignStatus", c -> {
            JsonObject robot = robot(c);
            return changed(Profile.set(robot, "needSign", !Store.bool(robot, "needSign")));
        });
        server.on("POST", "/api/chat/channel/resetRobotAccessKey", c -> changed(Profile.set(robot(c), "accessKey", Store.randomKey(32))));
        server.on("POST", "/api/chat/channel/resetRobotApiKey", c -> changed(Profile.set(robot(c), "apiKey", Store.randomKey(32))));
        server.on("POST", "/api/chat/channel/getRobotDetail", c -> robot(c));
    }

    private JsonObject robot(LorritraServer.Call c) {
        JsonObject robot = robots.get(c.str("robotId"));
        if (robot == null) throw new LorritraServer.Refusal(404, "2000404", "robot not found");
        return robot;
    }

    private JsonObject changed(JsonObject robot) {
        robot.addProperty("updatedAtLong", store.now());
        return robot;
    }

    /** 63 机器人进群 / 64 机器人解绑 */
    private void event(JsonObject robot, String userId, int type) {
        JsonObject operator = obj("userId", userId, "userName", Contacts.name(store.user(userId)), "photoFileId", store.user(userId).get("photoFileId"));
        Messages.post(server, Store.str(robot, "channelId"), userId, obj("type", type, "style", 0, "tempKey", String.valueOf(store.now() * 1000),
                "message", Store.obj("id", robot.get("id"), "robotName", robot.get("robotName")).toString(), "operators", operator));
    }
}
