/*
 * Plays one AI DJ track at a time: loadDataSource turns the track's URL into a KGFile, FileManager
 * opens a download-backed stream for it, and that stream is wrapped in a MediaSource and prepared
 * asynchronously on the KGPlayerWrapper. Wrapper callbacks arrive through playStateListener and
 * are fanned out by the notify methods. Those methods also take or release the shared wake lock
 * and duck or restore the other player's volume. An optional MediaFadeController, built on the
 * current core player, lets a non-instant pause fade out first. Downloads are tracked by the key
 * last reported to the download callback and stopped by a message handled on the manager's own
 * HandlerThread.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayerWrapper;
import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.framework.entity.PlayerInfo;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import com.zaltatro.ultimatetv.framework.filemanager.FileDownloadManager;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.WakeLockManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays AI DJ tracks through a KGPlayerWrapper that runs on its own HandlerThread and relays player
 * events to the registered listeners. While it plays, it ducks the volume of the
 * NewSongPlayerManager it was given.
 */
public class DjPlayerManager implements PlayerCore, Handler.Callback {
    private static final String TAG = "MusicDjPlayerManager";
    /**
     * Handled on handlerThread by handleMessage, which stops the download whose key the message
     * carries.
     */
    private static final int MSG_STOP_DOWNLOAD = 4;
    /**
     * Cleared by every data, stream or media source setter and by error, completion and trial end;
     * set only in notifyPrepared. canStart asks the wrapper instead of reading this flag.
     */
    public boolean prepared = false;
    /**
     * Mirrored into the wrapper's play-when-ready flag by the constructor, initPlayer and
     * setAutoPlay.
     */
    public boolean autoPlay = true;
    /**
     * Last value passed to setVolume; resumeFromFade re-sends it to the wrapper when leaving a
     * fade-paused state.
     */
    public float volume = 1;
    /**
     * Set when a fade ends or is interrupted and pauses the player; resumeFromFade clears it,
     * called from start, play, notifyPrepared and setFadeInAndOut(false).
     */
    public boolean fadePaused = false;
    /**
     * Created lazily and bound to the wrapper's core player at creation, so it has to be rebuilt
     * whenever the core changes, as initPlayer does.
     */
    public MediaFadeController fadePlayer;
    /**
     * Together with a non-null fadePlayer, decides in isFadeActive whether a non-instant pause
     * fades out.
     */
    public boolean fadeInAndOut = false;
    /**
     * Passed with the constant 1 into the AudioTypeInfo of each file loaded through loadFile.
     */
    public int[] audioTypeValues = {1, 1};
    /**
     * Copy-on-write, so the notify loops can iterate while listeners are added or removed, even
     * from inside a callback.
     */
    public List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
    /**
     * For this and the next two fields, -2 means nothing requested yet; a negative value is stored
     * but never forwarded to the wrapper.
     */
    public int targetAudioStreamType = -2;
    public int targetAudioUsage = -2;
    public int targetAudioContentType = -2;
    public KGPlayerWrapper player;
    /**
     * Started in the constructor; its looper drives the wrapper, its core and the stop-download
     * messages, and release quits it.
     */
    public final HandlerThread handlerThread;
    public final Handler handler;
    /**
     * Holds the last requested id even when it was not forwarded to the wrapper.
     */
    public int preferredDevice = 0;
    /**
     * Handed to every wrapper this manager creates, so initPlayer keeps the same event routing.
     */
    private final PlayerListener playStateListener;
    private MediaFadeController.FadeListener fadeListener;
    /**
     * One PlayStream reused for every load: loadFile overwrites its pointer, key and local flag,
     * and release sets the pointer to 0.
     */
    private final PlayStream playStream = new PlayStream();
    /**
     * Key of the download most recently reported as active by a download callback, or empty; read
     * by loadFile and stopDownloading.
     */
    private String currentFileKey = "";
    public final Context context;
    /**
     * Static, so every instance shares one wake lock; built once under the class lock, with
     * volatile so the second null check sees a fully constructed instance.
     */
    private static volatile WakeLockManager.KGWakeLocker wakeLocker;

