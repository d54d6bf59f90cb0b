package com.lorritra.global.model.bean.im;

import android.net.Uri;

/**
 * 从其他应用分享进来待发送的媒体
 */
public class SendingMediaInfo {
    private Uri uri;
    private String mimeType;

    public SendingMediaInfo(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }
}
