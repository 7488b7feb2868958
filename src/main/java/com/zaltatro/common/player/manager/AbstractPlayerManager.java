/*
 * Base class for a player manager. It owns two player wrappers: one built with the requested
 * player type and one built with type 1. Both run on a HandlerThread created by the manager, and
 * playback, volume, audio-routing and effect calls go to whichever wrapper is current. Callbacks
 * from the wrappers arrive through playStateAdapter, which maps each one to a notify method. Those
 * methods update the prepared flag and a wake lock shared by all instances, then fan the event out
 * to the registered listeners. Stream type, usage, content type, preferred device and
 * playWhenReady are stored in fields so they can be re-applied to a newly selected wrapper, and
 * the optional fade controller is rebuilt against the new wrapper's core track. The usual order
 * is: construct, set a source, prepare, then start; release tears everything down and quits the
 * handler thread's looper.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayerWrapper;
import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.common.player.kgplayer.effect.control.AudioEffectController;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.IDataSource;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IKGVisualizerListener;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.framework.entity.PlaybackInfo;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.WakeLockManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPlayerManager implements PlayerCore, VideoPlayer, EffectControl , Handler.Callback {
    /**
     * Created on first construction and shared by every manager instance; volatile makes the
     * published reference visible to other threads. notifyPlay locks it, the pause, stop,
     * completion, trial-end and error notifications schedule an unlock after 60 000 ms, and
     * release unlocks it without a delay.
     */
    private static volatile WakeLockManager.KGWakeLocker wakeLocker;
    /**
     * Appending hashCode() tells log lines from several managers apart; this initializer runs
     * before the constructor body, so the tag is already set for the constructor's first log line.
     */
    private final String tag = "PlayerManager" + hashCode();
    public final Context context;
    public final HandlerThread handlerThread;
    public final Handler handler;

    /**
     * Set only by notifyPrepared. It is cleared by setDataSourceInternal, setStreamInternal,
     * setMediaSource, notifyCompletion, notifyTrialPlayEnd and notifyError; getPlaySpeed asks the
     * player only while it is true.
     */
    public boolean prepared = false;
    /**
     * Source of playWhenReady: the constructor, initPlayer and setAutoPlay each push this value to
     * the current wrapper.
     */
    public boolean autoPlay = true;
    /**
     * Last value given to setPlayWhenReady, kept so enableDolbyPlayer can hand it to the wrapper
     * it switches to.
     */
    private boolean playWhenReady = true;

    public AudioEffectController audioEffect;
    /**
     * Last value passed to setVolume; applyVolume, applyVolumeNow and startPlayerSeekFadeOut all
     * read it back from here rather than from the player.
     */
    public float volume = 1.0f;
    /**
     * Set by both outcomes of a faded pause; play, start and notifyPrepared check it and call
     * applyVolume, which re-sends the stored volume and clears it again.
     */
    public boolean pendingVolumeApply = false;
    /**
     * User setting for faded pauses; it only has effect while fadeController also exists, as
     * isFadeInAndOutActive checks.
     */
    public boolean fadeInAndOut = false;
    /**
     * Returned as the same array object by getPlaySpeedConfig; getPlaySpeed instead asks the
     * prepared player or returns a new {1, 1}.
     */
    public int[] playSpeed = new int[]{1, 1};
    /**
     * Copy-on-write so listeners can be added or removed from any thread, even inside a callback,
     * while the notify methods iterate over a snapshot without locking.
     */
    public List<PlayerListener> playStateListeners = new CopyOnWriteArrayList<PlayerListener>();
    /**
     * Same copy-on-write rule as playStateListeners; visualizerAdapter delivers captured data to
     * these in the order they were added.
     */
    public List<IKGVisualizerListener> visualizerListeners = new CopyOnWriteArrayList<IKGVisualizerListener>();
    /**
     * Created lazily by createPlayerFadeInAndOut and tied to the core track of the wrapper that
     * was current at that moment; null while fading has never been used or after
     * destroyPlayerFadeInAndOut.
     */
    public MediaFadeController fadeController;
    /**
     * Created lazily on the first seek fade-out and bound to the then-current core track; it is
     * kept until destroySeekFadeOut, including across wrapper switches.
     */
    public SeekFadeController seekFadeController;
    /**
     * -2 means not chosen. useAudioStreamType, useAudioUsage and useAudioContentType store any
     * value but forward only values >= 0, so a stored -2 is also skipped when enableDolbyPlayer
     * re-applies the three fields.
     */
    public int audioStreamType = -2;
    public int audioUsage = -2;
    public int audioContentType = -2;
    /**
     * 0 means no preference; setPreferredDevice stores any value but forwards only values greater
     * than 0.
     */
    public int preferredDevice = 0;
    /**
     * Built with the constructor's player type; initPlayer calls waitUntilReleased on it and
     * replaces it with a new wrapper.
     */
    public KGPlayerWrapper normalPlayer;
    /**
     * Always built with player type 1 and kept for the life of the manager; initPlayer leaves it
     * alone and only release clears it.
     */
    public KGPlayerWrapper dolbyPlayer;
    /**
     * The wrapper every forwarding method targets. It is always the same object as normalPlayer or
     * dolbyPlayer until release sets it to null.
     */
    public KGPlayerWrapper currentPlayer;

    /**
     * Double-checked locking: the outer null test skips the class lock once the locker exists, and
     * the inner test stops two managers constructed at the same time from each creating a locker.
     */
    private void initWakeLock() {
        if (wakeLocker == null) {
            synchronized (AbstractPlayerManager.class) {
                if (wakeLocker == null) {
                    wakeLocker = WakeLockManager.getInstance().newLockerInstance(AbstractPlayerManager.class.getName());
                }
            }
        }
    }

    /**
     * Uses player type 0 for the normal wrapper.
     */
    public AbstractPlayerManager() {
        this(0);
    }

    public AbstractPlayerManager(int playerType) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "PlayerManager(): " + this + ", playerType: " + playerType);
        }
        // The context comes from the ContextProvider singleton, so that provider must be set up
        // before any manager is constructed.
        context = ContextProvider.get().getContext();
        this.initWakeLock();
        // getThreadName is called from this constructor, before subclass field initializers have
        // run, so an override must not depend on subclass fields.
        handlerThread = new HandlerThread(getThreadName());
        // The thread has to be started first: getLooper returns null for a thread that is not
        // alive and otherwise waits until the looper exists.
        handlerThread.start();
        // This manager is the Handler.Callback; its handleMessage returns false, so messages fall
        // through to the Handler's own handling.
        handler = new Handler(handlerThread.getLooper(), this);
        //默认 正常播放器
        normalPlayer = new KGPlayerWrapper(playerType, handlerThread.getLooper(), handlerThread.getLooper(), playStateAdapter);
        //杜比播放器
        dolbyPlayer = new KGPlayerWrapper(1, handlerThread.getLooper(), handlerThread.getLooper(), playStateAdapter);
        // Both wrappers above were given playStateAdapter, which is already non-null because field
        // initializers run before the constructor body regardless of where they appear in the
        // class. The normal wrapper starts as current.
        currentPlayer = normalPlayer;
        // With the default autoPlay of true, both the stored playWhenReady and the new wrapper
        // start out set to play once ready.
        setPlayWhenReady(autoPlay);
    }

    /**
     * Translates wrapper callbacks into this manager's notify methods. The pairing goes by the
     * code, not by the names: onSeek goes to notifyError, onEnd to notifyErrorMessage, onFinish to
     * notifyStatusChanged, onReset to notifyStopped, and onStart only to the onPlayerStarted hook.
     */
    private final PlayerListener playStateAdapter = new PlayerListenerAdapter() {

        @Override
        public void onCompletion() {
            notifyCompletion();
        }

        @Override
        public void onTrialPlayEnd() {
            notifyTrialPlayEnd();
        }

        @Override
        public void onSeekComplete() {
            notifySeekComplete();
        }

        @Override
        public void onStart() {
            // onStart is not passed on to the listeners; only subclasses see it through
            // onPlayerStarted.
            onPlayerStarted();
        }

        @Override
        public void onPrepared() {
            notifyPrepared();
        }

        @Override
        public void onPlay() {
            notifyPlay();
        }

        @Override
        public void onPause() {
            notifyPause();
        }

        @Override
        public void onBufferingUpdate(int percent) {
            notifyBufferingUpdate(percent);
        }

        @Override
        public void onBufferingEnd() {
            notifyBufferingEnd();

        }

        @Override
        public void onBufferingStart() {
            notifyBufferingStart();
        }

        @Override
        public void onAutoNextOnError(int what, int extra) {
            notifyAutoNextError(what, extra);
        }

        @Override
        public void onFinish(int what, int extra) {
            notifyStatusChanged(what, extra);
        }

        @Override
        public void onProgress(int position, int duration) {
            notifyTimeUpdate(position, duration);
        }

        @Override
        public void onSeek(int what, int extra) {
            notifyError(what, extra);
        }

        @Override
        public void onReset() {
            notifyStopped();
        }

        @Override
        public void onEnd(int what, int extra, String info) {
            notifyErrorMessage(what, extra, info);
        }
    };

    /**
     * Empty hook for subclasses, called when the wrapper reports onStart.
     */
    public void onPlayerStarted() {
    }

    /**
     * With instant false and fading active, the pause is deferred: a type 2 fade starts with no
     * delay, and pauseFadeListener pauses the player when the fade ends or is interrupted. In
     * every other case the player pauses immediately. pause() always passes true.
     */
    public void pauseInternal(boolean instant) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "pause instant:" + instant);
        }
        // Any running fade is interrupted with abort set before the new fade or the pause, so two
        // fades never run on the track at once.
        this.interruptFade(true);
        if (!instant && isFadeInAndOutActive()) {
            this.startPlayerFade(2, pauseFadeListener, 0L);
        } else {
            currentPlayer.pause();
        }
    }

    /**
     * Does nothing if no fade controller exists. pause, reset and stop pass true; play, start and
     * seekTo pass false.
     */
    public void interruptFade(boolean abort) {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "interruptPlayerFade, abort: " + abort);
        }
        if (fadeController != null) {
            fadeController.interrupt(abort);
        }
    }

    /**
     * Finishes a faded pause. Both outcomes pause the player and set pendingVolumeApply, so the
     * next play, start or prepared notification re-sends the stored volume. The field is not final
     * because release sets it to null.
     */
    private MediaFadeController.FadeListener pauseFadeListener = new MediaFadeController.FadeListener() {
        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) {
                KGLog.i(tag, "pauseFadeListener: onFadeEnd");
            }
            // The flag is set before pausing, so a play issued right after this callback still
            // restores the volume.
            pendingVolumeApply = true;
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
        }

        @Override
        public void onFadeInterrupt(boolean abort) {
            if (KGLog.DEBUG) {
                KGLog.i(tag, "pauseFadeListener, onFadeInterrupt, abort: " + abort);
            }
            pendingVolumeApply = true;
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
        }
    };

    /**
     * Goes through setVolume, which stores the same value again and forwards it to the wrapper,
     * then clears the pending flag.
     */
    public void applyVolume() {
        setVolume(volume);
        pendingVolumeApply = false;
    }

    /**
     * Sends the stored volume through the two-argument setVolume with 2 as the second argument,
     * and leaves pendingVolumeApply unchanged; nothing happens without a current wrapper.
     */
    public void applyVolumeNow() {
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume, 2);
        }
    }

    public abstract String getThreadName();

    /**
     * Stops the current player, whichever it is, releases the previous normal wrapper, and makes a
     * fresh normal wrapper current. dolbyPlayer is kept, and playWhenReady is re-pushed to the new
     * wrapper.
     */
    public void initPlayer(int playerType) {
        // The javadoc order matters: the old normal wrapper is waited on only after the current
        // one is stopped, and the new one reuses this manager's looper and playStateAdapter.
        if (KGLog.DEBUG) {
            KGLog.d(tag, "initPlayer playerType: " + playerType + " playStateListener:" + playStateAdapter);
        }
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
        if (normalPlayer != null) {
            normalPlayer.waitUntilReleased();
        }
        currentPlayer = normalPlayer = new KGPlayerWrapper(playerType, handlerThread.getLooper(), handlerThread.getLooper(), playStateAdapter);
        // The fade controller holds the old wrapper's core track, so it is rebuilt against the new
        // one; if fading was never set up, nothing is created.
        rebindPlayerFade();
        setPlayWhenReady(autoPlay);
    }

    /**
     * Switches between the two existing wrappers without creating or releasing either. The wrapper
     * being left gets a null listener, so its later callbacks no longer reach the notify methods.
     */
    public void enableDolbyPlayer(boolean enable) {
        if (KGLog.DEBUG && currentPlayer != null) {
            KGLog.d(tag, "enableDolbyPlayer-> " + enable);
        }
        // previous allows the fade controller to be rebound only on a real change. For example,
        // enable true while Dolby is already current re-applies the listener and settings but
        // keeps the controller.
        KGPlayerWrapper previous = currentPlayer;
        if (enable) {
            if (normalPlayer != null) {
                normalPlayer.setPlayStateListener(null);
            }
            currentPlayer = dolbyPlayer;
        } else {
            if (dolbyPlayer != null) {
                dolbyPlayer.setPlayStateListener(null);
            }
            currentPlayer = normalPlayer;
        }
        // the newly selected player takes over the listener and the stored audio settings
        if (currentPlayer != null) {
            // The visualizer adapter is not moved here; it stays tied to the previous player.
            currentPlayer.setPlayStateListener(playStateAdapter);
            currentPlayer.setPlayWhenReady(playWhenReady);
            // These setters store each value again and forward only non-negative stream type,
            // usage and content type and a positive device, so the defaults of -2 and 0 are not
            // sent to the player.
            useAudioStreamType(audioStreamType);
            useAudioUsage(audioUsage);
            useAudioContentType(audioContentType);
            setPreferredDevice(preferredDevice);
            if (currentPlayer != previous) {
                rebindPlayerFade();
            }
        }
        if (KGLog.DEBUG && currentPlayer != null) {
            KGLog.d(tag, "current playerType = " + currentPlayer.getPlayerType());
        }
    }

    public boolean isDolbyPlayer() {
        // A reference comparison, so it is false after release clears currentPlayer even though
        // dolbyPlayer is also cleared.
        return currentPlayer != null && currentPlayer == dolbyPlayer;
    }

    @Override
    public int getAudioSessionId() {
        // 0 is returned when there is no current wrapper, for example after release.
        if (currentPlayer != null) {
            return currentPlayer.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public int getAudioTrackCount() {
        return currentPlayer.getAudioTrackCount();
    }

    /**
     * start() uses this as its gate: it is true only while a current wrapper reports isPrepared.
     */
    public boolean canStart() {
        if (currentPlayer != null) {
            return currentPlayer.isPrepared();
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        // -1 means there is no wrapper and 0 means the wrapper is not yet prepared; only a
        // prepared wrapper is asked for its position.
        if (currentPlayer == null) {
            return -1;
        } else if (currentPlayer.isPrepared()) {
            return currentPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setPlayerActive(boolean active) {
        currentPlayer.setActive(active);
    }
    public int getCurrentPlayerType() {
        if (currentPlayer != null) {
            return currentPlayer.getPlayerType();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        // Unlike getCurrentPosition, this asks the wrapper even before it is prepared; -1 means
        // there is no wrapper.
        if (currentPlayer == null) {
            return -1;
        }
        return currentPlayer.getDuration();
    }

    public int getPlayerState() {
        return currentPlayer.getPlayState();
    }

    public void selectAudioTrack(int index) {
        currentPlayer.selectAudioTrack(index);
    }

    public void setAudioEffectEnabled(boolean isOpen) {
        if (currentPlayer != null) {
            currentPlayer.setAudioEffectEnabled(isOpen);
        }
    }

    @Override
    public int getVideoHeight() {
        if (currentPlayer != null) {
            return currentPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (currentPlayer != null) {
            return currentPlayer.getVideoWidth();
        }
        return 0;
    }

    public boolean isAudioFocusHeld() {
        if (currentPlayer != null) {
            return currentPlayer.isAudioFocusHeld();
        }
        return false;
    }

    public boolean isEndOfStream() {
        if (currentPlayer != null) {
            return currentPlayer.isEndOfStream();
        }
        return false;
    }

    @Override
    public boolean isEnded() {
        // Ended means the current wrapper reports end of stream; without a wrapper this is false.
        return isEndOfStream();
    }

    @Override
    public int[] getPlaySpeed() {
        // Before notifyPrepared, or with no wrapper, a new {1, 1} array is returned on each call.
        if (currentPlayer != null && prepared) {
            return currentPlayer.getPlaySpeedRatio();
        }
        return new int[]{1, 1};
    }

    @Override
    public MediaProbeInfo getMediaProbeInfo() {
        if (currentPlayer == null) {
            return null;
        }
        return currentPlayer.getMediaProbeInfo();
    }

    @Override
    public boolean isPlaying() {
        if (currentPlayer != null) {
            return currentPlayer.isPlaying();
        }
        return false;
    }

    /** The player is busy while it is playing. */
    public boolean isPlayerBusy() {
        return isPlaying();
    }

    public void setRepeatMode(boolean isRepeat) {
        currentPlayer.setRepeatMode(isRepeat);
    }

    public void setCacheSizeMb(int durationMs) {
        currentPlayer.setCacheSizeMb(durationMs);
    }

    public void setPlayerLooping(boolean playRepeat) {
        if (currentPlayer != null) {
            currentPlayer.setLooping(playRepeat);
        }
    }

    public void setPlayerMute(boolean muted) {
        if (currentPlayer != null) {
            currentPlayer.setMute(muted);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        setPlayerMute(mute);
    }

    public void setPlayerUserData(Object object) {
        if (currentPlayer != null) {
            currentPlayer.setOptionObject(object);
        }
    }

    public boolean isStreamReady() {
        if (currentPlayer != null) {
            return currentPlayer.isStreamReady();
        }
        return false;
    }

    public void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "prepare");
        }
        currentPlayer.prepare();
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "prepareAsync");
        }
        // Makes the same wrapper call as prepare(); the two methods differ only in their log line.
        currentPlayer.prepare();
    }

    public void finishPlayback() {
        currentPlayer.finishPlayback();
    }

    /**
     * Creates the controller on demand, so a fade can run even if setPlayerFadeInAndOut was never
     * called; isFadeInAndOutActive still stays false until the fadeInAndOut flag is set.
     */
    public void startPlayerFade(int fadeType, MediaFadeController.FadeListener fadeListener, long delayMs) {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "startPlayerFade, fadeType: " + fadeType);
        }
        if (fadeController == null) {
            createPlayerFadeInAndOut();
        }
        fadeController.startFade(fadeType, fadeListener, delayMs);
    }

    /**
     * Reads the current wrapper's core track, so it needs a current wrapper; an existing
     * controller is kept as it is.
     */
    public void createPlayerFadeInAndOut() {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "createPlayerFadeInAndOut");
        }
        if (fadeController == null) {
            // Binds to the track of the player current at creation. initPlayer and
            // enableDolbyPlayer rebind it by recreating it.
            fadeController = new MediaFadeController(ContextProvider.get().getContext(), currentPlayer.getCorePlayer());
        }
    }

    /**
     * Rebuilds only a controller that already exists, which keeps fading off when it was never
     * enabled.
     */
    private void rebindPlayerFade() {
        if (fadeController != null) {
            destroyPlayerFadeInAndOut();
            createPlayerFadeInAndOut();
        }
    }

    /**
     * Synchronized, like isFadeInAndOutActive and setPlayerFadeInAndOut, so the flag and the
     * controller reference are changed and read under this instance's lock.
     */
    public synchronized void destroyPlayerFadeInAndOut() {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "destroyPlayerFadeInAndOut");
        }
        if (fadeController != null) {
            fadeController.release();
            fadeController = null;
        }
    }

    /**
     * True only when the user setting is on and a controller currently exists.
     */
    public synchronized boolean isFadeInAndOutActive() {
        return (this.fadeInAndOut && this.fadeController != null);
    }


    /**
     * Runs only when the current core track is a KGPlayer. null is returned when there is no
     * wrapper or the track is of another type, meaning no processing took place.
     */
    public byte[] processPcmData(byte[] byteBuf, byte[] tempBuf) {
        if (currentPlayer != null && currentPlayer.getCorePlayer() instanceof KGPlayer) {
            PlayerTrack kgPlayer = currentPlayer.getCorePlayer();
            if (kgPlayer != null) {
                return ((KGPlayer) kgPlayer).processPcmData(byteBuf, tempBuf);
            }
        }
        return null;
    }

    @Override
    public void pause() {
        // The public pause never fades; only callers that use pauseInternal(false) get a faded
        // pause.
        pauseInternal(true);
    }

    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "play");
        }
        // The running fade is interrupted without abort, and any volume left over from a faded
        // pause is re-sent before the player starts.
        this.interruptFade(false);
        if (pendingVolumeApply) {
            this.applyVolume();
        }
        // Unlike start(), play() does not check isPlaying or canStart; it calls the wrapper's
        // start in any state.
        currentPlayer.start();
    }

    @Override
    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "reset");
        }
        // Any running fade is aborted before the wrapper is reset; nothing happens to the player
        // without a current wrapper.
        this.interruptFade(true);
        if (currentPlayer != null) {
            currentPlayer.reset();
        }
    }

    @Override
    public void seekTo(int seconds) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "seekTo: " + seconds);
        }
        this.interruptFade(false);
        currentPlayer.seekTo(seconds);
    }

    @Override
    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        KGLog.i(tag, "setAutoPlay: " + autoPlay);
        this.autoPlay = autoPlay;
        // Both autoPlay and the stored playWhenReady change, so later initPlayer calls and wrapper
        // switches keep the new value.
        setPlayWhenReady(this.autoPlay);
    }

    /**
     * Not stored, so unlike setPlayWhenReady this value is not carried over by enableDolbyPlayer
     * or initPlayer; it reaches only the current wrapper.
     */
    public void setOneOffPlayWhenReady(boolean playWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setOneOffPlayWhenReady: " + playWhenReady);
        }
        if (currentPlayer != null) {
            currentPlayer.setOneOffPlayWhenReady(playWhenReady);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setPlayWhenReady: " + playWhenReady);
        }
        // Stored even when there is no wrapper, so enableDolbyPlayer can apply it to the wrapper
        // it selects later.
        this.playWhenReady = playWhenReady;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void setPreferredDevice(int type) {
        // Stored before the check, so a value skipped now is still offered again on the next
        // wrapper switch, where the same greater-than-zero test applies.
        this.preferredDevice = type;
        if (KGLog.DEBUG) {
            KGLog.d(tag, String.format("setPreferredDevice: [%d]", type));
        }
        if (currentPlayer != null && type > 0) {
            currentPlayer.setPreferredDevice(type);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(tag, "setPreferredDevice: maybe kgPlayer is null");
            }
        }
    }

    @Override
    public void useAudioContentType(int contentType) {
        this.audioContentType = contentType;
        if (KGLog.DEBUG) {
            KGLog.i(tag, "useAudioContentType targetAudioContentType\uff1a" + audioContentType);
        }
        if (currentPlayer != null && contentType >= 0) {
            currentPlayer.useAudioContentType(contentType);
        }
    }

    @Override
    public void useAudioStreamType(int streamType) {
        this.audioStreamType = streamType;
        if (KGLog.DEBUG) {
            KGLog.i(tag, "useAudioStreamType targetAudioStreamType\uff1a" + audioStreamType);
        }
        if (currentPlayer != null && streamType >= 0) {
            currentPlayer.setStreamType(streamType);
        }
    }

    @Override
    public void useAudioUsage(int usage) {
        this.audioUsage = usage;
        if (KGLog.DEBUG) {
            KGLog.i(tag, "useAudioUsage targetAudioUsage\uff1a" + audioUsage);
        }
        if (currentPlayer != null && usage >= 0) {
            currentPlayer.useAudioUsage(usage);
        }
    }

    /**
     * Turning fading on only creates the controller. Turning it off destroys the controller and
     * calls applyVolume, which re-sends the stored volume and clears pendingVolumeApply.
     */
    public synchronized void setPlayerFadeInAndOut(boolean fadeInAndOut) {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "setPlayerFadeInAndOut: fadeInAndOut: " + fadeInAndOut);
        }
        this.fadeInAndOut = fadeInAndOut;
        if (fadeInAndOut) {
            createPlayerFadeInAndOut();
        } else {
            destroyPlayerFadeInAndOut();
            applyVolume();
        }
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "start");
        }
        // Does nothing while already playing or before the wrapper is prepared, so a start issued
        // before onPrepared is dropped rather than queued.
        if (!isPlaying() && canStart()) {
            this.interruptFade(false);
            if (pendingVolumeApply) {
                this.applyVolume();
            }
            currentPlayer.start();
        }
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "stop");
        }
        this.interruptFade(true);
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    /**
     * The shared wake lock is released before teardown, and subclasses get onRelease() before the
     * players go. normalPlayer (when not current), currentPlayer and dolbyPlayer are released here;
     * if the Dolby player is current, the same object is released first as currentPlayer.
     */
    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "release");
        }
        // wakeLocker is always created by the constructor, so it is non-null here; this unlock
        // takes no delay, unlike the 60 000 ms ones in the notify methods.
        wakeLocker.unlock();
        // The value returned by onRelease is ignored.
        this.onRelease();
        if (fadeController != null) {
            fadeController.release();
        }
        // The seek fade controller is released and its field set to null before the players are
        // released.
        destroySeekFadeOut();
        this.pauseFadeListener = null;
        if (normalPlayer != null && normalPlayer != currentPlayer) {
            normalPlayer.waitUntilReleased();
        }
        if (currentPlayer != null) {
            if (KGLog.DEBUG) {
                KGLog.i(tag, "kgPlayer release  begin");
            }
            currentPlayer.waitUntilReleased();
            currentPlayer = null;
            if (KGLog.DEBUG) {
                KGLog.i(tag, "kgPlayer release  end");
            }
        }
        if (dolbyPlayer != null) {
            if (KGLog.DEBUG) {
                KGLog.i(tag, "dolbyPlayer release  begin");
            }
            dolbyPlayer.waitUntilReleased();
            dolbyPlayer = null;
            if (KGLog.DEBUG) {
                KGLog.i(tag, "dolbyPlayer release  end");
            }
        }
        // Quitting the looper ends the HandlerThread that both wrappers and the handler used.
        // quitSafely, available from API 18, still delivers messages that are already due, while
        // quit discards every pending message.
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    looper.quitSafely();
                } else {
                    looper.quit();
                }
            }
        }
    }
    public boolean isDataReady() {
        if (currentPlayer != null) {
            return currentPlayer.isDataReady();
        }
        return false;
    }

    /**
     * These convenience setters differ only in what they pass for audioTypeInfo, start time and
     * end time; null means no type and 0 means no time is given.
     */
    public void setDataSourceWithType(String filePath, AudioTypeInfo audioTypeInfo) {
        this.setDataSourceInternal(filePath, audioTypeInfo, 0, 0);
    }

    public void setDataSourceWithOffset(String filePath, long startTimeUs) {
        this.setDataSourceInternal(filePath, null, startTimeUs, 0);
    }

    public void setDataSourceWithRange(String filePath, long startTimeUs, long endTimeUs) {
        this.setDataSourceInternal(filePath, null, startTimeUs, endTimeUs);

    }

    @Override
    public void setDataSource(String filePath) {
        this.setDataSourceInternal(filePath, null, 0, 0);
    }

    @Override
    public void setStream(PlayStream stream) {
        this.setStreamInternal(stream, null, 0, 0);
    }

    public void setStreamWithOffset(PlayStream stream, long startTimeUs) {
        this.setStreamInternal(stream, null, startTimeUs, 0);

    }

    public void setStreamWithRange(PlayStream stream, long startTimeUs, long endTimeUs) {
        this.setStreamInternal(stream, null, startTimeUs, endTimeUs);
    }

    /**
     * If the path is a stream URL or stream file and FileManager returns a valid stream, a
     * PlayStream in stream mode is built from its pointer and the path. In any other case the path
     * is set directly. Type and times are then added and the source goes to the current wrapper.
     */
    public void setDataSourceInternal(String filePath, AudioTypeInfo audioTypeInfo, long startTimeUs, long endTimeUs) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setDataSource: path = " + filePath + ", audioTypeInfo = " + audioTypeInfo);
        }
        // Cleared first; notifyPrepared sets it again once the new source is ready.
        prepared = false;
        StreamResult streamResult = null;
        if (com.zaltatro.common.filemanager.downloadengine.util.StreamPathUtil.isStreamUrl(filePath)
                || com.zaltatro.common.filemanager.downloadengine.util.StreamPathUtil.isStreamFile(filePath)
        ) {
            StreamResult result = FileManager.getInstance().getStream(filePath);
            // A result that fails isStreamValid leaves streamResult null, which makes the source
            // fall back to plain path playback.
            if (result.isStreamValid()) {
                streamResult = result;
            }
        }
        MediaSource.Builder mediaSourceBuilder = new MediaSource.Builder();
        if (streamResult != null) {
            PlayStream stream = new PlayStream();
            stream.setStreamPtr(streamResult.getStreamPtr());
            stream.setFilePath(filePath);
            stream.setStreamMode(true);
            mediaSourceBuilder.setStream(stream);
        } else {
            mediaSourceBuilder.setPath(filePath);
        }
        mediaSourceBuilder.setAudioTypeInfo(audioTypeInfo);
        mediaSourceBuilder.setStartTimeUs(startTimeUs);
        mediaSourceBuilder.setEndTimeUs(endTimeUs);
        MediaSource mediaSource = mediaSourceBuilder.build();
        currentPlayer.setMediaSource(mediaSource);
    }

    /**
     * Builds the source from an IDataSource. Unlike the other source setters, it leaves the
     * prepared flag unchanged.
     */
    public void setIDataSourceInternal(IDataSource dataSource, AudioTypeInfo audioTypeInfo, long startTimeUs, long endTimeUs) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setDataSource: dataSource = " + dataSource + ", audioTypeInfo = " + audioTypeInfo);
        }
        MediaSource.Builder mediaSourceBuilder = new MediaSource.Builder();
        mediaSourceBuilder.setDataSource(dataSource);
        mediaSourceBuilder.setAudioTypeInfo(audioTypeInfo);
        mediaSourceBuilder.setStartTimeUs(startTimeUs);
        mediaSourceBuilder.setEndTimeUs(endTimeUs);
        MediaSource mediaSource = mediaSourceBuilder.build();
        currentPlayer.setMediaSource(mediaSource);
    }

    public void setStreamInternal(PlayStream stream, AudioTypeInfo audioTypeInfo, long startTimeUs, long
            endTimeUs) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setDataSource: stream.getFileKey = " + stream.getFileKey() + ", audioTypeInfo = " + audioTypeInfo);
        }
        // Also calls stream.getFileKey() in the debug log above, so stream must be non-null
        // whenever debug logging is on.
        prepared = false;
        MediaSource.Builder mediaSourceBuilder = new MediaSource.Builder();
        mediaSourceBuilder.setStream(stream);
        mediaSourceBuilder.setAudioTypeInfo(audioTypeInfo);
        mediaSourceBuilder.setStartTimeUs(startTimeUs);
        mediaSourceBuilder.setEndTimeUs(endTimeUs);
        MediaSource mediaSource = mediaSourceBuilder.build();
        currentPlayer.setMediaSource(mediaSource);
    }
    public void setMediaSource(MediaSource mediaSource){
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setMediaSource, mediaSource: " + mediaSource);
        }
        // Cleared for the same reason as in setDataSourceInternal; the caller's MediaSource is
        // passed to the wrapper as is.
        prepared = false;
        currentPlayer.setMediaSource(mediaSource);
    }

    @Override
    public void setVolume(float volume) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVolume: " + volume + ", currVolume: " + this.volume);
        }
        // Stored before forwarding, so applyVolume and seek fades use it even if no wrapper exists
        // at this moment.
        this.volume = volume;
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume);
        }
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        if (currentPlayer != null) {
            currentPlayer.setStereoVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Neither this nor setTrackVolumeDb updates the stored volume, so a later applyVolume does not
     * restore these per-track levels.
     */
    public void setTrackVolume(int volume, int channel) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVolume  volumeLevel->" + volume + "  trackIndex->" + channel);
        }
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume, channel);
        }
    }

    public void setTrackVolumeDb(float volume, int channel) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVolumeFloatDb  db->" + volume + "  trackIndex->" + channel);
        }
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume, channel);
        }
    }


    @Override
    public void setSourceOption(String name, int value) {
        if (currentPlayer != null) {
            currentPlayer.setSourceOption(name, value);
        }
    }

    @Override
    public void setViewport(int videoWidth, int videoHeight, int alignmentWidth, int alignmentHeight) {
        if (currentPlayer != null) {
            currentPlayer.setViewport(videoWidth, videoHeight, alignmentWidth, alignmentHeight);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (currentPlayer != null) {
            currentPlayer.setSurfaceHolder(surfaceHolder);
        }
    }

    public boolean isPlayerSwitching() {
        if (currentPlayer != null) {
            return currentPlayer.isCorePlayer();
        }
        return false;
    }

    public AudioEffectController getAudioEffect() {
        return audioEffect;
    }

    public boolean addAudioEffect(AudioEffect audioEffect) {
        return currentPlayer.addAudioEffect(audioEffect);
    }

    @Override
    public boolean addAudioEffectAt(AudioEffect audioEffect, int location) {
        return currentPlayer.addAudioEffectAt(audioEffect, location);
    }

    public void setVoiceMoveStep(int step) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setVoiceMoveStep -> " + step);
        }
        currentPlayer.setVoiceMoveStep(step);
    }

    /**
     * visualizerAdapter is attached only to the wrapper that is current when this is called, and
     * then capture is enabled on that wrapper.
     */
    public int setVisualizerEnabled(boolean enabledWaveformAndFftCapture, boolean waveformCaptureMode) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setKGVisualizerEnabled, openWave:" + enabledWaveformAndFftCapture + " openFft:" + waveformCaptureMode);
        }
        currentPlayer.setVisualizerListener(visualizerAdapter);
        return currentPlayer.setVisualizerEnabled(enabledWaveformAndFftCapture, waveformCaptureMode);
    }

    /**
     * Passes each visualizer callback to every entry of visualizerListeners in the order they were
     * added.
     */
    private final IKGVisualizerListener visualizerAdapter = new IKGVisualizerListener() {
        @Override
        public void onInfo(int type, int arg0, long arg1) {
            for (IKGVisualizerListener listener : visualizerListeners) {
                listener.onInfo(type, arg0, arg1);
            }
        }

        @Override
        public void onFftDataCapture(byte[] fft, int type, long size) {
            for (IKGVisualizerListener listener : visualizerListeners) {
                listener.onFftDataCapture(fft, type, size);
            }
        }

        @Override
        public void onWaveFormDataCapture(byte[] waveform, int type, long size) {
            for (IKGVisualizerListener listener : visualizerListeners) {
                listener.onWaveFormDataCapture(waveform, type, size);
            }
        }
    };

    public void addVisualizerListener(IKGVisualizerListener listener) {
        visualizerListeners.add(listener);
    }

    public void removeVisualizerListener(IKGVisualizerListener listener) {
        visualizerListeners.remove(listener);
    }

    /**
     * Requires a current wrapper whose core track is a KGPlayer, as do setRecordPlayRatio and
     * getRecordPlayRatio; any other track type makes the cast throw ClassCastException.
     */
    public void setOutputPath(String path) {
        KGPlayerWrapper kgPlayer = currentPlayer;
        PlayerTrack playerTrack = kgPlayer.getCorePlayer();
        ((KGPlayer) playerTrack).setOutputPath(path);
    }

    public void setRecordPlayRatio(double ratio) {
        KGPlayerWrapper kgPlayer = currentPlayer;
        PlayerTrack playerTrack = kgPlayer.getCorePlayer();
        ((KGPlayer) playerTrack).setRecordPlayRatio(ratio);
    }

    public void setPlaybackOptions(int what, int targetSpeed, boolean hasBottomLimit) {
        currentPlayer.setPlaybackOptions(what, targetSpeed, hasBottomLimit);
    }

    /**
     * Returns the field itself, so a change a caller makes to the array is seen by every later
     * caller.
     */
    public int[] getPlaySpeedConfig() {
        return playSpeed;
    }

    public double getRecordPlayRatio() {
        KGPlayerWrapper kgPlayer = currentPlayer;
        PlayerTrack playerTrack = kgPlayer.getCorePlayer();
        return ((KGPlayer) playerTrack).getRecordPlayRatio();
    }

    public void setPlayerLooper(Looper looper) {
        currentPlayer.setCoreLooper(looper);
    }

    public void setPitchLevel(int pitchLevel) {
        currentPlayer.setPitchLevel(pitchLevel);
    }

    public void setEqualizerEnabled(boolean enabled) {
        currentPlayer.setEqEnabled(enabled);
    }


    public void setExtraData(String key, int value) {
        currentPlayer.setExtraData(key, value);
    }

    public void setPlaySpeed(float playSpeed) {
    }

    @Override
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        currentPlayer.setOnFirstFrameRenderListener(listener);
    }

    /**
     * Default for subclasses: this base class provides no playback info.
     */
    public PlaybackInfo getPlaybackInfo() {
        return null;
    }

    public boolean isVideoMode() {
        return false;
    }

    public KGPlayerWrapper getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Subclass hook that release calls before any player is released; the base version returns 1.
     */
    public int onRelease() {
        return 1;
    }

    public int getManagerType() {
        return 1;
    }

    public void refreshState() {
    }

    public void onStateReset() {
    }

    /**
     * 监听播放状态
     */
    public void addPlayStateListener(PlayerListener playerListener) {
        // Duplicates are allowed: a listener added twice receives each callback twice, and one
        // remove call removes only its first copy.
        playStateListeners.add(playerListener);
    }

    /**
     * 移除播放状态监听
     */
    public void removePlayStateListener(PlayerListener playStateListener) {
        playStateListeners.remove(playStateListener);
    }

    @Override
    public void addListener(PlayerListener listener) {
        addPlayStateListener(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        removePlayStateListener(listener);
    }

    public void onAudioFocusChanged(boolean pauseOrResume) {
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage; a subclass can
     * override this to handle messages posted to handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onSeekEnabledChanged(boolean enabled) {

    }

    /**
     * Completion ends the current source: prepared is cleared and the wake lock is released after
     * 60 * 1000 = 60 000 ms rather than at once.
     */
    public void notifyCompletion() {
        prepared = false;
        wakeLocker.unlock(60 * 1000);
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onCompletion();
        }
    }

    /**
     * Handled the same way as completion: prepared is cleared and the wake lock gets the same
     * timed release before listeners are told.
     */
    public void notifyTrialPlayEnd() {
        prepared = false;
        wakeLocker.unlock(60 * 1000);
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onTrialPlayEnd();
        }
    }

    public void notifySeekComplete() {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onSeekComplete();
        }
    }

    /**
     * Marks the source prepared and restores a volume left by a faded pause before telling
     * listeners, so a listener that starts playback from onPrepared does so at the stored volume.
     */
    public void notifyPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "onPrepared, isAutoPlay: " + isAutoPlay());
        }
        prepared = true;
        if (pendingVolumeApply) {
            this.applyVolume();
        }
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onPrepared();
        }
    }

    /**
     * The seek fade starts from the stored volume; the controller is created on first use.
     */
    public void startPlayerSeekFadeOut(SeekFadeController.SeekFadeListener listener) {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "startPlayerSeekFadeOut");
        }
        if (seekFadeController == null) {
            createSeekFadeOut();
        }
        seekFadeController.startFade(volume, listener);
    }

    /**
     * Reads the current wrapper's core track, so a wrapper must exist; an existing controller is
     * kept.
     */
    public void createSeekFadeOut() {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "createSeekFadeOut");
        }
        if (seekFadeController == null) {
            seekFadeController = new SeekFadeController(currentPlayer.getCorePlayer());
        }
    }

    public void interruptSeekFadeOut() {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "interruptPlayerSeekFadeOut");
        }
        if (seekFadeController != null) {
            seekFadeController.interrupt();
        }
    }

    public synchronized void destroySeekFadeOut() {
        if (KGLog.DEBUG) {
            KGLog.i(tag, "destroyPlayerSeekFadeOut");
        }
        if (seekFadeController != null) {
            seekFadeController.release();
            seekFadeController = null;
        }
    }

    /**
     * lock() is called without a timeout; the lock stays held until a pause, stop, completion,
     * trial end, error or release unlocks it.
     */
    public void notifyPlay() {
        wakeLocker.lock();
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onPlay();
        }
    }

    public void notifyPause() {
        wakeLocker.unlock(60 * 1000);
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onPause();
        }
    }

    public void notifyBufferingStart() {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onBufferingStart();
        }
    }

    public void notifyBufferingEnd() {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onBufferingEnd();
        }
    }

    public void notifyBufferingUpdate(int percent) {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onBufferingUpdate(percent);
        }
    }

    /**
     * Reached from the wrapper's onReset callback: the wake lock gets the 60 000 ms release, and
     * listeners receive onReset.
     */
    public void notifyStopped() {
        wakeLocker.unlock(60 * 1000);
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onReset();
        }
    }

    public void notifyTimeUpdate(int msec, int durationMs) {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onProgress(msec, durationMs);
        }
    }

    /**
     * Reached from the wrapper's onSeek callback. It clears prepared, schedules the 60 000 ms wake
     * lock release, and gives each listener onSeek and then onErrorMessage with an empty info
     * string.
     */
    public void notifyError(int what, int extra) {
        prepared = false;
        wakeLocker.unlock(60 * 1000);
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onSeek(what, extra);
            playStateListener.onErrorMessage(what, extra, "");
        }
    }

    /**
     * Only logs and forwards onEnd with the info string; prepared and the wake lock are left as
     * they are.
     */
    public void notifyErrorMessage(int what, int extra, String infoStr) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "what = " + what + " extra = " + extra + ", data(String): " + infoStr);
        }
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onEnd(what, extra, infoStr);
        }
    }

    public void notifyAutoNextError(int what, int extra) {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onAutoNextOnError(what, extra);
        }
    }

    /**
     * Reached from the wrapper's onFinish callback and passes the two values on unchanged as
     * onFinish.
     */
    public void notifyStatusChanged(int newState, int errorCode) {
        for (PlayerListener playStateListener : playStateListeners) {
            playStateListener.onFinish(newState, errorCode);
        }
    }
}
