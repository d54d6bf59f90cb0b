// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.validator;

import java.io.File;

/** Decides whether a file already saved is the whole download. */
public final class SimpleValidator {

    public static final SimpleValidator INSTANCE = new SimpleValidator();

    private SimpleValidator() {
    }

    public boolean validate(File file, long contentLength) {
        return contentLength > 0 && file.isFile() && file.length() == contentLength;
    }
}
