// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.storage;

/** RxDownload4's task store; this stand-in keeps what it needs in the task and the partial file. */
public final class SimpleStorage {

    public static final SimpleStorage INSTANCE = new SimpleStorage();

    private SimpleStorage() {
    }
}
