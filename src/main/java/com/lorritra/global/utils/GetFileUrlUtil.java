package com.lorritra.global.utils;

import android.text.TextUtils;

import com.lorritra.global.AppManager;

/**
 * 文件地址：S3 文件 key 与可下载地址的转换
 */
public class GetFileUrlUtil {

    /**
     * 文件在服务器上的访问路径
     */
    private static final String FILE_PATH = "file/";

    /**
     * 文件 key 转为下载地址；已是完整地址或本地路径时原样返回，空 key 返回空串
     */
    public static String getFileUrl(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return "";
        }
        if (fileId.startsWith("http") || fileId.startsWith("/")) {
            return fileId;
        }
        return AppManager.getBaseUrl() + FILE_PATH + fileId;
    }

    /**
     * 取地址或 key 的最后一段(去掉查询参数)，即 S3 上的文件 uuid 名，用作本地缓存文件名
     */
    public static String getS3uuid(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
