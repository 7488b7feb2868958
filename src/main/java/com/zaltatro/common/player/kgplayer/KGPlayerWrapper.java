/*
 * Puts one playback engine, either the native-backed KGPlayer or the AudioTrackPlayer fallback,
 * behind a two-queue interface. Public control calls such as prepare, start, seekTo or
 * setMediaSource only post a command message to commandHandler, and handleMessage then runs the
 * matching *Internal method on the playback looper, so commands reach the core player one at a
 * time in the order they were posted. Events from the core player go the other way: the event
 * listener installed in the constructor turns each callback into an EVENT_* message on
 * playStateHandler, and handlePlayStateMessage forwards it to the PlayerListener on the looper the
 * caller supplied. When preparation finishes, playWhenReady and oneOffPlayWhenReady decide whether
 * a start command is queued or the listener is told playback is paused. Many getters and setters
 * skip the queue and call the core player directly on the caller's thread, and some manager-facing
 * settings near the end are only recorded in wrapper fields.
 */
package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.AudioInfo;
import com.zaltatro.common.player.kugouplayer.KGVisualizer;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.ultimatetv.IKGVisualizerListener;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.Supplier;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Abstracts the underlying KGPlayer instance with an asynchronous interface.
 * <p>
 * Runs operations on a dedicated playback thread and message queue to avoid blocking calls.
 * <p>
 * Delegates the remaining calls directly to the wrapped KGPlayer or AudioTrackPlayer instance.
 * <p>
 * Starts playback once prepared unless playWhenReady is turned off.
 */
public class KGPlayerWrapper implements Handler.Callback {
    /**
     * Command codes handled by handleMessage on the playback looper; MSG_NOOP has no case there,
     * so it falls to default and handleMessage returns false.
     */
    private final static int MSG_PREPARE = 0;
    private final static int MSG_NOOP = 1;
    private final static int MSG_START = 2;
    private final static int MSG_PAUSE = 3;
    private final static int MSG_STOP = 4;
    private final static int MSG_PLAY = 5;
    private final static int MSG_RESET = 6;
    private final static int MSG_SEEK = 7;
    private final static int MSG_RELEASE = 8;
    private final static int MSG_SET_PREFERRED_DEVICE = 9;
    private final static int MSG_SET_PLAY_WHEN_READY = 10;
    private final static int MSG_SET_PLAY_WHEN_READY_DEFERRED = 11;
    private final static int MSG_SET_MEDIA_SOURCE = 12;
    private final static int MSG_SET_STREAM_TYPE = 13;
    private final static int MSG_SET_SURFACE_HOLDER = 14;
    private final static int MSG_SET_ONE_OFF_PLAY_WHEN_READY = 15;
    /**
     * Event codes posted to playStateHandler and turned into PlayerListener calls by
     * handlePlayStateMessage; they start at 1001, so they never overlap the command codes 0 to 15.
     */
    private final static int EVENT_PREPARED = 1001;
    private final static int EVENT_BUFFERING_START = 1002;
    private final static int EVENT_BUFFERING_UPDATE = 1003;
    private final static int EVENT_BUFFERING_END = 1004;
    private final static int EVENT_PLAY = 1005;
    private final static int EVENT_STATE_CHANGED = 1006;
    private final static int EVENT_PAUSE = 1007;
    private final static int EVENT_VIDEO_SIZE_CHANGED = 1008;
    private final static int EVENT_SEEK_COMPLETE = 1009;
    private final static int EVENT_COMPLETION = 1010;
    private final static int EVENT_ERROR = 1011;
    private final static int EVENT_RENDER_START = 1012;
    private final static int EVENT_INFO = 1013;
    /**
     * Saved speed as {numerator, denominator}; only setPlaySpeed with isSave true replaces it, and
     * getPlaySpeedRatio returns this same array, so a caller writing into the returned array
     * changes the saved ratio.
     */
    public int[] playSpeedRatio = {1, 1};
    /**
     * hashCode is appended so log lines from several wrappers can be told apart.
     */
    private final String tag = "KGPlayerWrapper" + hashCode();
    private final Handler commandHandler;
    /**
     * Upper bound, in milliseconds, that waitUntilReleased waits for the release command to run.
     */
    private final long waitTimeoutMs = 1000L;
    private final Handler playStateHandler;
    private IKGVisualizerListener visualizerListener;
    /**
     * Set only by releaseInternal inside a block synchronized on this wrapper, and read through
     * isReleased by waitUntil under the same monitor.
     */
    private boolean released;
    /**
     * True after a pause command ran, and false after start, play, stop (with a core player),
     * reset or release; notifyNotStarted reports a pause to the listener only while it is true.
     */
    private boolean pausedInternally = false;
    /**
     * Persistent choice of whether a finished prepare queues a start; defaults to true.
     */
    private boolean playWhenReady = true;
    /**
     * One-shot veto: when true at the next prepare, that prepare does not start playback and a
     * command to clear the flag is queued.
     */
    private boolean oneOffPlayWhenReady = false;
    /**
     * Non-null only when the constructor created its own thread because no playback looper was
     * passed; only then does release quit it and waitUntilReleased check whether it is alive.
     */
    private HandlerThread playbackThread;
    /**
     * Chosen once in the constructor and never replaced; each *Internal method reaches it on the
     * playback looper, while the direct getters and setters reach it from whatever thread calls
     * them.
     */
    private PlayerTrack corePlayer;
    /**
     * 0 means the KGPlayer was created; 1 means the AudioTrackPlayer is in use, either because it
     * was asked for or because loading the library or creating the KGPlayer failed.
     */
    private int playerType;
    private PlayerListener playStateListener;

    /**
     * Passes playerType 0, which prefers the KGPlayer and falls back to the AudioTrackPlayer.
     */
    public KGPlayerWrapper(Looper playbackLooper, Looper player2NewLooper, PlayerListener playerListener) {
        this(0, playbackLooper, player2NewLooper, playerListener);
    }

