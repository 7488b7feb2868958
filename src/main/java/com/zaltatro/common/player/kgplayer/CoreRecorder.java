/*
 * Wraps a native RecordController, created from a Context, behind the RecorderControl interface,
 * and forwards nearly every call to it unchanged. Instances come only from create, which returns
 * null when no controller could be built. The constructor registers one internal TrackListener on
 * the controller. It keeps the recording flag in step with start, completion and error events and
 * relays each event to whichever outer listener is currently set. The recording flag also gates
 * getDuration and getCurrentPosition. Every setRecordPath variant calls stop before handing over a
 * new path. After release only the methods that check the controller for null can still be called.
 */
package com.zaltatro.common.player.kgplayer;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.manager.TrackListener;
import com.zaltatro.ultimatetv.util.KGLog;

public class CoreRecorder implements RecorderControl {
    private static final String TAG = "KGCoreRecorder";
    /**
     * Only the onStarted callback sets this to true. onCompleted, onError, stop and stopAt set it
     * back to false. While it is false, getDuration and getCurrentPosition return -1.
     */
    private boolean recording = false;

    private RecordController controller;
    /**
     * Public and replaceable at any time, including while callbacks are arriving. Each relay reads
     * it once into a local variable, so a change between the null check and the call cannot cause
     * a NullPointerException.
     */
    public TrackListener recordListener;


    /**
     * Private so that callers go through create, which rejects an instance whose controller is
     * null. Denoising is turned off and the relay listener is installed only when the controller
     * exists.
     */
    private CoreRecorder(Context context) {
        controller = RecordController.create(context);
        if (controller != null) {
            controller.setRecordNeedDenoise(false);
            controller.setRecordListener(new TrackListener() {
                @Override
                public void onStarted(RecorderControl recorderControl) {
                    // The flag changes before the outer listener runs, so a listener that calls
                    // isRecording from onStarted already sees true.
                    recording = true;
                    TrackListener listener = recordListener;
                    if (listener != null) {
                        listener.onStarted(recorderControl);
                    }
                }

                @Override
                public void onInfo(RecorderControl recorderControl, int arg1, int arg2) {
                    TrackListener listener = recordListener;
                    if (listener != null) {
                        listener.onInfo(recorderControl, arg1, arg2);
                    }

                }

                @Override
                public void onPrepared(RecorderControl recorderControl) {
                    TrackListener listener = recordListener;
                    if (listener != null) {
                        listener.onPrepared(recorderControl);
                    }
                }

                @Override
                public void onCompleted(RecorderControl recorderControl) {
                    // Cleared before relaying, so the outer onCompleted sees isRecording() return
                    // false and getDuration() return -1.
                    recording = false;
                    TrackListener listener = recordListener;
                    if (listener != null) {
                        listener.onCompleted(recorderControl);
                    }

                }

                @Override
                public void onError(RecorderControl recorderControl, int arg1, int arg2) {
                    // An error also ends the recording state, so position and duration queries
                    // return -1 from this point on.
                    recording = false;
                    TrackListener listener = recordListener;
                    if (listener != null) {
                        listener.onError(recorderControl, arg1, arg2);
                    }

                }
            });
        }
    }


    @Override
    public void setRecordListener(TrackListener trackListener) {
        recordListener = trackListener;
    }

