package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's animation view: plays PAG files. A path is "assets://name.pag" for a file among the
 * app's assets.
 */
public class MLottieAnimationView extends PAGView {

    public static final String ASSETS_PREFIX = "assets://";

    /**
     * Told the file once it is loaded and set on the view.
     */
    public interface PathLoadListener {
        void onLoad(PAGFile file);
    }

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "pag-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MLottieAnimationView(Context context) {
        super(context);
    }

    public MLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the file at path and shows it (not yet playing). False, and nothing shown, when there is
     * no such file.
     */
    public boolean setPath(String path) {
        PAGFile file = load(path);
        setComposition(file);
        return file != null;
    }

    /**
     * Loads the file at path off the main thread, then on the main thread shows it and tells
     * listener. Nothing happens when there is no such file.
     */
    public void setPathAsync(String path, PathLoadListener listener) {
        LOADER.execute(() -> {
            PAGFile file = load(path);
            if (file == null) {
                return;
            }
            mainHandler.post(() -> {
                setComposition(file);
                if (listener != null) {
                    listener.onLoad(file);
                }
            });
        });
    }

    /**
     * Stops playing; play() starts again.
     */
    public void pause() {
        stop();
    }

    public boolean isAnimating() {
        return isPlaying();
    }

    public void playAnimation() {
        play();
    }

    public void cancelAnimation() {
        stop();
    }

    private PAGFile load(String path) {
        if (path == null || !path.startsWith(ASSETS_PREFIX)) {
            return null;
        }
        return PAGFile.Load(getContext().getAssets(), path.substring(ASSETS_PREFIX.length()));
    }
}
