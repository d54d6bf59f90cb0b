// Stand-in of the app's server (not the real one): moments — posts, feed, homepages, likes, comments, their notices, complaints.
package com.lorritra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.lorritra.server.Store.obj;
import static com.lorritra.server.Store.str;

/**
 * 朋友圈（/api/moment...）：发动态、删除、详情、好友圈（自己和好友的动态，不含屏蔽的人）、个人主页（本人、好友，
 * 或打开了“展示我的动态”的人）、屏蔽某人、点赞与取消（动态或评论）、评论与删除评论、
 * 我收到的评论与点赞（取最新一页即为已读，再往前翻页）、未读数、举报类型（数据文件 complaint-types.json）与举报。
 * 评论推 901 给动态主人和被回复的人，给动态点赞推 902 给动态主人（自己的操作不推给自己）。
 * 动态、评论、点赞的 id 是同一个递增数字（应用按 int 读）。
 */
public class Moments {

    /** 一条动态：发布时的字段（MomentDetailBean 的形状），点赞与评论 */
    private static class Moment {
        JsonObject fields;
        /** {id, momentId, userId, createdAtLong} */
        final List<JsonObject> thumbs = new ArrayList<>();
        /** {id, momentId, userId, content, targetUserId, createdAtLong}，按 id 递增 */
        final List<JsonObject> comments = new ArrayList<>();
    }

    private final LorritraServer server;
    private final Store store;
    private final Map<Integer, Moment> moments = new LinkedHashMap<>();
    /** 评论 id -> 给它点赞的用户 */
    private final Map<Integer, Set<String>> commentThumbs = new HashMap<>();
    /** 用户 id -> 他屏蔽了动态的人 */
    private final Map<String, Set<String>> hidden = new HashMap<>();
    /** 用户 id -> 已读到的 {评论 id, 点赞 id} */
    private final Map<String, int[]> read = new HashMap<>();
    /** 用户 id -> 动态主页的签名 */
    private final Map<String, String> profiles = new HashMap<>();
    private int lastId;

