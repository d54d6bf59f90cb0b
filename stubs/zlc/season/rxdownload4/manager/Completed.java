// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** The file is saved. */
public class Completed extends Status {

    public Completed(Progress progress) {
        super(progress);
    }
}
