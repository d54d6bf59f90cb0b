package com.lorritra.global.voip.engine;

/**
 * STUN / TURN 服务器，由服务器下发（邀请包的 ices 字段、ice 列表接口）
 */
public class IceServer {

    private String urls;
    private String username;
    private String credential;

    public IceServer(String urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }

    public String getUrls() {
        return urls;
    }

    public String getUsername() {
        return username;
    }

    public String getCredential() {
        return credential;
    }
}
