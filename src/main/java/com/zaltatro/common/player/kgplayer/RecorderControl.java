package com.zaltatro.common.player.kgplayer;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.manager.TrackListener;

/**
 * A karaoke recorder: plays the accompaniment, records the voice into a file and scores it.
 * CoreRecorder is the implementation over the player engine's RecordController.
 */
public interface RecorderControl {

    void setRecordListener(TrackListener trackListener);

    void setRecordPath(String path);

    void setRecordPath(String path, int audioType);

    void setRecordPath(String accompanyPath, String path);

    void setRecordPath(String accompanyPath, String path, int audioType);

    void setRecordPath(String accompanyPath, int audioType, int recordContextType);

    void setRecordPath(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType);

    void setRecordPath(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType,
                       long recordDelayTime, String scoreLyricIndexFilePath, int preferRecordDeviceType, int recordContextType);

    void setRecordParam(Object recordParam);

    void applyRecordParam(Object recordParam);

    void prepareAsync();

    void start();

    void pause();

    void resume();

    void stop();

    void stopAt(long endTime);

    void release();

    void pausePartRecord();

    void resumePartRecord(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType, long recordDelayTime);

    int getStatus();

    boolean isEnded();

    boolean isRecording();

    boolean isSystemRecorder();

    long getCurrentPosition();

    long getDuration();

    int getAudioScore();

    int getAudioSessionId(int pid);

    int getAudioTrackCount();

    int immediatelyDisplay();

    float getPlayVolumeRate();

    float getRecordVolumeRate();

    double getVolumeRatio();

    void setVolumeRatio(double accompanyVolumeRatio);

    void setVolume(int volume);

    void setVolumeFloatDb(float volumeDb, int trackType);

    void setAACCodeSwitch();

    void setPreferredDevice(int track);

    void setPreferRecordDeviceType(int type);

    void useAudioContentType(int type);

    void useAudioStreamType(int type);

    void useAudioUsage(int type);

    void setVoiceMusicAlign(int verifyFlag);

    void setOEMEarBack(int earBackMode);

    void setUseSample(int useSample);

    void setVolumeUpExtra(int volumeUpExtra);

    void setHeadsetMode(int headsetMode);

    void setIsBlueToothSpeaker(int isBlueToothSpeaker);

    boolean isExtendAudioTrackEnabled();

    void enableExtendAudioTrack(boolean enable);

    void setSmartAccompany(boolean smartAccompany);

    void enableScoring(boolean enable);

    void initGetScore(int[] result, int type);

    void setEarbackEffectType(int effectType);

    void setEarBack(boolean autoBalance, boolean dbAutoBalance);

    void setEarBackVolume(int value, boolean isUpacmp);

    void setRealPause(boolean autoBalance, boolean dbAutoBalance);

    boolean addAudioEffectForMixer(AudioEffect effect, int trackType);

    boolean addEffect(AudioEffect effect, int trackType);

    void playEffectFile(String effectPath);

    void setEndTime(long endTime);

    void setLyricTimes(int[] lyricTimes, int lyricSize);

    void initOnekeyFix(String configPath, String fstPath, String wordPath, String featurePath);

    byte[] getReRecordStartTime(String path, long recordStartTime, long accompanyStartTime);

    void setRecordType(int recordType);

    void setUseAudioTrackPlayer(boolean use);

    void setSampleRateAndChannels(int sampleRate, int channels);

    void setComment(String comment);

    void setRecordContextType(int recordContextType);
}
