// Stand-in of the app's server (not the real one): the plain pages the app opens under its base URL.
package com.lorritra.server;

import okhttp3.mockwebserver.MockResponse;

/**
 * 网页：用户协议（agreement.html）和隐私政策（policy.html），登录页、欢迎页和“关于”页在网页里打开；不要凭证，
 * 一个按页名和请求生成的简单 HTML 页。
 */
public class Pages {

    Pages(LorritraServer server) {
        for (String page : new String[]{"agreement", "policy"}) {
            String path = "/" + page + ".html";
            server.openPath(path);
            server.on("GET", path, c -> new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>"
                            + page + "</h1><p>" + c.request.getRequestUrl() + " (a page of the stand-in of the app's server)</p></body></html>"));
        }
    }
}
