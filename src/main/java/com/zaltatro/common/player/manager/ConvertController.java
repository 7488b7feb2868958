/*
 * Contract for a file conversion controller, implemented by MediaConvertManager. Its calls start
 * conversions (plain, with a track index or with recording), tune score, volume, effect and voice
 * parameters, read the buffer, duration and position, and register ConvertListener callbacks. In
 * MediaConvertManager, the startConvertFile forms check that the input file exists and then call
 * setAutoStart(true), while the plain startConvert forms go straight to the player.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface ConvertController {
    void startConvert(String inputFile, String outputFile);

    void startConvertFile(String inputFile, String outputFile);

    void startConvertWithRecord(String filePath, String logDir, String recordPath, boolean withAudioEffect, RecordController.RecordParam param);

    void startConvertWithTrack(String inputFile, String outputFile, int track);

    void startConvertFileWithRecord(String inputFile, String outputFile, String reOutputFile, boolean reWriteFile, RecordController.RecordParam param);

    void startConvertFileWithTrack(String inputFile, String outputFile, int track);

    void setScoreParams(int[] params, int length);

    /**
     * type selects which volume is set; MergeConvertUtil passes 0 for the play volume and 1 for
     * the record volume.
     */
    void setVolume(int volume, int type);

    void setVolumeRate(float record, float music);

    void setVolumeRatio(double volume);

    boolean addEffect(AudioEffect effectIn, int mode);

    void setVoiceMoveStep(int step);

    com.zaltatro.common.player.kgplayer.effect.core.AudioEffectController getEffectControl();

    byte[] getBuffer();

    void reset();

    void addListener(ConvertListener listener);

    void removeListener(ConvertListener listener);

    void start();

    void stop();

    long getDuration();

    long getPosition();

    boolean isAutoStart();

    boolean isPlayerConverting();

    void setAutoStart(boolean autoStart);

    void release();
}
