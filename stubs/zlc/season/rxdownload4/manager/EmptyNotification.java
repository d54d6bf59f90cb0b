// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

/** Download notifications: none are shown. */
public final class EmptyNotification {

    public static final EmptyNotification INSTANCE = new EmptyNotification();

    private EmptyNotification() {
    }
}
