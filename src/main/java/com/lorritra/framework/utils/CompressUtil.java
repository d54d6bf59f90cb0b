package com.lorritra.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.lorritra.framework.utils.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressUtil {

    public static void compressFile(String filePath, OnCompressCallback callback){
        if(filePath.startsWith("content://")){
            String targetFilePath = FilePathUtil.getTempFolder() + "/"+ UUID.randomUUID().toString();
            try {
                FileUtil.copyFile(Uri.parse(filePath), targetFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = targetFilePath;
        }
        // Runs asynchronously, and the listener forwards each event to the callback, giving the
        // absolute path of the output file on success. Files under the ignoreBy threshold of 100,
        // in Luban's kilobyte unit, are left uncompressed.
        Luban.with(AppUtils.getApplication())
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(FilePathUtil.getTempFolder().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onSuccess(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                }).launch();
    }

    /**
     * Blocks the caller until the whole list is compressed, since get() runs synchronously; null
     * or empty input returns an empty list without touching Luban.
     */
    public static List<File> compressFile(List<String> images) throws IOException {
        if(images == null || images.isEmpty()){
            return new ArrayList<>();
        }
        List<String> files = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String filePath = images.get(i);
            if(filePath.startsWith("content://")){
                String targetFilePath = FilePathUtil.getTempFolder() + "/"+ UUID.randomUUID().toString();
                try {
                    FileUtil.copyFile(Uri.parse(filePath), targetFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                filePath = targetFilePath;
            }
            files.add(filePath);
        }
        List<File> fileList = Luban.with(AppUtils.getApplication())
                .load(files)
                .ignoreBy(100)
                .setTargetDir(FilePathUtil.getTempFolder().getAbsolutePath())
                .get();
        return fileList;
    }

    /**
     * Receives the events of an asynchronous single-file compression; onSuccess gets the
     * compressed file's absolute path.
     */
    public static interface OnCompressCallback {

        void onStart();


        void onSuccess(String outFilePath);


        void onError(Throwable e);
    }



    /**
     * 从Uri获取bitmap文件
     */
    public static Bitmap getBitmapFromUri(Context ct, Uri uri) {
        // Opens the Uri read-only and decodes the whole image at full size; any exception,
        // including a failed open, yields null.
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    ct.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null bitmap returns null without touching disk.
     */
    public static File savePicture(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }

        File folder = FilePathUtil.getDownloadPictureFolder();
        // The name gets a random UUID prefix, so repeated saves with the same fileName write
        // separate files.
        File curFile = createFile(folder, fileName);
        BufferedOutputStream bos = null;
        try {
            if (!curFile.exists()) {
                createFile(folder.getAbsolutePath(), fileName);
            }
            bos = new BufferedOutputStream(new FileOutputStream(curFile));
            // Encodes as JPEG at quality 90, whatever extension fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return curFile;
    }

    // 文件创建
    public static File createFile(String filePath, String fileName) {
        // Creates missing parent directories, then an empty file if none exists; a failed create
        // is only logged, and the File is returned either way.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(file,  fileName);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                LogUtil.e("zp_test", "文件创建失败！");
            }
        }
        return file1;
    }

    // 文件创建
    public static File createFile( File parent,String fileName) {
        // Ensures the directory exists and prefixes a random UUID to the name, but does not create
        // the file itself.
        if (!parent.exists() ||!parent.isDirectory()) {
            parent.mkdirs();
        }
        fileName=UUID.randomUUID().toString()+fileName;
        return new File(parent,  fileName);
    }

    // 文件删除
    public static boolean deleteFile(File file) {
        // Deletes depth-first so a directory is emptied before its own delete, stopping at the
        // first child that fails; a path that does not exist counts as success.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (deleteFile(f) == false) {
                        return false;
                    }
                }
            }
            return file.delete();
        } else {
            return true;
        }
    }

    public static void deleteAll(List<String> uploadImagePath) {
    }

}
