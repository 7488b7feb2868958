/*
 * Plays an animation file through an AnimView, on top of BasePlayer's no-op defaults. Calls must
 * come in order. setRenderView attaches the view and hooks its listener to the shared logger and
 * eventCallback. prepare then stores the path and reports readiness, and start hands the file to
 * the view. setLoop, pause and the size queries act on the view directly and do nothing useful
 * while no view is attached. Only DECODE_ANIMATION is reported and supported.
 */
package app.player2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.download.callback.DownloadCallback;
import app.download.callback.ImageLoader;
import app.download.callback.ItemCallback;
import com.tencent.qgame.animplayer.AnimConfig;
import app.download.task.DownloadTask2;

import com.dalsaria.quavivio.AnimView;
import com.dalsaria.player.MediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class QuaviVio extends BasePlayer {

    /**
     * Local file path from the last prepare, which start opens as a File; it is stored even when
     * no view exists.
     */
    public String filePath;

    /**
     * Null until setRenderView receives an AnimView; every view operation below checks for null
     * first.
     */
    public AnimView animView;

    @Override
    public void setRenderView(View renderView) {
        // Any other view type is ignored, and any view attached earlier stays in place.
        if (!(renderView instanceof AnimView)) {
            return;
        }
        this.animView = (AnimView) renderView;
        // Listener events are logged and forwarded to eventCallback. Both fields are read only
        // when an event fires, so setters called after this still take effect.
        animView.setAnimListener(new DownloadCallback() {
            @Override
            public void onStart() {
                if (logger != null) {
                    logger.info(TAG,"com.dalsaria.quavivio.QuaviVio onVideoComplete");
                }
                if (eventCallback != null) {
                    eventCallback.onCompletion();
                }
            }

            @Override
            public void onComplete() {
                if (logger != null) {
                    logger.info(TAG,"com.dalsaria.quavivio.QuaviVio onVideoDestroy");
                }
            }

            @Override
            public boolean shouldIntercept(@NotNull AnimConfig config) {
                if (logger != null) {
                    logger.info(TAG,"com.dalsaria.quavivio.QuaviVio onVideoConfigReady: " + config);
                }
                return true;
            }

            // The first argument is passed on as the error code, with 0 as the extra value.
            @Override
            public void onError(int dropCount, @Nullable String filename) {
                if (logger != null) {
                    logger.error(TAG,"com.dalsaria.quavivio.QuaviVio onFailed: " + dropCount + " " + filename);
                }
                if (eventCallback != null) {
                    eventCallback.onError(dropCount, 0);
                }
            }

            // Fires onFirstFrameRender only when the callback also implements FirstFrameCallback.
            @Override
            public void onCancel() {
                if (logger != null) {
                    logger.info(TAG,"com.dalsaria.quavivio.QuaviVio onVideoDestroy");
                }
                if (eventCallback instanceof FirstFrameCallback) {
                    ((FirstFrameCallback) eventCallback).onFirstFrameRender();
                }
            }

            @Override
            public void onConfigChanged(int currentFrame, @Nullable AnimConfig config) {

            }
        });
        // Resource loading and click handling are registered with empty bodies, so the loaders
        // never call back and clicks have no effect.
        animView.setFetchResource(new ImageLoader() {

            @Override
            public void loadImage(@NotNull DownloadTask2 task, @NotNull Function1<? super Bitmap, Unit> callback) {

            }

            @Override
            public void preload(@NotNull List<DownloadTask2> tasks) {

            }

            @Override
            public void loadText(@NotNull DownloadTask2 task, @NotNull Function1<? super String, Unit> callback) {

            }
        });
        animView.setOnResourceClickListener(new ItemCallback() {
            @Override
            public void onItemSelected(@NotNull DownloadTask2 task) {
            }
        });
    }

    @Override
    public int getVideoHeight() {
        if (animView != null) {
            // The video size pair holds width first and height second; for example, a size of
            // (720, 1280) gives a height of 1280.
            return (int) animView.getVideoSize().getSecond();
        }
        return super.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (animView != null) {
            return (int) animView.getVideoSize().getFirst();
        }
        return super.getVideoWidth();
    }

    @Override
    public int getDecodeType() {
        return DecodeType.DECODE_ANIMATION;
    }

    @Override
    public boolean supportsDecodeType(int decodeType) {
        return decodeType == DecodeType.DECODE_ANIMATION;
    }

    @Override
    public void setLoop(boolean loop) {
        // Passes Integer.MAX_VALUE to the view for true and 1 for false; called before
        // setRenderView, this does nothing.
        if (animView != null) animView.setLoop(loop ? Integer.MAX_VALUE : 1);
    }

    @Override
    public void start() {
        // Without a view, or with an empty path, nothing starts and no error is reported.
        if (animView != null && !TextUtils.isEmpty(filePath)) {
            animView.startPlay(new File(filePath));
        }
    }

    @Override
    public void prepare(String mediaUrl) {
        prepare(mediaUrl, 0);
    }

    @Override
    public void prepare(String mediaUrl, String startTime) {
        prepare(mediaUrl, 0);
    }

    @Override
    public void prepare(String path, long seekTime) {
        // Nothing is loaded here, because start reads the path later; readiness only means that a
        // view is attached.
        this.filePath = path;
        if (animView == null) {
            if (eventCallback != null) {
                eventCallback.onError(PlayerError.ERROR_NO_VIEW, 0);
            }
        } else {
            if (eventCallback != null) {
                eventCallback.onPrepared(MediaType.VIDEO);
            }
        }
    }

    @Override
    public void pause(boolean flag) {
        if (animView != null) animView.pause(flag);
    }

    @Override
    public boolean isPause() {
        // With no view this returns false, so isPause and isPlaying are then both false.
        return animView != null && !animView.isRunning();
    }

    @Override
    public boolean isPlaying() {
        return animView != null && animView.isRunning();
    }

    @Override
    public void release() {
        // Only stops the view; animView and filePath stay set, so start's checks still pass
        // afterwards.
        if (animView != null) animView.stopPlay();
    }

    @Override
    public String getUrl() {
        return filePath;
    }

    @Override
    public void seek(long position) {
        super.seek(position);
    }
}
