// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.downloader;

/** Chooses RxDownload4's downloader; this stand-in has one (a single connection that resumes by range). */
public final class DefaultDispatcher {

    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
    }
}
