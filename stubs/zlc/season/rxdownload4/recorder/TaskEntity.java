// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.recorder;

import zlc.season.rxdownload4.task.Task;

public class TaskEntity {

    private final Task task;

    public TaskEntity(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }
}
