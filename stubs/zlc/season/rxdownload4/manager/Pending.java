// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** Waiting for a free download slot. */
public class Pending extends Status {

    public Pending(Progress progress) {
        super(progress);
    }
}