    /**
     * Hands an opaque parameter object to the controller's setRecordPath overload. The log text
     * names setRecordPath although the method is setRecordParam.
     */
    @Override
    public void setRecordParam(Object path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath: recordParam");
        }
        // Stops the current session and clears the recording flag before the controller is given a
        // new target. The same pattern is used by every setRecordPath variant.
        stop();
        controller.setRecordPath(path);
    }

    @Override
    public void setRecordPath(String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path);
        }
        stop();
        controller.setRecordPath(path);
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepareAsync");
        }
        controller.prepareAsync();
    }

    @Override
    public int getStatus() {
        return controller.getStatus();
    }

    // Status code 5 of the record controller
    @Override
    public boolean isEnded() {
        return getStatus() == 5;
    }

    @Override
    public int getAudioScore() {
        return controller.getAudioScore();
    }

    /**
     * The one query that tolerates a released recorder: with no controller it reports session id 0
     * rather than throwing.
     */
    @Override
    public int getAudioSessionId(int pid) {
        int sessionId = 0;
        if (controller != null) {
            sessionId = controller.getAudioSessionId(pid);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("type: [%d]; getAudioSessionId: [%d]", pid, sessionId));
        }
        return sessionId;
    }

    /**
     * With debug logging on, the controller is queried twice, once for the log line and once for
     * the return value.
     */
    @Override
    public int getAudioTrackCount() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAudioTrackCount:" + controller.getAudioTrackCount());
        }
        return controller.getAudioTrackCount();
    }

    /**
     * Returns -1 unless the onStarted callback has fired and no stop, completion or error has
     * happened since. It does not ask the controller in those cases.
     */
    @Override
    public long getDuration() {
        if (isRecording()) {
            return controller.getDuration();
        }
        return -1L;
    }

    @Override
    public int immediatelyDisplay() {
        return controller.immediatelyDisplay();
    }

    @Override
    public float getPlayVolumeRate() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getPlayVolumeRate:" + controller.getPlayVolumeRate());
        }
        return controller.getPlayVolumeRate();
    }

    @Override
    public float getRecordVolumeRate() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getRecordVolumeRate:" + controller.getRecordVolumeRate());
        }
        return controller.getRecordVolumeRate();
    }

    @Override
    public void setAACCodeSwitch() {
        controller.setAACCodeSwitch();
    }

    /**
     * This implementation always reports that it is not the system recorder.
     */
    @Override
    public boolean isSystemRecorder() {
        return false;
    }

    @Override
    public double getVolumeRatio() {
        return controller.getVolumeRatio();
    }

    @Override
    public void pausePartRecord() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pausePartRecord");
        }
        controller.pausePartRecord();
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        controller.pause();
    }

    /**
     * The outer listener is dropped first, so callbacks raised while the controller shuts down are
     * not relayed. Once the controller is null, calling release again or any method that uses the
     * controller without a null check throws a NullPointerException.
     */
    @Override
    public void release() {
        recordListener = null;
        controller.release();
        controller = null;
    }

    @Override
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        controller.resume();
    }

    /**
     * Unlike most setters, this one checks for a missing controller and only logs in that case.
     */
    @Override
    public void setPreferredDevice(int track) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("setPreferredDevice: [%s]", track));
        }
        if (controller != null) {
            controller.setPreferredDevice(track);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setPreferredDevice: record controller is null");
            }
        }

    }

    @Override
    public void setVolume(int volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume:" + volume);
        }
        controller.setVolume(volume);
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }
        controller.start();
    }

    /**
     * The flag is cleared before the controller stops, so isRecording() is false immediately, even
     * though the controller's later onCompleted would clear it again.
     */
    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }

        recording = false;
        controller.stop();
    }

    /**
     * This setter and the two useAudio setters below it are ignored silently once the controller
     * is gone.
     */
    @Override
    public void useAudioContentType(int type) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "useAudioContentType:" + type);
        }
        if (controller != null) {
            controller.useAudioContentType(type);
        }

    }

    @Override
    public void useAudioStreamType(int type) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "useAudioStreamType:" + type);
        }
        if (controller != null) {
            controller.useAudioStreamType(type);
        }
    }

    @Override
    public void useAudioUsage(int type) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "useAudioUsage:" + type);
        }
        if (controller != null) {
            controller.useAudioUsage(type);
        }
    }

    /**
     * The only way to obtain an instance. A null return means RecordController.create produced no
     * controller, and callers must handle that case.
     */
    public static CoreRecorder create(Context context) {
        CoreRecorder coreRecorder = new CoreRecorder(context);
        if (coreRecorder.controller == null) {
            return null;
        }
        return coreRecorder;
    }

    @Override
    public void setVoiceMusicAlign(int veriftyFlag) {
        controller.setVoiceMusicAlign(veriftyFlag);
    }

    @Override
    public void setOEMEarBack(int earBackMode) {
        controller.setOEMEarBack(earBackMode);
    }

    @Override
    public void setUseSample(int useSample) {
        controller.setUseSample(useSample);
    }

    @Override
    public void setVolumeUpExtra(int volumeUpExtra) {
        controller.setVolumeUpExtra(volumeUpExtra);
    }

    @Override
    public void setHeadsetMode(int headsetMode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setHeadsetMode:" + headsetMode);
        }
        controller.setHeadsetMode(headsetMode);
    }

    @Override
    public void setIsBlueToothSpeaker(int isBlueToothSpeaker) {
        controller.setIsBlueToothSpeaker(isBlueToothSpeaker);
    }

    /**
     * Goes to a static method of NativeAudioRecord instead of this instance's controller, so it
     * still works after release.
     */
    @Override
    public void setPreferRecordDeviceType(int arg1) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPreferRecordDeviceType: " + arg1);
        }

        NativeAudioRecord.setPreferRecordDeviceType(arg1);
    }

    @Override
    public boolean isExtendAudioTrackEnabled() {
        return controller.isExtendAudioTrackEnabled();
    }

    /**
     * Same stop-then-forward sequence as the single-path overload, with the audio format passed
     * through as well.
     */
    @Override
    public void setRecordPath(String path, int audioType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path + ";format=" + audioType);
        }
        stop();
        controller.setRecordPath(path, audioType);
    }

    @Override
    public void setSmartAccompany(boolean smartAccompany) {
        controller.setSmartAccompany(smartAccompany);
    }

    @Override
    public void enableScoring(boolean enable) {
        controller.enableScoring(enable);
    }

    @Override
    public void setEarbackEffectType(int effectType) {
        controller.setEarbackEffectType(effectType);
    }

    @Override
    public long getCurrentPosition() {
        if (isRecording()) {
            return controller.getCurrentPosition();
        }
        return -1L;
    }

    /**
     * The accompaniment path comes first and the output path second, and the controller receives
     * them in that same order.
     */
    @Override
    public void setRecordPath(String accompanyPath, String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path + ";accompanyPath=" + accompanyPath);
        }
        stop();
        controller.setRecordPath(accompanyPath, path);
    }

    @Override
    public void setEarBack(boolean autoBalance, boolean dbAutoBalance) {
        controller.setEarBack(autoBalance, dbAutoBalance);
    }

    @Override
    public boolean addAudioEffectForMixer(AudioEffect effect, int trackType) {
        return controller.addAudioEffectForMixer(effect, trackType);
    }

    @Override
    public void setRecordPath(String accompanyPath, String path, int audioType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path + ";accompanyPath=" + accompanyPath + ";format=" + audioType);
        }
        stop();
        controller.setRecordPath(accompanyPath, path, audioType);
    }

    @Override
    public void playEffectFile(String effectPath) {
        controller.playEffectFile(effectPath);
    }

    @Override
    public void setEndTime(long endTime) {
        controller.setEndTime(endTime);
    }

    @Override
    public void setLyricTimes(int[] lyricTimes, int lyricSize) {
        controller.setLyricTimes(lyricTimes, lyricSize);
    }


    /**
     * Fills the controller's two extra parameters with defaults: a record delay of 0 and an empty
     * string for the score/lyric index path.
     */
    @Override
    public void setRecordPath(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath1:" + path + ";accompanyPath=" + accompanyPath + ";format=" + audioType + ";accompanyStartMs="
                    + accompanyStartTime + ";accompanyEndMs=" + accompanyEndTime);
        }
        stop();
        controller.setRecordPath(accompanyPath, accompanyStartTime, accompanyEndTime, path, audioType, 0L, "");
    }

    /**
     * The prefer-device and record-context settings are applied after stop but before the path, so
     * both are already in place when the controller receives the new path. The device type goes
     * through the static NativeAudioRecord setter in setPreferRecordDeviceType.
     */
    @Override
    public void setRecordPath(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType,
                  long recordDelayTime, String scoreLyricIndexFilePath, int preferRecordDeviceType, int recordContextType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath2:" + path + ";accompanyPath=" + accompanyPath + ";accompanyStartMs="
                    + accompanyStartTime + ";accompanyEndMs=" + accompanyEndTime + ";path=" + path + ";recordDelayMs=" + recordDelayTime
                    + ";onekeyPath=" + scoreLyricIndexFilePath + "preferRecordDeviceType=" + preferRecordDeviceType + ";recordContextType=" + recordContextType);
        }
        stop();
        setPreferRecordDeviceType(preferRecordDeviceType);
        setRecordContextType(recordContextType);
        controller.setRecordPath(accompanyPath, accompanyStartTime, accompanyEndTime, path, audioType, recordDelayTime, scoreLyricIndexFilePath);
    }

    @Override
    public void setRecordPath(String accompanyPath, int audioType, int recordContextType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + accompanyPath + ";format=" + audioType + ";recordContextType=" + recordContextType);
        }
        stop();
        controller.setRecordPath(accompanyPath, audioType, recordContextType);
    }

    /**
     * Unlike the setRecordPath variants, this does not call stop first, so the recording flag is
     * left as it is. It passes an empty string for the score/lyric index path.
     */
    @Override
    public void resumePartRecord(String accompanyPath, long accompanyStartTime, long accompanyEndTime, String path, int audioType, long recordDelayTime) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setResumeRecordPath3:" + path + ";accompanyPath=" + accompanyPath + ";format="
                    + audioType + ";accompanyStartMs=" + accompanyStartTime + ";accompanyEndMs=" + accompanyEndTime);
        }
        controller.resumePartRecord(accompanyPath, accompanyStartTime, accompanyEndTime, path, audioType, recordDelayTime, "");
    }

    /**
     * Uses the same controller call as setRecordParam but neither stops the current session nor
     * logs.
     */
    @Override
    public void applyRecordParam(Object recordParam) {
        controller.setRecordPath(recordParam);
    }

    /**
     * Packs the four file paths into one RecordController.OnekeyFixInfo and passes it to the
     * controller in a single call.
     */
    @Override
    public void initOnekeyFix(String configPath, String fstPath, String wordPath, String featurePath) {
        RecordController.OnekeyFixInfo onekeyFixInfo = new RecordController.OnekeyFixInfo();
        onekeyFixInfo.configPath = configPath;
        onekeyFixInfo.fstPath = fstPath;
        onekeyFixInfo.wordPath = wordPath;
        onekeyFixInfo.featurePath = featurePath;
        controller.initOnekeyFix(onekeyFixInfo);
    }

    @Override
    public byte[] getReRecordStartTime(String path, long recordStartTime, long accompanyStartTime) {
        return controller.getReRecordStartTime(path, recordStartTime, accompanyStartTime);
    }
    @Override
    public void setRecordType(int recordType) {
        controller.setRecordType(recordType);
    }

    @Override
    public void setUseAudioTrackPlayer(boolean use) {
        controller.setUseAudioTrackPlayer(use);
    }

    @Override
    public void setSampleRateAndChannels(int sampleRate, int channels) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSampleRateAndChannels sampleRate:" + sampleRate + " channels:" + channels);
        }
        if (controller != null) {
            controller.setSampleRateAndChannels(sampleRate, channels);
        }
    }

    /**
     * The end time is only logged. Otherwise this does exactly what stop does: it clears the flag
     * and stops the controller.
     */
    @Override
    public void stopAt(long endTime) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop endMs: " + endTime);
        }
        recording = false;
        controller.stop();

    }

    @Override
    public void setRealPause(boolean autoBalance, boolean dbAutoBalance) {
        controller.setRealPause(autoBalance, dbAutoBalance);
    }

    /**
     * The array length is taken from the array itself, so a null array throws a
     * NullPointerException before the controller is reached.
     */
    @Override
    public void initGetScore(int[] result, int type) {
        controller.initGetScore(result, result.length, type);
    }

    @Override
    public void setVolumeFloatDb(float volumeDb, int trackType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("setVolumeFloatDb:db=%s,trackIndex=%s", volumeDb, trackType));
        }
        controller.setVolumeFloatDb(volumeDb, trackType);
    }

    @Override
    public boolean addEffect(AudioEffect effect, int trackType) {
        return controller.addEffect(effect, trackType);
    }

    @Override
    public void enableExtendAudioTrack(boolean enable) {
        controller.enableExtendAudioTrack(enable);
    }

    /**
     * Reads the local flag only, which is driven by callbacks and stop calls. The controller's own
     * status is not consulted.
     */
    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setComment(String comment) {
        controller.setComment(comment);
    }

    @Override
    public void setEarBackVolume(int value, boolean isUpacmp) {
        controller.setEarBackVolume(value, isUpacmp);
    }

    @Override
    public void setRecordContextType(int recordContextType) {
        controller.setRecordContextType(recordContextType);
    }

    @Override
    public void setVolumeRatio(double accompanyVolumeRatio) {
        controller.setVolumeRatio(accompanyVolumeRatio);
    }

}
