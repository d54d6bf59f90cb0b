// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.recorder;

import zlc.season.rxdownload4.task.Task;

/** Records a task in {@link RxDownloadRecorder} when it starts and forgets it when it is deleted. */
public class RoomRecorder {

    public void insert(Task task) {
        RxDownloadRecorder.INSTANCE.tasks.put(task.getUrl(), new TaskEntity(task));
    }

    public void delete(Task task) {
        RxDownloadRecorder.INSTANCE.tasks.remove(task.getUrl());
    }
}
