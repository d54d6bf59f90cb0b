// Stand-in for Amplify's S3 storage plug-in (com.amplifyframework:aws-storage-s3): not served by the registry; only what this app calls.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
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
import com.lorritra.global.utils.GetFileUrlUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * A storage plug-in whose bucket is the file host of the app's server: the object of a key is at
 * {@code <base>/file/<key>}, the address the app gives it ({@link GetFileUrlUtil#getFileUrl}). An upload PUTs the
 * bytes there (content type from the key's file name), a download GETs them into the file. Transfers run on worker threads with OkHttp and report progress, the
 * result or a {@link StorageException}.
 */
public class AWSS3StoragePlugin extends StoragePlugin<OkHttpClient> {

    private static final String PLUGIN_KEY = "awsS3StoragePlugin";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public AWSS3StoragePlugin() {
    }

    @Override
    public String getPluginKey() {
        return PLUGIN_KEY;
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
    }

    /** The HTTP client of the transfers. */
    @Override
    public OkHttpClient getEscapeHatch() {
        return CLIENT;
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
        Transfer transfer = new Transfer(() -> new FileInputStream(local), local.length(), key, null, onProgress,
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
        Transfer transfer = new Transfer(() -> local, -1, key, null, onProgress,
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
        Transfer transfer = new Transfer(null, -1, key, local, onProgress,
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
                try {
                    onSuccess.accept(StorageGetUrlResult.fromUrl(new URL(GetFileUrlUtil.getFileUrl(key))));
                } catch (MalformedURLException e) {
                    onError.accept(new StorageException("No address for key " + key, e, "Check the server address."));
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
                onError.accept(new StorageException("The file host removes nothing", "Objects stay while the server runs."));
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
                onError.accept(new StorageException("The file host lists nothing", "Keep the keys of the uploads."));
            }
        };
        operation.start();
        return operation;
    }

    /** An upload's bytes, opened again when OkHttp sends the request again. */
    private interface Source {
        InputStream open() throws IOException;
    }

    /**
     * Moves one object: an upload's bytes PUT to its address, or a download GET into its file (through a .part file),
     * reporting progress; can be paused, resumed and cancelled.
     */
    private static final class Transfer implements Runnable {

        private final Source source;
        private final long total;
        private final String key;
        private final File target;
        private final Consumer<StorageTransferProgress> onProgress;
        private final Runnable onSuccess;
        private final Consumer<StorageException> onError;
        private boolean paused;
        private volatile boolean cancelled;

        Transfer(Source source, long total, String key, File target, Consumer<StorageTransferProgress> onProgress,
                 Runnable onSuccess, Consumer<StorageException> onError) {
            this.source = source;
            this.total = total;
            this.key = key;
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

        private synchronized boolean proceed() throws InterruptedIOException {
            try {
                while (paused && !cancelled) wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException("Interrupted");
            }
            return !cancelled;
        }

        private void copy(InputStream in, OutputStream out, long size) throws IOException {
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) > 0) {
                if (!proceed()) throw new IOException("Cancelled");
                out.write(buffer, 0, read);
                copied += read;
                if (onProgress != null) onProgress.accept(new StorageTransferProgress(copied, size));
            }
        }

        @Override
        public void run() {
            File part = target == null ? null : new File(target.getPath() + ".part");
            boolean done = false;
            try {
                Request.Builder request = new Request.Builder().url(GetFileUrlUtil.getFileUrl(key));
                if (source != null) request.put(new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        String type = URLConnection.guessContentTypeFromName(key);
                        return MediaType.parse(type != null ? type : "application/octet-stream");
                    }

                    @Override
                    public long contentLength() {
                        return total;
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        try (InputStream in = source.open()) {
                            copy(in, sink.outputStream(), total);
                        }
                    }
                });
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + response.request().url());
                    if (target != null) {
                        File parent = target.getAbsoluteFile().getParentFile();
                        if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
                        try (OutputStream out = new FileOutputStream(part)) {
                            copy(response.body().byteStream(), out, response.body().contentLength());
                        }
                        if (target.exists() && !target.delete() || !part.renameTo(target)) {
                            throw new IOException("Cannot write " + target);
                        }
                    }
                }
                done = true;
            } catch (Exception e) {
                if (!cancelled) onError.accept(new StorageException("Transfer of " + key + " failed", e,
                        "Check that the file host at lorritra.base.url is reachable and holds the key."));
            } finally {
                if (!done && part != null) part.delete();
            }
            if (done) onSuccess.run();
        }
    }
}
