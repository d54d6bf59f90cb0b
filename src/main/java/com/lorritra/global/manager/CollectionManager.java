package com.lorritra.global.manager;

import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.global.utils.GetFileUrlUtil;

import java.io.File;

/**
 * 收藏：收藏文件的本地缓存路径，以及收藏转发弹窗的按钮回调
 */
public class CollectionManager {

    private static final CollectionManager instance = new CollectionManager();

    private OnCollectionForwardClickListener mListener;

    public static CollectionManager getInstance() {
        return instance;
    }

    public void setCollectionForwardClickListener(OnCollectionForwardClickListener listener) {
        mListener = listener;
    }

    public OnCollectionForwardClickListener getListener() {
        return mListener;
    }

    public static String getCollectPicturePath(String collectionId, String message) {
        return getCollectPath(FilePathUtil.getDownloadPictureFolder(), collectionId, message);
    }

    public static String getCollectVideoPath(String collectionId, String message) {
        return getCollectPath(FilePathUtil.getDownloadVideoFolder(), collectionId, message);
    }

    public static String getCollectSoundPath(String collectionId, String message) {
        return getCollectPath(FilePathUtil.getDownloadSoundFolder(), collectionId, message);
    }

    public static String getCollectAttachPath(String collectionId, String message) {
        return getCollectPath(FilePathUtil.getDownloadAttachFolder(), collectionId, message);
    }

    //下载目录/collect/收藏id/文件名
    private static String getCollectPath(File folder, String collectionId, String message) {
        File dir = new File(folder, "collect/" + collectionId);
        dir.mkdirs();
        return new File(dir, GetFileUrlUtil.getS3uuid(message)).getPath();
    }

    /**
     * 收藏转发弹窗：发送或取消后关闭
     */
    public interface OnCollectionForwardClickListener {

        void onPostClick();

        void onCancel();
    }
}
