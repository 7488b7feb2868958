/*
 * Declares, as abstract methods, how a conversion from a source path to a target path is started
 * (plain, with a track type, or mixed with a recording and an accompaniment), then stopped,
 * paused, resumed, measured and given effects, volumes and score settings. All of that is left to
 * subclasses. The only concrete code keeps three listener slots, which subclasses read from the
 * public fields to report completion, preparation and errors.
 */
package com.zaltatro.common.player.kgplayer;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public abstract class ConvertPlayer {
    public static final int INVALID_VALUE = -1;
    /**
     * Public so subclasses can read them directly when notifying. Each stays null until a setter
     * assigns it, so a subclass has to check for null before calling it.
     */
    public ConvertCompletionListener completionListener;
    public ConvertPreparedListener preparedListener;
    public ConvertErrorListener errorListener;

    public abstract boolean isConverting();
    public abstract void setVolume(int monoVolume, int stereoVolume);
    public abstract void setVolumeRate(float rightVoiceRate, float voiceRate);

    public abstract void startConvert();
    public abstract void startConvert(String sourcePath, String targetPath);
    public abstract void startConvertWithTrack(String sourcePath, String targetPath,
            int audioType);
    public abstract void startConvertWithRecord(String sourcePath, String targetPath,
            String accompanyPath, boolean autoBalance, RecordController.RecordParam param);

    public abstract void stopConvert();
    public abstract void pauseConvert();
    public abstract void resumeConvert();

    public abstract void setScoreParams(int[] result, int params);
    public abstract float getProgress();
    public abstract boolean addEffect(AudioEffect audioEffect, int key);
    public abstract void setVolumeRatio(double volume);
    public abstract void setVoiceMoveStep(int step);

    public abstract long getPosition();
    public abstract long getDurationValue();
    public abstract byte[] getReRecordData();

    /**
     * Combines the three callback interfaces so one object can be registered for all of them
     * through setConvertListener.
     */
    public interface ConvertListener
            extends ConvertCompletionListener, ConvertPreparedListener, ConvertErrorListener {
    }

    public interface ConvertCompletionListener {
        void onConvertCompleted(ConvertPlayer convertPlayer);
    }

    public interface ConvertPreparedListener {
        void onConvertPrepared(ConvertPlayer convertPlayer);
    }

    public interface ConvertErrorListener {
        /**
         * The meaning of the two int codes is set by the subclass that raises the error.
         */
        void onConvertError(ConvertPlayer convertPlayer, int arg1, int arg2);
    }

    /**
     * Assigns the same object to all three slots. Passing null clears all three at once.
     */
    public void setConvertListener(ConvertListener listener) {
        setOnConvertCompletionListener(listener);
        setOnConvertPreparedListener(listener);
        setOnConvertErrorListener(listener);
    }

    public void setOnConvertCompletionListener(ConvertCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnConvertPreparedListener(ConvertPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnConvertErrorListener(ConvertErrorListener listener) {
        this.errorListener = listener;
    }
}
