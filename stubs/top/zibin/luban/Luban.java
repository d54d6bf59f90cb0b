// Stand-in for Luban: not served by the registry; only what this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Image compression: pictures above the ignore size are decoded subsampled (long side at most
 * {@value #MAX_SIDE} px), turned upright by their EXIF orientation and saved again as JPEG (PNG keeps its alpha).
 */
public class Luban {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    /** Compresses on a worker thread; the listener hears on the main thread, once per picture. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (String path : paths) {
                main.post(() -> listener.onStart());
                try {
                    File file = compress(path);
                    main.post(() -> listener.onSuccess(file));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(e));
                }
            }
        }, "Luban").start();
    }

    /** Compresses on the calling thread. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) throw new IOException("No such file: " + path);
        if (source.length() <= ignoreKb * 1024L) return source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return source; // 不是图片，原样返回
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return source;
        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotated;
        }
        // PNG sources stay PNG here. Luban itself writes JPEG unless its focusAlpha option is set,
        // and this stub has no such option.
        boolean png = "image/png".equals(options.outMimeType);
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File target = new File(dir, UUID.randomUUID() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
