// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.recorder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Maybe;

/** The tasks started and not yet deleted, by url, for the life of the process. */
public final class RxDownloadRecorder {

    public static final RxDownloadRecorder INSTANCE = new RxDownloadRecorder();

    final Map<String, TaskEntity> tasks = new ConcurrentHashMap<>();

    private RxDownloadRecorder() {
    }

    /** Empty when no task of that url is recorded. */
    public Maybe<TaskEntity> getTask(String url) {
        return Maybe.fromCallable(() -> tasks.get(url));
    }
}
