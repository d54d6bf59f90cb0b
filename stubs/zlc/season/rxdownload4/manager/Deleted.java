// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** The task and its file were deleted. */
public class Deleted extends Status {

    public Deleted(Progress progress) {
        super(progress);
    }
}
