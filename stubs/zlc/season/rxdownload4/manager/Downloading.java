// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** Bytes are arriving. */
public class Downloading extends Status {

    public Downloading(Progress progress) {
        super(progress);
    }
}
