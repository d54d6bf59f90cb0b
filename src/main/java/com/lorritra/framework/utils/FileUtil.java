package com.lorritra.framework.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lorritra.framework.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtil {

    public static void copyFile(String srcPath, String destPath) throws IOException {
        try (InputStream in = new FileInputStream(srcPath)) {
            write(in, destPath);
        }
    }

    public static void copyFile(Uri srcUri, String destPath) throws IOException {
        try (InputStream in = AppUtils.getApplication().getContentResolver().openInputStream(srcUri)) {
            if (in == null) {
                throw new IOException("cannot open " + srcUri);
            }
            write(in, destPath);
        }
    }

    private static void write(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    public static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * 删除文件，或递归删除文件夹
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 删除一个会话下载过的图片、视频、语音和附件
     */
    public static void deleteChatFileByChannelId(String channelId) {
        deleteFile(new File(FilePathUtil.getDownloadPictureFolder(), channelId));
        deleteFile(new File(FilePathUtil.getDownloadVideoFolder(), channelId));
        deleteFile(new File(FilePathUtil.getDownloadSoundFolder(), channelId));
        deleteFile(new File(FilePathUtil.getDownloadAttachFolder(), channelId));
    }

    /**
     * Uri 对应的文件路径；取不到本地路径时返回其显示名
     */
    public static String getFilePathFromURI(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = AppUtils.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null) {
                    return cursor.getString(data);
                }
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (name >= 0) {
                    return cursor.getString(name);
                }
            }
        }
        return uri.getPath();
    }

    /**
     * 用系统中能打开该类型的应用打开文件（经 FileProvider "包名.fileProvider" 授权）
     */
    public static void openFileBySystem(File file) {
        Context context = AppUtils.getApplication();
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("openFileBySystem", e);
        }
    }
}
