package com.lorritra.framework.model;

/**
 * HTTP 代理服务器
 */
public class ProxyServerInfo {

    private String ip;
    private int port;
    private String username;
    private String password;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
