package com.lorritra.global.network.errorcode;

/**
 * 服务器错误响应体：{"code": "...", "error": "..."}
 */
public class HttpCodeResult {

    private String code;
    private String error;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
