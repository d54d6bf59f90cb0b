// Stand-in of the app's server (not the real one): start-up calls (version check, device start-up, health).
package com.lorritra.server;

import static com.lorritra.server.Store.obj;

/**
 * 启动时的请求：版本检查（最新版本是客户端报来的最高版本号，比它低的客户端有更新）、设备启动计数、健康检查。
 */
public class StartUp {

    private String latestVersion = "0";
    private int startUps;

    StartUp(LorritraServer server) {
        server.on("POST", "/api/version/public/getVersion", c -> {
            String version = c.str("versionNo");
            if (version != null && newer(version, latestVersion)) latestVersion = version;
            return obj("versionNo", latestVersion, "hasUpdate", newer(latestVersion, String.valueOf(version)),
                    "forceUpdate", false, "showEntrance", false, "updateContent", "");
        });
        server.on("POST", "/api/user/stat/public/startUpDevice", c -> obj("startUps", ++startUps));
        server.openPath("/actuator/health");
        server.on("GET", "/actuator/health", c -> obj("status", "UP", "users", server.store.users.size()));
    }

    /** a 比 b 新（按点分的数字比较） */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
