// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import zlc.season.rxdownload4.Progress;

/** The download stopped on an error. */
public class Failed extends Status {

    private final Throwable throwable;

    public Failed(Progress progress, Throwable throwable) {
        super(progress);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
