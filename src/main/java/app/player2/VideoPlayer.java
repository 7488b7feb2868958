/*
 * Wraps one replaceable playback engine behind the BasePlayer interface. prepare builds a fresh
 * LeradPlayerAdapter or MediaPlayerImpl for the current decodeType and replays the stored options,
 * font path and loop flags onto it. It then waits for a render surface before opening the URL;
 * audio-only mode skips that wait. SurfaceManager takes the SurfaceHolder and TextureView
 * lifecycle callbacks, records the current Surface, and on destroy pauses the engine and sets
 * surfaceDestroyed, so start is held back through pendingStart until a new surface arrives. Engine
 * events come back through the callback from attachPlayerListener, which walks the urls playlist,
 * spends LoopConfig counts, re-opens a failed proxied URL without the proxy and forwards the rest
 * to eventCallback.
 */
package app.player2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.dalsaria.media.player.LeradPlayer;
import com.dalsaria.player.MediaType;
import com.dalsaria.player.SoundChannel;
import view.capture.GLSurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine in realPlayer is replaced on every prepare. The inner SurfaceManager reads and writes
 * this class's surfaceDestroyed, pendingStart and initiativePause fields directly, so the surface
 * lifecycle and the playback calls share that state.
 */
public class VideoPlayer extends BasePlayer {
    /**
     * Shared by all instances. Each constructor takes the current value as its instanceId and then
     * increments it, so ids run 0, 1, 2 in creation order; in this class they only tag log lines.
     */
    public static int instanceCount = 0;

    // 当前解码方式：0、1 使用 SDK 播放器，2 使用 MediaPlayer，3 仅音频
    public int decodeType = 0;

    /**
     * Used to build MediaPlayerImpl and to supply the AssetManager when a URL contains
     * android_asset.
     */
    public Context context;

    // 实际的播放器具体实现
    public SurfaceRenderer realPlayer;

    /**
     * The URL of the current item. prepare sets it, and getSubtitleUrl moves it to the next
     * playlist entry. onCompletion, onError and setDecodeType re-prepare from it.
     */
    public String url;
    /**
     * Set only by prepare(List). The position is found with urls.indexOf(url), so a repeated entry
     * resolves to its first occurrence: for [a, b, a], reaching the second a is treated as index 0
     * and the next item is b again.
     */
    public List<String> urls;

    public final SurfaceManager surfaceManager;

    /**
     * Loop settings kept across engines, because prepare pushes smoothLoop and smoothListLoop into
     * each new LeradPlayerAdapter.
     */
    public final LoopConfig loopConfig = new LoopConfig();

    /**
     * Applied only when prepare builds an engine; setFontPath does not touch the engine that is
     * already running.
     */
    public String fontPath;

    /**
     * Grows with every setOption call and is never cleared, so each later prepare replays all
     * pairs in insertion order. A key set twice reaches the engine twice, and the later value is
     * set last.
     */
    public List<PlayerOption> options;

    /**
     * Given to each new engine in attachPlayerListener, so a change affects the next prepare, not
     * the current engine.
     */
    public SubtitleCallback subtitleCallback;

    // 不使用代理
    public boolean disableProxy = false;

    /**
     * Key and value pair stored by setOption and forwarded to realPlayer.setOption on each
     * prepare.
     */
    public static class PlayerOption {
        public String key;
        public String value;

