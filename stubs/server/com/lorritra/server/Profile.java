// Stand-in of the app's server (not the real one): the user's own profile and settings, other users, user search.
package com.lorritra.server;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.lorritra.server.Store.obj;

/**
 * 我的资料与设置（/api/user/user/...）、按 id 取别人、按关键字找人（ID 即 username、手机号、邮箱，按对方的查找开关）、
 * 新消息提醒设置（/api/userRemindSettingNew/...）。改动写进用户记录，回改后的值。
 */
public class Profile {

    Profile(LorritraServer server) {
        Store store = server.store;
        server.on("GET", "/api/user/user/get", c -> {
            // 应用把回答里的 authKey 记作凭证（UserRepository.syncUserInfo）：回它正在用的凭证
            JsonObject bean = userBean(store, c.userId);
            bean.getAsJsonObject("user").addProperty("authKey", c.token);
            return bean;
        });
        server.on("GET", "/api/user/user/get-by-id/{id}", c -> store.publicUser(c.path("id"), c.userId));
        server.on("POST", "/api/user/user/change", c -> set(c.me(), "firstName", c.str("firstName"), "lastName", c.str("lastName")));
        server.on("POST", "/api/user/user/submit-info", c -> set(c.me(), "firstName", c.str("firstName")));
        server.on("POST", "/api/user/user/editNickName", c -> set(c.me(), "nickname", c.str("nickName")));
        server.on("POST", "/api/user/user/change-photo", c -> set(c.me(), "photoFileId", c.str("newPhotoId")));
        server.on("POST", "/api/user/user/change-gender", c -> set(c.me(), "gender", c.str("gender")));
        server.on("POST", "/api/user/user/change-bcid", c -> {
            for (JsonObject user : store.users.values()) {
                if (c.str("userName").equals(Store.str(user, "username")) && user != c.me()) {
                    throw new LorritraServer.Refusal(409, "1000409", "This ID is already taken");
                }
            }
            return set(c.me(), "username", c.str("userName"));
        });
        server.on("POST", "/api/user/user/setPassword", c -> {
            store.passwords.put(c.userId, c.str("password"));
            return set(c.me(), "passwordSet", true);
        });
        server.on("POST", "/api/user/user/changePassword", c -> {
            if (!c.str("oldPassword").equals(store.passwords.get(c.userId))) {
                throw new LorritraServer.Refusal(400, "1000403", "Incorrect password");
            }
            store.passwords.put(c.userId, c.str("newPassword"));
            return set(c.me(), "passwordSet", true);
        });
        // 隐私与通用设置：请求体里的开关原样记到我的资料上
        for (String path : new String[]{"change-serach", "showPhoneState", "showEmailState", "showMomentState", "inputState",
                "setScreenContentProtection", "change-phone-mute"}) {
            server.on("POST", "/api/user/user/" + path, c -> {
                for (Map.Entry<String, com.google.gson.JsonElement> entry : c.body().entrySet()) {
                    if (!entry.getKey().equals("userId")) c.me().add(entry.getKey(), entry.getValue());
                }
                return c.body();
            });
        }
        server.on("POST", "/api/user/user/setAutoImageDownload", c -> set(c.me(), "autoImageDownload", c.num("autoDownloadType")));
        server.on("POST", "/api/user/user/setAutoVideoDownload", c -> set(c.me(), "autoVideoDownload", c.num("autoDownloadType")));
        server.on("POST", "/api/user/user/setAutoFileDownload", c -> set(c.me(), "autoFileDownload", c.num("autoDownloadType")));
        server.on("POST", "/api/user/font/sizeSetting", c -> set(c.me(), "fontSize", c.str("fontSize")));
        server.on("POST", "/api/user/remind/setting", c -> set(reminders(store, c.userId), "remindType" + c.str("remindType"), c.bool("status")));
        server.on("POST", "/api/userRemindSettingNew/updateUserRemindSetting", c -> {
            JsonObject settings = reminders(store, c.userId);
            for (Map.Entry<String, com.google.gson.JsonElement> entry : c.body().entrySet()) settings.add(entry.getKey(), entry.getValue());
            return settings;
        });
        server.on("POST", "/api/user/user/list-by-keyword", c -> {
            String keyword = c.str("keyword");
            JsonObject found = new JsonObject();
            for (JsonObject user : store.users.values()) {
                String id = user.get("id").getAsString();
                if (keyword.equals(Store.str(user, "username")) && Store.bool(user, "findByUsername")) {
                    found.add("bcIdUser", store.publicUser(id, c.userId));
                }
                if ((keyword.equals(Store.str(user, "phone")) || keyword.equals(Store.str(user, "phoneCode") + Store.str(user, "phone")))
                        && Store.bool(user, "findByPhone")) {
                    found.add("phoneUser", store.publicUser(id, c.userId));
                }
                if (keyword.equalsIgnoreCase(String.valueOf(Store.str(user, "email"))) && Store.bool(user, "findByEmail")) {
                    found.add("emailUser", store.publicUser(id, c.userId));
                }
            }
            return found;
        });
    }

    /** 记下字段，回整条记录 */
    static JsonObject set(JsonObject record, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) record.add((String) kv[i], Store.tree(kv[i + 1]));
        }
        return record;
    }

    /** 用户的新消息提醒设置，默认全开（应用的 RemindSettingNewDto） */
    static JsonObject reminders(Store store, String userId) {
        return store.reminders.computeIfAbsent(userId, k -> obj("newMsgRemind", 1, "appSurviveMsgRemind", 1, "appSurviveMsgShake", 1));
    }

    /** 登录和取我的资料的回答：MUserBean */
    static JsonObject userBean(Store store, String userId) {
        return obj("user", store.user(userId).deepCopy(), "msgRetentionTime", 0, "fileRetentionTime", 0,
                "remindSettingNewDto", reminders(store, userId));
    }
}
