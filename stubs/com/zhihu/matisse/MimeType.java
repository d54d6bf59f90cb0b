// Stand-in for Matisse (com.zhihu.matisse): not served by the registry; only what this app calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/bmp"), WEBP("image/webp"),
    MP4("video/mp4"), THREEGPP("video/3gpp"), QUICKTIME("video/quicktime"), WEBM("video/webm"), MKV("video/x-matroska");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    /**
     * Matisse's own set also has MPEG, TS and AVI.
     */
    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.range(JPEG, WEBP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
