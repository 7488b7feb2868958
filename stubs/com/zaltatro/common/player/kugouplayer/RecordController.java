// Stand-in for the player engine's native RecordController (karaoke record, mix and score; not in
// the tree). Recording needs the engine and the microphone, which the stand-in does not drive: it
// keeps the settings and the record state, tells the listener when a record starts and stops,
// writes no file and scores nothing.
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.manager.TrackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordController {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_RECORDING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_STOPPED = 4;
    public static final int STATUS_ENDED = 5;

    /** Everything one record needs, as the record screens pass it. */
    public static class RecordParam {
        public String accompanyPath;
        public String recordPath;
        public long accompanyStartTime;
        public long accompanyEndTime;
        public int audioType;
        public long recordDelayTime;
        public String scoreLyricIndexFilePath;
        public int recordContextType;
    }

    /** Model files of the one-key fix (pitch correction). */
    public static class OnekeyFixInfo {
        public String configPath;
        public String fstPath;
        public String wordPath;
        public String featurePath;
    }

    private final Map<String, Object> settings = new HashMap<>();
    private final List<AudioEffect> effects = new ArrayList<>();
    private TrackListener listener;
    private volatile int status = STATUS_IDLE;
    private long startTimeMs;
    private long recordedMs;
    private long endTime;
    private int volume = 100;
    private double volumeRatio = 1.0;
    private boolean extendAudioTrackEnabled;

    private RecordController(Context context) {
    }

    public static RecordController create(Context context) {
        return new RecordController(context);
    }

    public void setRecordListener(TrackListener listener) {
        this.listener = listener;
    }

    public void setRecordNeedDenoise(boolean needDenoise) {
        settings.put("denoise", needDenoise);
    }

    public void setRecordPath(Object recordParam) {
        settings.put("param", recordParam);
        status = STATUS_IDLE;
    }

    public void setRecordPath(String path) {
        setRecordPath((Object) path);
    }

    public void setRecordPath(String path, int audioType) {
        setRecordPath((Object) new Object[]{path, audioType});
    }

    public void setRecordPath(String accompanyPath, String path) {
        setRecordPath((Object) new Object[]{accompanyPath, path});
    }

    public void setRecordPath(String accompanyPath, String path, int audioType) {
        setRecordPath((Object) new Object[]{accompanyPath, path, audioType});
    }

    public void setRecordPath(String accompanyPath, int audioType, int recordContextType) {
        setRecordPath((Object) new Object[]{accompanyPath, audioType, recordContextType});
    }

    public void setRecordPath(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path,
                              int audioType, long recordDelayTime, String scoreLyricIndexFilePath) {
        setRecordPath((Object) new Object[]{accompanyPath, accompanyStartTime, accompanyEndTime, path, audioType,
                recordDelayTime, scoreLyricIndexFilePath});
    }

    public void prepareAsync() {
        status = STATUS_PREPARED;
    }

    public void start() {
        if (status == STATUS_RECORDING) {
            return;
        }
        status = STATUS_RECORDING;
        startTimeMs = System.currentTimeMillis();
        TrackListener l = listener;
        if (l != null) {
            l.onTrackStart(null);
        }
    }

    public void pause() {
        if (status == STATUS_RECORDING) {
            recordedMs += System.currentTimeMillis() - startTimeMs;
            status = STATUS_PAUSED;
        }
    }

    public void resume() {
        if (status == STATUS_PAUSED) {
            startTimeMs = System.currentTimeMillis();
            status = STATUS_RECORDING;
        }
    }

    public void pausePartRecord() {
        pause();
    }

    public void resumePartRecord(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path,
                                 int audioType, long recordDelayTime, String scoreLyricIndexFilePath) {
        setRecordPath(accompanyPath, accompanyStartTime, accompanyEndTime, path, audioType, recordDelayTime, scoreLyricIndexFilePath);
        status = STATUS_PAUSED;
        resume();
    }

    public void stop() {
        if (status == STATUS_RECORDING) {
            recordedMs += System.currentTimeMillis() - startTimeMs;
        }
        boolean wasActive = status == STATUS_RECORDING || status == STATUS_PAUSED;
        status = STATUS_STOPPED;
        TrackListener l = listener;
        if (wasActive && l != null) {
            l.onTrackStop(null);
        }
    }

    public void release() {
        stop();
        status = STATUS_IDLE;
        effects.clear();
        TrackListener l = listener;
        listener = null;
        if (l != null) {
            l.onTrackRelease(null);
        }
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentPosition() {
        long ms = recordedMs;
        if (status == STATUS_RECORDING) {
            ms += System.currentTimeMillis() - startTimeMs;
        }
        return ms;
    }

    public long getDuration() {
        return getCurrentPosition();
    }

    /** Nothing is scored by the stand-in. */
    public int getAudioScore() {
        return 0;
    }

    public int getAudioSessionId(int pid) {
        return 0;
    }

    public int getAudioTrackCount() {
        return 0;
    }

    public int immediatelyDisplay() {
        return 0;
    }

    public float getPlayVolumeRate() {
        return volume / 100f;
    }

    public float getRecordVolumeRate() {
        return volume / 100f;
    }

    public double getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(double ratio) {
        this.volumeRatio = ratio;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVolumeFloatDb(float volumeDb, int trackType) {
        settings.put("volumeDb" + trackType, volumeDb);
    }

    public void setAACCodeSwitch() {
        settings.put("aac", true);
    }

    public void setPreferredDevice(int device) {
        settings.put("preferredDevice", device);
    }

    public void useAudioContentType(int type) {
        settings.put("contentType", type);
    }

    public void useAudioStreamType(int type) {
        settings.put("streamType", type);
    }

    public void useAudioUsage(int type) {
        settings.put("usage", type);
    }

    public void setVoiceMusicAlign(int flag) {
        settings.put("align", flag);
    }

    public void setOEMEarBack(int mode) {
        settings.put("oemEarBack", mode);
    }

    public void setUseSample(int useSample) {
        settings.put("useSample", useSample);
    }

    public void setVolumeUpExtra(int extra) {
        settings.put("volumeUpExtra", extra);
    }

    public void setHeadsetMode(int mode) {
        settings.put("headsetMode", mode);
    }

    public void setIsBlueToothSpeaker(int isBlueToothSpeaker) {
        settings.put("bluetoothSpeaker", isBlueToothSpeaker);
    }

    public boolean isExtendAudioTrackEnabled() {
        return extendAudioTrackEnabled;
    }

    public void enableExtendAudioTrack(boolean enable) {
        this.extendAudioTrackEnabled = enable;
    }

    public void setSmartAccompany(boolean smartAccompany) {
        settings.put("smartAccompany", smartAccompany);
    }

    public void enableScoring(boolean enable) {
        settings.put("scoring", enable);
    }

    public void initGetScore(int[] result, int count, int type) {
        settings.put("scoreType", type);
    }

    public void setEarbackEffectType(int type) {
        settings.put("earbackEffect", type);
    }

    public void setEarBack(boolean autoBalance, boolean dbAutoBalance) {
        settings.put("earBack", new boolean[]{autoBalance, dbAutoBalance});
    }

    public void setEarBackVolume(int value, boolean isUpacmp) {
        settings.put("earBackVolume", value);
    }

    public void setRealPause(boolean autoBalance, boolean dbAutoBalance) {
        pause();
    }

    public boolean addAudioEffectForMixer(AudioEffect effect, int trackType) {
        return addEffect(effect, trackType);
    }

    public boolean addEffect(AudioEffect effect, int trackType) {
        if (effect == null || effects.contains(effect)) {
            return false;
        }
        effects.add(effect);
        return true;
    }

    public void playEffectFile(String path) {
        settings.put("effectFile", path);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLyricTimes(int[] lyricTimes, int lyricSize) {
        settings.put("lyricTimes", lyricTimes);
    }

    public void initOnekeyFix(OnekeyFixInfo info) {
        settings.put("onekeyFix", info);
    }

    /** The engine finds the re-record start in the recorded file; there is none here. */
    public byte[] getReRecordStartTime(String path, long recordStartTime, long accompanyStartTime) {
        return null;
    }

    public void setRecordType(int recordType) {
        settings.put("recordType", recordType);
    }

    public void setUseAudioTrackPlayer(boolean use) {
        settings.put("audioTrackPlayer", use);
    }

    public void setSampleRateAndChannels(int sampleRate, int channels) {
        settings.put("sampleRate", sampleRate);
        settings.put("channels", channels);
    }

    public void setComment(String comment) {
        settings.put("comment", comment);
    }

    public void setRecordContextType(int type) {
        settings.put("contextType", type);
    }
}
