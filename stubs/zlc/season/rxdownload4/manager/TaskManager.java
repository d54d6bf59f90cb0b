// Stand-in for RxDownload4 (zlc.season.rxdownload4): not served by the registry; only what this app calls.
package zlc.season.rxdownload4.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.recorder.RoomRecorder;
import zlc.season.rxdownload4.request.RequestImpl;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.validator.SimpleValidator;

/**
 * Downloads one task into savePath/saveName over one connection, through a ".download" file that a later start
 * resumes with a Range request. Every status change goes to the subscribers on the main thread.
 */
public class TaskManager {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Pattern S3_ERROR_CODE = Pattern.compile("<Code>([^<]+)</Code>");

    private final Task task;
    private final Map<String, String> header;
    private final SimpleValidator validator;
    private final RequestImpl request;
    private final RoomRecorder recorder;
    private final BasicTaskLimitation limitation;
    private final List<Function1<? super Status, Unit>> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Status status;
    private Progress progress = new Progress(0, 0);
    private Future<?> running;
    private Call call;
    private boolean stopped;

    TaskManager(Task task, Map<String, String> header, SimpleValidator validator, RequestImpl request,
                RoomRecorder recorder, BasicTaskLimitation limitation) {
        this.task = task;
        this.header = header;
        this.validator = validator;
        this.request = request;
        this.recorder = recorder;
        this.limitation = limitation;
    }

    void subscribe(Function1<? super Status, Unit> subscriber) {
        subscribers.add(subscriber);
        Status current = status;
        if (current != null) mainHandler.post(() -> subscriber.invoke(current));
    }

    synchronized void start() {
        if (active()) return;
        stopped = false;
        recorder.insert(task);
        emit(new Pending(progress));
        running = limitation.submit(this::download);
    }

    synchronized void stop() {
        if (!active() || stopped) return;
        stopped = true;
        if (call != null) {
            call.cancel();
        } else if (running.cancel(false)) {
            emit(new Paused(progress));
        }
    }

    void delete() {
        stop();
        File file = target();
        new File(file.getPath() + ".download").delete();
        file.delete();
        recorder.delete(task);
        emit(new Deleted(new Progress(0, 0)));
    }

    private boolean active() {
        Status current = status;
        return current instanceof Pending || current instanceof Started || current instanceof Downloading;
    }

    private File target() {
        return new File(task.getSavePath(), task.getSaveName());
    }

    private void download() {
        File file = target();
        File part = new File(file.getPath() + ".download");
        long have = part.length();
        Call current = null;
        try {
            synchronized (this) {
                if (stopped) return;
                emit(new Started(new Progress(have, progress.getTotalSize())));
                Map<String, String> headers = new HashMap<>(header);
                if (have > 0) headers.put("Range", "bytes=" + have + "-");
                current = call = request.get(task.getUrl(), headers);
            }
            try (Response response = current.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) throw new IOException(errorMessage(response));
                boolean resume = response.code() == 206 && have > 0;
                long done = resume ? have : 0;
                long total = body.contentLength() < 0 ? 0 : done + body.contentLength();
                if (!resume && validator.validate(file, total)) {
                    emit(new Completed(new Progress(total, total)));
                    return;
                }
                File dir = file.getAbsoluteFile().getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, resume)) {
                    byte[] buffer = new byte[8192];
                    long lastEmit = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        long now = System.currentTimeMillis();
                        if (now - lastEmit >= PROGRESS_INTERVAL_MS) {
                            lastEmit = now;
                            emit(new Downloading(new Progress(done, total)));
                        }
                    }
                }
                // the last progress always reaches the subscribers (all of the file, for those that wait for it)
                emit(new Downloading(new Progress(done, total)));
                if (file.exists() && !file.delete() || !part.renameTo(file)) throw new IOException("Cannot save " + file);
                emit(new Completed(new Progress(done, total == 0 ? done : total)));
            }
        } catch (IOException | RuntimeException e) {
            boolean paused;
            synchronized (this) {
                paused = stopped;
            }
            emit(paused ? new Paused(new Progress(part.length(), progress.getTotalSize())) : new Failed(progress, e));
        } finally {
            synchronized (this) {
                if (call == current) call = null;
            }
        }
    }

    /** The S3 error code when the body carries one (e.g. ExpiredToken), else the HTTP status. */
    private static String errorMessage(Response response) throws IOException {
        ResponseBody body = response.body();
        Matcher matcher = S3_ERROR_CODE.matcher(body == null ? "" : body.string());
        return matcher.find() ? matcher.group(1) : "HTTP " + response.code();
    }

    private void emit(Status next) {
        status = next;
        progress = next.getProgress();
        mainHandler.post(() -> {
            for (Function1<? super Status, Unit> subscriber : subscribers) {
                subscriber.invoke(next);
            }
        });
    }
}
