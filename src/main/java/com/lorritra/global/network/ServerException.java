package com.lorritra.global.network;

import java.io.IOException;

/**
 * 服务器返回的错误，message 为响应体（{"code","error"} 的 JSON）
 */
public class ServerException extends IOException {

    public ServerException(String body) {
        super(body);
    }
}
