package com.lorritra.framework.utils;

import java.util.Locale;

public class FileMsgTypeUtil {

    /**
     * 按扩展名返回文件消息类型：1 表格，2 演示，3 文档，4 文本，5 PDF，6 图片，7 音频，8 视频，0 未知
     */
    public static int getFileMsgType(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return 0;
        }
        switch (fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "xls": case "xlsx": case "csv":
                return 1;
            case "ppt": case "pptx":
                return 2;
            case "doc": case "docx":
                return 3;
            case "txt":
                return 4;
            case "pdf":
                return 5;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return 6;
            case "mp3": case "wav": case "aac": case "amr": case "m4a": case "flac": case "ogg":
                return 7;
            case "mp4": case "3gp": case "avi": case "mov": case "mkv": case "wmv": case "flv":
                return 8;
            default:
                return 0;
        }
    }
}