    Moments(LorritraServer server) {
        this.server = server;
        this.store = server.store;
        server.on("POST", "/api/moment/add", c -> {
            JsonArray attachments = new JsonArray();
            JsonElement infos = c.body().get("attachmentInfos");
            if (infos != null && infos.isJsonArray()) {
                List<JsonObject> sorted = new ArrayList<>();
                infos.getAsJsonArray().forEach(e -> sorted.add(e.getAsJsonObject()));
                sorted.sort(Comparator.comparingLong(a -> Store.num(a, "serial")));
                for (JsonObject a : sorted) attachments.add(obj("id", store.newId(), "path", str(a, "path")));
            }
            Moment m = new Moment();
            m.fields = obj("id", ++lastId, "userId", c.userId, "type", c.num("type"), "content", c.str("content"),
                    "location", c.str("location"), "latitude", c.str("latitude"), "longitude", c.str("longitude"),
                    "comments", c.bool("comments"), "visible", c.bool("visible"), "createdAtLong", store.now(),
                    "momentAttachmentVoList", attachments);
            moments.put(lastId, m);
            return view(m, c.userId);
        });
        server.on("POST", "/api/moment/delete", c -> {
            Moment m = moment(c.num("id"), c.userId);
            moments.remove(id(m.fields));
            for (JsonObject comment : m.comments) commentThumbs.remove(id(comment));
            return obj("id", id(m.fields));
        });
        server.on("GET", "/api/moment/query", c -> view(moment(c.num("momentId"), c.userId), c.userId));
        server.on("GET", "/api/moment/query-moment-list", c -> {
            long beforeId = c.num("beforeId");
            Set<String> off = hidden(c.userId);
            List<JsonObject> list = new ArrayList<>();
            for (Moment m : newestFirst(x -> (beforeId <= 0 || id(x.fields) < beforeId) && !off.contains(author(x))
                    && (author(x).equals(c.userId) || store.contacts(author(x)).containsKey(c.userId)))) {
                list.add(view(m, c.userId));
            }
            return obj("moments", Store.page(slice(list, c.num("page"), c.num("size"))));
        });
        server.on("GET", "/api/moment/homepage", c -> {
            String userId = c.str("userId");
            List<JsonObject> list = new ArrayList<>();
            for (Moment m : newestFirst(x -> author(x).equals(userId) && sees(c.userId, userId))) list.add(view(m, c.userId));
            return obj("user", store.publicUser(userId, c.userId), "profiles", profiles.get(userId),
                    "moments", Store.page(slice(list, c.num("page"), c.num("size"))));
        });
        server.on("POST", "/api/moment/update-homepage", c -> {
            profiles.put(c.userId, c.str("profiles"));
            return obj("profiles", profiles.get(c.userId));
        });
        server.on("POST", "/api/moment/indifferent", c -> {
            String author = author(moment(c.num("id"), c.userId));
            hidden(c.userId).add(author);
            return obj("userId", author);
        });
        // 点赞：type 1 给动态（推 902 给动态主人），type 2 给评论
        server.on("POST", "/api/moment-thumb/thumb-up", c -> {
            Moment m = moment(c.num("momentId"), c.userId);
            if (c.num("type") == 2) return thumbComment(m, c.num("commentId"), c.userId, true);
            if (thumbOf(m, c.userId) == null) {
                JsonObject thumb = obj("id", ++lastId, "momentId", id(m.fields), "userId", c.userId, "createdAtLong", store.now());
                m.thumbs.add(thumb);
                if (!author(m).equals(c.userId)) server.stomp.toUser(author(m), 902, notice(thumb, author(m)));
            }
            return obj("thumbCount", m.thumbs.size(), "thumb", true);
        });
        server.on("POST", "/api/moment-thumb/cancel", c -> {
            Moment m = moment(c.num("momentId"), c.userId);
            if (c.num("type") == 2) return thumbComment(m, c.num("commentId"), c.userId, false);
            m.thumbs.remove(thumbOf(m, c.userId));
            return obj("thumbCount", m.thumbs.size(), "thumb", false);
        });
        // 评论：推 901 给动态主人和被回复的人
        server.on("POST", "/api/moment-comment/add", c -> {
            Moment m = moment(c.num("momentId"), c.userId);
            String target = c.str("targetUserId");
            JsonObject comment = obj("id", ++lastId, "momentId", id(m.fields), "userId", c.userId, "content", c.str("content"),
                    "targetUserId", target == null || target.isEmpty() ? null : target, "createdAtLong", store.now());
            m.comments.add(comment);
            Set<String> told = new LinkedHashSet<>();
            told.add(author(m));
            if (str(comment, "targetUserId") != null && store.users.containsKey(target)) told.add(target);
            told.remove(c.userId);
            for (String userId : told) server.stomp.toUser(userId, 901, commentView(comment, userId));
            return commentView(comment, c.userId);
        });
        server.on("POST", "/api/moment-comment/delete", c -> {
            for (Moment m : moments.values()) {
                if (m.comments.removeIf(comment -> id(comment) == c.num("id"))) {
                    commentThumbs.remove((int) c.num("id"));
                    return obj("id", c.num("id"), "commentCount", m.comments.size());
                }
            }
            throw new LorritraServer.Refusal(404, "8000404", "comment not found");
        });
        // 我收到的评论与点赞：最新一页（取到即为已读）、某 id 之前的一页
        server.on("GET", "/api/moment-comment/query-comment-list", c -> newest(c, true));
        server.on("GET", "/api/moment-comment/query-comment-list-before-id", c -> before(c, true));
        server.on("GET", "/api/moment-thumb/query-thumb-list", c -> newest(c, false));
        server.on("GET", "/api/moment-thumb/query-thumb-list-before-id", c -> before(c, false));
        server.on("GET", "/api/moment/query-moment-unread", c -> {
            int[] at = read(c.userId);
            return obj("commentUnreadCount", notices(c.userId, true).stream().filter(n -> id(n) > at[0]).count(),
                    "thumbUnreadCount", notices(c.userId, false).stream().filter(n -> id(n) > at[1]).count());
        });
        server.on("GET", "/api/moment/complaint/getComplaintTypes", c -> complaintTypes());
        server.on("POST", "/api/moment/complaint/addComplaint", c -> {
            moment(c.num("respondentMomentId"), c.userId);
            return Feedback.complain(c);
        });
    }

    // ---------- 可见性与查找 ----------

    /** viewer 能看 author 的动态：本人、author 的好友，或 author 打开了“展示我的动态” */
    private boolean sees(String viewer, String author) {
        return viewer.equals(author) || store.contacts(author).containsKey(viewer) || Store.bool(store.user(author), "showMoment");
    }

    /** viewer 看得到的一条动态 */
    private Moment moment(long id, String viewer) {
        Moment m = moments.get((int) id);
        if (m == null || !sees(viewer, author(m))) throw new LorritraServer.Refusal(404, "8000404", "moment not found");
        return m;
    }

