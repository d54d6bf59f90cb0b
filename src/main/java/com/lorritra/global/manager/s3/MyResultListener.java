package com.lorritra.global.manager.s3;

import com.amplifyframework.storage.StorageException;

/**
 * S3 上传/下载的结果回调（主线程）
 */
public interface MyResultListener<T> {

    void onResult(T result);

    void onError(StorageException error);

    /**
     * @param percentDone 已完成的百分比
     */
    default void onProgressChanged(long bytesCurrent, long bytesTotal, int percentDone) {
    }
}
