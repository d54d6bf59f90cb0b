// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4;

import java.util.Collections;
import java.util.Map;

public final class RxDownloadKt {

    private static final Map<String, String> RANGE_CHECK_HEADER = Collections.singletonMap("Range", "bytes=0-");

    private RxDownloadKt() {
    }

    /** Asks for the whole file as a range, so a server that can resume says so (206). */
    public static Map<String, String> getRANGE_CHECK_HEADER() {
        return RANGE_CHECK_HEADER;
    }
}
