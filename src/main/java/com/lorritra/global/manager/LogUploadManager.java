package com.lorritra.global.manager;

import com.lorritra.framework.utils.log.LogUtil;

/**
 * 服务器要求上报日志（socket 600）：本地没有日志上报服务，只记一行日志
 */
public class LogUploadManager {

    public static void uploadLog(String reason) {
        LogUtil.i("LogUploadManager", "upload log requested: " + reason);
    }
}
