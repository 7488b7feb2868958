/*
 * Wraps the system AudioManager to read and set one stream's volume as a percentage of that
 * stream's maximum index, starting with the music stream and no flags. increaseVolume and
 * decreaseVolume read the current percent, shift it by step, convert it back to an index and write
 * it, then re-read the percent so the caller sees the level the stream actually took.
 * setStreamType, setFlags and setStep return this for chaining and change what later calls touch.
 * raiseVolume and lowerVolume instead use the platform's own one-notch adjustment.
 */
package com.dalsaria.dbmusic.business.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.dalsaria.dblog.XLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioMngHelper {
    public final String tag = "AudioMngHelper";
    public final boolean enabled = true;
    /**
     * 【步长】
     * 调节步长
     * 每次调节的音量百分比
     */
    public int step = 2;
    public AudioManager audioManager;
    /**
     * Stream that every read and write targets; the constructor sets STREAM_MUSIC and
     * setStreamType replaces it.
     */
    public int streamType;
    /**
     * Passed to setStreamVolume and adjustStreamVolume by the step and notch methods; setVolume
     * does not use it.
     */
    public int flags;

    public static final int MIN_STEP = 4;
    public static final int FLAG_PLAY_SOUND = AudioManager.FLAG_PLAY_SOUND;

    public static final int DEVICES_ALL = AudioManager.GET_DEVICES_ALL;
    public static final int DEVICES_OUTPUT = AudioManager.GET_DEVICES_OUTPUTS;
    public static final int DEVICES_INPUT = AudioManager.GET_DEVICES_INPUTS;

    public AudioMngHelper(Context context) {
        this.streamType = AudioManager.STREAM_MUSIC;
        this.flags = NO_FLAGS;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // getDevices exists only from API 23, so older devices skip the listing; the loop only
        // logs each device's product name and type and changes no state.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            int devicesType = DEVICES_ALL;
            AudioDeviceInfo devices[] = audioManager.getDevices(devicesType);
            for (AudioDeviceInfo device : devices) {
                int deviceType = device.getType();
                CharSequence deviceName = device.getProductName();
                XLog.i(tag+": device="+deviceName+":type="+deviceType);
            }
        }
    }

    /**
     * 按步长增大音量
     * 返回调节后的音量百分比
     */
    public int increaseVolume() {
        int percent = getVolumePercent();
        int curStep = step;
        percent += curStep;
        int max = getMaxVolume();
        // Rounding up keeps a small step from landing back on the same index: with max 15 and
        // index 7, percent is 700/15 = 46, plus 2 is 48, and 48*15*0.01 = 7.2 rounds up to 8
        // instead of staying at 7.
        int nexVol = (int) Math.ceil(percent*max*0.01);
        int volume = nexVol;
        // Clamps the computed index to 0..100 before writing it.
        if(volume<=0) {
            volume = 0;
        }
        if(volume>=100) {
            volume = 100;
        }
        audioManager.setStreamVolume(streamType, volume, flags);
        // Returns the percent recomputed from the stream, so with max 15 and index 8 the caller
        // gets 800/15 = 53, not the requested 48.
        return getVolumePercent();
    }

    @FLAG
    public static final int NO_FLAGS = 0;

    /**
     * 音量指标为百分比
     * 音量总值固定为 100
     */
    public int setVolume(int volume) {
        int tagVol = volume;
        int max = getMaxVolume();
        // With max 15, setVolume(50) gives 50*15*0.01 = 7.5, rounded up to index 8.
        int nexVol = (int) Math.ceil(tagVol*max*0.01);
        tagVol = nexVol;
        if(tagVol<=0) {
            tagVol = 0;
        }
        if(tagVol>=100) {
            tagVol = 100;
        }
        // Writes with NO_FLAGS whatever setFlags was given, and the method returns the requested
        // percent rather than re-reading the stream.
        audioManager.setStreamVolume(streamType, tagVol, NO_FLAGS);
        return volume;
    }

    public int decreaseVolume() {
        int percent = getVolumePercent();
        int curStep = step;
        percent -= curStep;
        int max = getMaxVolume();
        // Rounds down, mirroring increaseVolume: with max 15 and index 7, percent 46 minus 2 is
        // 44, 44*15*0.01 = 6.6, and the index becomes 6.
        int nexVol = (int) Math.floor(percent*max*0.01);
        int volume = nexVol;
        if(volume<=0) {
            volume = 0;
        }
        if(volume>=100) {
            volume = 100;
        }
        audioManager.setStreamVolume(streamType, volume, flags);
        return getVolumePercent();
    }

    public int getVolumePercent() {
        int current = getCurrentVolume();
        int max = getMaxVolume();
        // Integer division truncates, so index 7 of 15 reports 46 rather than 46.7, and that is
        // the base the step methods add to.
        return (current * 100) / max;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public AudioMngHelper setStreamType(@TYPE int streamType) {
        this.streamType = streamType;
        return this;
    }

    public AudioMngHelper setFlags(@FLAG int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 按系统步长增大音量
     */
    public AudioMngHelper raiseVolume() {
        // ADJUST_RAISE moves one platform-defined notch and ignores step.
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        return this;
    }

    public AudioMngHelper setStep(int step) {
        this.step = step;
        return this;
    }

    public AudioMngHelper lowerVolume() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        return this;
    }

    // 音频流类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    // 音量调节标志
    @Retention(RetentionPolicy.SOURCE)
    public @interface FLAG {
    }
}
