/*
 * Wraps one lazily created ConvertPlayer behind ConvertController and passes its callbacks on to
 * registered listeners. Callers share one object through getInstance. Every player-backed method
 * first calls hasPlayer, which creates the player and attaches playerListener on first use; if
 * creation yields null, the method does nothing or returns 0, false or an empty array. The
 * startConvertFile variants check that the input exists, set the converting flag, start the player
 * and then turn on autoStart, so onPrepared calls start before notifying listeners.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kgplayer.ConvertPlayer;
import com.zaltatro.common.player.kgplayer.MediaConvertPlayer;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaConvertManager implements ConvertController {
    private static final String TAG = "BaseMediaConvertManager";
    /**
     * Public and non-final; getInstance fills it on the first call, and any direct assignment
     * replaces the shared object.
     */
    public static MediaConvertManager instance;
    /**
     * Each notification loop walks a snapshot of this list, so a listener may add or remove
     * listeners inside a callback without ConcurrentModificationException; a listener added twice
     * is called twice.
     */
    private final List<ConvertListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by initPlayer through hasPlayer; it stays null if MediaConvertPlayer.create returns
     * null, and the next hasPlayer call tries again.
     */
    public ConvertPlayer player = null;
    /**
     * Read by onPrepared; set true by each startConvertFile variant after the convert call, and
     * cleared by stop.
     */
    public boolean autoStart = false;
    public boolean started = false;
    /**
     * Set at start time by the startConvertFile variants (false, or reWriteFile for the record
     * variant) and reported by isConverting.
     */
    public boolean converting = false;

    /**
     * Double-checked creation: the unlocked null test skips the lock after the first call, and the
     * locked retest stops two racing callers from both constructing an instance.
     */
    public static MediaConvertManager getInstance() {
        if (instance == null) {
            synchronized (MediaConvertManager.class) {
                if (instance == null) {
                    instance = new MediaConvertManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void startConvert(String inputFile, String outputFile) {
        if (hasPlayer()) {
            player.startConvert(inputFile, outputFile);
        }
    }

    @Override
    public void startConvertWithTrack(String inputFile, String outputFile, int track) {
        if (hasPlayer()) {
            player.startConvertWithTrack(inputFile, outputFile, track);
        }
    }

    /**
     * Locks the same class monitor as getInstance; initPlayer repeats the null test, so a thread
     * that waited on the lock does not create a second player. Returns false only when create
     * returned null.
     */
    public boolean hasPlayer() {
        if (player == null) {
            synchronized (MediaConvertManager.class) {
                initPlayer();
            }
        }
        return player != null;
    }

    @Override
    public byte[] getBuffer() {
        if (hasPlayer()) {
            return player.getReRecordData();
        }
        // Returns an empty array, not null, so callers can read its length without a null check.
        return new byte[0];
    }

    @Override
    public void reset() {
        if (hasPlayer()) {
            player.stopConvert();
        }
    }

    @Override
    public long getDuration() {
        if (hasPlayer()) {
            return player.getDurationValue();
        }
        return 0;
    }

    public float getPlaySpeed() {
        if (hasPlayer()) {
            return player.getProgress();
        }
        return 0f;
    }

    /**
     * Routes player events into this manager's public onError, onPrepared and onCompletion; the
     * player argument is dropped because this class holds a single player.
     */
    private ConvertPlayer.ConvertListener playerListener = new ConvertPlayer.ConvertListener() {
        @Override
        public void onConvertError(ConvertPlayer player, int what, int extra) {
            onError(what, extra);
        }

        @Override
        public void onConvertPrepared(ConvertPlayer player) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared");
            }
            onPrepared();
        }

        @Override
        public void onConvertCompleted(ConvertPlayer player) {
            onCompletion();
        }
    };

    public void initPlayer() {
        if (player == null) {
            player = MediaConvertPlayer.create();
            // The listener is attached only when create returns a non-null player, so a null
            // result leaves nothing registered.
            if (player != null) {
                player.setConvertListener(playerListener);
            }
        }
    }

    public void onCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onCompletion");
        }
        for (ConvertListener listener : listeners) {
            listener.onCompletion();
        }
    }

    public void onPrepared() {
        // start() runs before any listener hears onPrepared.
        if (autoStart) {
            start();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "AutoStart");
            }
        }

        for (ConvertListener listener : listeners) {
            listener.onPrepared();
        }
    }

    @Override
    public void start() {
        if (hasPlayer()) {
            player.pauseConvert();
        }
    }

    @Override
    public void stop() {
        // Cleared first so that a later onPrepared does not call start again.
        autoStart = false;
        if (hasPlayer()) {
            player.resumeConvert();
        }
    }

    @Override
    public void startConvertWithRecord(String filePath, String logDir, String recordPath,
                                       boolean withAudioEffect, RecordController.RecordParam param) {
        if (hasPlayer()) {
            player.startConvertWithRecord(filePath, logDir, recordPath, withAudioEffect, param);
        }
    }

    @Override
    public long getPosition() {
        if (hasPlayer()) {
            return player.getPosition();
        }
        return 0;
    }

    @Override
    public void setVolume(int volume, int type) {
        if (hasPlayer()) {
            player.setVolume(volume, type);
        }
    }

    @Override
    public void removeListener(ConvertListener listener) {
        // Removes one registration; if the listener was added twice, the other registration stays.
        listeners.remove(listener);
    }

    @Override
    public void setScoreParams(int[] params, int length) {
        if (hasPlayer()) {
            player.setScoreParams(params, length);
        }
    }

    @Override
    public void setVolumeRate(float record, float music) {
        if (hasPlayer()) {
            player.setVolumeRate(record, music);
        }
    }

    @Override
    public void startConvertFile(String inputFile, String outputFile) {
        File file = new File(inputFile);
        // Missing input: every listener gets onError(-1, 0), the player is not touched and
        // autoStart keeps its old value.
        if (!file.exists()) {
            for (ConvertListener listener : listeners) {
                listener.onError(-1, 0);
            }
            return;
        }

        converting = false;
        startConvert(inputFile, outputFile);
        // Set only after startConvert returns, so an onPrepared delivered during startConvert
        // would still see the previous autoStart value.
        setAutoStart(true);
    }

    @Override
    public boolean addEffect(AudioEffect effectIn, int mode) {
        if (hasPlayer()) {
            return player.addEffect(effectIn, mode);
        }
        return false;
    }

    @Override
    public void setVoiceMoveStep(int step) {
        if (hasPlayer()) {
            player.setVoiceMoveStep(step);
        }
    }

    @Override
    public void addListener(ConvertListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setVolumeRatio(double volume) {
        if (hasPlayer()) {
            player.setVolumeRatio(volume);
        }
    }

    @Override
    public void startConvertFileWithRecord(String inputFile, String outputFile,
                                           String reOutputFile, boolean reWriteFile, RecordController.RecordParam param) {
        File file = new File(inputFile);
        if (!file.exists()) {
            for (ConvertListener listener : listeners) {
                listener.onError(-1, 0);
            }
            return;
        }

        // For example, reWriteFile true makes isConverting return true until another
        // startConvertFile variant resets the flag.
        converting = reWriteFile;
        // The arguments change roles here: outputFile is passed as logDir, reOutputFile as
        // recordPath and reWriteFile as withAudioEffect.
        startConvertWithRecord(inputFile, outputFile, reOutputFile, reWriteFile, param);
        setAutoStart(true);
    }

    @Override
    public void startConvertFileWithTrack(String inputFile, String outputFile, int track) {
        File file = new File(inputFile);
        if (!file.exists()) {
            for (ConvertListener listener : listeners) {
                listener.onError(-1, 0);
            }
            return;
        }

        converting = false;
        startConvertWithTrack(inputFile, outputFile, track);
        setAutoStart(true);
    }

    public void onError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onError what=" + what + " extra=" + extra);
        }
        for (ConvertListener listener : listeners) {
            listener.onError(what, extra);
        }
    }

    @Override
    public boolean isPlayerConverting() {
        if (hasPlayer()) {
            return player.isConverting();
        }
        return false;
    }

    /**
     * Returns the flag recorded at start time, not a live query; isPlayerConverting asks the
     * player instead, and creates the player if it does not exist yet.
     */
    public boolean isConverting() {
        return converting;
    }

    @Override
    public com.zaltatro.common.player.kgplayer.effect.core.AudioEffectController getEffectControl() {
        return null;
    }

    @Override
    public boolean isAutoStart() {
        return autoStart;
    }

    @Override
    public void release() {
        // Only the listener list is emptied; player, autoStart and converting keep their values,
        // so later calls reuse the same player but notify nobody.
        listeners.clear();
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
