// Stand-in of the app's server (not the real one): group complaints, group games and short URLs.
package com.lorritra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorritra.server.Store.obj;

/**
 * 举报群：举报类型（与动态、用户的举报相同的数据文件）和举报（记下，回举报 id）；
 * 群游戏：发起（回游戏 id）和详情（GroupGameDetailsData）；短链接：同一地址同一个短链接。
 */
public class GroupExtras {

    /** 游戏 id -> GroupGameDetailsData 的字段 */
    private final Map<String, JsonObject> games = new HashMap<>();
    /** 原地址 -> 短链接 */
    private final Map<String, String> shortUrls = new HashMap<>();

    GroupExtras(LorritraServer server) {
        Store store = server.store;
        server.on("POST", "/api/chat/complaint/getComplaintTypes", c -> Moments.complaintTypes());
        server.on("POST", "/api/chat/complaint/addComplaint", c -> {
            store.channel(c.str("channelId"));
            return Feedback.complain(c);
        });
        server.on("POST", "/api/chat/channel/game/create", c -> {
            store.channel(c.str("id"));
            String id = String.valueOf(games.size() + 1);
            games.put(id, obj("id", Long.parseLong(id), "channelId", c.str("id"), "description", c.str("description"),
                    "durationTime", c.num("durationTime"), "type", c.str("type"), "subType", c.str("subType"),
                    "createdBy", c.userId, "createdAtLong", store.now(), "details", new JsonArray()));
            return obj("id", id);
        });
        server.on("POST", "/api/chat/channel/game/detail", c -> {
            JsonObject game = games.get(c.str("gameId"));
            if (game == null || !game.get("channelId").getAsString().equals(c.str("id"))) {
                throw new LorritraServer.Refusal(404, "2000404", "game not found");
            }
            return game;
        });
        server.on("GET", "/api/short-url/getShortUrl", c ->
                obj("surl", server.url() + "s/" + shortUrls.computeIfAbsent(c.str("url"), k -> Store.randomKey(8)), "url", c.str("url")));
    }
}