    private List<Moment> newestFirst(Predicate<Moment> filter) {
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) if (filter.test(m)) list.add(0, m);
        return list;
    }

    private Set<String> hidden(String userId) {
        return hidden.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private int[] read(String userId) {
        return read.computeIfAbsent(userId, k -> new int[2]);
    }

    private JsonObject thumbOf(Moment m, String userId) {
        for (JsonObject thumb : m.thumbs) if (userId.equals(str(thumb, "userId"))) return thumb;
        return null;
    }

    private JsonObject thumbComment(Moment m, long commentId, String userId, boolean up) {
        for (JsonObject comment : m.comments) {
            if (id(comment) != commentId) continue;
            Set<String> users = commentThumbs.computeIfAbsent(id(comment), k -> new LinkedHashSet<>());
            if (up) users.add(userId); else users.remove(userId);
            return commentView(comment, userId);
        }
        throw new LorritraServer.Refusal(404, "8000404", "comment not found");
    }

    private static String author(Moment m) {
        return str(m.fields, "userId");
    }

    private static int id(JsonObject o) {
        return (int) Store.num(o, "id");
    }

    // ---------- 给客户端的样子 ----------

    /** MomentDetailBean：带发布者、我是否点过赞、评论（新的在前）与点赞的人 */
    private JsonObject view(Moment m, String viewer) {
        JsonObject v = m.fields.deepCopy();
        v.add("user", store.publicUser(author(m), viewer));
        v.addProperty("thumb", thumbOf(m, viewer) != null);
        v.addProperty("thumbCount", m.thumbs.size());
        v.addProperty("commentCount", m.comments.size());
        JsonArray comments = new JsonArray();
        for (int i = m.comments.size() - 1; i >= 0; i--) comments.add(commentView(m.comments.get(i), viewer));
        v.add("momentCommentVoList", comments);
        JsonArray thumbs = new JsonArray();
        for (JsonObject thumb : m.thumbs) thumbs.add(obj("userId", str(thumb, "userId"), "user", store.publicUser(str(thumb, "userId"), viewer)));
        v.add("momentThumbVoList", thumbs);
        return v;
    }

    /** MomentCommentVoListBean：带评论人、点赞数、我是否点过赞 */
    private JsonObject commentView(JsonObject comment, String viewer) {
        JsonObject v = comment.deepCopy();
        Set<String> users = commentThumbs.getOrDefault(id(comment), new LinkedHashSet<>());
        v.add("user", store.publicUser(str(comment, "userId"), viewer));
        v.addProperty("thumbs", users.size());
        v.addProperty("commented", users.contains(viewer));
        return v;
    }

    /** 点赞提醒：评论列表同样的行（MomentCommentVoListBean），id 是点赞的 id */
    private JsonObject notice(JsonObject thumb, String viewer) {
        return obj("id", id(thumb), "momentId", Store.num(thumb, "momentId"), "userId", str(thumb, "userId"),
                "user", store.publicUser(str(thumb, "userId"), viewer), "createdAtLong", Store.num(thumb, "createdAtLong"));
    }

    /** 用户收到的评论（别人评论他的动态或回复他）或点赞（别人赞他的动态），新的在前 */
    private List<JsonObject> notices(String userId, boolean comments) {
        List<JsonObject> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            boolean mine = author(m).equals(userId);
            for (JsonObject n : comments ? m.comments : m.thumbs) {
                if (userId.equals(str(n, "userId")) || !(mine || comments && userId.equals(str(n, "targetUserId")))) continue;
                list.add(comments ? commentView(n, userId) : notice(n, userId));
            }
        }
        list.sort(Comparator.comparingInt(n -> -id(n)));
        return list;
    }

    /** 最新一页（RemarkAndLikeContainer），取到即为已读 */
    private JsonObject newest(LorritraServer.Call c, boolean comments) {
        List<JsonObject> list = notices(c.userId, comments);
        if (!list.isEmpty()) read(c.userId)[comments ? 0 : 1] = Math.max(read(c.userId)[comments ? 0 : 1], id(list.get(0)));
        return Store.page(slice(list, 0, c.num("size")));
    }

    /** id 之前（更早）的一页 */
    private JsonObject before(LorritraServer.Call c, boolean comments) {
        long before = c.num("id");
        List<JsonObject> list = notices(c.userId, comments);
        list.removeIf(n -> before > 0 && id(n) >= before);
        return Store.page(slice(list, c.num("page"), c.num("size")));
    }

    /** 第 page 页（从 0 起），size 为 0 时取 20 条 */
    static <T> List<T> slice(List<T> list, long page, long size) {
        int n = size > 0 ? (int) size : 20;
        int from = (int) Math.min(list.size(), page * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    /** 举报类型（ComplaintTypeBean 列表，动态、用户和群的举报相同）：替身的数据文件 */
    static JsonElement complaintTypes() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/com/lorritra/server/complaint-types.json")),
                StandardCharsets.UTF_8));
    }
}