        public PlayerOption(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Result of SurfaceManager.awaitSurface. onGetSurface receives a non-null surface;
     * onSurfaceUnavailable is called once the retry budget is spent.
     */
    public interface SurfaceListener {

        void onGetSurface(Surface surface);

        void onSurfaceUnavailable();

    }

    /**
     * Registered both as a SurfaceHolder callback and as a TextureView listener. It keeps the
     * current Surface in one field, so prepare can wait on it whichever view type is bound.
     */
    public class SurfaceManager implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

        /**
         * Null until a holder or texture reports a surface, and set back to null on destroy;
         * awaitSurface polls this field.
         */
        public Surface surface;

        /**
         * Number of 100 ms polls made for the listener that is waiting now; reset on success, on
         * failure and when a different listener starts waiting.
         */
        public int retryCount = 0;

        /**
         * The listener of the latest awaitSurface call. Queued retries check against it, so an
         * older wait stops once a newer prepare begins.
         */
        private SurfaceListener activeListener;

        /**
         * A Surface this class creates around a TextureView's SurfaceTexture; it is released here
         * in onSurfaceTextureDestroyed.
         */
        private Surface textureSurface;

        public SurfaceManager() {

        }

        /**
         * Calls back at once if a surface is known. Otherwise it re-checks on the main looper
         * every 100 ms. retryCount climbs 1..15 with a retry queued each time, so the 16th call
         * gives up, about 1.5 s after the first, and reports onSurfaceUnavailable.
         */
        public final void awaitSurface(SurfaceListener listener) {
            // Each prepare passes a new anonymous listener, so a new prepare starts with a full
            // budget of 15 retries.
            if (listener != activeListener) {
                activeListener = listener;
                retryCount = 0;
            }
            if (surface != null) {
                retryCount = 0;
                listener.onGetSurface(surface);
            } else {
                retryCount++;
                if (retryCount <= 15) {
                    // A new Handler is used here, not mainHandler, so surfaceDestroyed's
                    // removeCallbacksAndMessages does not cancel these retries.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (logger != null) {
                                logger.info("PlayerSDK", "Instance " + instanceId +
                                        " try to get surface " + retryCount + " isRelease: " + looping);
                            }
                            // release sets looping to true, so a retry queued before release ends
                            // here instead of binding a surface to a released player. A retry from
                            // an earlier wait also ends here once a newer wait has begun.
                            if (looping || listener != activeListener) {
                                return;
                            }
                            awaitSurface(listener);
                        }
                    }, 100);
                } else {
                    // Reset so that a later wait by the same listener gets its full budget again.
                    retryCount = 0;
                    listener.onSurfaceUnavailable();
                }
            }
        }

        public Surface getSurface() {
            return surface;
        }

        /**
         * Only records the surface. Handing it to realPlayer is done by prepare's onGetSurface and
         * by the lifecycle callbacks.
         */
        public void setSurface(Surface surface) {
            this.surface = surface;
            if (logger != null) {
                logger.info("PlayerSDK", "Instance " + instanceId + " setSurface: " + surface);
            }
        }

        /**
         * After an earlier destroy, it reattaches the new surface to the existing engine. It
         * restores the pause state from initiativePause and runs a start that was deferred while
         * the surface was gone.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // 之前的 surface 是否已销毁
            boolean boolRef = surfaceDestroyed;
            surfaceDestroyed = false;
            if (logger != null) {
                logger.info("PlayerSDK", "Instance " + instanceId +
                        " surfaceCreated: " + holder.getSurface() +
                        " realPlayer " + realPlayer + " initiativePause: " + initiativePause);
            }
            // Stored before any engine work, so a pending awaitSurface poll can pick it up on its
            // next tick.
            setSurface(holder.getSurface());
            if (realPlayer != null && boolRef) {
                // The 500 ms delay is cancelled if the surface is destroyed again first, since
                // surfaceDestroyed clears mainHandler.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The engine may have been released during the delay.
                        if (realPlayer == null) {
                            return;
                        }
                        // A LeradPlayerAdapter in dynamic-exchange mode with a GLSurfaceHolder
                        // does not get the surface here; the other LeradPlayerAdapter cases and
                        // MediaPlayerImpl do.
                        if ((realPlayer instanceof LeradPlayerAdapter && (!dynamicExchangeSurface || !(holder instanceof GLSurfaceHolder)))
                                || realPlayer instanceof MediaPlayerImpl) {
                            realPlayer.setSurface(holder.getSurface());
                        }
                        // Passing initiativePause keeps a user pause in place. false resumes
                        // playback that was paused only because the surface went away.
                        realPlayer.pause(initiativePause);
                        // pendingStart is set by start while surfaceDestroyed was true; start
                        // clears it once the engine has started.
                        if (pendingStart) {
                            start();
                        }
                    }
                }, 500);
            }
        }

        /**
         * Forwards the new surface size to the current engine; it does nothing if no engine exists
         * yet.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (logger != null) {
                logger.info("PlayerSDK", "Instance " + instanceId +
                        " surfaceChanged: " + holder.getSurface() +
                        " format: " + format +
                        " width: " + width +
                        " height: " + height);
            }
            VideoPlayer.this.setSurfaceSize(width, height);
        }

        /**
         * Detaches the engine from the dying surface, pauses it and marks surfaceDestroyed, so
         * start defers and the next surfaceCreated knows to reattach.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Drops any queued 500 ms reattach from surfaceCreated, so it cannot bind the surface
            // that is now gone.
            mainHandler.removeCallbacksAndMessages(null);
            if (logger != null) {
                logger.warn("PlayerSDK", "Instance " + instanceId +
                        " surfaceDestroyed: " + holder.getSurface() +
                        " realPlayer " + realPlayer +
                        " dynamicExchangeSurface: " + dynamicExchangeSurface);
            }
            if (realPlayer != null) {
                // MediaPlayerImpl releases its surface here. LeradPlayerAdapter is instead either
                // left as is in dynamic-exchange mode or has its video decoder closed.
                if (realPlayer instanceof MediaPlayerImpl) {
                    realPlayer.setSurface(null);
                }
                // Marked as a forced pause; the user's own choice stays in initiativePause for the
                // resume.
                realPlayer.pause(true);
                if (realPlayer instanceof LeradPlayerAdapter) {
                    if (!dynamicExchangeSurface) {
                        ((LeradPlayerAdapter) realPlayer).closeVideoDecoder();
                    }
                }
            }
            setSurface(null);
            surfaceDestroyed = true;
        }

        /**
         * Removing first means calling this twice with the same holder still leaves only one
         * registration.
         */
        public void bindHolder(SurfaceHolder holder) {
            holder.removeCallback(this);
            holder.addCallback(this);
        }

        /**
         * Replaces any listener the TextureView already had.
         */
        public void bindTextureView(TextureView textureView) {
            textureView.setSurfaceTextureListener(this);
        }

        /**
         * Same reattach as surfaceCreated, but without the 500 ms delay. It also wraps the
         * SurfaceTexture in a Surface that this class owns.
         */
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // 之前的 surface 是否已销毁
            boolean boolRef = surfaceDestroyed;
            surfaceDestroyed = false;
            // pendingStart is read and cleared before start runs, so the flag is dropped even when
            // no engine exists to start.
            boolean startRef = pendingStart;
            pendingStart = false;

            if (logger != null) {
                logger.info("PlayerSDK", "Instance " + instanceId +
                        " onSurfaceTextureAvailable: " + surface);
            }
            textureSurface = new Surface(surface);
            setSurface(textureSurface);
            // On first availability the surface is only stored; prepare's awaitSurface picks it
            // up.
            if (realPlayer != null && boolRef) {
                realPlayer.setSurface(textureSurface);
                realPlayer.pause(initiativePause);
                if (startRef) {
                    start();
                }
            }
        }

        /**
         * TextureView size changes are not forwarded to setSurfaceSize, unlike surfaceChanged for
         * SurfaceHolder.
         */
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        /**
         * Mirrors surfaceDestroyed, and also releases the Surface that onSurfaceTextureAvailable
         * created. It does not clear mainHandler.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (logger != null) {
                logger.warn("PlayerSDK", "Instance " + instanceId +
                        " onSurfaceTextureDestroyed: " + surface);
            }
            if (realPlayer != null) {
                if (realPlayer instanceof MediaPlayerImpl) {
                    realPlayer.setSurface(null);
                }
                realPlayer.pause(true);
                if (realPlayer instanceof LeradPlayerAdapter) {
                    if (!dynamicExchangeSurface) {
                        ((LeradPlayerAdapter) realPlayer).closeVideoDecoder();
                    }
                }
            }
            setSurface(null);
            // textureSurface is released only after setSurface(null), so the stored surface never
            // points at a released object.
            if (textureSurface != null) {
                textureSurface.release();
                textureSurface = null;
            }
            surfaceDestroyed = true;
            // Returning true tells TextureView that the SurfaceTexture may be released with the
            // view.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * True between a surface destroy and the next create or available callback. While it is set,
     * start only records pendingStart.
     */
    public boolean surfaceDestroyed = false;

    /**
     * The last value passed to pause. It is stored even when that pause is refused, so a later
     * surface callback resumes with the requested state.
     */
    public boolean initiativePause = false;

    public int instanceId = 0;

    /**
     * Set by start while no surface exists; consumed by the next surfaceCreated or
     * onSurfaceTextureAvailable.
     */
    public boolean pendingStart = false;

    /**
     * supportsDynamicSurface returns false, so this starts false.
     */
    public boolean dynamicExchangeSurface = supportsDynamicSurface();

    /**
     * Main-looper handler for the delayed reattach in surfaceCreated; surfaceDestroyed clears all
     * its pending work.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoPlayer(int decodeType, Context context) {
        this.decodeType = decodeType;
        surfaceManager = new SurfaceManager();
        this.context = context;
        instanceId = instanceCount++;
    }

    /**
     * Accepts exactly 0 through 3, the cases that prepare's switch builds an engine for.
     */
    @Override
    public boolean supportsDecodeType(int decodeType) {
        return decodeType == 0
                || decodeType == 1
                || decodeType == 2
                || decodeType == 3;
    }


    @Override
    public void setTextureView(TextureView textureView) {
        surfaceManager.bindTextureView(textureView);
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceManager.bindHolder(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        surfaceManager.setSurface(surface);
    }

    /**
     * Changing the type while an engine exists reopens the current URL with the new engine kind.
     * Without an engine, only the field changes and the next prepare uses it.
     */
    @Override
    public void setDecodeType(int decodeType) {
        if (this.decodeType != decodeType && realPlayer != null) { //当前实例已经正常播放
            String url = getUrl();
            this.decodeType = decodeType;
            // With no URL yet, the new type waits for the next prepare.
            if (!TextUtils.isEmpty(url)) {
                prepare(url);
            }
        } else {
            this.decodeType = decodeType;
        }
    }

    @Override
    public int getDecodeType() {
        return decodeType;
    }

    @Override
    public void prepare(String url) {
        prepare(url, 0);
    }

    /**
     * Replaces the playlist and opens its first entry from position 0. A null or empty list is
     * logged and leaves the state unchanged.
     */
    @Override
    public void prepare(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            if (logger != null) {
                logger.error("PlayerSDK", "urls is empty");
            }
            return;
        }

        // The list is stored as given, so later indexOf lookups follow any changes the caller
        // makes to it.
        this.urls = urls;
        this.prepare(urls.get(0), 0);
    }

    @Override
    public void prepare(String url, long startPosition) {
        prepare(url, startPosition, "");
    }

    @Override
    public void prepare(String url, String rfi) {
        prepare(url, 0, rfi);
    }

    /**
     * Releases the old engine, builds one for decodeType and applies stored settings. Audio-only
     * mode opens at once; the other modes open from the surface callback. Unless disableProxy is
     * set, the URL handed to the engine is the one returned by VideoCacheManager.getProxyUrl.
     */
    @Override
    public void prepare(String url, long startPosition, String rfi) {
        if (logger != null) {
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            logger.warn("PlayerSDK", "Instance: " + instanceId +
                    " prepare " + realPlayer +
                    " isMainThread: " + isMainThread +
                    " url: " + url);
        }

        // The old engine is released but the field is not cleared; each of the types 0 to 3
        // overwrites it below.
        if (realPlayer != null) {
            realPlayer.release();
        }
        this.url = url;
        switch (decodeType) {
            case 0:
            case 1:
            case 3:
                // Disc images and Blu-ray folder paths, in any case, use the Blu-ray demux;
                // everything else uses the normal demux.
                if (url.toLowerCase().endsWith(".iso") || url.toLowerCase().endsWith(".bdmv")) {
                    // Type 3 plays audio only. Type 0 decodes in hardware, while 1 and 3 decode in
                    // software.
                    LeradPlayerAdapter blurayPlayer = new LeradPlayerAdapter(decodeType == 3 ? LeradPlayer.PlayType.PLAY_TYPE_AUDIO : LeradPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO,
                            LeradPlayer.DemuxType.DEMUX_TYPE_BLURAY,
                            decodeType == 0 ? LeradPlayer.DecodeType.DECODE_TYPE_HARDWARE : LeradPlayer.DecodeType.DECODE_TYPE_SOFTWARE,
                            LeradPlayer.AudioOutputType.AUDIO_OUTPUT_TYPE_AUDIOTRACK);
                    realPlayer = blurayPlayer;
                    blurayPlayer.setDynamicExchangeSurface(dynamicExchangeSurface);
                } else {
                    LeradPlayerAdapter normalPlayer = new LeradPlayerAdapter(decodeType == 3 ? LeradPlayer.PlayType.PLAY_TYPE_AUDIO : LeradPlayer.PlayType.PLAY_TYPE_AUDIO_VIDEO,
                            LeradPlayer.DemuxType.DEMUX_TYPE_NORMAL,
                            decodeType == 0 ? LeradPlayer.DecodeType.DECODE_TYPE_HARDWARE : LeradPlayer.DecodeType.DECODE_TYPE_SOFTWARE,
                            LeradPlayer.AudioOutputType.AUDIO_OUTPUT_TYPE_AUDIOTRACK);
                    realPlayer = normalPlayer;
                    normalPlayer.setDynamicExchangeSurface(dynamicExchangeSurface);
                    // URLs naming android_asset are read through the app's AssetManager.
                    if (url.toLowerCase().contains("android_asset")) {
                        ((LeradPlayerAdapter) realPlayer).setAssetManager(context.getAssets());
                    }
                }
                break;
            case 2:
                realPlayer = new MediaPlayerImpl(context);
                break;
        }

        // The startPosition is captured by the callback, so a proxy-error retry reopens at this
        // same position.
        attachPlayerListener(startPosition);
        if (options != null && !options.isEmpty()) {
            for (PlayerOption option : options) {
                realPlayer.setOption(option.key, option.value);
            }
        }
        if (!TextUtils.isEmpty(this.fontPath)) {
            realPlayer.setFontPath(this.fontPath);
        }

        // Pushes the kept loop flags to the new engine; only a LeradPlayerAdapter receives them.
        enableSmoothLoop(loopConfig.smoothLoop);
        enableListSmoothLoop(loopConfig.smoothListLoop);

        // Audio-only needs no surface, so it skips awaitSurface, and rfi is not passed.
        if (decodeType == 3) {
            if (!disableProxy) {
                realPlayer.prepare(VideoCacheManager.getInstance().getProxyUrl(url), startPosition);
            } else {
                realPlayer.prepare(url, startPosition);
            }
        } else {
            // Clears the flag that release set, so awaitSurface's queued retries are allowed to
            // continue for this prepare.
            looping = false;
            surfaceManager.awaitSurface(new SurfaceListener() {
                @Override
                public void onGetSurface(Surface surface) {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId +
                                " onGetSurface: " + surface + " realPlayer: " + realPlayer);
                    }

                    // release may have cleared realPlayer while the wait was running.
                    if (realPlayer != null) {
                        realPlayer.setSurface(surface);
                        if (!disableProxy) {
                            realPlayer.prepare(VideoCacheManager.getInstance().getProxyUrl(url), startPosition, rfi);
                        } else {
                            realPlayer.prepare(url, startPosition, rfi);
                        }
                    }
                }

                @Override
                public void onSurfaceUnavailable() {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId +
                                " Surface is null can not open ");
                    }

                    // eventCallback.onError receives -1009 and 0 when 15 retries of 100 ms find no
                    // surface.
                    if (eventCallback != null) {
                        eventCallback.onError(-1009, 0);
                    }
                }
            });
        }
    }

    /**
     * Installs one callback per engine that turns engine events into playlist moves, loop repeats,
     * proxy fallback, and forwarding to eventCallback. It must run before the engine is prepared
     * so that no early event is missed.
     */
    public final void attachPlayerListener(long startPosition) {
        if (realPlayer != null) {
            realPlayer.setPlayerEventCallback(new ExtendedPlayerCallback() {
                @Override
                public String getSubtitleUrl() {
                    String nextUrl = null;
                    if (eventCallback instanceof ExtendedPlayerCallback) {
                        nextUrl = ((ExtendedPlayerCallback) eventCallback).getSubtitleUrl();
                    }
                    if (TextUtils.isEmpty(nextUrl) && urls != null) {
                        int indexInUrls = urls.indexOf(url);
                        if (indexInUrls >= 0) {
                            if (indexInUrls < (urls.size() - 1)) {
                                nextUrl = urls.get(indexInUrls + 1);
                            } else if (loopConfig.smoothListLoop || loopConfig.decrementLoopCount() > 0) {
                                nextUrl = urls.get(0);
                            }
                        }
                    }
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId + " getNextPlayerUrl: " + nextUrl);
                    }
                    // Updating url here keeps later indexOf lookups in onCompletion and onError
                    // pointed at the entry now playing.
                    if (!TextUtils.isEmpty(nextUrl)) {
                        url = nextUrl;
                    }
                    return nextUrl;
                }

                @Override
                public void onSubtitleChanged(int index, String url) {
                    // Reports 0 when there is no playlist and -1 when the URL is not in it; the
                    // url parameter hides the field here.
                    int indexInUrls = 0;
                    if (urls != null) {
                        indexInUrls = urls.indexOf(url);
                    }
                    if (eventCallback instanceof ExtendedPlayerCallback) {
                        ((ExtendedPlayerCallback) eventCallback).onSubtitleChanged(indexInUrls, url);
                    }
                }

                @Override
                public void onPrepared(MediaType mediaType) {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId +
                                " openSuccess: " +
                                " mediaType: " + mediaType +
                                " realPlayer: " + realPlayer + " url: " + url);
                    }
                    if (eventCallback != null) {
                        eventCallback.onPrepared(mediaType);
                    }
                }

                @Override
                public void onCompletion() {
                    int indexInUrls = -1;
                    if (urls != null) {
                        indexInUrls = urls.indexOf(url);
                    }
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId +
                                " onCompletion isLoop: " + loopConfig.loop + " loop smooth loop: " + loopConfig.smoothLoop + " loop smooth list loop: " + loopConfig.smoothListLoop + " loop count: " + loopConfig.loopCount +
                                " " + "indexInUrls: " + indexInUrls);
                    }
                    // A negative index means no playlist or a URL not in it, so the single-URL
                    // branch runs.
                    if (indexInUrls >= 0) {
                        boolean playCompleted = true;
                        if (indexInUrls < urls.size() - 1) {
                            prepare(urls.get(indexInUrls + 1));
                            playCompleted = false;
                        } else if (loopConfig.loop || loopConfig.decrementLoopCount() > 0) {
                            prepare(urls.get(0));
                        }
                        if (playCompleted) {
                            if (eventCallback != null) {
                                eventCallback.onCompletion();
                            }
                        }
                    } else if (loopConfig.loop || loopConfig.decrementLoopCount() > 0) {
                        if (realPlayer instanceof MediaPlayerImpl) {
                            long currentPosition = ((MediaPlayerImpl) realPlayer).getCurrentPosition();
                            long duration = ((MediaPlayerImpl) realPlayer).getDuration();
                            // A non-positive duration means the engine cannot seek back, so the
                            // URL is fully reopened instead.
                            if (duration <= 0) {
                                if (logger != null) {
                                    logger.info("PlayerSDK", "Instance " + instanceId +
                                            " onCompletion exception currentPosition : " + currentPosition + " duration: " + duration);
                                }
                                prepare(url);
                            } else {
                                realPlayer.seek(0);
                                realPlayer.start();
                            }
                        } else if (realPlayer instanceof LeradPlayerAdapter) {
                            // With a smooth loop flag set, this method does not seek or reopen a
                            // LeradPlayerAdapter.
                            if (!loopConfig.smoothLoop && !loopConfig.smoothListLoop) {
                                // An m3u8 URL with a duration under 60 000 ms is reopened rather
                                // than sought back to 0.
                                if (!TextUtils.isEmpty(url) && url.contains("m3u8") && getDuration() < 60 * 1000) {
                                    prepare(url);
                                } else {
                                    realPlayer.seek(0);
                                }
                            }
                        }
                        if (eventCallback != null) {
                            eventCallback.onCompletion();
                        }
                    } else {
                        if (eventCallback != null) {
                            eventCallback.onCompletion();
                        }
                    }
                }

                @Override
                public void onFirstFrameRender() {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId +
                                " onFirstFrameRender");
                    }
                    if (eventCallback instanceof FirstFrameCallback) {
                        ((FirstFrameCallback) eventCallback).onFirstFrameRender();
                    }
                }

                @Override
                public void onError(int errorCode, int extra) {
                    if (logger != null) {
                        logger.error("PlayerSDK", "Instance " + instanceId +
                                " onError code: " + errorCode + " extra: " + extra +
                                " realPlayer: " + realPlayer + " url: " + url);
                    }

                    if (realPlayer != null && !TextUtils.equals(url, realPlayer.getUrl())) {
                        if (logger != null) {
                            logger.error("PlayerSDK", "Instance " + instanceId +
                                    " VideoCache error " +
                                    " realPlayer.getUrl(): " + realPlayer.getUrl() +
                                    " fallback to originUrl: " + url);
                        }
                        disableProxy = true;
                        VideoPlayer.this.prepare(getUrl(), startPosition);
                    } else {
                        if (eventCallback != null) {
                            eventCallback.onError(errorCode, extra);
                        }
                    }
                }

                @Override
                public void onBufferStart() {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId + " onBufferStart" + " initiativePause: " + initiativePause);
                    }
                    if (eventCallback != null) {
                        eventCallback.onBufferStart();
                    }
                }

                @Override
                public void onBufferEnd() {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId + " onBufferEnd" + " initiativePause: " + initiativePause);
                    }
                    if (eventCallback != null) {
                        eventCallback.onBufferEnd();
                    }
                }

                @Override
                public void onSeekComplete() {
                    if (logger != null) {
                        logger.info("PlayerSDK", "Instance " + instanceId + " onSeekComplete" + " initiativePause: " + initiativePause);
                    }
                    if (eventCallback != null) {
                        eventCallback.onSeekComplete();
                    }
                }

            });
            // Passes the callback held at prepare time; setting a new callback later does not
            // reach this engine.
            realPlayer.setSubtitleCallback(subtitleCallback);
        }
    }

    @Override
    public void start() {
        if (realPlayer != null) {
            if (surfaceDestroyed) {
                if (logger != null) {
                    logger.error("PlayerSDK", "Instance " + instanceId + " surfaceDestroy start!!");
                }
                pendingStart = true;
                return;
            }
            if (logger != null) {
                logger.warn("PlayerSDK", "Instance " + instanceId + " start " +
                        " ThreadName: " + Thread.currentThread().getName());
            }
            realPlayer.start();
            // Cleared only after a real start, so a deferred request stays pending until it runs.
            pendingStart = false;
        }
    }

    @Override
    public void stop() {
        this.release();
    }

    @Override
    public void release() {
        if (logger != null) {
            logger.info("PlayerSDK", "release " + realPlayer);
        }
        if (realPlayer != null) {
            realPlayer.release();
            realPlayer = null;
        }
        looping = true;
    }

    @Override
    public void pause(boolean initiativePause) {
        if (realPlayer != null) {
            this.initiativePause = initiativePause;
            // Resuming video without a surface is refused; pausing is always passed through, and
            // audio-only mode (3) needs no surface.
            if (!initiativePause && surfaceManager.getSurface() == null && decodeType != 3) {
                if (logger != null) {
                    logger.warn("PlayerSDK", "Instance " + instanceId + " surface is null not allow pause false");
                }
                return;
            }
            if (logger != null) {
                logger.warn("PlayerSDK", "Instance " + instanceId + " pause initiativePause: " + this.initiativePause);
            }
            realPlayer.pause(this.initiativePause);
        }
    }

    @Override
    public void seek(long seekMs) {
        if (realPlayer != null) {
            realPlayer.seek(seekMs);
        }
    }


    @Override
    public boolean isHDR() {
        if (realPlayer != null) {
            return realPlayer.isHDR();
        }
        return false;
    }

    @Override
    public void setVolume(int volume) {
        if (realPlayer != null) {
            realPlayer.setVolume(volume);
        }
    }

    @Override
    public int getVolume() {
        if (realPlayer != null) {
            return realPlayer.getVolume();
        }
        // Without an engine, falls back to the value kept by BasePlayer.
        return super.getVolume();
    }

    @Override
    public void mute(boolean mute) {
        if (realPlayer != null) {
            realPlayer.mute(mute);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (realPlayer != null) {
            return realPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (realPlayer != null) {
            return realPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isPlaying() {
        if (realPlayer != null) {
            return realPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getVideoWidth() {
        if (realPlayer != null) {
            return realPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (realPlayer != null) {
            return realPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void setVideoDelay(long delay) {
        if (realPlayer != null) {
            realPlayer.setVideoDelay(delay);
        }
    }

    @Override
    public long getVideoDelay() {
        if (realPlayer != null) {
            return realPlayer.getVideoDelay();
        }
        return 0;
    }

    @Override
    public void setSoundChannel(SoundChannel channel) {
        if (realPlayer != null) {
            realPlayer.setSoundChannel(channel);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        if (logger != null) {
            logger.debug("PlayerSDK", "Instance: " +
                    instanceId +
                    " set loop: " + loop +
                    " ThreadName: " + Thread.currentThread().getName());
        }
        this.loopConfig.loop = loop;
    }

    @Override
    public void setLoopCount(int loopCount) {
        loopConfig.loopCount = loopCount;
    }

    @Override
    public boolean isLoop() {
        return loopConfig != null && loopConfig.loop;
    }

    @Override
    public boolean isPause() {
        if (realPlayer != null) {
            return realPlayer.isPause();
        }
        return false;
    }

    /**
     * Stored for later engines and applied to a current LeradPlayerAdapter. A non-smooth loop
     * skips the seek in onCompletion while either smooth flag is set.
     */
    @Override
    public void enableSmoothLoop(boolean smoothLoop) {
        this.loopConfig.smoothLoop = smoothLoop;
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).enableSmoothLoop(smoothLoop);
        }
    }

    @Override
    public void enableListSmoothLoop(boolean enable) {
        this.loopConfig.smoothListLoop = enable;
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).enableListSmoothLoop(enable);
        }
    }

    /**
     * Shared by onCompletion and getSubtitleUrl. Both spend loopCount through decrementLoopCount,
     * so the count is a total budget for the instance, not a per-item count.
     */
    public class LoopConfig {
        public boolean loop;
        public int loopCount = 1;
        public boolean smoothLoop;
        public boolean smoothListLoop;

        /**
         * Decrements before returning, so each check uses one repeat even when the result is not
         * above zero and no repeat happens.
         */
        int decrementLoopCount() {
            return --loopCount;
        }
    }

    @Override
    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    @Override
    public void setSubtitleDelay(long delay) {
        if (realPlayer != null) {
            realPlayer.setSubtitleDelay(delay);
        }
    }

    @Override
    public long getSubtitleDelay() {
        if (realPlayer != null) {
            return realPlayer.getSubtitleDelay();
        }
        return 0;
    }

    @Override
    public void setSubtitleCallback(SubtitleCallback callback) {
        this.subtitleCallback = callback;
    }

    @Override
    public int getSelectedSubtitleTrack() {
        if (realPlayer != null) {
            return realPlayer.getSelectedSubtitleTrack();
        }
        return 0;
    }

    @Override
    public int getSubtitleTrackCount() {
        if (realPlayer != null) {
            return realPlayer.getSubtitleTrackCount();
        }
        return 0;
    }

    @Override
    public String[] getSubtitleTrackLanguage() {
        if (realPlayer != null) {
            return realPlayer.getSubtitleTrackLanguage();
        }
        return null;
    }

    @Override
    public void setSubtitleTrackIndex(int index) {
        if (realPlayer != null) {
            realPlayer.setSubtitleTrackIndex(index);
        }
    }

    @Override
    public String getSubtitleCodecName() {
        if (realPlayer != null) {
            return realPlayer.getSubtitleCodecName();
        }
        return null;
    }

    @Override
    public String getSubtitleCodecProfile() {
        if (realPlayer != null) {
            return realPlayer.getSubtitleCodecProfile();
        }
        return null;
    }

    /**
     * Applies only to a current LeradPlayerAdapter, is not stored, and is lost on the next
     * prepare.
     */
    @Override
    public void setBufferMaxSizeInByte(int byteCount) {
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).setBufferMaxSize(byteCount);
        }
    }

    /**
     * Stored only, never sent to the current engine; it takes effect on the next prepare.
     */
    @Override
    public void setOption(String key, String value) {
        if (options == null) {
            options = new ArrayList<>();
        }
        options.add(new PlayerOption(key, value));
    }

    @Override
    public int getSelectedAudioTrack() {
        if (realPlayer != null) {
            return realPlayer.getSelectedAudioTrack();
        }
        return 0;
    }

    @Override
    public int getAudioTrackCount() {
        if (realPlayer != null) {
            return realPlayer.getAudioTrackCount();
        }
        return 0;
    }

    @Override
    public String[] getAudioTrackLanguage() {
        if (realPlayer != null) {
            return realPlayer.getAudioTrackLanguage();
        }
        return null;
    }

    @Override
    public boolean setAudioTrack(int index) {
        if (realPlayer != null) {
            return realPlayer.setAudioTrack(index);
        }
        return false;
    }

    @Override
    public String getVideoCodecName() {
        if (realPlayer != null) {
            return realPlayer.getVideoCodecName();
        }
        return null;
    }

    @Override
    public String getVideoCodecProfile() {
        if (realPlayer != null) {
            return realPlayer.getVideoCodecProfile();
        }
        return null;
    }

    @Override
    public String getAudioCodecName() {
        if (realPlayer != null) {
            return realPlayer.getAudioCodecName();
        }
        return null;
    }

    @Override
    public String getAudioCodecProfile() {
        if (realPlayer != null) {
            return realPlayer.getAudioCodecProfile();
        }
        return null;
    }

    @Override
    public int getPixelFormat() {
        if (realPlayer != null) {
            return realPlayer.getPixelFormat();
        }
        return 0;
    }

    @Override
    public int getSampleFormat() {
        if (realPlayer != null) {
            return realPlayer.getSampleFormat();
        }
        return 0;
    }

    @Override
    public int getFps() {
        if (realPlayer != null) {
            return realPlayer.getFps();
        }
        return 0;
    }

    @Override
    public int getAudioChannels() {
        if (realPlayer != null) {
            return realPlayer.getAudioChannels();
        }
        return 0;
    }

    @Override
    public int getAudioSampleRate() {
        if (realPlayer != null) {
            return realPlayer.getAudioSampleRate();
        }
        return 0;
    }

    @Override
    public long getBitRate() {
        if (realPlayer != null) {
            return realPlayer.getBitRate();
        }
        return 0;
    }

    @Override
    public boolean setRate(float rate) {
        if (realPlayer != null) {
            return realPlayer.setRate(rate);
        }
        return false;
    }

    @Override
    public float getRate() {
        if (realPlayer != null) {
            return realPlayer.getRate();
        }
        return 0f;
    }

    @Override
    public void setHeader(String header, String rfi) {
        if (decodeType == 0 || decodeType == 1) {
            prepare(header);
        } else if (decodeType == 2) {
            prepare(rfi);
        }
    }

    /**
     * Applies only to a current LeradPlayerAdapter; with no engine or a MediaPlayerImpl the call
     * has no effect.
     */
    @Override
    public void rotate(int degree) {
        if (!(realPlayer instanceof LeradPlayerAdapter)) {
            return;
        }
        ((LeradPlayerAdapter) realPlayer).rotate(degree);
    }

    @Override
    public void setBufferMaxInNum(int num) {
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).setBufferSize(num);
        }
    }

    /**
     * ANDed with supportsDynamicSurface, which returns false, so this leaves the flag false; a
     * current LeradPlayerAdapter is updated to match.
     */
    @Override
    public void setDynamicExchangeSurface(boolean dynamicExchangeSurface) {
        this.dynamicExchangeSurface = dynamicExchangeSurface && supportsDynamicSurface();
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).setDynamicExchangeSurface(this.dynamicExchangeSurface);
        }
    }

    public final boolean supportsDynamicSurface() {
        return false;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (realPlayer != null) {
            realPlayer.setSurfaceSize(width, height);
        }
    }

    /**
     * Affects only a current LeradPlayerAdapter and is not kept for engines built by later
     * prepares.
     */
    @Override
    public void setCacheEnabled(boolean enable) {
        if (realPlayer instanceof LeradPlayerAdapter) {
            ((LeradPlayerAdapter) realPlayer).enableAudioFrameBuffer(enable);
        }
    }

}
