package com.lorritra.global.network;

import java.io.IOException;

/**
 * 服务器用 HTTP 状态码表示的会话异常（203 被挤下线，401 登录已失效）
 */
public class HttpCodeException extends IOException {

    private final int code;

    public HttpCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
