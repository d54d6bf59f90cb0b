package com.lorritra.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的文件目录（取到时即创建）：应用私有的外部存储下分临时、下载、表情目录；相册在公共 DCIM 下
 */
public class FilePathUtil {

    private static File folder(String name) {
        Context context = AppUtils.getApplication();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getTempFolder() {
        return folder("temp");
    }

    public static File getDownloadPictureFolder() {
        return folder("download/picture");
    }

    public static File getDownloadVideoFolder() {
        return folder("download/video");
    }

    public static File getDownloadSoundFolder() {
        return folder("download/sound");
    }

    public static File getDownloadAttachFolder() {
        return folder("download/attach");
    }

    public static File getDownloadEmojiFolder() {
        return folder("emoji");
    }

    public static File getAlbumFolder() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Lorritra");
        dir.mkdirs();
        return dir;
    }
}
