/*
 * Wraps a RecorderControl loaded through the shared library and exposes it as a PlayerEngine,
 * mostly by forwarding calls straight to it. Recorder events arrive through the playerListener
 * TrackListener. Its callbacks call the dispatch methods, which log under KGLog.DEBUG and pass
 * each event to every registered PlaybackListener. The prepared and autoPlay flags tie preparation
 * to starting: dispatchPrepared re-arms prepared and may call start, and start picks either a
 * fresh player start or a resume. release shuts down the thread, listeners and recorder, and
 * leaves player null.
 */
package com.zaltatro.common.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.kgplayer.CoreRecorder;
import com.zaltatro.common.player.kgplayer.RecorderControl;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.manager.callback.OpusMergeListener;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecorderManager implements PlayerEngine, Handler.Callback {

    private static final String LOG_TAG = "RecorderManager";
    private final Context context;
    /**
     * Null when the library fails to load, when CoreRecorder.create returns null, or after
     * release. Only the methods that check for null fall back to a default of 0 or false.
     */
    public RecorderControl player;

    /**
     * Started in the constructor and quit in release. playbackHandler runs its messages on this
     * thread, and they reach handleMessage first.
     */
    public final HandlerThread playbackThread;
    public final Handler playbackHandler;

    /**
     * Read by dispatchPrepared: when true, each prepared event calls start at once.
     */
    private boolean autoPlay = false;
    /**
     * Starts as true, so a start before any prepared event still calls player.start rather than
     * resume. It is cleared by start and set again by each prepared event.
     */
    private boolean prepared = true;

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot. A listener that adds or removes
     * listeners inside a callback does not disturb the loop, and registering from another thread
     * needs no lock.
     */
    private final List<PlaybackListener> listeners = new CopyOnWriteArrayList<>();

    public RecorderManager() {
        // 加载我们的共享库
        if (LibraryManager.loadLibrary()) {
            player = CoreRecorder.create(ContextProvider.get().getContext());
            if (player != null) {
                // playerListener is an instance field initializer, so it has already been assigned
                // before this constructor body runs and is non-null here.
                player.setListener(playerListener);
            }
        }

        context = ContextProvider.get().getContext();
        // The thread is created whether or not the recorder was, so playbackHandler exists in both
        // cases.
        playbackThread = new HandlerThread("RecorderManager:playback");
        playbackThread.start();
        playbackHandler = new Handler(playbackThread.getLooper(), this);
    }

    @Override
    public int getState() {
        return player.getState();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false makes Handler fall through to its own handleMessage, so messages are not
        // consumed here.
        return false;
    }

    @Override
    public void setAudioSource(int source) {
        player.setAudioSource(source);
    }

    @Override
    public void setAudioMode(int mode) {
        player.setAudioMode(mode);
    }

    public void clearCache() {
    }

    public void setRecordType(int type) {
        player.setRecordType(type);
    }

    public void setRecordOption(int flag) {
        player.setRecordOption(flag);
    }

    @Override
    public boolean isRecording() {
        if (player != null) {
            return player.isRecording();
        }
        return false;
    }


    @Override
    public int getRecordState() {
        if (player != null) {
            return player.getRecordState();
        }

        return 0;
    }

    @Override
    public int getAudioSessionId(int audioSessionId) {
        if (player != null) {
            return player.getAudioSessionId(audioSessionId);
        }

        return 0;
    }

    @Override
    public int getRecordStatus() {
        if (player != null) {
            return player.getRecordStatus();
        }

        return 0;
    }

    /**
     * Passes recorder callbacks to the dispatch methods and drops the RecorderControl argument, so
     * listeners learn about the event but not its source. release sets this to null.
     */
    public TrackListener playerListener = new TrackListener() {

        @Override
        public void onPrepared(RecorderControl mp) {
            dispatchPrepared();
        }

        @Override
        public void onInfo(RecorderControl mp, int what, int extra) {
            dispatchInfo(what, extra);
        }

        @Override
        public void onError(RecorderControl mp, int what, int extra) {
            dispatchError(what, extra);
        }

        @Override
        public void onCompletion(RecorderControl mp) {
            dispatchCompletion();
        }

        @Override
        public void onStartRecord(RecorderControl mp) {
            dispatchStartRecord();
        }
    };


    public void dispatchCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onCompletion");
        }
        for (PlaybackListener listener : listeners) {
            listener.onCompletion();
        }
    }

    public void dispatchInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onInfo, what: " + what + ", extra: " + extra);
        }
        for (PlaybackListener listener : listeners) {
            listener.onInfo(what, extra);
        }
    }

    public void dispatchPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onPrepared");
        }
        // Set before notifying and before the autoPlay start. Whichever start comes first after
        // this, from a listener's onPrepared or from autoPlay below, takes the player.start
        // branch.
        prepared = true;
        for (PlaybackListener listener : listeners) {
            listener.onPrepared();
        }
        // With autoPlay on, start runs on the same thread that called dispatchPrepared.
        if (autoPlay) {
            start();
        }
        // Turns recorder input on only when SystemUtil reports a headset for the current context.
        // setInputEnabled passes this on as 1 or 0.
        setInputEnabled(SystemUtil.isHeadsetOn(ContextProvider.get().getContext()));
    }

    public void dispatchStartRecord() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onStartRecord");
        }
        for (PlaybackListener listener : listeners) {
            listener.onStartRecord();
        }
    }

    public void dispatchError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "onError, what: " + what + ", extra: " + extra);
        }
        for (PlaybackListener listener : listeners) {
            listener.onError(what, extra);
        }
    }

    @Override
    public void flush() {
        /* Do nothing */
    }

    @Override
    public void reset() {
        /* Do nothing */
    }

    @Override
    public void release() {

        // quit discards pending messages, and a HandlerThread cannot be started again, so nothing
        // posted to playbackHandler runs after release.
        if (playbackThread != null) {
            playbackThread.quit();
        }

        getSessionId();

        // Cleared before the recorder is released, so any event dispatched from here on reaches no
        // PlaybackListener.
        listeners.clear();
        if (player != null) {
            player.release();
            player = null;
        }

        playerListener = null;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setAutoPlay, isAutoPlay" + autoPlay);
        }
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }


    @Override
    public void setPreferredDevice(int deviceId) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, String.format("setPreferredDevice: [%d]", deviceId));
        }
        // Only positive ids reach the recorder. A null recorder, or an id of 0 or below, goes to
        // the debug log instead.
        if (player != null && deviceId > 0)
            player.setPreferredDevice(deviceId);
        else if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setPreferredDevice: maybe kgRecorder is null");
        }
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void start() {
        ensurePlaybackThread();
        // Example: the first start sees prepared true, sets it false and calls player.start. A
        // second start after pause calls player.resume. A new prepared event sets the flag true,
        // so the next start is fresh again.
        if (prepared) {
            prepared = false;
            player.start();
        } else {
            player.resume();
        }
    }

    @Override
    public void useAudioContentType(int contentType) {
        if (player != null) {
            player.useAudioContentType(contentType);
        }
    }

    @Override
    public void useAudioStreamType(int streamType) {
        if (player != null) {
            player.useAudioStreamType(streamType);
        }
    }

    @Override
    public void useAudioUsage(int audioUsage) {
        if (player != null) {
            player.useAudioUsage(audioUsage);
        }
    }

    @Override
    public void stop() {
        player.stop();
    }


    @Override
    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }


    public void setRecordParams(int channel, int sampleRate) {
        player.setRecordParams(channel, sampleRate);
    }

    @Override
    public void finishRecord() {
        player.finishRecord();
    }

    @Override
    public void startRecord(String directory, long erId, long erStart, String erLp,
            int erLyric, long erShow, String hash, int channelCount, int sampleRate) {
        ensurePlaybackThread();
        player.startRecord(directory, erId, erStart, erLp, erLyric, erShow, hash, channelCount, sampleRate);
        // Unlike startRecordBasic, this passes a hash, channel count and sample rate, and calls
        // finishRecord as soon as player.startRecord returns.
        finishRecord();
    }

    @Override
    public void startRecordBasic(String directory, long erId, long erStart, String erLp,
            int erLyric, long erShow) {
        ensurePlaybackThread();
        player.startRecordBasic(directory, erId, erStart, erLp, erLyric, erShow);
    }

    @Override
    public void setRecordFlags(boolean writeHeader, boolean extra) {
        player.setRecordFlags(writeHeader, extra);
    }

    public void applyRecordFlags(boolean writeHeader, boolean extra) {
        player.applyRecordFlags(writeHeader, extra);
    }

    @Override
    public void setInputEnabled(boolean flag) {
        // The recorder takes an int flag, so true maps to 1 and false to 0.
        player.setInputEnabled(flag ? 1 : 0);
    }

    public void setRecordEnabled(boolean flag) {
        player.setRecordEnabled(flag);
    }

    @Override
    public boolean isActive() {
        if (player != null) {
            return player.isActive();
        }

        return false;
    }


    public int getSessionId() {
        return 1;
    }

    /**
     * Returns the constant 1 and does not check or restart playbackThread.
     */
    public int ensurePlaybackThread() {
        return 1;
    }

    @Override
    public void setPitchLine(int[] audioDecryptData, int lyricOffset) {
        // audioDecryptData must be non-null, because its length is read for this log line, which
        // is written regardless of KGLog.DEBUG.
        KGLog.d(LOG_TAG, "initPitchLine, audioDecryptData: " + audioDecryptData.length + ", lyricOffset: " + lyricOffset);
        player.setPitchLine(audioDecryptData, lyricOffset);
    }

    @Override
    public void setPlaybackRate(float pitch, int flags) {
        if (player != null) player.setPlaybackRate(pitch, flags);
    }

    @Override
    public boolean setAudioEffect(AudioEffect effect, int effectIndex) {
        return player.setAudioEffect(effect, effectIndex);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setDataSource(String ds) {
        player.setDataSource(ds);
    }

    @Override
    public int getAudioTrackCount() {
        return player.getAudioTrackCount();
    }

    public void setOption(int key, boolean value) {
        player.setOption(key, value);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }


    @Override
    public void onRecordData(String data, String content, long dates, long file, OpusMergeListener listener) {

    }

    @Override
    public void setLoopback(boolean loopback) {
        player.setLoopback(loopback);
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void suspendRecord(long cutPoint) {
        player.suspendRecord();
        // Listeners get onPause, the same event that pause and pauseAt send.
        for (PlaybackListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void pause() {
        player.pause();
        for (PlaybackListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void pauseAt(long at) {
        player.pause();
        for (PlaybackListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void stopAt(long at) {
        player.stop();
    }

}
