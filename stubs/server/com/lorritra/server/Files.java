// Stand-in of the app's server (not the real one): the file host at /file/<key> — pictures, files, voice notes, avatars — in memory.
package com.lorritra.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 文件（/file/{key}，key 里可以有 "/"，按解码后的路径存取）：S3 存储插件的替身 PUT 上传，应用（Glide、文件下载）和别的客户端 GET。
 * 字节和 Content-Type 按 key 存在内存里；没有的 key 回 404。不要凭证：应用取图和下载文件时不带 Authorization。
 */
public class Files {

    /** key -> {Content-Type, 字节} */
    private final Map<String, Object[]> objects = new ConcurrentHashMap<>();

    MockResponse dispatch(RecordedRequest request) {
        String key = String.join("/", request.getRequestUrl().pathSegments()).substring("file/".length());
        if ("PUT".equals(request.getMethod())) {
            String type = request.getHeader("Content-Type");
            objects.put(key, new Object[]{type != null ? type : "application/octet-stream", request.getBody().readByteArray()});
            return new MockResponse();
        }
        Object[] object = "GET".equals(request.getMethod()) ? objects.get(key) : null;
        return object == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", object[0]).setBody(new Buffer().write((byte[]) object[1]));
    }
}