    /**
     * playerType 1 forces the AudioTrackPlayer; otherwise the KGPlayer is used when its native library loads.
     */
    public KGPlayerWrapper(int playerType, Looper playbackLooper, Looper player2NewLooper, PlayerListener playerListener) {
        // Without a caller-supplied looper, a wrapper-owned HandlerThread at audio priority
        // carries the command queue; getLooper blocks until that thread has started its looper.
        if (playbackLooper == null) {
            playbackThread = new HandlerThread("kgPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
            playbackThread.start();
            playbackLooper = playbackThread.getLooper();
        }
        // This wrapper is the Handler.Callback, so every command message lands in handleMessage.
        commandHandler = new Handler(playbackLooper, this);
        playStateListener = playerListener;
        // Player events reach the listener on player2NewLooper, not on the playback looper.
        playStateHandler = new Handler(player2NewLooper, this::handlePlayStateMessage);

        if (playerType == 1) {
            corePlayer = new AudioTrackPlayer();
            this.playerType = 1;
        } else {
            // The assignment inside the condition runs only when loadLibrary returns true; if it
            // returns false or create returns null, the else branch replaces corePlayer. Example:
            // the library loads but create returns null, so the wrapper ends up with an
            // AudioTrackPlayer and playerType 1.
            if (LibraryManager.loadLibrary() && (corePlayer = KGPlayer.create()) != null) {
                this.playerType = 0;
            } else {
                corePlayer = new AudioTrackPlayer();
                this.playerType = 1;
            }
        }
        // The callbacks below reach the wrapper's private state through the static accessors,
        // which take the wrapper as an explicit argument.
        corePlayer.setPlayerEventListener(new PlayerTrack.PlayerEventListener() {
            @Override
            public void onBufferingUpdate(PlayerTrack mp, int percent) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onBufferingUpdate, percent: " + percent);
                }
                // The percent is boxed into obj, which handlePlayStateMessage unboxes with an int
                // cast.
                getPlayStateHandler(KGPlayerWrapper.this)
                        .obtainMessage(EVENT_BUFFERING_UPDATE, percent)
                        .sendToTarget();
            }

            @Override
            public void onVideoSizeChanged(PlayerTrack mp, int width, int height) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onVideoSizeChanged:" + width + ";" + height);
                }
                getPlayStateHandler(KGPlayerWrapper.this)
                        .obtainMessage(EVENT_VIDEO_SIZE_CHANGED, width, height)
                        .sendToTarget();
            }


