// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4;

public class Progress {

    private final long downloadSize;
    private final long totalSize;

    public Progress(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** 0 while unknown. */
    public long getTotalSize() {
        return totalSize;
    }
}
