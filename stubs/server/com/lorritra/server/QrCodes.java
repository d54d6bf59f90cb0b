// Stand-in of the app's server (not the real one): QR codes (what a scanned code names) and logging in a PC by scanning.
package com.lorritra.server;

import com.google.gson.JsonObject;

import static com.lorritra.server.Store.obj;

/**
 * 二维码：用户的二维码内容是注册时给的 qrCode（在用户资料里，“我的二维码”页把它画出来），群的是群二维码接口记在频道上的
 * qrCode；扫到后按它找到用户或群（ScanUserInfo）。
 * 扫码登录电脑端 / 推广员后台：登录码由电脑端（或后台）向服务器申请，应用的接口里没有申请登录码的接口，本替身也没有电脑端，
 * 所以应用扫到的登录码服务器都不认识，回应用的错误；也就没有登录着的电脑端：在线状态为不在线，退出电脑端时推 107。
 */
public class QrCodes {

    QrCodes(LorritraServer server) {
        Store store = server.store;
        server.on("GET", "/api/qr-code/info/{qrId}", c -> {
            String qrId = c.path("qrId");
            for (JsonObject user : store.users.values()) {
                if (qrId.equals(Store.str(user, "qrCode"))) return obj("user", store.publicUser(Store.str(user, "id"), c.userId));
            }
            for (JsonObject channel : store.channels.values()) {
                if (qrId.equals(Store.str(channel, "qrCode"))) return obj("channel", channel.deepCopy());
            }
            throw new LorritraServer.Refusal(404, "1000404", "QR code not found");
        });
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
