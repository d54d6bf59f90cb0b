package com.lorritra.global.manager.s3;

/**
 * 一个 S3 传输的进度，按 key 缓存（WeTalkCacheUtil.setFileInfo）
 */
public class FileInfo {
    public String key;
    public long currentBytes;
    public long totalBytes;

    public FileInfo(String key, long currentBytes, long totalBytes) {
        this.key = key;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
