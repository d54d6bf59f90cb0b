package com.lorritra.global.model.bean;

/**
 * 发布动态时九宫格里的一项媒体
 */
public class SudokuPicBean {
    private String url;
    // 1 图片 2 视频 3 语音
    private int mediaType;
    private long fileSize;
    private String mimeType;

    private static final int IMAGE = 1;
    private static final int VIDEO = 2;
    private static final int VOICE = 3;

    private SudokuPicBean(String url, int mediaType) {
        this.url = url;
        this.mediaType = mediaType;
    }

    public static SudokuPicBean createImage(String url) {
        return new SudokuPicBean(url, IMAGE);
    }

    public static SudokuPicBean createVIDEO(String url) {
        return new SudokuPicBean(url, VIDEO);
    }

    public static SudokuPicBean createVoice(String url) {
        return new SudokuPicBean(url, VOICE);
    }

    public boolean isImage() {
        return mediaType == IMAGE;
    }

    public boolean isVideo() {
        return mediaType == VIDEO;
    }

    public boolean isVoice() {
        return mediaType == VOICE;
    }

    // 文件后缀(不含点)
    public String getSuffix() {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public String getUrl() {
        return url;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
