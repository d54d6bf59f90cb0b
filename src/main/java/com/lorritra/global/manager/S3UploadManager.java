package com.lorritra.global.manager;

import android.os.Handler;
import android.os.Looper;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.lorritra.global.manager.s3.FileInfo;
import com.lorritra.global.manager.s3.MyResultListener;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.WeTalkCacheUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * S3 文件上传下载（Amplify Storage），以及各类文件在桶里的目录；回调都在主线程，传输进度按 key 缓存
 */
public class S3UploadManager {

    private static final S3UploadManager instance = new S3UploadManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> mPercents = new HashMap<>();

    public static S3UploadManager getInstance() {
        return instance;
    }

    public String getUserAvatarS3Path() {
        return "avatar/users/" + WeTalkCacheUtil.readPersonID();
    }

    public String getGroupAvatarS3Path() {
        return "avatar/channels";
    }

    public String getFeedbackS3Path() {
        return "feedback/users/" + WeTalkCacheUtil.readPersonID();
    }

    public String getComplaintS3Path() {
        return "complaint/users/" + WeTalkCacheUtil.readPersonID();
    }

    public String getMomentS3Path() {
        return "moment/users/" + WeTalkCacheUtil.readPersonID();
    }

    /**
     * 聊天文件目录：chatFile/channels/频道/users/发送者/类型
     */
    public String getMessageS3Path(MyMessage message, String userId) {
        String folder;
        int type = message.getType();
        if (type == ChatType.IMAGE_CHAT.getValue()) {
            folder = "image";
        } else if (type == ChatType.VIDEO_CHAT.getValue()) {
            folder = "video";
        } else if (type == ChatType.AUDIO_CHAT.getValue()) {
            folder = "voice";
        } else {
            folder = "file";
        }
        return "chatFile/channels/" + message.getChannelId() + "/users/" + userId + "/" + folder;
    }

    /**
     * 转发、收藏时原文件在桶里的 key
     */
    public String getTransferKey(MyMessage message, String userId, String fileId) {
        return getMessageS3Path(message, userId) + "/" + fileId;
    }

    public void s3UploadFile(String fileName, String dir, File file, MyResultListener<StorageUploadFileResult> listener) {
        String key = dir + "/" + fileName;
        try {
            Amplify.Storage.uploadFile(key, file, StorageUploadFileOptions.defaultInstance(),
                    progress -> onProgress(key, progress, listener),
                    result -> onFinish(key, () -> listener.onResult(result)),
                    error -> onFinish(key, () -> listener.onError(error)));
        } catch (IllegalStateException e) {
            onFinish(key, () -> listener.onError(notConfigured(e)));
        }
    }

    public StorageDownloadFileOperation<?> s3DownloadFile(String key, File file, MyResultListener<StorageDownloadFileResult> listener) {
        try {
            return Amplify.Storage.downloadFile(key, file, StorageDownloadFileOptions.defaultInstance(),
                    progress -> onProgress(key, progress, listener),
                    result -> onFinish(key, () -> listener.onResult(result)),
                    error -> onFinish(key, () -> listener.onError(error)));
        } catch (IllegalStateException e) {
            onFinish(key, () -> listener.onError(notConfigured(e)));
            return null;
        }
    }

    private synchronized void onProgress(String key, StorageTransferProgress progress, MyResultListener<?> listener) {
        long current = progress.getCurrentBytes();
        long total = progress.getTotalBytes();
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        Integer last = mPercents.put(key, percent);
        if (last != null && last == percent) {
            return;
        }
        WeTalkCacheUtil.setFileInfo(new FileInfo(key, current, total));
        mHandler.post(() -> listener.onProgressChanged(current, total, percent));
    }

    private synchronized void onFinish(String key, Runnable callback) {
        if (mPercents.remove(key) != null) {
            WeTalkCacheUtil.removeFileInfo(key);
        }
        mHandler.post(callback);
    }

    private static StorageException notConfigured(IllegalStateException e) {
        return new StorageException("Storage is not ready", e, "Amplify must be configured with the S3 plug-in first.");
    }
}
