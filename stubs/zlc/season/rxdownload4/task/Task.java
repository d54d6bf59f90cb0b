// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.task;

import java.util.Objects;

/** What to download and where to: savePath/saveName. */
public class Task {

    private final String url;
    private final String saveName;
    private final String savePath;
    private final String extraInfo;

    public Task(String url, String taskName, String saveName, String savePath, String extraInfo) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.extraInfo = extraInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Task)) return false;
        Task other = (Task) o;
        return url.equals(other.url) && Objects.equals(savePath, other.savePath) && Objects.equals(saveName, other.saveName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, savePath, saveName);
    }
}
