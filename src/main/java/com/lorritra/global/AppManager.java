package com.lorritra.global;

import android.content.Context;

/**
 * 服务器地址与密钥配置。
 * 生产环境的值不在代码中，用 Java 系统属性给出，例如 -Dlorritra.base.url=http://127.0.0.1:8080/
 */
public class AppManager {

    public static final String BASE_URL_PROPERTY = "lorritra.base.url";
    private static final String DEFAULT_BASE_URL = "https://www.app.example/";

    private static String sBaseUrl;

    public static void init(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        sBaseUrl = url.endsWith("/") ? url : url + "/";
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