    /**
     * Set by duckVolume, cleared by restoreVolume, and exposed through isDucked.
     */
    private boolean ducked = false;
    /**
     * The other player whose volume is lowered while DJ audio plays.
     */
    private NewSongPlayerManager volumeController;

    private void initWakeLock() {
        if (wakeLocker == null) {
            synchronized (DjPlayerManager.class) {
                if (wakeLocker == null)
                    wakeLocker = WakeLockManager.getInstance().newLockerInstance(DjPlayerManager.class.getName());
            }
        }
    }

    /**
     * Re-applies UltimateSongPlayer's current volume through its own setVolume rather than through
     * volumeController; reset and the pause, error, completion and stop notifications call it even
     * when nothing was ducked.
     */
    private void restoreVolume() {
        ducked = false;
        UltimateSongPlayer.getInstance().setVolume(UltimateSongPlayer.getInstance().getVolume());
    }

    /**
     * Sets volumeController's volume to 0.1; notifyPlay calls it every time playback starts.
     */
    private void duckVolume() {
        ducked = true;
        volumeController.setVolume(0.1f);
    }

    /**
     * Uses player type 0.
     */
    public DjPlayerManager(NewSongPlayerManager volumeController) {
        this(0,volumeController);
    }

    /**
     * Order matters: the thread is started before its looper is used for the handler and the
     * wrapper, and playStateListener exists before the wrapper that receives it. volumeController
     * is assigned last, so it is null until the constructor returns.
     */
    public DjPlayerManager(int playerType,NewSongPlayerManager volumeController) {
        if (KGLog.DEBUG) KGLog.d(TAG, "PlayerManager(): " + this + ", playerType: " + playerType);
        context = ContextProvider.get().getContext();
        initWakeLock();
        handlerThread = new HandlerThread(getThreadName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // Translates wrapper callbacks into notify calls, not always under the same name: onStart
        // goes to the empty onReady hook, onReset to notifyPlaybackStopped, onEnd to
        // notifyMessage, onFinish to notifyPlayerInfo and onSeek to the error path.
        playStateListener = new PlayerListenerAdapter() {
            @Override
            public void onStart() {
                onReady();
            }

            @Override
            public void onReset() {
                notifyPlaybackStopped();
            }

            @Override
            public void onAutoNextOnError(int what, int extra) {
                notifyAutoNextError(what, extra);
            }

            @Override
            public void onEnd(int what, int extra, String msg) {
                notifyMessage(what, extra, msg);

            }

            // Runs notifyError with an empty message, so a wrapper onSeek also clears prepared,
            // releases the wake lock, restores volume and reaches listeners as both onSeek and
            // onError.
            @Override
            public void onSeek(int what, int extra) {
                notifyErrorCode(what, extra);
            }

            @Override
            public void onProgress(int currentPosition, int duration) {
                notifyProgress(currentPosition, duration);
            }

            @Override
            public void onFinish(int what, int extra) {
                notifyPlayerInfo(what, extra);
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
            public void onBufferingUpdate(int percent) {
                notifyBufferingUpdate(percent);
            }

            @Override
            public void onCompletion() {
                notifyCompletion();
            }

            @Override
            public void onPause() {
                notifyPause();
            }

            @Override
            public void onPlay() {
                notifyPlay();
            }

            @Override
            public void onPrepared() {
                notifyPrepared();
            }

            @Override
            public void onSeekComplete() {
                notifySeekComplete();
            }

            @Override
            public void onTrialPlayEnd() {
                notifyTrialPlayEnd();
            }
        };
        // Both outcomes of a fade end the same way: mark fadePaused and pause the player, so the
        // next start, play or prepare restores the volume through resumeFromFade.
        fadeListener = new MediaFadeController.FadeListener() {
            @Override
            public void onFadeInterrupt(boolean abort) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "pauseFadeListener, onFadeInterrupt, abort: " + abort);
                }
                fadePaused = true;
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void onFadeEnd() {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "pauseFadeListener: onFadeEnd");
                }
                fadePaused = true;
                if (player != null) {
                    player.pause();
                }
            }
        };
        // Both looper arguments are the manager thread's looper.
        player = new KGPlayerWrapper(playerType, handlerThread.getLooper(), handlerThread.getLooper(), playStateListener);
        // Applied only after the wrapper exists, because setPlayWhenReady does nothing while
        // player is null.
        setPlayWhenReady(autoPlay);

        this.volumeController = volumeController;
    }

    /**
     * Replaces the core with one of another type. The old core is stopped and released here, and
     * the same listener is reused.
     */
    public void initPlayer(int playerType) {
        if (KGLog.DEBUG) KGLog.d(TAG, "initPlayer playerType: " + playerType + " playStateListener:" + playStateListener);
        // The old wrapper is stopped and waited on before it is replaced, so two cores are never
        // driven on the same looper at once.
        if (player != null) {
            player.stop();
            player.waitUntilReleased();
        }
        player = new KGPlayerWrapper(playerType, handlerThread.getLooper(), handlerThread.getLooper(), playStateListener);
        // The old controller holds the old core player, so it is rebuilt against the new one; if
        // fading was never used, nothing is created.
        if (fadePlayer != null) {
            destroyFadePlayer();
            createFadePlayer();
        }
        // A fresh wrapper does not inherit the flag, so it is applied again.
        setPlayWhenReady(autoPlay);
    }

    /**
     * Empty hook reached from the wrapper's onStart callback.
     */
    public void onReady() {

    }

    /**
     * Empty and never called within this class; the wrapper's onReset goes to
     * notifyPlaybackStopped instead.
     */
    public void onReset() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayWhenReady: " + playWhenReady);
        }

        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepareAsync");
        }
        player.prepareAsync();
    }

    /**
     * Same as prepareAsync, so preparation still finishes asynchronously.
     */
    public void prepare() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepare");
        }
        player.prepareAsync();
    }

    public void selectAudioTrack(int track) {
        player.selectAudioTrack(track);
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 after release.
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public int getAudioTrackCount() {
        return player.getAudioTrackCount();
    }

    public int getPlayState() {
        return player != null ? player.getPlayState() : 0;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public int getCurrentPosition() {
        // Returns -1 after release, 0 while the wrapper is not prepared, and otherwise the
        // wrapper's position.
        if (player == null) {
            return -1;
        }
        return player.isPrepared() ? player.getCurrentPosition() : 0;
    }

    public boolean isCompleted() {
        return player != null && player.isCompleted();
    }

    @Override
    public int getDuration() {
        // Returns -1 after release.
        return player == null ? -1 : player.getDuration();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    public boolean isInitialized() {
        return player != null && player.isInitialized();
    }

    public boolean isIdle() {
        return player != null && player.isIdle();
    }

    public boolean isPreparing() {
        return player != null && player.isPreparing();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isBuffering() {
        return player != null && player.isBuffering();
    }

    @Override
    public boolean isEnded() {
        // Always false; the wrapper's completion is exposed through isCompleted instead.
        return false;
    }

    /**
     * Uses the wrapper's prepared state, not the prepared field, and start relies on it.
     */
    public boolean canStart() {
        return player != null && player.isPrepared();
    }

    public PlayerInfo getPlayerInfo() {
        // Always null.
        return null;
    }

    @Override
    public MediaProbeInfo getMediaProbeInfo() {
        if (player == null) {
            return null;
        }
        return player.getMediaProbeInfo();
    }

    public void setPlayerLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void pause() {
        // Always instant, so this never fades; a fading pause needs pauseInternal(false).
        pauseInternal(true);
    }

    /**
     * Synchronized like setFadeInAndOut and destroyFadePlayer, so both fields are read under the
     * same lock that changes them.
     */
    public synchronized boolean isFadeActive() {
        return fadeInAndOut && fadePlayer != null;
    }

    public void interruptFade(boolean abort) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "interruptPlayerFade, abort: " + abort);
        }

        if (fadePlayer != null) {
            fadePlayer.interrupt(abort);
        }
    }

    /**
     * A running fade is aborted first. With instant false and fading active, fade type 2 starts
     * with no delay and fadeListener pauses the player when it ends; otherwise the player pauses
     * at once.
     */
    public void pauseInternal(boolean instant) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause instant:" + instant);
        }
        interruptFade(true);
        if (!instant && isFadeActive()) {
            startPlayerFade(2, fadeListener, 0);
        } else {
            player.pause();
        }
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }

        // Does nothing when already playing or when the wrapper is not prepared; play skips both
        // checks.
        if (!isPlaying() && canStart()) {
            // A running fade is interrupted without abort, and a fade-paused volume is restored
            // before the player starts; play does the same.
            interruptFade(false);
            if (fadePaused) {
                resumeFromFade();
            }
            player.start();
        }
    }

    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        interruptFade(false);
        if (fadePaused) {
            resumeFromFade();
        }
        player.start();
    }

    @Override
    public void seekTo(int timeMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo: " + timeMs);
        }
        // Seeking interrupts a fade without aborting it.
        interruptFade(false);
        player.seekTo(timeMs);
    }

    @Override
    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "reset");
        }
        // Aborts the fade, resets the wrapper if present, and restores the other player's volume
        // even if nothing was ducked.
        interruptFade(true);
        if (player != null) {
            player.reset();
        }
        restoreVolume();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        KGLog.i(TAG, "setAutoPlay: " + autoPlay);
        this.autoPlay = autoPlay;
        setPlayWhenReady(autoPlay);
    }

    @Override
    public void setVolume(float volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume: " + volume + ", currVolume: " + this.volume);
        }
        // Stored even without a player, so resumeFromFade can re-apply it later.
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        // Does not update volume, so resumeFromFade goes back to the last setVolume value, not to
        // these levels.
        if (player != null) {
            player.setStereoVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 恢复淡出暂停前的音量
     */
    public void resumeFromFade() {
        setVolume(volume);
        fadePaused = false;
    }

    public int getPlayerType() {
        return player.getPlayerType();
    }

    public void onVolumeChanged(float volume) {

    }

    public void onPlayWhenReadyChanged(boolean playWhenReady) {

    }

    public void setVolumeLevel(int volumeLevel, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume  volumeLevel->" + volumeLevel + "  trackIndex->" + trackIndex);
        }
        if (player != null) {
            // Picks the wrapper's int setVolume overload; setVolumeFloatDb passes a float to reach
            // the other one.
            player.setVolume(volumeLevel, trackIndex);
        }
    }

    public void setVolumeFloatDb(float volumeDb, int trackIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolumeFloatDb  db->" + volumeDb + "  trackIndex->" + trackIndex);
        }

        if (player != null) {
            player.setVolume(volumeDb, trackIndex);
        }
    }

    public void setVolumes(float vol, float pan) {
        if (player != null) {
            player.setVolumes(vol, pan);
        }
    }

    /**
     * Must be the last call: player becomes null, the thread's looper quits and listeners are
     * cleared, so unguarded methods such as prepareAsync, seekTo and pause cannot be used
     * afterwards.
     */
    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        // Unlocks the static wake lock shared by every instance, with no argument, unlike the
        // notify methods.
        wakeLocker.unlock();
        if (fadePlayer != null) {
            fadePlayer.release();
        }
        fadeListener = null;

        playStream.setStreamPtr(0);

        if (player != null) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "kgPlayer release  begin");
            }
            player.waitUntilReleased();
            player = null;
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "kgPlayer release  end");
            }
        }
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                // quitSafely, on API 18 and later, still runs messages already due, such as a
                // queued stop-download; older releases fall back to quit, which drops them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    looper.quitSafely();
                } else {
                    looper.quit();
                }
            }
        }
        listeners.clear();
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        // Aborts any fade before stopping; an absent wrapper is skipped.
        interruptFade(true);
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void setStream(PlayStream playStream) {
        setStreamSource(playStream);
    }

    public void setStreamSource(PlayStream stream) {
        setStreamSource(stream, null, 0, 0);
    }

    /**
     * playTimeAt is passed as the start position, with no end position.
     */
    public void setStreamSource(PlayStream stream, long playTimeAt) {
        setStreamSource(stream, null, playTimeAt, 0);
    }

    public void setStreamSource(PlayStream stream, long fileOffset, long fileLength) {
        setStreamSource(stream, null, fileOffset, fileLength);
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMute(muted);
        }
    }

    @Override
    public void setPreferredDevice(int deviceId) {
        // Stored for any value but forwarded only when it is positive and a player exists; the log
        // line covers both the missing player and a non-positive id.
        preferredDevice = deviceId;
        if (KGLog.DEBUG)
            KGLog.d(TAG, String.format("setPreferredDevice: [%d]", deviceId));
        if (player != null && deviceId > 0) {
            player.setPreferredDevice(deviceId);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setPreferredDevice: maybe kgPlayer is null");
            }
        }

    }


    @Override
    public void setDataSource(String path) {
        // No audio type info and 0 for both positions.
        setDataSource(path, null, 0, 0);
    }

    public void setDataSource(String path, AudioTypeInfo audioTypeInfo) {
        setDataSource(path, audioTypeInfo, 0, 0);
    }

    public void setDataSource(String path, long playTimeAt) {
        setDataSource(path, null, playTimeAt, 0);
    }

    public void setDataSource(String path, long fileOffset, long fileLength) {
        setDataSource(path, null, fileOffset, fileLength);
    }

    @Override
    public void useAudioStreamType(int streamType) {
        targetAudioStreamType = streamType;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "useAudioStreamType targetAudioStreamType：" + targetAudioStreamType);
        }
        // Only non-negative values reach the wrapper, so the initial -2 and any other negative
        // request leave the wrapper's setting unchanged.
        if (player != null && streamType >= 0) {
            player.setStreamType(streamType);
        }
    }

    @Override
    public void useAudioUsage(int usage) {
        targetAudioUsage = usage;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "useAudioUsage targetAudioUsage：" + targetAudioUsage);
        }
        if (player != null && usage >= 0) {
            player.useAudioUsage(usage);
        }
    }

    @Override
    public void useAudioContentType(int contentType) {
        targetAudioContentType = contentType;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "useAudioContentType targetAudioContentType：" + targetAudioContentType);
        }
        if (player != null && contentType >= 0) {
            player.useAudioContentType(contentType);
        }
    }

    /**
     * Only sets the source and clears prepared; the caller still has to prepare. fileOffset and
     * fileLength become the start and end positions, and the short overloads pass 0 for both.
     */
    public void setDataSource(String path, AudioTypeInfo audioTypeInfo, long fileOffset, long fileLength) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDataSource: path = " + path + ", audioTypeInfo = " + audioTypeInfo);
        }

        prepared = false;
        MediaSource mediaSource = new MediaSource.Builder()
            .setPath(path)
            .setAudioTypeInfo(audioTypeInfo)
            .setStartPosition(fileOffset)
            .setEndPosition(fileLength)
            .build();
        player.setMediaSource(mediaSource);
    }

    /**
     * Same pattern as setDataSource but with a stream; logging reads the stream's key, so stream
     * must not be null.
     */
    public void setStreamSource(PlayStream stream, AudioTypeInfo audioTypeInfo, long fileOffset, long fileLength) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDataSource: stream.getFileKey = " + stream.getFileKey() + ", audioTypeInfo = " + audioTypeInfo);
        }

        prepared = false;
        MediaSource mediaSource = new MediaSource.Builder()
            .setStream(stream)
            .setAudioTypeInfo(audioTypeInfo)
            .setStartPosition(fileOffset)
            .setEndPosition(fileLength)
            .build();
        player.setMediaSource(mediaSource);
    }

    /**
     * loadFile sets its built source through here, so prepared is cleared before each new track.
     */
    public void setMediaSource(MediaSource mediaSource) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setMediaSource, mediaSource: " + mediaSource);
        }

        prepared = false;
        player.setMediaSource(mediaSource);
    }

    /**
     * 设置播放器速率
     */
    public void setPlaybackSpeed(double speedPlay) {
        ((KGPlayer) player.getCorePlayer()).setPlaybackSpeed(speedPlay);
    }

    /**
     * 设置效果
     */
    public void setEffect(String effect) {
        ((KGPlayer) player.getCorePlayer()).setEffect(effect);
    }

    /**
     * Casts the core to KGPlayer without a check, as setPlaybackSpeed and setEffect do, so it
     * needs a KGPlayer core; transformBytes checks the type instead.
     */
    public double getPlaybackPosition() {
        return ((KGPlayer) player.getCorePlayer()).getPlaybackPosition();
    }

    @Override
    public void addListener(PlayerListener listener) {
        // No de-duplication: a listener added twice gets every event twice, and each
        // removeListener call removes one copy.
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void notifyProgress(int currentPosition, int duration) {
        for (PlayerListener listener : listeners) {
            listener.onProgress(currentPosition, duration);
        }
    }

    public void notifyBufferingUpdate(int percent) {
        for (PlayerListener listener : listeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    /**
     * Shared error path: clears prepared, unlocks the wake lock with 60000, restores the other
     * player's volume, then gives each listener onSeek followed by onError with the same codes.
     */
    public void notifyError(int what, int extra, String msg) {
        KGLog.d(TAG, "onError what:" + what + "  extra:" + extra + "  msg:" + msg);
        prepared = false;
        wakeLocker.unlock(60000);
        restoreVolume();
        for (PlayerListener listener : listeners) {
            listener.onSeek(what, extra);
            listener.onError(what, extra, msg);
        }
    }

    public void notifyErrorCode(int what, int extra) {
        // Reaches notifyError with an empty message.
        notifyError(what, extra, "");
    }

    /**
     * Relays to the listeners' onFinish.
     */
    public void notifyPlayerInfo(int what, int extra) {
        for (PlayerListener listener : listeners) {
            listener.onFinish(what, extra);
        }
    }

    public void notifyAutoNextError(int what, int state) {
        for (PlayerListener listener : listeners) {
            listener.onAutoNextOnError(what, state);
        }
    }

    /**
     * Relays to the listeners' onEnd, after logging the codes and text in debug builds.
     */
    public void notifyMessage(int what, int extra, String msg) {
        if (KGLog.DEBUG)
            KGLog.d(TAG, "what = " + what + " extra = " + extra + ", data(String): " + msg);
        for (PlayerListener listener : listeners) {
            listener.onEnd(what, extra, msg);
        }
    }

    /**
     * Only here does the track set by loadDataSource become current, so getCurrentMusicInfo keeps
     * the previous track until the new one is prepared; a fade-paused volume is restored before
     * listeners hear onPrepared.
     */
    public void notifyPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPrepared, isAutoPlay: " + isAutoPlay());
        }
        prepared = true;
        currentMusicInfo = pendingMusicInfo;
        if (fadePaused) {
            resumeFromFade();
        }
        for (PlayerListener listener : listeners) {
            listener.onPrepared();
        }
    }

    /**
     * Clears prepared and unlocks the wake lock with 60000, without calling restoreVolume.
     */
    public void notifyTrialPlayEnd() {
        prepared = false;
        wakeLocker.unlock(60000);
        for (PlayerListener listener : listeners) {
            listener.onTrialPlayEnd();
        }
    }

    public void notifyBufferingStart() {
        for (PlayerListener listener : listeners) {
            listener.onBufferingStart();
        }
    }

    public void notifyBufferingEnd() {
        for (PlayerListener listener : listeners) {
            listener.onBufferingEnd();
        }
    }

    public void notifySeekComplete() {
        for (PlayerListener listener : listeners) {
            listener.onSeekComplete();
        }
    }

    /**
     * Clears prepared, unlocks the wake lock with 60000 and restores the other player's volume
     * before listeners hear onCompletion.
     */
    public void notifyCompletion() {
        prepared = false;
        KGLog.d(TAG, "onCompletion");
        wakeLocker.unlock(60000);
        restoreVolume();
        for (PlayerListener listener : listeners) {
            listener.onCompletion();
        }
    }

    /**
     * Takes the wake lock without a timeout and ducks volumeController before listeners hear
     * onPlay; the pause, completion, error and stop notifications undo both.
     */
    public void notifyPlay() {
        wakeLocker.lock();
        KGLog.d(TAG, "onPlay");
        duckVolume();
        for (PlayerListener listener : listeners) {
            listener.onPlay();
        }
    }

    public void notifyPause() {
        // If the wrapper still reports playing, it is paused instantly here, before volume is
        // restored and listeners are told.
        if (isPlaying()) {
            pause();
        }
        restoreVolume();
        wakeLocker.unlock(60000);
        for (PlayerListener listener : listeners) {
            listener.onPause();
        }
    }


    /**
     * Reached from the wrapper's onReset.
     */
    public void notifyPlaybackStopped() {
        restoreVolume();
        wakeLocker.unlock(60000);
        for (PlayerListener listener : listeners) {
            listener.onReset();
        }
    }

    /**
     * Creates the controller on demand, even when fadeInAndOut is off. playerType here is the fade
     * type handed to startFade, as the log line shows.
     */
    public void startPlayerFade(int playerType, MediaFadeController.FadeListener fadeListener, long delay) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startPlayerFade, fadeType: " + playerType);
        }
        if (fadePlayer == null) {
            createFadePlayer();
        }
        fadePlayer.startFade(playerType, fadeListener, delay);
    }

    public void setLooper(Looper looper) {
        // Replaces the looper of the wrapper's core; it needs a player.
        player.setCoreLooper(looper);
    }

    public byte[] transformBytes(byte[] data, byte[] iv) {
        // Returns null when there is no player or its core is not a KGPlayer; otherwise the core
        // transforms data with iv.
        if (player == null || !(player.getCorePlayer() instanceof KGPlayer)) return null;
        PlayerTrack playerTrack = player.getCorePlayer();
        return playerTrack != null? ((KGPlayer) playerTrack).transformBytes(data, iv) : null;
    }

    public boolean isDucked() {
        return ducked;
    }

    public void createFadePlayer() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "createPlayerFadeInAndOut");
        }
        // Does nothing when a controller exists, so it keeps the core it was built with; otherwise
        // it takes the core from the current wrapper, which must exist.
        if (fadePlayer == null) {
            fadePlayer = new MediaFadeController(ContextProvider.get().getContext(), player.getCorePlayer());
        }
    }

    public synchronized void destroyFadePlayer() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "destroyPlayerFadeInAndOut");
        }

        if (fadePlayer != null) {
            fadePlayer.release();
            fadePlayer = null;
        }
    }

    /**
     * Turning fading off destroys the controller and restores the volume, clearing fadePaused;
     * turning it on only builds the controller.
     */
    public synchronized void setFadeInAndOut(boolean fadeInAndOut) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setPlayerFadeInAndOut: fadeInAndOut: " + fadeInAndOut);
        }

        this.fadeInAndOut = fadeInAndOut;
        if (fadeInAndOut) {
            createFadePlayer();
        } else {
            destroyFadePlayer();
            resumeFromFade();
        }
    }

    /**
     * A fresh callback for each loadFile; each one writes the shared currentFileKey, so the
     * download that reports last decides what stopDownloading and the next loadFile stop.
     */
    private FileDownloadManager.DownloadCallback createDownloadListener() {
        return new FileDownloadManager.DownloadCallback() {
            @Override
            public void onDownloadStateChange(String fileKey, int state, DownloadStateInfo downloadStateInfo) {
                if (KGLog.DEBUG) {
                    KGLog.v(TAG, "onDownloadStateChange key:" + fileKey + " , state:" + state + " , info:" +
                            (downloadStateInfo == null ? "null" : downloadStateInfo.getDescription()));
                }
                // remember the key of a running download so it can be stopped later
                if (state != 5 && state != 6 && state != 7) {
                    currentFileKey = fileKey;
                } else {
                    currentFileKey = "";
                }
            }

            @Override
            public void onDownloadProgressChange(String key, long downloadSize, long fileSize) {
                if (KGLog.DEBUG) {
                    KGLog.v(TAG, "onDownloadProgressChange key:" + key + " , downloadSize:" + downloadSize +
                            " , fileSize:" + fileSize);
                }
            }

            @Override
            public boolean interceptDownload(String fileKey) {
                return false;
            }
        };
    }

    private String getThreadName() {
        return "SimplePlayerManager";
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_STOP_DOWNLOAD) {
            String key = (String) msg.obj;
            if (!TextUtils.isEmpty(key)) {
                KGLog.d(TAG, "stopDownloadingMusicDJ :" + key);
                FileDownloadManager.getInstance().stopDownload(key);
            }
        }
        return false;
    }

    public void loadDataSource(AIDJMusicInfoList.AIDJMusicInfo aidjMusicInfo) {
        // A null track is logged and ignored, without touching current playback.
        if (aidjMusicInfo == null) {
            KGLog.w(TAG, "loadDataSource aidjMusicInfo is null");
            return;
        }

        // Playback is reset first, and the track waits as pending until notifyPrepared. The song
        // id is the MD5 of the URL, so the same URL always maps to the same id, and loading starts
        // at position 0 with no end.
        reset();
        pendingMusicInfo = aidjMusicInfo;
        KGLog.d(TAG, "loadDataSource:" + aidjMusicInfo);

        KGFile kgFile = new KGFile();
        kgFile.setSongId(MD5Util.getStrMD5(aidjMusicInfo.url));
        kgFile.setFileUrl(aidjMusicInfo.url);
        kgFile.setDuration(aidjMusicInfo.audioDuration);
        loadFile(kgFile, 0, 0);
    }

    public void loadFile(KGFile kgFile, long position, long duration) {
        // stop the previous download before loading a new file
        handler.removeMessages(MSG_STOP_DOWNLOAD);
        // The key is read now, before createStream below can let the new download's callback
        // overwrite currentFileKey, so the message carries the previous download's key; removing
        // queued stops first leaves at most one pending. The stop runs later on handlerThread.
        handler.sendMessage(handler.obtainMessage(MSG_STOP_DOWNLOAD, currentFileKey));

        // Type 1 with the instance's audioTypeValues.
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo(1, getAudioTypeValues());
        MediaSource.Builder mediaSourceBuilder = new MediaSource.Builder()
                .setStartPosition(position)
                .setEndPosition(duration)
                .setAudioTypeInfo(audioTypeInfo);

        // Failures report code 3008: extra 1 when no result or an invalid result comes back, extra
        // 2 when the result is valid but its stream is not; both return before any source is set.
        StreamResult streamResult = FileManager.getInstance().createStream(kgFile, createDownloadListener());
        if (streamResult == null || !streamResult.isValid()) {
            notifyError(3008, 1, "make stream fail");
            return;
        }

        if (!streamResult.isStreamValid()) {
            KGLog.d(TAG, "loadDataSource StreamPtrInvalid");
            notifyError(3008, 2, "make stream invalid");
            return;
        }

        KGLog.d(TAG, "loadDataSource, isLocalStream: " + streamResult.isLocalStream());
        // The shared playStream takes the new pointer, key and local flag before it goes into the
        // source.
        playStream.setStreamPtr(streamResult.getStreamPtr());
        playStream.setFileKey(kgFile.getFileKey());
        playStream.setLocalStream(streamResult.isLocalStream());
        mediaSourceBuilder.setStream(playStream);

        // The cache manager is told about the read path, then the source is set and prepared
        // asynchronously; notifyPrepared or notifyError reports the outcome.
        FileCacheManager.getInstance().notifyReadFile(streamResult.getPath());
        setMediaSource(mediaSourceBuilder.build());
        prepareAsync();

    }

    /**
     * The track last prepared, which can lag behind the most recent loadDataSource call.
     */
    public AIDJMusicInfoList.AIDJMusicInfo getCurrentMusicInfo() {
        return currentMusicInfo;
    }

    public KGPlayerWrapper getPlayer() {
        return player;
    }

    public int[] getAudioTypeValues() {
        // Returns the array itself, so a caller's changes affect every later loadFile.
        return audioTypeValues;
    }

    public void stopDownloading() {
        // Stops on the caller's thread, unlike the queued stop in loadFile; it does nothing when
        // no download is tracked.
        if (!TextUtils.isEmpty(currentFileKey)) {
            KGLog.d(TAG, "stopDownloadingMusicDJ :" + currentFileKey);
            FileDownloadManager.getInstance().stopDownload(currentFileKey);
        }
    }

    /**
     * Set by loadDataSource and copied to currentMusicInfo in notifyPrepared.
     */
    private AIDJMusicInfoList.AIDJMusicInfo pendingMusicInfo = null;
    private AIDJMusicInfoList.AIDJMusicInfo currentMusicInfo = null;
}
