// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zlc.season.rxdownload4.downloader.DefaultDispatcher;
import zlc.season.rxdownload4.recorder.RoomRecorder;
import zlc.season.rxdownload4.request.RequestImpl;
import zlc.season.rxdownload4.storage.SimpleStorage;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.validator.SimpleValidator;
import zlc.season.rxdownload4.watcher.WatcherImpl;

public final class RxDownloadManagerKt {

    private static final Map<Task, TaskManager> MANAGERS = new HashMap<>();

    private RxDownloadManagerKt() {
    }

    /**
     * The one manager of this task (the same url into the same file), made on first call. This stand-in downloads
     * over one connection, so maxConCount and rangeSize are not used.
     */
    public static synchronized TaskManager manager(Task task, Map<String, String> header, int maxConCount, long rangeSize,
                                                   DefaultDispatcher dispatcher, SimpleValidator validator,
                                                   SimpleStorage storage, RequestImpl request, WatcherImpl watcher,
                                                   EmptyNotification notificationCreator, RoomRecorder recorder,
                                                   BasicTaskLimitation taskLimitation) {
        TaskManager manager = MANAGERS.get(task);
        if (manager == null) {
            manager = new TaskManager(task, header, validator, request, recorder, taskLimitation);
            MANAGERS.put(task, manager);
        }
        return manager;
    }

    /** Calls back on the main thread with every status from now on, starting with the current one. */
    public static Object subscribe(TaskManager manager, Function1<? super Status, Unit> function) {
        manager.subscribe(function);
        return function;
    }

    public static void start(TaskManager manager) {
        manager.start();
    }

    public static void stop(TaskManager manager) {
        manager.stop();
    }

    /** Stops the task, deletes its file and forgets it. */
    public static void delete(TaskManager manager) {
        manager.delete();
    }
}
