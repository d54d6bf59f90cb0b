// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** At most n downloads run at once; the others wait (Pending). One instance per n. */
public final class BasicTaskLimitation {

    public static final Companion Companion = new Companion();

    private final ExecutorService executor;

    private BasicTaskLimitation(int maxTaskNumber) {
        executor = Executors.newFixedThreadPool(maxTaskNumber, runnable -> {
            Thread thread = new Thread(runnable, "RxDownload");
            thread.setDaemon(true);
            return thread;
        });
    }

    Future<?> submit(Runnable download) {
        return executor.submit(download);
    }

    public static final class Companion {

        private final Map<Integer, BasicTaskLimitation> limitations = new HashMap<>();

        private Companion() {
        }

        public synchronized BasicTaskLimitation of(int maxTaskNumber) {
            BasicTaskLimitation limitation = limitations.get(maxTaskNumber);
            if (limitation == null) {
                limitation = new BasicTaskLimitation(maxTaskNumber);
                limitations.put(maxTaskNumber, limitation);
            }
            return limitation;
        }
    }
}
