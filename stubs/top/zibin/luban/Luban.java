// Stand-in for Luban (top.zibin.luban), the image-compression library, with only the members the
// app calls; Luban is not served here. Own small compressor: with(context).load(path).ignoreBy(kb)
// .filter(predicate).setCompressListener(listener).launch() compresses the image off the main
// thread into the app's cache and reports on the main thread. A file at or under ignoreBy() KB, or
// one the predicate refuses, comes back unchanged; a file that does not decode as an image is an
// error.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private static final int MAX_SIDE = 1920;
        private static final int QUALITY = 75;

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private String path;
        private int ignoreKb;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int ignoreKb) {
            this.ignoreKb = ignoreKb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Thread(() -> {
                post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                try {
                    File result = compress();
                    post(() -> {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    });
                } catch (Throwable e) {
                    post(() -> {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    });
                }
            }, "image-compress").start();
        }

        private File compress() throws IOException {
            File source = new File(path);
            if (!source.exists()) {
                throw new IOException("no such file: " + path);
            }
            if ((filter != null && !filter.apply(path)) || source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File dir = new File(context.getCacheDir(), "image_compress");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            boolean png = path.toLowerCase().endsWith(".png");
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            // A compressed copy that came out larger is dropped and the original used.
            if (target.length() >= source.length()) {
                target.delete();
                return source;
            }
            return target;
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
