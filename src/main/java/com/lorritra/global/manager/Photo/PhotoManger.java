package com.lorritra.global.manager.Photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.onActivityForResult.SimpleOnActivityForResultCallback;
import com.lorritra.framework.utils.CompressUtil;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.global.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 拍照或从相册选一张图片（如头像），可先压缩，结果交给注册的 PhotoInterface
 */
public class PhotoManger {

    private static final int REQUEST_CAMERA = 0x501;
    private static final int REQUEST_ALBUM = 0x502;
    private static final String FILE_PROVIDER = "com.lorritra.global.fileProvider";

    private static final PhotoManger instance = new PhotoManger();

    private PhotoInterface mCallBack;

    public static PhotoManger getInstance() {
        return instance;
    }

    public void registerPhotoCallBack(PhotoInterface callBack) {
        mCallBack = callBack;
    }

    public void openCamera(Activity activity, boolean isCompress) {
        File file = new File(FilePathUtil.getTempFolder(), UUID.randomUUID().toString() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        OnActivityForResultUtils.startActivityForResult(activity, REQUEST_CAMERA, intent, new SimpleOnActivityForResultCallback() {
            @Override
            public void success(Integer resultCode, Intent data) {
                if (file.length() > 0) {
                    onPhoto(file.getPath(), isCompress);
                }
            }
        });
    }

    public void openAlbum(Activity activity, boolean isCompress) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(false)
                .countable(false)
                .maxSelectable(1)
                .originalEnable(false)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine());
        SelectionSpec.getInstance().isCanSelectEmpty = false;
        Intent intent = new Intent(activity, MatisseActivity.class);
        OnActivityForResultUtils.startActivityForResult(activity, REQUEST_ALBUM, intent, new SimpleOnActivityForResultCallback() {
            @Override
            public void success(Integer resultCode, Intent data) {
                List<Item> items = data == null ? null : Matisse.obtainResultItem(data);
                if (items != null && !items.isEmpty()) {
                    onPhoto(items.get(0).uri.toString(), isCompress);
                }
            }
        });
    }

    //path 为本地文件路径或 content:// 地址
    private void onPhoto(String path, boolean isCompress) {
        if (isCompress) {
            CompressUtil.compressFile(path, new CompressUtil.OnCompressCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String outFilePath) {
                    deliver(new File(outFilePath));
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e("PhotoManger", "compress failed: " + e.getMessage());
                }
            });
            return;
        }
        if (!path.startsWith("content://")) {
            deliver(new File(path));
            return;
        }
        File file = new File(FilePathUtil.getTempFolder(), UUID.randomUUID().toString() + ".jpg");
        try {
            FileUtil.copyFile(Uri.parse(path), file.getPath());
            deliver(file);
        } catch (IOException e) {
            LogUtil.e("PhotoManger", "copy " + path + " failed: " + e.getMessage());
        }
    }

    private void deliver(File file) {
        if (mCallBack != null) {
            mCallBack.onFile(file);
        }
    }
}
