// Stand-in of the app's server (not the real one): logging in a PC or the promoter site by scanning its code, PC status.
package com.lorritra.server;

import com.google.gson.JsonObject;

import static com.lorritra.server.Store.obj;

/**
 * 扫码登录电脑端 / 推广员后台：登录码由电脑端（或后台）向服务器申请，应用的接口里没有申请登录码的接口，本替身也没有电脑端，
 * 所以应用扫到的登录码服务器都不认识，回应用的错误；也就没有登录着的电脑端：在线状态为不在线，退出电脑端时推 107。
 */
public class QrCodes {

    QrCodes(LorritraServer server) {
        Store store = server.store;
        for (String path : new String[]{"/api/user/user/scan-code", "/api/user/user/qrLogin",
                "/api/user/promoter/scan-code", "/api/user/promoter/qrLogin"}) {
            server.on("POST", path, c -> {
                throw new LorritraServer.Refusal(404, "1000404", "Login code " + c.str("code") + " has expired, scan the new one");
            });
        }
        server.on("POST", "/api/user/user/pc-online-status", c -> pcStatus(c.me()));
        server.on("POST", "/api/user/user/pc-offline", c -> {
            server.stomp.toUser(c.userId, 107, pcStatus(c.me()));
            return pcStatus(c.me());
        });
    }

    /** 电脑端在线状态（PCOnlineStatusResponse / 107 的 PcOnlineBean）：没有电脑端登录着，静音按我的设置 */
    private static JsonObject pcStatus(JsonObject me) {
        return obj("pcOnline", false, "pcOs", null, "phoneMute", Store.bool(me, "phoneMute"));
    }
}
