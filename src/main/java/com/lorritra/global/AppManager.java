package com.lorritra.global;

import android.content.Context;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.manager.NetWorkState;
import com.lorritra.global.event.model.NetWorkStateEvent;

import io.reactivex.disposables.Disposable;

/**
 * 服务器地址与密钥配置。
 * 生产环境的值不在代码中，用 Java 系统属性给出，例如 -Dlorritra.base.url=http://127.0.0.1:8080/
 */
public class AppManager {

    public static final String BASE_URL_PROPERTY = "lorritra.base.url";
    private static final String DEFAULT_BASE_URL = "https://www.app.example/";

    private static String sBaseUrl;
    private static Disposable sNetworkBridge;

    public static void init(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        sBaseUrl = url.endsWith("/") ? url : url + "/";
        if (sNetworkBridge == null) {
            // 网络变化：framework 的广播发布 NetWorkState，页面订阅的是 NetWorkStateEvent
            sNetworkBridge = RxBus.getInstance().toObservable(NetWorkState.class)
                    .subscribe(state -> RxBus.getInstance().post(new NetWorkStateEvent(state)));
        }
    }

    /**
     * 接口与长连接的根地址，以 "/" 结尾
     */
    public static String getBaseUrl() {
        if (sBaseUrl == null) {
            init(null);
        }
        return sBaseUrl;
    }

    public static String getAgreement() {
        return getBaseUrl() + "agreement.html";
    }

    public static String getPolicy() {
        return getBaseUrl() + "policy.html";
    }

    public static String getGameHostUrl() {
        return getBaseUrl() + "game/";
    }

    /**
     * 短信验证码请求体的 AES 密钥
     */
    public static String getAesKey() {
        return System.getProperty("lorritra.aes.key", "");
    }

    /**
     * 短信验证码请求的签名密钥
     */
    public static String getSendSMSKey() {
        return System.getProperty("lorritra.sms.key", "");
    }

    /**
     * 解密会话消息密钥的 RSA 私钥（Base64, PKCS#8）
     */
    public static String getRSAPrivateKey() {
        return System.getProperty("lorritra.rsa.private.key", "");
    }
}
