// Stand-in for the player engine's native MediaConvert (renders a karaoke record into a file; not
// in the tree). Conversion needs the native engine, so this one has no play controller
// (mPlayController stays null, which callers take as "no converter") and reports an error for any
// conversion started anyway.
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.ArrayList;
import java.util.List;

public class MediaConvert {

    public interface OnConvertCompletionListener {
        void onCompletion(MediaConvert convert);
    }

    public interface OnConvertPreparedListener {
        void onPrepared(MediaConvert convert);
    }

    public interface OnConvertErrorListener {
        void onError(MediaConvert convert, int what, int extra);
    }

    public PlayController mPlayController;

    private OnConvertCompletionListener completionListener;
    private OnConvertPreparedListener preparedListener;
    private OnConvertErrorListener errorListener;
    private final List<AudioEffect> effects = new ArrayList<>();
    private float volumeRate = 1.0f;
    private double volumeRatio = 1.0;

    public void setOnConvertCompletionListener(OnConvertCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnConvertPreparedListener(OnConvertPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnConvertErrorListener(OnConvertErrorListener listener) {
        this.errorListener = listener;
    }

    private void fail() {
        OnConvertErrorListener l = errorListener;
        if (l != null) {
            l.onError(this, -1, 0);
        }
    }

    public void startConvert(String inputPath, String outputPath) {
        fail();
    }

    public void startConvert(String inputPath, String outputPath, int type) {
        fail();
    }

    public void startConvert(String inputPath, String logDir, String recordPath, boolean withAudioEffect,
                             RecordController.RecordParam param) {
        fail();
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
        effects.clear();
    }

    public boolean addEffect(AudioEffect effect, int trackIndex) {
        if (effect == null || effects.contains(effect)) {
            return false;
        }
        effects.add(effect);
        return true;
    }

    public void removeAudioEffect() {
        effects.clear();
    }

    public void setVolume(int volume, int trackIndex) {
    }

    public void setVolumeRate(float volumeRate, float musicRate) {
        this.volumeRate = volumeRate;
    }

    public void setVolumeRatio(double ratio) {
        this.volumeRatio = ratio;
    }

    public void setVoiceMoveStep(int step) {
    }

    public void setLyricTimes(int[] times, int length) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public float getVolumnParameters() {
        return volumeRate;
    }

    public byte[] getAllAudioEffectParamStr() {
        return new byte[0];
    }
}
