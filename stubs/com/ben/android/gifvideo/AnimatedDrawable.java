// Stand-in for gifvideo (com.ben.android.gifvideo): not served by the registry; only what this app calls.
package com.ben.android.gifvideo;

import android.media.MediaMetadataRetriever;

/**
 * Only the decoder pair the app looks up by reflection to read a video's size and length:
 * meta gets width [0], height [1] and duration in ms [4].
 */
public final class AnimatedDrawable {

    private AnimatedDrawable() {
    }

    /** @return non-zero when the file was read */
    private static long createDecoder(String path, int[] meta, int preview, long length, Object stream) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            meta[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            meta[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            meta[4] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return 1;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // 已读完，释放失败不影响结果
            }
        }
    }

    /** Nothing stays open after {@link #createDecoder}. */
    private static void destroyDecoder(long decoder) {
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
