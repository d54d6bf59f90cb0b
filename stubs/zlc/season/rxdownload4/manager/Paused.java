// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** Stopped by the app; start() resumes. */
public class Paused extends Status {

    public Paused(Progress progress) {
        super(progress);
    }
}
