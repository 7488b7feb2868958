/*
 * Adapts a MediaConvert instance to the ConvertPlayer interface, so callers drive conversions
 * through this wrapper. The constructor registers three callbacks on the convert. Each callback
 * updates a prepared flag and then forwards the event to the matching listener set on this player,
 * passing this wrapper rather than the MediaConvert. The three start methods first stop the
 * convert and clear the flag, then begin a new conversion. Most other methods delegate straight to
 * the convert.
 */
package com.zaltatro.common.player.kgplayer;

import com.zaltatro.common.player.kugouplayer.MediaConvert;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

public class MediaConvertPlayer extends ConvertPlayer {
    private static final String TAG = "KGCoreMediaConvert";
    /**
     * Set true only by the prepared callback; cleared by completion, by error and by
     * resumeConvert. isConverting returns it directly.
     */
    private boolean prepared = false;
    private MediaConvert.OnConvertCompletionListener completionListener2
        = new MediaConvert.OnConvertCompletionListener() {
        @Override
        public void onCompletion(MediaConvert convert) {
            prepared = false;
            if (completionListener != null) {
                completionListener.onConvertCompleted(MediaConvertPlayer.this);
            }
        }
    };
    private MediaConvert.OnConvertPreparedListener preparedListener2
        = new MediaConvert.OnConvertPreparedListener() {
        @Override
        public void onPrepared(MediaConvert convert) {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onConvertPrepared(MediaConvertPlayer.this);
            }
        }
    };
    /**
     * The what and extra codes from the convert are forwarded unchanged.
     */
    private MediaConvert.OnConvertErrorListener errorListener2 = new MediaConvert.OnConvertErrorListener() {
        @Override
        public void onError(MediaConvert convert, int what, int extra) {
            prepared = false;
            if (errorListener != null) {
                errorListener.onConvertError(MediaConvertPlayer.this, what, extra);
            }
        }
    };
    /**
     * Field initializers run in textual order, so all three listener fields are assigned before
     * the constructor body registers them here.
     */
    private MediaConvert convert = new MediaConvert();

    /**
     * Private, so instances are only obtained through create, which checks the native controller.
     */
    private MediaConvertPlayer() {
        convert.setOnConvertCompletionListener(completionListener2);
        convert.setOnConvertPreparedListener(preparedListener2);
        convert.setOnConvertErrorListener(errorListener2);
    }

    // Returns null when the native play controller could not be created.
    public static MediaConvertPlayer create() {
        MediaConvertPlayer convertPlayer = new MediaConvertPlayer();
        // Construction itself does not signal failure; a null mPlayController is the only failure
        // sign checked here.
        if (convertPlayer.convert.mPlayController == null) {
            return null;
        }
        return convertPlayer;
    }

    @Override
    public void resumeConvert() {
        // Also serves as the reset step for every start method below.
        convert.stop();
        prepared = false;
    }

    @Override
    public void startConvert(String inputPath, String outputPath) {
        // Resetting first keeps a prepared flag left over from an earlier run from reporting this
        // conversion as active before its own prepare callback.
        resumeConvert();
        convert.startConvert(inputPath, outputPath);
    }

    @Override
    public void startConvertWithRecord(String inputPath, String outputPath, String tempPath, boolean deleteFile,
                                       RecordController.RecordParam param) {
        resumeConvert();
        // tempPath, deleteFile and the record parameters pass through unchanged.
        convert.startConvert(inputPath, outputPath, tempPath, deleteFile, param);
    }

    @Override
    public void startConvertWithTrack(String inputPath, String outputPath, int trackIndex) {
        resumeConvert();
        // trackIndex selects the track handed to the convert.
        convert.startConvert(inputPath, outputPath, trackIndex);
    }

    @Override
    public void startConvert() {
        convert.release();
    }

    @Override
    public void stopConvert() {
        convert.removeAudioEffect();
    }

    @Override
    public void pauseConvert() {
        convert.start();
    }

    @Override
    public boolean isConverting() {
        return prepared;
    }

    @Override
    public void setVolume(int volumn, int trackIndex) {
        if(KGLog.DEBUG) {
            // The message string is only built when debug logging is on.
            KGLog.d(TAG, "setVolume, volumeLevel: " + volumn + ", trackIndex: " + trackIndex);
        }
        convert.setVolume(volumn, trackIndex);
    }

    @Override
    public void setVolumeRate(float volumn, float musicRate) {
        convert.setVolumeRate(volumn, musicRate);
    }

    @Override
    public boolean addEffect(AudioEffect audioEffect, int trackIndex) {
        if(KGLog.DEBUG) {
            KGLog.d(TAG, "addEffect, AudioEffect: " + audioEffect + ", trackIndex: " + trackIndex);
        }
        return convert.addEffect(audioEffect, trackIndex);
    }

    @Override
    public void setVoiceMoveStep(int vocal_offset) {
        if(KGLog.DEBUG) {
            KGLog.d(TAG, "setVoiceMoveStep, step: " + vocal_offset);
        }
        convert.setVoiceMoveStep(vocal_offset);
    }

    @Override
    public long getPosition() {
        return convert.getCurrentPosition();
    }

    @Override
    public long getDurationValue() {
        return convert.getDuration();
    }

    @Override
    public void setVolumeRatio(double ratio) {
        convert.setVolumeRatio(ratio);
    }

    @Override
    public void setScoreParams(int[] times, int len) {
        // The times array and its len are passed to the convert as lyric times.
        convert.setLyricTimes(times, len);
    }

    @Override
    public float getProgress() {
        return convert.getVolumnParameters();
    }

    @Override
    public byte[] getReRecordData() {
        return convert.getAllAudioEffectParamStr();
    }
}
