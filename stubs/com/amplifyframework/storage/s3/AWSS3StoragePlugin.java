// Stand-in for Amplify's S3 storage plug-in (com.amplifyframework:aws-storage-s3): not served by the registry; only what this app calls.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A storage plug-in whose bucket is a folder on this device ({@code files/s3/<bucket>} of the app, the bucket name
 * from the plug-in's configuration): an upload copies the file there under its key, a download copies it back.
 * Transfers run on worker threads and report progress, the result or a {@link StorageException}.
 */
public class AWSS3StoragePlugin extends StoragePlugin<File> {

    private static final String PLUGIN_KEY = "awsS3StoragePlugin";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private File bucket;

    public AWSS3StoragePlugin() {
    }

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        bucket = new File(new File(context.getFilesDir(), "s3"), pluginConfiguration.optString("bucket", "default"));
    }

    /** The bucket's folder. */
    @Override
    public File getEscapeHatch() {
        return bucket;
    }

    @Override
    public String getVersion() {
        return "1.6.10";
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        return uploadFile(key, local, StorageUploadFileOptions.defaultInstance(), null, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        return uploadFile(key, local, options, null, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                    Consumer<StorageTransferProgress> onProgress,
                                                    Consumer<StorageUploadFileResult> onSuccess,
                                                    Consumer<StorageException> onError) {
        Transfer transfer = new Transfer(() -> new FileInputStream(local), local.length(), object(key), onProgress,
                () -> onSuccess.accept(StorageUploadFileResult.fromKey(key)), onError);
        StorageUploadFileOperation<String> operation = new StorageUploadFileOperation<String>(key) {
            @Override
            public void start() {
                EXECUTOR.execute(transfer);
            }

            @Override
            public void pause() {
                transfer.pause();
            }

            @Override
            public void resume() {
                transfer.resume();
            }

            @Override
            public void cancel() {
                transfer.cancel();
            }
        };
        operation.start();
        return operation;
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        return uploadInputStream(key, local, StorageUploadInputStreamOptions.defaultInstance(), null, onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        return uploadInputStream(key, local, options, null, onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                  StorageUploadInputStreamOptions options,
                                                                  Consumer<StorageTransferProgress> onProgress,
                                                                  Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                  Consumer<StorageException> onError) {
        Transfer transfer = new Transfer(() -> local, -1, object(key), onProgress,
                () -> onSuccess.accept(StorageUploadInputStreamResult.fromKey(key)), onError);
        StorageUploadInputStreamOperation<String> operation = new StorageUploadInputStreamOperation<String>(key) {
            @Override
            public void start() {
                EXECUTOR.execute(transfer);
            }

            @Override
            public void pause() {
                transfer.pause();
            }

            @Override
            public void resume() {
                transfer.resume();
            }

            @Override
            public void cancel() {
                transfer.cancel();
            }
        };
        operation.start();
        return operation;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, StorageDownloadFileOptions.defaultInstance(), null, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        return downloadFile(key, local, options, null, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                        Consumer<StorageTransferProgress> onProgress,
                                                        Consumer<StorageDownloadFileResult> onSuccess,
                                                        Consumer<StorageException> onError) {
        File object = object(key);
        Transfer transfer = new Transfer(() -> new FileInputStream(object), object.length(), local, onProgress,
                () -> onSuccess.accept(StorageDownloadFileResult.fromFile(local)), onError);
        StorageDownloadFileOperation<String> operation = new StorageDownloadFileOperation<String>(key) {
            @Override
            public void start() {
                EXECUTOR.execute(transfer);
            }

            @Override
            public void pause() {
                transfer.pause();
            }

            @Override
            public void resume() {
                transfer.resume();
            }

            @Override
            public void cancel() {
                transfer.cancel();
            }
        };
        operation.start();
        return operation;
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess,
                                            Consumer<StorageException> onError) {
        return getUrl(key, StorageGetUrlOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options,
                                            Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        StorageGetUrlOperation<String> operation = new StorageGetUrlOperation<String>(key) {
            @Override
            public void start() {
                File object = object(key);
                if (!object.isFile()) {
                    onError.accept(noSuchKey(key, null));
                    return;
                }
                try {
                    onSuccess.accept(StorageGetUrlResult.fromUrl(object.toURI().toURL()));
                } catch (MalformedURLException e) {
                    onError.accept(noSuchKey(key, e));
                }
            }
        };
        operation.start();
        return operation;
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess,
                                            Consumer<StorageException> onError) {
        return remove(key, StorageRemoveOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options,
                                            Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        StorageRemoveOperation<String> operation = new StorageRemoveOperation<String>(key) {
            @Override
            public void start() {
                if (object(key).delete()) {
                    onSuccess.accept(StorageRemoveResult.fromKey(key));
                } else {
                    onError.accept(noSuchKey(key, null));
                }
            }
        };
        operation.start();
        return operation;
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        return list(path, StorageListOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        StorageListOperation<String> operation = new StorageListOperation<String>(path) {
            @Override
            public void start() {
                List<StorageItem> items = new ArrayList<>();
                collect(object(path), path, items);
                onSuccess.accept(StorageListResult.fromItems(items));
            }
        };
        operation.start();
        return operation;
    }

    private File object(String key) {
        return new File(bucket, key);
    }

    private static void collect(File file, String key, List<StorageItem> items) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                items.add(new StorageItem(key, file.length(), new Date(file.lastModified()),
                        Long.toHexString(file.lastModified()) + "-" + Long.toHexString(file.length()), null));
            }
            return;
        }
        for (File child : children) {
            collect(child, key.isEmpty() || key.endsWith("/") ? key + child.getName() : key + "/" + child.getName(), items);
        }
    }

    private static StorageException noSuchKey(String key, Throwable cause) {
        return new StorageException("No object for key " + key, cause, "Check the key: nothing was uploaded under it.");
    }

    /** Copies a stream into a file (through a .part file), reporting progress; can be paused, resumed and cancelled. */
    private static final class Transfer implements Runnable {

        private final Callable<InputStream> source;
        private final long total;
        private final File target;
        private final Consumer<StorageTransferProgress> onProgress;
        private final Runnable onSuccess;
        private final Consumer<StorageException> onError;
        private boolean paused;
        private boolean cancelled;

        Transfer(Callable<InputStream> source, long total, File target, Consumer<StorageTransferProgress> onProgress,
                 Runnable onSuccess, Consumer<StorageException> onError) {
            this.source = source;
            this.total = total;
            this.target = target;
            this.onProgress = onProgress;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        synchronized void pause() {
            paused = true;
        }

        synchronized void resume() {
            paused = false;
            notifyAll();
        }

        synchronized void cancel() {
            cancelled = true;
            notifyAll();
        }

        private synchronized boolean proceed() throws InterruptedException {
            while (paused && !cancelled) wait();
            return !cancelled;
        }

        @Override
        public void run() {
            File part = new File(target.getPath() + ".part");
            boolean done = false;
            try {
                File parent = target.getAbsoluteFile().getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
                try (InputStream in = source.call(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[64 * 1024];
                    long copied = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        if (!proceed()) return;
                        out.write(buffer, 0, read);
                        copied += read;
                        if (onProgress != null) onProgress.accept(new StorageTransferProgress(copied, total));
                    }
                }
                if (target.exists() && !target.delete() || !part.renameTo(target)) {
                    throw new IOException("Cannot write " + target);
                }
                done = true;
            } catch (Exception e) {
                onError.accept(new StorageException("Transfer to " + target + " failed", e,
                        "Check that the source exists and the target folder is writable."));
            } finally {
                if (!done) part.delete();
            }
            if (done) onSuccess.run();
        }
    }
}
