// Stand-in of the app's server (not the real one): MockWebServer on 127.0.0.1 routing REST by verb and path, STOMP at /ws/websocket.
package com.lorritra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 应用服务器的替身：一个进程内的 MockWebServer（127.0.0.1、空闲端口），按方法和路径分发到各业务区的处理器，
 * /ws/websocket 上是 STOMP 端。状态全在内存（{@link Store}），只由此前的请求建立。
 * 成功时直接返回 bean 的 json；失败时 HTTP 错误码加 {"code","error"}（应用的 HttpCodeResult）；
 * 非 /public/ 接口没有或不认识 Authorization 时 401，被同一账号的新登录挤掉时 203。
 */
public class LorritraServer extends Dispatcher {

    /** 一个接口的处理：返回值按 json 写回 */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** 拒绝请求：HTTP 状态码与应用读取的错误码、错误文字 */
    public static class Refusal extends RuntimeException {
        final int http;
        final String code;

        public Refusal(int http, String code, String error) {
            super(error);
            this.http = http;
            this.code = code;
        }
    }

    public final Store store = new Store();
    public final Stomp stomp = new Stomp(this);
    public final Files files = new Files();
    private final MockWebServer web = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private final List<String> open = new ArrayList<>();

    /** 启动替身并装上各业务区 */
    public static LorritraServer start() throws IOException {
        LorritraServer server = new LorritraServer();
        new StartUp(server);
        new SignIn(server);
        new Profile(server);
        new Chats(server);
        new Messages(server);
        new Calls(server);
        new QrCodes(server);
        new Feedback(server);
        new Pages(server);
        new Moments(server);
        new Favourites(server);
        new Stickers(server);
        new Contacts(server);
        new Groups(server);
        new GroupExtras(server);
        new Robots(server);
        server.web.setDispatcher(server);
        server.web.start(InetAddress.getByName("127.0.0.1"), 0);
        System.out.println("server stand-in at " + server.url());
        return server;
    }

    /** 根地址，以 "/" 结尾 */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    /** 登记接口；路径里的 {name} 是路径参数 */
    public void on(String verb, String path, Handler handler) {
        if (!path.contains("{")) {
            routes.put(verb + " " + path, handler);
            return;
        }
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        patterns.add(new Object[]{verb, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, handler});
    }

    /** 不要凭证的地址（路径里没有 /public/ 的网页等） */
    public void openPath(String path) {
        open.add(path);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if ("/ws/websocket".equals(path)) {
            return new MockResponse().withWebSocketUpgrade(stomp.newConnection());
        }
        if (path.startsWith("/file/")) return files.dispatch(request);
        Call call = new Call(request);
        Handler handler = routes.get(request.getMethod() + " " + path);
        for (int i = 0; handler == null && i < patterns.size(); i++) {
            Object[] p = patterns.get(i);
            Matcher m = ((Pattern) p[1]).matcher(path);
            if (p[0].equals(request.getMethod()) && m.matches()) {
                @SuppressWarnings("unchecked") List<String> names = (List<String>) p[2];
                for (int g = 0; g < names.size(); g++) call.params.put(names.get(g), m.group(g + 1));
                handler = (Handler) p[3];
            }
        }
        if (handler == null) {
            return error(404, "404", "no such endpoint: " + request.getMethod() + " " + path);
        }
        try {
            synchronized (store) {
                call.token = tokenOf(request.getHeader("Authorization"));
                call.userId = call.token == null ? null : store.tokens.get(call.token);
                if (call.userId == null && !path.contains("/public/") && !open.contains(path)) {
                    return store.crowdedOut.contains(call.token) ? new MockResponse().setResponseCode(203)
                            : error(401, "401", "login expired");
                }
                Object result = handler.handle(call);
                if (result instanceof MockResponse) return (MockResponse) result;
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(Store.GSON.toJson(Store.tree(result == null ? new JsonObject() : result)));
            }
        } catch (Refusal refusal) {
            return error(refusal.http, refusal.code, refusal.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, "500", String.valueOf(e));
        }
    }

    private static MockResponse error(int http, String code, String message) {
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Store.obj("code", code, "error", message).toString());
    }

    /** Authorization：Base64 的 {posId: 凭证, timeStamp}，REST 与 STOMP 相同 */
    static String tokenOf(String authorization) {
        if (authorization == null || authorization.isEmpty()) return null;
        try {
            String json = new String(Base64.getMimeDecoder().decode(authorization), StandardCharsets.UTF_8);
            return Store.str(JsonParser.parseString(json).getAsJsonObject(), "posId");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 一次请求：登录用户、请求体、查询参数、路径参数 */
    public class Call {
        public final RecordedRequest request;
        public final Map<String, String> params = new HashMap<>();
        public String userId;
        public String token;
        private JsonElement body;

        Call(RecordedRequest request) {
            this.request = request;
        }

        public Store store() {
            return store;
        }

        public JsonObject me() {
            return store.user(userId);
        }

        public JsonElement bodyJson() {
            if (body == null) {
                String text = request.getBody().clone().readUtf8();
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            }
            return body;
        }

        public JsonObject body() {
            JsonElement json = bodyJson();
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** 请求体或查询参数里的值 */
        public String str(String key) {
            String value = Store.str(body(), key);
            return value != null ? value : request.getRequestUrl().queryParameter(key);
        }

        public boolean bool(String key) {
            return "true".equals(str(key));
        }

        public long num(String key) {
            String value = str(key);
            return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        }

        public String path(String name) {
            return params.get(name);
        }
    }
}