            @Override
            public void onPrepared(PlayerTrack mp) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onPrepared");
                }
                // EVENT_PREPARED is posted before handlePrepared runs, so the listener's
                // onPrepared is already queued when a start command or a pause notice is issued.
                getPlayStateHandler(KGPlayerWrapper.this).sendEmptyMessage(EVENT_PREPARED);
                // Runs on the thread that invoked onPrepared, not on the playback looper; only the
                // start it may request goes through the command queue.
                handlePrepared();
            }

            @Override
            public void onInfo(PlayerTrack mp, int what, int extra, String data) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onInfo what = " + what + ", extra = " + extra + ", data = " + data);
                }
                // dispatchInfo may post up to two events for this one callback.
                dispatchInfoStatic(KGPlayerWrapper.this, what, extra, data);
            }

            @Override
            public void onSeekComplete(PlayerTrack mp) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onSeekComplete, isPrepared(): " + isPrepared());
                }
                // Seek completions reported while the core player is not prepared are dropped and
                // never reach the listener.
                if (isPrepared()) {
                    getPlayStateHandler(KGPlayerWrapper.this).sendEmptyMessage(EVENT_SEEK_COMPLETE);
                }
            }

            @Override
            public void onInfo(PlayerTrack mp, int what, int code) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onInfo what = " + what + ", extra = " + code + "");
                }
                // Two-argument info callbacks are forwarded with an empty data string.
                dispatchInfoStatic(KGPlayerWrapper.this, what, code, "");
            }

            @Override
            public void onInfo(PlayerTrack mp, int what, int extra, byte[] data) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onInfo what = " + what + ", extra = " + extra + ", data = " + Arrays.toString(data));
                }
                // The byte payload is only logged; the info dispatched onward carries an empty
                // string instead.
                dispatchInfoStatic(KGPlayerWrapper.this, what, extra, "");
            }

            @Override
            public void onError(PlayerTrack mp, int what, int extra) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onError what = " + what + ", extra = " + extra);
                }
                // what and extra travel in arg1 and arg2; handlePlayStateMessage hands them to the
                // listener's onSeek.
                getPlayStateHandler(KGPlayerWrapper.this)
                        .obtainMessage(EVENT_ERROR, what, extra)
                        .sendToTarget();
            }

            @Override
            public void onCompletion(PlayerTrack mp) {
                if (KGLog.DEBUG) {
                    KGLog.d(getTag(KGPlayerWrapper.this), "onCompletion");
                }
                getPlayStateHandler(KGPlayerWrapper.this).sendEmptyMessage(EVENT_COMPLETION);
            }
        });

    }

    public int getPlayerType() {
        return playerType;
    }

    public static void dispatchInfoStatic(KGPlayerWrapper kgPlayerWrapper, int what, int extra, String data) {
        kgPlayerWrapper.dispatchInfo(what, extra, data);
    }

    public static String getTag(KGPlayerWrapper wrapper) {
        return wrapper.tag;
    }

    public static Handler getPlayStateHandler(KGPlayerWrapper wrapper) {
        return wrapper.playStateHandler;
    }

    public static IKGVisualizerListener getVisualizerListener(KGPlayerWrapper wrapper) {
        return wrapper.visualizerListener;
    }

    /**
     * False when the core player is missing or reports that it is not prepared.
     */
    public boolean isPrepared() {
        return corePlayer != null && corePlayer.isPrepared();
    }

    /**
     * Called when a prepare finished without auto-start. The listener gets EVENT_PAUSE only if a
     * pause command ran earlier and the core player is prepared; otherwise nothing is sent.
     */
    public void notifyNotStarted() {
        KGLog.d(tag, "onNotStart");
        if (pausedInternally) {
            //这里需要通知上层,此时播放状态是pause的
            if (isPrepared()) {
                if (playStateHandler != null) {
                    KGLog.d(tag, "onNotStart send onPause msg");
                    playStateHandler.sendEmptyMessage(EVENT_PAUSE);
                }
            }
        }
    }

    /**
     * Returns true only when playWhenReady is true and no one-off veto is pending. Example:
     * playWhenReady true with oneOffPlayWhenReady true gives false and queues a command that
     * clears the veto.
     */
    private boolean consumePlayWhenReady() {
        KGLog.d(tag, "playWhenReady:" + playWhenReady + " oneOffPlayWhenReady:" + oneOffPlayWhenReady);
        boolean result = playWhenReady && !oneOffPlayWhenReady;
        // The clearing is posted to the command queue rather than written here, so
        // oneOffPlayWhenReady stays true until that message runs on the playback looper.
        if (oneOffPlayWhenReady) {
            setOneOffPlayWhenReady(false);
        }
        return result;
    }

    /**
     * start() queues MSG_START rather than starting inline, so the start runs after any commands
     * already in the queue.
     */
    public void handlePrepared() {
        boolean shouldStart = consumePlayWhenReady();
        KGLog.d(tag, "onPrepared:" + shouldStart);
        if (shouldStart) {
            start();
        } else {
            notifyNotStarted();
        }
    }

    /**
     * Queues MSG_PAUSE; the core player is paused later on the playback looper.
     */
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "pause");
        }
        commandHandler.sendEmptyMessage(MSG_PAUSE);
    }

    public void pauseInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "pauseInternal");
        }
        // The flag is set after the core call, so notifyNotStarted sees it once this command has
        // run.
        corePlayer.pause();
        pausedInternally = true;
    }

    public boolean isPlaying() {
        return corePlayer != null && corePlayer.isPlaying();
    }

    /**
     * Same core action as start(), but through its own message code MSG_PLAY.
     */
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "play");
        }
        commandHandler.sendEmptyMessage(MSG_PLAY);
    }

    public void playInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "playInternal");
        }
        corePlayer.start();
        pausedInternally = false;
    }

    public void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "prepare");
        }
        // Only queues the command; completion is reported later through onPrepared, EVENT_PREPARED
        // and handlePrepared.
        commandHandler.sendEmptyMessage(MSG_PREPARE);
    }

    public void prepareInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "prepareInternal");
        }
        corePlayer.prepare();
    }

    /**
     * Posts a release to the playback thread and waits up to the timeout for it to finish.
     */
    public synchronized boolean waitUntilReleased() {
        // Returns at once when already released, or when the wrapper's own playback thread has
        // died and could never run the release command; with a caller-supplied looper only the
        // released flag is checked.
        if (this.released || (playbackThread != null && !playbackThread.isAlive())) {
            return true;
        }

        // The command is queued behind any commands already posted, so those run before the
        // release.
        commandHandler.sendEmptyMessage(MSG_RELEASE);
        // waitUntil is entered while this thread holds the monitor; this.wait inside it releases
        // the monitor, which lets releaseInternal's synchronized block set released and call
        // notifyAll. Called on the playback looper itself, the release message cannot run during
        // the wait, so the call returns false after the timeout.
        waitUntil(this::isReleased, waitTimeoutMs);
        // False means the release did not finish within waitTimeoutMs; while the flag stays false
        // and the thread is alive, a later call posts another MSG_RELEASE.
        return this.released;
    }

    /**
     * Runs on the playback looper. The core player is released before the thread is asked to quit;
     * quit lets this message finish and discards messages still queued behind it.
     */
    public void releaseInternal() {
        corePlayer.release();
        if (playbackThread != null) {
            playbackThread.quit();
        }
        // The flag is written and waiters are woken under the same monitor that waitUntil waits
        // on; without notifyAll, a waiting caller would sleep until its timeout.
        synchronized (KGPlayerWrapper.this) {
            released = true;
            notifyAll();
        }
        pausedInternally = false;
    }

    /**
     * Calls the core player directly on the calling thread, outside the command queue.
     */
    public void flushPlayer() {
        if (corePlayer != null) {
            corePlayer.flush();
        }
    }

    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "reset");
        }
        commandHandler.sendEmptyMessage(MSG_RESET);
    }

    /**
     * Clears pausedInternally, so a later prepare without auto-start does not report a pause.
     */
    public void resetInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "resetInternal");
        }
        corePlayer.reset();
        pausedInternally = false;
    }

    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "start");
        }
        commandHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * Unlike most *Internal methods, this one tolerates a null core player, and the flag is
     * cleared either way.
     */
    public void startInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "startInternal");
        }
        if (corePlayer != null)
            corePlayer.start();
        pausedInternally = false;
    }

    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "stop");
        }
        commandHandler.sendEmptyMessage(MSG_STOP);
    }

    public void stopInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "stopInternal");
        }
        // The flag is cleared only when a core player exists.
        if (corePlayer != null) {
            corePlayer.stop();
            pausedInternally = false;
        }
    }

    /**
     * Runs on the playback looper. It returns true for each command code it knows and false
     * otherwise; the obj casts unbox the values that the public setters boxed with obtainMessage.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_PREPARE:
                prepareInternal();
                break;
            case MSG_START:
                startInternal();
                break;
            case MSG_PAUSE:
                pauseInternal();
                break;
            case MSG_STOP:
                stopInternal();
                break;
            case MSG_RESET:
                resetInternal();
                break;
            case MSG_PLAY:
                playInternal();
                break;
            case MSG_RELEASE:
                releaseInternal();
                break;
            case MSG_SET_PREFERRED_DEVICE:
                setAudioDevice((Integer) message.obj);
                break;
            case MSG_SET_PLAY_WHEN_READY:
                setPlayWhenReadyInternal((Boolean) message.obj);
                break;
            case MSG_SEEK:
                seekToInternal((Integer) message.obj);
                break;
            // This is the code setScreenOn posts; it switches the core player's screen-on setting,
            // not playWhenReady.
            case MSG_SET_PLAY_WHEN_READY_DEFERRED:
                setScreenOnInternal((Boolean) message.obj);
                break;
            case MSG_SET_MEDIA_SOURCE:
                setMediaSourceInternal((MediaSource) message.obj);
                break;
            case MSG_SET_STREAM_TYPE:
                setStreamTypeInternal((Integer) message.obj);
                break;
            case MSG_SET_SURFACE_HOLDER:
                setSurfaceHolderInternal((SurfaceHolder) message.obj);
                break;
            case MSG_SET_ONE_OFF_PLAY_WHEN_READY:
                setOneOffPlayWhenReadyInternal((Boolean) message.obj);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Queued, so the flag changes only after earlier commands, including a pending prepare, have
     * run on the playback looper.
     */
    public void setOneOffPlayWhenReady(boolean oneOffPlayWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setOneOffPlayWhenReady， oneOffPlayWhenReady： " + oneOffPlayWhenReady);
        }
        commandHandler.obtainMessage(MSG_SET_ONE_OFF_PLAY_WHEN_READY, oneOffPlayWhenReady).sendToTarget();
    }

    public void setOneOffPlayWhenReadyInternal(boolean oneOffPlayWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setOneOffPlayWhenReadyInternal， oneOffPlayWhenReady： " + oneOffPlayWhenReady);
        }
        this.oneOffPlayWhenReady = oneOffPlayWhenReady;
    }

    /**
     * Queued like the other setters; a prepare that completes before this message runs still sees
     * the previous value.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setPlayWhenReady， playWhenReady： " + playWhenReady);
        }
        commandHandler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady).sendToTarget();
    }

    public void setPlayWhenReadyInternal(boolean playWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setPlayWhenReadyInternal， playWhenReady： " + playWhenReady);
        }
        this.playWhenReady = playWhenReady;
    }

    public void setStreamType(int streamType) {
        commandHandler.obtainMessage(MSG_SET_STREAM_TYPE, streamType).sendToTarget();
    }

    public void setStreamTypeInternal(int streamType) {
        corePlayer.setStreamType(streamType);
    }

    /**
     * Direct call, unlike setPreferredDeviceMessage, which routes the device through the queue to
     * setAudioDevice.
     */
    public void setPreferredDevice(int deviceId) {
        if (corePlayer != null) {
            corePlayer.setPreferredDevice(deviceId);
        } else if (KGLog.DEBUG) {
            KGLog.d(tag, "setPreferredDevice: kgPlayer is null");
        }
    }

    /**
     * Returns null when there is no core player or when getAudioInfo returns anything other than
     * 0. Each byte-array tag that is present is decoded as UTF-8, and absent ones stay unset;
     * duration, bitrate, sample rate and channels are copied as numbers.
     */
    public MediaProbeInfo getMediaProbeInfo() {
        if (corePlayer != null) {
            AudioInfo audioInfo = new AudioInfo();
            if (corePlayer.getAudioInfo(audioInfo) == 0) {
                MediaProbeInfo mediaProbeInfo = new MediaProbeInfo();
                if (audioInfo._artist != null) {
                    mediaProbeInfo.setArtist(new String(audioInfo._artist, StandardCharsets.UTF_8));
                }
                if (audioInfo._title != null) {
                    mediaProbeInfo.setTitle(new String(audioInfo._title, StandardCharsets.UTF_8));
                }
                if (audioInfo._album != null) {
                    mediaProbeInfo.setAlbum(new String(audioInfo._album, StandardCharsets.UTF_8));
                }
                if (audioInfo._genre != null) {
                    mediaProbeInfo.setGenre(new String(audioInfo._genre, StandardCharsets.UTF_8));
                }
                if (audioInfo._comment != null) {
                    mediaProbeInfo.setComment(new String(audioInfo._comment, StandardCharsets.UTF_8));
                }
                if (audioInfo._copyright != null) {
                    mediaProbeInfo.setCopyright(new String(audioInfo._copyright, StandardCharsets.UTF_8));
                }
                if (audioInfo._mimetype != null) {
                    mediaProbeInfo.setMimetype(new String(audioInfo._mimetype, StandardCharsets.UTF_8));
                }
                mediaProbeInfo.setDuration(audioInfo.mDuration);
                mediaProbeInfo.setBitrate(audioInfo.mBitrate);
                mediaProbeInfo.setSampleRate(audioInfo.mSampleRate);
                mediaProbeInfo.setChannels(audioInfo.mChannels);
                return mediaProbeInfo;
            }
        }
        return null;
    }

    public void setPlaybackOption(int playerOption) {
        if (corePlayer != null) {
            corePlayer.setPlaybackOption(playerOption);
        }
    }

    public void setAudioOutputMode(int audioOutputMode) {
        corePlayer.setAudioOutputMode(audioOutputMode);
    }

    public void setBufferSize(int bufferSize) {
        corePlayer.setBufferSize(bufferSize);
    }

    public void setSeekMode(int seekMode) {
        corePlayer.setSeekMode(seekMode);
    }

    /**
     * Only the KGPlayer core exposes per-stream volumes; otherwise null is returned.
     */
    public PlayController.StreamVolume[] getStreamVolumes() {
        if (isCorePlayer()) {
            KGPlayer kgPlayer = (KGPlayer) corePlayer;
            return kgPlayer.getStreamVolumes();
        }
        return null;
    }

    public int getVideoWidth() {
        return corePlayer != null ? corePlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return corePlayer != null ? corePlayer.getVideoHeight() : 0;
    }

    /**
     * Any exception from the core call is caught and printed, so it does not reach the caller.
     */
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        try {
            if (corePlayer instanceof KGPlayer) {
                ((KGPlayer) corePlayer).setOnFirstFrameRenderListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0.0f when the core player does not report itself as the core player, and also when it is
     * missing.
     */
    public float getPlaybackSpeed() {
        return isCorePlayer() ? corePlayer.getPlaybackSpeed() : 0.0f;
    }

    /**
     * Only a KGPlayer reports time in seconds; other cores give 0.0.
     */
    public double getCurrentTimeSeconds() {
        return corePlayer instanceof KGPlayer ? ((KGPlayer) corePlayer).getCurrentTimeSeconds() : 0.0D;
    }

    public boolean isBuffering() {
        return corePlayer != null && corePlayer.isBuffering();
    }

    public boolean isLooping() {
        return corePlayer != null && corePlayer.isLooping();
    }

    public boolean isSeekable() {
        return corePlayer != null && corePlayer.isSeekable();
    }

    public boolean isCoreReady() {
        return corePlayer != null && corePlayer.isCoreReady();
    }

    public void setCoreLooper(Looper algLooper) {
        corePlayer.setLooper(algLooper);
    }

    /**
     * Acts only on a KGPlayer core. Both parts must be positive, otherwise the call is logged and
     * ignored. Example: 3 and 2 with isSave true stores {3, 2} in playSpeedRatio and passes 3/2 to
     * the core; with isSave false only the core changes.
     */
    public void setPlaySpeed(int playSpeedNum, int playSpeedDen, boolean isSave) {
        if (corePlayer != null && corePlayer instanceof KGPlayer) {
            if (playSpeedNum <= 0 || playSpeedDen <= 0) {
                if (KGLog.DEBUG)
                    KGLog.i(tag, "setPlaySpeed invalid: num: " + playSpeedNum + ", den: " + playSpeedDen);
                return;
            }

            if (KGLog.DEBUG)
                KGLog.i(tag, "setPlaySpeed: num: " + playSpeedNum + ", den: " + playSpeedDen);
            if (isSave) {
                playSpeedRatio = new int[]{playSpeedNum, playSpeedDen};
            }
            ((KGPlayer) corePlayer).setPlaySpeed(playSpeedNum, playSpeedDen);
        }
    }

    /**
     * Blocks until the given condition becomes true or a timeout occurs.
     */
    private synchronized void waitUntil(Supplier<Boolean> condition, long timeoutMs) {
        // Waits in slices against a fixed deadline, so early or spurious wakeups do not extend the
        // total. Example: with a timeout of 1000, a wakeup after 300 ms with the condition still
        // false leads to a next wait of about 700 ms; the loop ends when the condition holds or
        // the remaining time reaches zero or below.
        boolean wasInterrupted = false;
        long endTimeMs = SystemClock.elapsedRealtime() + timeoutMs;
        long remainingWaitTimeMs = timeoutMs;
        while (!condition.get() && remainingWaitTimeMs > 0) {
            try {
                this.wait(remainingWaitTimeMs);
            } catch (InterruptedException e) {
                // An interrupt does not end the wait early; it is only remembered and restored
                // after the loop.
                wasInterrupted = true;
            }
            remainingWaitTimeMs = endTimeMs - SystemClock.elapsedRealtime();
        }
        if (wasInterrupted) {
            // Restore the interrupted state.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Direct call on the caller's thread; it returns false and logs when there is no core player.
     */
    public boolean attachSurface(Surface surface) {
        if (corePlayer != null) {
            return corePlayer.addSurface(surface);
        } else {
            KGLog.w(tag, "invokeMediaPlayerAddSurface kgPlayer is null");
            return false;
        }
    }

    public void setStreamVolumes(PlayController.StreamVolume[] volumes) {
        if (isCorePlayer()) {
            KGPlayer kgPlayer = (KGPlayer) corePlayer;
            kgPlayer.setStreamVolumes(volumes);
        } else {
            KGLog.w(tag, "setStreamVolume fail, only support core player");
        }
    }

    /**
     * Returns the core's result only for the KGPlayer core; otherwise it returns -1 and installs
     * no listener. The data listener reads visualizerListener on every callback, so a later
     * setVisualizerListener takes effect without re-enabling, and a null listener simply drops the
     * data.
     */
    public int setVisualizerEnabled(boolean enableWave, boolean enableFft) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setKGVisualizerEnabled, openWave:" + enableWave + " openFft:" + enableFft);
        }
        if (isCorePlayer()) {
            return ((KGPlayer) corePlayer)
                    .setVisualizerEnabled(new KGVisualizer.OnDataCaptureListener() {
                               @Override
                               public void onFftDataCapture(KGVisualizer visualizer, byte[] bytes, int length, long timestamp) {
                                   if (getVisualizerListener(KGPlayerWrapper.this) != null) {
                                       getVisualizerListener(KGPlayerWrapper.this).onFftDataCapture(bytes, length, timestamp);
                                   }
                               }

                               @Override
                               public void onInfo(KGVisualizer visualizer, int what, int extra, long timestamp) {
                                   if (getVisualizerListener(KGPlayerWrapper.this) != null) {
                                       getVisualizerListener(KGPlayerWrapper.this).onInfo(what, extra, timestamp);
                                   }
                               }

                               @Override
                               public void onWaveFormDataCapture(KGVisualizer visualizer, byte[] bytes, int length, long timestamp) {
                                   if (getVisualizerListener(KGPlayerWrapper.this) != null) {
                                       getVisualizerListener(KGPlayerWrapper.this).onWaveFormDataCapture(bytes, length, timestamp);
                                   }
                               }
                           }
                            , enableWave, enableFft);
        }
        return -1;
    }

    public void setVisualizerListener(IKGVisualizerListener listener) {
        this.visualizerListener = listener;
    }

    /**
     * Boxed so it can serve as the Supplier<Boolean> condition passed to waitUntil.
     */
    private Boolean isReleased() {
        return released;
    }

    public boolean isCorePlayer() {
        return corePlayer != null && corePlayer.isCorePlayer();
    }

    public PlayerTrack getCorePlayer() {
        return corePlayer;
    }

    /**
     * Runs on the playback looper. Sources are tried in order: a non-empty path, then the data
     * source object, then the fallback source, and the first one present is passed with the same
     * start, end and extra options. With none present, an error event goes to the listener and the
     * core player is not touched.
     */
    public void setMediaSourceInternal(MediaSource mediaSource) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setMediaSourceInternal, mediaSource: " + mediaSource);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either falls through to the next
        // source.
        if (!TextUtils.isEmpty(mediaSource.getPath())) {
            corePlayer.setDataSource(mediaSource.getPath(), mediaSource.getStartPosition(), mediaSource.getEndPosition(), mediaSource.getExtraOptions());
        } else if (mediaSource.getDataSource() != null) {
            corePlayer.setDataSource(mediaSource.getDataSource(),
                    mediaSource.getStartPosition(),
                    mediaSource.getEndPosition(),
                    mediaSource.getExtraOptions());
        } else if (mediaSource.getFallbackSource() != null) {
            corePlayer.setDataSource(mediaSource.getFallbackSource(), mediaSource.getStartPosition(), mediaSource.getEndPosition(), mediaSource.getExtraOptions());
        } else {
            // No usable source: report error 7 / 404
            playStateHandler
                    .obtainMessage(EVENT_ERROR, 7, 404)
                    .sendToTarget();
        }
    }

    public void setCanUseSeekByte(boolean canUseByte) {
        try {
            if (corePlayer instanceof KGPlayer) {
                if (KGLog.DEBUG) {
                    KGLog.d(tag, "setCanUseSeekByte:" + canUseByte);
                }
                ((KGPlayer) corePlayer).setCanUseSeekByte(canUseByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMute(boolean mute) {
        if (corePlayer != null) {
            corePlayer.setMute(mute);
        }
    }

    public int getBufferedPercent() {
        return corePlayer != null ? corePlayer.getBufferedPercent() : 0;
    }

    /**
     * -1 when there is no core player, whereas several other getters here use 0.
     */
    public int getCurrentPosition() {
        return corePlayer != null ? corePlayer.getCurrentPosition() : -1;
    }

    public int[] getCoreSpeedRatio() {
        // A freshly allocated {1, 1} when no KGPlayer core is present.
        if (corePlayer == null || !(corePlayer instanceof KGPlayer)) return new int[]{1, 1};

        return ((KGPlayer) corePlayer).getSpeedRatio();
    }

    public int getPlayState() {
        return corePlayer != null ? corePlayer.getPlayState() : 0;
    }

    /**
     * Runs on player2NewLooper. Each event becomes one listener call if a listener is set. A
     * Throwable from the listener is caught and logged so it does not escape the handler, and the
     * message still counts as handled; unknown codes return false.
     */
    private boolean handlePlayStateMessage(Message msg) {
        try {
            switch (msg.what) {
                case EVENT_PREPARED:
                    if (playStateListener != null)
                        playStateListener.onPrepared();
                    break;
                case EVENT_STATE_CHANGED:
                    if (playStateListener != null)
                        playStateListener.onStateChanged();
                    break;
                case EVENT_BUFFERING_START:
                    if (playStateListener != null)
                        playStateListener.onBufferingStart();
                    break;
                case EVENT_BUFFERING_UPDATE:
                    if (playStateListener != null)
                        playStateListener.onBufferingUpdate((int) msg.obj);
                    break;
                case EVENT_BUFFERING_END:
                    if (playStateListener != null)
                        playStateListener.onBufferingEnd();
                    break;
                case EVENT_PLAY:
                    if (playStateListener != null)
                        playStateListener.onPlay();
                    break;
                case EVENT_PAUSE:
                    if (playStateListener != null)
                        playStateListener.onPause();
                    break;
                case EVENT_VIDEO_SIZE_CHANGED:
                    if (playStateListener != null)
                        playStateListener.onVideoSizeChanged(msg.arg1, msg.arg2);
                    break;
                case EVENT_SEEK_COMPLETE:
                    if (playStateListener != null)
                        playStateListener.onSeekComplete();
                    break;
                case EVENT_COMPLETION:
                    if (playStateListener != null)
                        playStateListener.onCompletion();
                    break;
                case EVENT_RENDER_START:
                    if (playStateListener != null)
                        playStateListener.onRenderStart();
                    break;
                case EVENT_ERROR:
                    if (playStateListener != null)
                        playStateListener.onSeek(msg.arg1, msg.arg2); // the managers take player errors as onSeek(what, extra)
                    break;
                case EVENT_INFO:
                    if (playStateListener != null)
                        playStateListener.onInfo(msg.arg1, msg.arg2, (String) msg.obj);
                    break;
                default:
                    return false;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            if (KGLog.DEBUG) {
                KGLog.d(tag, "playStateHandler#handleMessage error: " + e.getLocalizedMessage());
            }
        }
        return true;
    }

    public void setTrackIndex(int trackIndex) {
        corePlayer.setTrackIndex(trackIndex);
    }

    /**
     * Queued counterpart of setPreferredDevice; handleMessage unboxes the id and passes it to
     * setAudioDevice.
     */
    public void setPreferredDeviceMessage(int deviceId) {
        commandHandler.obtainMessage(MSG_SET_PREFERRED_DEVICE, deviceId).sendToTarget();
    }

    public void setAudioDevice(int deviceId) {
        corePlayer.setAudioDevice(deviceId);
    }

    public int getBufferDuration() {
        return corePlayer != null ? corePlayer.getBufferDuration() : -1;
    }

    public void setPlayerOption(int val) {
        if (corePlayer != null) {
            corePlayer.setPlayerOption(val);
        }
    }

    public int getAudioTrack() {
        return corePlayer != null ? corePlayer.getAudioTrack() : 0;
    }

    /**
     * Reports 1 channel, not 0, when there is no core player.
     */
    public int getChannelCount() {
        return corePlayer != null ? corePlayer.getChannelCount() : 1;
    }

    public int getAudioSessionId() {
        return corePlayer != null ? corePlayer.getAudioSessionId() : 0;
    }

    /**
     * 0 unless a core player exists and is prepared; only then is the core's own play position
     * returned.
     */
    public int getPlayPosition() {
        return corePlayer != null && corePlayer.isPrepared() ? corePlayer.getPlayPosition() : 0;
    }

    public void setLowLatency(boolean lowLatency) {
        if (corePlayer != null) {
            corePlayer.setLowLatency(lowLatency);
        }
    }

    public void setVideoEnabled(boolean disable) {
        if (corePlayer != null) {
            corePlayer.setVideoEnabled(disable);
        }
    }

    /**
     * getPlayState is called afresh in each comparison, and a pause is queued as soon as one value
     * read is any of 0 through 5.
     */
    public void pauseIfPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "getPlayStatus() = " + getPlayState());
        }
        // Pause only while the play state is one of 0..5
        if (getPlayState() == 0
                || getPlayState() == 1
                || getPlayState() == 2
                || getPlayState() == 3
                || getPlayState() == 4
                || getPlayState() == 5) {
            pause();
        }
    }

    public int[] getPlaySpeedRatio() {
        return playSpeedRatio;
    }

    public void seekToInternal(int ms) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "seekToInternal， ms： " + ms);
        }
        // Negative targets are clamped. Example: -250 becomes 0, while 1500 passes through
        // unchanged.
        ms = ms <= 0 ? 0 : ms;

        corePlayer.seekTo(ms);
    }

    public void setScreenOnInternal(boolean enabled) {
        corePlayer.setScreenOn(enabled);
    }

    public void setTrackGain(float gain, int streamId) {
        corePlayer.setTrackGain(gain, streamId);
    }

    private void setSurfaceHolderInternal(SurfaceHolder sh) {
        if (corePlayer != null) {
            corePlayer.setSurfaceHolder(sh);
        }
    }

    public void selectAudioTrack(int index) {
        if (corePlayer != null) {
            int retValue = corePlayer.selectAudioTrack(index);
            if (KGLog.DEBUG) {
                KGLog.d(tag, String.format("selectAudioTrack: audioTrack = [%d] ret = [%d]", index, retValue));
            }
        }


    }

    public void setSubtitleSource(String srtLyricsPath, int slient) {
        if (corePlayer != null) {
            corePlayer.setSubtitleSource(srtLyricsPath, slient);
        }
    }

    /**
     * Calls setPlaybackRate directly with 1.0; playSpeedRatio is left as it was.
     */
    public void resetSpeed() {
        setPlaybackRate(1.f);
    }

    public void setPlayStateListener(PlayerListener listener) {
        playStateListener = listener;
    }

    /**
     * The raw EVENT_INFO is posted first, then any derived event. Both go to the same handler, so
     * the listener sees onInfo before the matching buffering, play, pause or render-start call.
     * Example: type 2 with extra 5 yields onInfo(2, 5, data) then onPlay; type 2 with extra 7, or
     * any type other than 0, 1 or 2, yields onInfo only.
     */
    private void dispatchInfo(int type, int extra, String data) {
        playStateHandler.obtainMessage(EVENT_INFO, type, extra, data).sendToTarget();
        switch (type) {
            case 0:
                // buffering started
                playStateHandler.sendEmptyMessage(EVENT_BUFFERING_START);
                break;
            case 1:
                // buffering ended
                playStateHandler.sendEmptyMessage(EVENT_BUFFERING_END);
                break;
            case 2:
                // state change, extra holds the new state
                if (extra == 5) {
                    playStateHandler.sendEmptyMessage(EVENT_PLAY);
                } else if (extra == 6) {
                    playStateHandler.sendEmptyMessage(EVENT_PAUSE);
                } else if (extra == 8) {
                    playStateHandler.sendEmptyMessage(EVENT_RENDER_START);
                }
                break;
        }
    }

    public void setEqEnabled(boolean eqEnabled) {
        if (corePlayer != null) {
            corePlayer.setEqEnabled(eqEnabled);
        }
    }

    public void setBufferDuration(int bufferDuration) {
        if (corePlayer != null) {
            corePlayer.setBufferDuration(bufferDuration);
        }
    }

    /**
     * The source object is passed by reference, so setMediaSourceInternal sees any changes made to
     * it before the playback looper reaches MSG_SET_MEDIA_SOURCE.
     */
    public void setMediaSource(MediaSource mediaSource) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setMediaSource, mediaSource: " + mediaSource);
        }
        commandHandler.obtainMessage(MSG_SET_MEDIA_SOURCE, mediaSource).sendToTarget();
    }

    /**
     * The clamp to 0 happens later, in seekToInternal, not here.
     */
    public void seekTo(int ms) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "seekTo， ms： " + ms);
        }
        commandHandler.obtainMessage(MSG_SEEK, ms).sendToTarget();
    }

    public void setScreenOn(boolean enabled) {
        commandHandler.obtainMessage(MSG_SET_PLAY_WHEN_READY_DEFERRED, enabled).sendToTarget();
    }

    /**
     * Direct call on the caller's thread, outside the command queue; silence and resetSpeed also
     * go through here.
     */
    public void setPlaybackRate(float speedRatio) {
        corePlayer.setPlaybackRate(speedRatio);
    }

    public void setVolume(int volumeLevel, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVolume, volumeLevel: " + volumeLevel + ", trackIndex: " + trackIndex);
        }
        corePlayer.setVolume(volumeLevel, trackIndex);
    }

    /**
     * Overload taking a level in dB for one track; it goes straight to the core player without
     * queuing.
     */
    public void setVolume(float db, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVolume, db: " + db + ", trackIndex: " + trackIndex);
        }
        corePlayer.setVolume(db, trackIndex);
    }

    public void setStereoVolume(float leftVolume, float rightVolume) {
        corePlayer.setStereoVolume(leftVolume, rightVolume);
    }

    public void setContextOption(Context context, int contextOption) {
        corePlayer.setContextOption(context, contextOption);
    }

    public void setDataSource(String path, int isUncache) {
        corePlayer.setDataSource(path, isUncache);
    }

    public void setCropRegion(int x, int y, int w, int h) {
        corePlayer.setCropRegion(x, y, w, h);
    }

    public void setOptionObject(Object option) {
        if (corePlayer != null) {
            corePlayer.setOptionObject(option);
        }
    }

    /**
     * Queued; setSurfaceHolderInternal ignores the holder when there is no core player.
     */
    public void setSurfaceHolder(SurfaceHolder sh) {
        commandHandler.obtainMessage(MSG_SET_SURFACE_HOLDER, sh).sendToTarget();
    }

    /**
     * Returns false whatever the core player would accept through addAudioEffect.
     */
    public boolean supportsAudioEffect() {
        return false;
    }

    public boolean addAudioEffectAt(AudioEffect audioEffect, int index) {
        return corePlayer != null && corePlayer.addAudioEffect(audioEffect, index);
    }

    public boolean addAudioEffect(AudioEffect audioEffect) {
        return corePlayer != null && corePlayer.addAudioEffect(audioEffect);
    }

    public void setCoreDelay(double delay) {
        if (corePlayer instanceof KGPlayer) {
            ((KGPlayer) corePlayer).setDelay(delay);
        }
    }

    public void setCoreFilter(String filter) {
        if (corePlayer instanceof KGPlayer) {
            ((KGPlayer) corePlayer).setFilter(filter);
        }
    }

    /**
     * Passes a rate of 0 to the core player; this method queues no pause command and posts no
     * state event.
     */
    public void silence() {
        setPlaybackRate(0);
    }

    // The calls below are the ones the player managers make. The core player has no such
    // settings (audio usage, content type, cache size, pitch, extra data ...), so the wrapper
    // keeps them; state queries read the core player's play state.
    private boolean active = true;
    private boolean audioEffectEnabled;
    private int cacheSizeMb;
    private int audioContentType = -1;
    private int audioUsage = -1;
    private int voiceMoveStep;
    private int pitchLevel;
    private int[] playbackOptions;
    private float volume = 1.0f;
    /**
     * A later put for the same name or key replaces the earlier value.
     */
    private final java.util.Map<String, Integer> sourceOptions = new java.util.HashMap<>();
    private final java.util.Map<String, Integer> extraData = new java.util.HashMap<>();
    private int[] viewport;

    /**
     * The core player plays one audio track of a prepared source.
     */
    public int getAudioTrackCount() {
        // Derived from isPrepared rather than asked of the core player, so it also reports 0 while
        // preparing.
        return isPrepared() ? 1 : 0;
    }

    public int getDuration() {
        // -1 without a core player, matching getCurrentPosition.
        return corePlayer != null ? corePlayer.getDuration() : -1;
    }

    /**
     * Same queued prepare; completion still arrives through onPrepared.
     */
    public void prepareAsync() {
        prepare();
    }

    public void setActive(boolean active) {
        // Only recorded; isActive returns it, and it starts as true.
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setAudioEffectEnabled(boolean enabled) {
        this.audioEffectEnabled = enabled;
    }

    public boolean isAudioEffectEnabled() {
        return audioEffectEnabled;
    }

    /**
     * The wrapper asks for no audio focus of its own; the track holds the output while it plays.
     */
    public boolean isAudioFocusHeld() {
        // True exactly when isPlaying is, so it is false without a core player.
        return isPlaying();
    }

    public boolean isEndOfStream() {
        return isCompleted();
    }

    public boolean isIdle() {
        // These state checks compare getPlayState with AudioTrackPlayer's constants whichever core
        // is in use; with no core player, getPlayState returns 0.
        return getPlayState() == AudioTrackPlayer.STATE_IDLE;
    }

    public boolean isInitialized() {
        return getPlayState() == AudioTrackPlayer.STATE_INITIALIZED;
    }

    public boolean isPreparing() {
        return getPlayState() == AudioTrackPlayer.STATE_PREPARING;
    }

    public boolean isPaused() {
        return getPlayState() == AudioTrackPlayer.STATE_PAUSED;
    }

    public boolean isCompleted() {
        return getPlayState() == AudioTrackPlayer.STATE_COMPLETED;
    }

    public boolean isDataReady() {
        return isPrepared();
    }

    public boolean isStreamReady() {
        return isCoreReady();
    }

    public void setLooping(boolean looping) {
        if (corePlayer != null) {
            corePlayer.setLooping(looping);
        }
    }

    public void setRepeatMode(boolean repeat) {
        setLooping(repeat);
    }

    public void setCacheSizeMb(int cacheSizeMb) {
        this.cacheSizeMb = cacheSizeMb;
    }

    /**
     * finishPlayback and stopPlayback both queue the same MSG_STOP; neither releases the player.
     */
    public void finishPlayback() {
        stop();
    }

    public void stopPlayback() {
        stop();
    }

    /**
     * Stops at the end of a trial part and tells the listener.
     */
    public void onTrialEnd() {
        // The stop goes to the command queue and the notice to playStateHandler; unless both
        // loopers are the same, nothing orders the two, so the listener may hear onTrialPlayEnd
        // before or after the core player has stopped.
        stop();
        playStateHandler.post(() -> {
            if (playStateListener != null) {
                playStateListener.onTrialPlayEnd();
            }
        });
    }

    /**
     * The type is fixed by the core player built in the constructor; a request for another type
     * is only logged.
     */
    public void setPlayerType(int type) {
        // Only a mismatch is logged; the current type is accepted silently.
        if (type != playerType) {
            KGLog.w(tag, "setPlayerType " + type + " ignored, core player type is " + playerType);
        }
    }

    public void useAudioContentType(int contentType) {
        this.audioContentType = contentType;
    }

    public void useAudioUsage(int usage) {
        this.audioUsage = usage;
    }

    public void setSourceOption(String name, int value) {
        sourceOptions.put(name, value);
    }

    public void setExtraData(String key, int value) {
        extraData.put(key, value);
    }

    public void setViewport(int videoWidth, int videoHeight, int alignmentWidth, int alignmentHeight) {
        // Stored as {videoWidth, videoHeight, alignmentWidth, alignmentHeight}, with a new array
        // on each call.
        viewport = new int[]{videoWidth, videoHeight, alignmentWidth, alignmentHeight};
    }

    public void setVoiceMoveStep(int step) {
        this.voiceMoveStep = step;
    }

    public void setPitchLevel(int pitchLevel) {
        this.pitchLevel = pitchLevel;
    }

    public void setPlaybackOptions(int what, int targetSpeed, boolean hasBottomLimit) {
        // Stored as {what, targetSpeed, 1 or 0 for hasBottomLimit}.
        playbackOptions = new int[]{what, targetSpeed, hasBottomLimit ? 1 : 0};
    }

    /**
     * pan runs from -1 (left only) to 1 (right only).
     */
    public void setVolumes(float vol, float pan) {
        volume = vol;
        // A positive pan lowers only the left channel and a negative pan only the right. Example:
        // vol 0.8 with pan 0.5 gives left 0.8 × 0.5 = 0.4 and right 0.8; pan -1 gives left 0.8 and
        // right 0. The unpanned vol is what is kept for getVolume.
        float left = vol * (1f - Math.max(0f, pan));
        float right = vol * (1f + Math.min(0f, pan));
        setStereoVolume(left, right);
    }

    /**
     * The same volume on both channels.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        // setStereoVolume and the two per-track setVolume overloads do not update this field, so
        // getVolume reflects only this method and setVolumes.
        setStereoVolume(volume, volume);
    }

    public float getVolume() {
        // 1.0 until setVolume(float) or setVolumes has been called.
        return volume;
    }
}
