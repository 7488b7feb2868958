/*
 * Wraps the system AudioManager for one stream, music by default, with flags that are applied to
 * most volume changes. The setters return the helper, so calls can be chained. The percent methods
 * convert between the stream's volume index, from 0 up to getMaxVolume, and a 0–100 percentage.
 * The step methods leave the size of each step to the system.
 */
package com.dalsaria.dbmusic.utils;

import android.content.Context;
import android.media.AudioManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioMngHelper {

    public final String TAG = "AudioMngHelper";

    public final boolean enabled = true;
    public int streamType = AudioManager.STREAM_MUSIC;
    public AudioManager audioManager;
    public int flags = 0;
    /**
     * Counted in percentage points, not volume index units.
     */
    public int volumeStep = 2;//音量步进


    /**
     * Kept only in source, as a marker for flag parameters; it does not check or restrict values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FLAG {
    }

    public static final int FLAG_NONE = 0;
    public static final int FLAG_VIBRATE = AudioManager.FLAG_VIBRATE;
    public static final int FLAG_PLAY_SOUND = AudioManager.FLAG_PLAY_SOUND;
    public static final int FLAG_ALLOW_RINGER_MODES = AudioManager.FLAG_ALLOW_RINGER_MODES;
    public static final int FLAG_SHOW_UI = AudioManager.FLAG_SHOW_UI;


    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public static final int TYPE_MUSIC = AudioManager.STREAM_MUSIC;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public AudioMngHelper setStreamType(@TYPE int streamType) {
        this.streamType = streamType;
        return this;
    }

    public AudioMngHelper setFlags(@FLAG int flags) {
        this.flags = flags;
        return this;
    }


    //以下是API方法 Start============================

    /**
     * 获取当前音量
     */
    public int getVolumePercent() {
        // Integer division rounds down, so volume 7 of a maximum of 15 reads as 46 percent.
        return getVolume() * 100 / (getMaxVolume());
    }

    public int getVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 降低系统媒体音量
     */
    public int decreaseVolume() {
        int percent = getVolumePercent();
        // Worked example with max 15 and volume 7: 46 minus 2 gives 44, and floor(15 × 0.44) =
        // floor(6.6) gives index 6.
        percent -= volumeStep;
        int targetValue = (int) Math.floor(getMaxVolume() * percent * 0.01);
        // The clamp keeps the index from going below 0; the upper bound of 100 is in index units.
        targetValue = targetValue <= 0 ? 0 : targetValue;
        targetValue = targetValue >= 100 ? 100 : targetValue;

        audioManager.setStreamVolume(streamType, targetValue, flags);
        return getVolumePercent();
    }

    /**
     * 降低系统媒体音量 一步
     * --> {@link AudioManager#ADJUST_LOWER}
     * {@link AudioManager#ADJUST_LOWER}
     * {@link AudioManager#ADJUST_MUTE}
     * {@link AudioManager#ADJUST_SAME}
     * {@link AudioManager#ADJUST_RAISE}
     * {@link AudioManager#ADJUST_UNMUTE}
     * {@link AudioManager#ADJUST_TOGGLE_MUTE}
     */
    public AudioMngHelper stepVolumeDown() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        return this;
    }

    /**
     * 增加系统媒体音量
     */
    public int increaseVolume() {
        int percent = getVolumePercent();
        percent += volumeStep;
        // Rounding up guarantees a real rise: 46 plus 2 gives 48, and ceil(15 × 0.48) = ceil(7.2)
        // gives index 8, whereas floor would give 7, the same as before.
        int targetValue = (int) Math.ceil(getMaxVolume() * percent * 0.01);
        targetValue = targetValue <= 0 ? 0 : targetValue;
        targetValue = targetValue >= 100 ? 100 : targetValue;

        audioManager.setStreamVolume(streamType, targetValue, flags);
        return getVolumePercent();
    }

    /**
     * 增加系统媒体音量 一步
     */
    public AudioMngHelper stepVolumeUp() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        return this;
    }

    /**
     * 设置系统媒体音量
     */
    public int setVolumePercent(int percent) {
        // Rounds up like increaseVolume, but passes 0 instead of the configured flags and returns
        // the requested percent, not the volume that was actually set.
        int targetValue = (int) Math.ceil(getMaxVolume() * percent * 0.01);
        targetValue = targetValue <= 0 ? 0 : targetValue;
        targetValue = targetValue >= 100 ? 100 : targetValue;

        audioManager.setStreamVolume(streamType, targetValue, 0);
        return percent;
    }

    public AudioMngHelper setVolumeStep(int step) {
        this.volumeStep = step;
        return this;
    }

    //以上是API方法 End===============================
}
