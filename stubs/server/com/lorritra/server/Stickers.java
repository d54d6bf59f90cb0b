// Stand-in of the app's server (not the real one): the sticker gallery — catalogue from stickers.json, users' packs, placeholder pictures (one solid shape each).
package com.lorritra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.lorritra.server.Store.obj;
import static com.lorritra.server.Store.str;

/**
 * 表情商店（/api/sticker-gallery/...）：目录来自替身的数据文件 stickers.json（包名和每张表情的名字），包与表情的 id、时间在启动时生成。
 * 商店列表（新的在前）、包详情、添加与移除（推 1100/1101 给这个用户用别的凭证连着的客户端）、我的包（某时间之后添加的，
 * 时间即 updatedAtLong）、有没有比客户端见过的更新的包。
 * 图片是占位 PNG（一个实心形状：封面是圆，每张表情一个方块，各有颜色，大图与缩略图同色），
 * 替身在自己的地址上提供（不要凭证）：/sticker/public/{包 id}/{文件}，文件是封面、每张表情的大图与缩略图，
 * 以及整包的 zip（应用下载它解压到本地，按图片地址的文件名找图）。
 */
public class Stickers {

    private static final String CATALOGUE = "stubs/server/com/lorritra/server/stickers.json";
    /** 上架不满这么久的包标为新 */
    private static final long NEW_FOR = 7L * 24 * 3600 * 1000;

    private final LorritraServer server;
    private final Store store;
    /** 目录里的包：EmojiPackageBean 的字段（details 为 ShopEmoji），图片地址是相对替身根地址的路径；新的在前 */
    private final List<JsonObject> packs = new ArrayList<>();
    /** 用户 id -> (包 id -> 添加的时间) */
    private final Map<String, Map<String, Long>> mine = new HashMap<>();

    Stickers(LorritraServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        for (JsonElement entry : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8)).getAsJsonArray()) {
            String id = store.newId();
            long now = store.now();
            String dir = "sticker/public/" + id + "/";
            JsonArray details = new JsonArray();
            for (JsonElement name : entry.getAsJsonObject().getAsJsonArray("stickers")) {
                details.add(obj("id", store.newId(), "stickerId", id, "uuid", name.getAsString(), "origPic", dir + name.getAsString() + ".png",
                        "thumbnail", dir + name.getAsString() + "-thumb.png", "createdAtLong", now, "createdAt", String.valueOf(now)));
            }
            packs.add(0, obj("id", id, "name", str(entry.getAsJsonObject(), "name"), "coverPic", dir + "cover.png",
                    "picZip", dir + "stickers.zip", "quantity", details.size(), "status", 10, "details", details,
                    "createdAtLong", now, "createdAt", String.valueOf(now), "updatedAtLong", now, "updatedAt", String.valueOf(now)));
        }
        server.on("POST", "/api/sticker-gallery/get", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pack : packs) list.add(view(pack, c.userId));
            return list;
        });
        server.on("POST", "/api/sticker-gallery/getDetail", c -> view(pack(c.str("id")), c.userId));
        server.on("POST", "/api/sticker-gallery/add", c -> {
            String id = str(pack(c.str("id")), "id");
            mine(c.userId).put(id, store.now());
            server.stomp.toOtherClients(c.userId, LorritraServer.tokenOf(c.request.getHeader("Authorization")), 1100, obj("stickerId", id));
            return obj("id", id, "updatedAt", String.valueOf(mine(c.userId).get(id)));
        });
        server.on("POST", "/api/sticker-gallery/remove", c -> {
            String id = str(pack(c.str("id")), "id");
            mine(c.userId).remove(id);
            server.stomp.toOtherClients(c.userId, LorritraServer.tokenOf(c.request.getHeader("Authorization")), 1101, obj("stickerId", id));
            return obj("id", id);
        });
        server.on("POST", "/api/sticker-gallery/getMine", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pack : packs) {
                Long added = mine(c.userId).get(str(pack, "id"));
                if (added != null && added > c.num("updatedAt")) list.add(view(pack, c.userId));
            }
            list.sort(Comparator.comparingLong(p -> Store.num(p, "updatedAtLong")));
            return list;
        });
        server.on("POST", "/api/sticker-gallery/isNewest", c -> obj("flag", packs.stream().anyMatch(p -> Store.num(p, "createdAtLong") > c.num("createdAt"))));
        server.on("GET", "/sticker/public/{pack}/{file}", c -> {
            JsonObject pack = pack(c.path("pack"));
            List<String> files = files(pack);
            if (!files.contains(c.path("file"))) throw new LorritraServer.Refusal(404, "7000404", "no such file");
            if (!c.path("file").endsWith(".zip")) return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture(pack, c.path("file"))));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String file : files.subList(2, files.size())) {
                    zip.putNextEntry(new ZipEntry(file));
                    zip.write(picture(pack, file));
                }
            }
            return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(bytes.toByteArray()));
        });
    }

    private JsonObject pack(String id) {
        for (JsonObject pack : packs) if (pack.get("id").getAsString().equals(id)) return pack;
        throw new LorritraServer.Refusal(404, "7000404", "sticker pack not found");
    }

    private Map<String, Long> mine(String userId) {
        return mine.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** 给用户的包：图片地址加上替身的根地址；他添加过的，updatedAtLong 是添加的时间 */
    private JsonObject view(JsonObject pack, String userId) {
        JsonObject v = pack.deepCopy();
        String id = str(pack, "id");
        Long added = mine(userId).get(id);
        if (added != null) {
            v.addProperty("updatedAtLong", added);
            v.addProperty("updatedAt", String.valueOf(added));
        }
        v.addProperty("downCount", mine.values().stream().filter(m -> m.containsKey(id)).count());
        v.addProperty("new", System.currentTimeMillis() - Store.num(pack, "createdAtLong") < NEW_FOR);
        v.addProperty("coverPic", server.url() + str(pack, "coverPic"));
        v.addProperty("picZip", server.url() + str(pack, "picZip"));
        for (JsonElement d : v.getAsJsonArray("details")) {
            d.getAsJsonObject().addProperty("origPic", server.url() + str(d.getAsJsonObject(), "origPic"));
            d.getAsJsonObject().addProperty("thumbnail", server.url() + str(d.getAsJsonObject(), "thumbnail"));
        }
        return v;
    }

    /** 包的文件名：封面、zip，然后每张表情的大图与缩略图（zip 里就是这些） */
    private static List<String> files(JsonObject pack) {
        List<String> files = new ArrayList<>();
        files.add(last(str(pack, "coverPic")));
        files.add(last(str(pack, "picZip")));
        for (JsonElement d : pack.getAsJsonArray("details")) {
            files.add(last(str(d.getAsJsonObject(), "origPic")));
            files.add(last(str(d.getAsJsonObject(), "thumbnail")));
        }
        return files;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 占位图：一个实心形状，封面是包的颜色的圆，每张表情是自己颜色的方块（大图与缩略图同色） */
    private byte[] picture(JsonObject pack, String file) throws IOException {
        JsonArray details = pack.getAsJsonArray("details");
        String uuid = file.replaceAll("(-thumb)?\\.png$", "");
        int index = 0;
        for (int i = 0; i < details.size(); i++) if (str(details.get(i).getAsJsonObject(), "uuid").equals(uuid)) index = i + 1;
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((packs.indexOf(pack) * 0.37f + index / (details.size() + 1f)) % 1f, 0.55f, 0.9f));
        if (index == 0) g.fillOval(0, 0, 96, 96);
        else g.fillRect(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
