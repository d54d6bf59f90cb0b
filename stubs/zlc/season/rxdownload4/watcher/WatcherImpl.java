// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.watcher;

/** RxDownload4's guard against two downloads of one file; here one task has one manager, so one download. */
public final class WatcherImpl {

    public static final WatcherImpl INSTANCE = new WatcherImpl();

    private WatcherImpl() {
    }
}
