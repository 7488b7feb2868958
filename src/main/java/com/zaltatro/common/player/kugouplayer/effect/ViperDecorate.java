/*
 * Wraps a native audio effect that takes per-channel reverb settings and per-channel volumes. Each
 * setter first checks the channel count and the array length, then writes the channel count
 * followed by the floats through ParamBuilder. It passes that payload to setParameter under its
 * parameter ID and reports success only when the call returns 0.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Arrays;

public class ViperDecorate extends AudioEffect {
    private static final String TAG = "ViperDecorate";
    /**
     * Both setters reject a channel count above this or at or below 0, before they log an error or
     * send anything.
     */
    public static final int MAX_CHANNELS = 64;
    /**
     * Each channel uses this many floats in the reverb array, so 2 channels need exactly 12
     * values.
     */
    public static final int REVERB_PARAMS_COUNT = 6;

    // Set parameters
    public static final int ParamID_Set_Volume = 0;
    public static final int ParamID_Set_ReverbParam = 1;



    public ViperDecorate() {
        super(1667589238);
    }

    /**
     * 设置虚拟环绕参数
     * param reverbParam: 按顺序每个声道对应6个参数, 总共 6 * channels 个参数
     *
     */
    public boolean setReverbParam(int channels, float[] reverbParam) {
        if (KGLog.DEBUG) KGLog.d(TAG, "setReverbParam, channels: " + channels + ", reverbParamArr: " + Arrays.toString(reverbParam));
        if (channels <= 0 || channels > MAX_CHANNELS) {
            return false;
        }
        // The length must match exactly: for channels = 4 the array must hold 24 floats, and a
        // longer or shorter array is refused.
        if (reverbParam == null || reverbParam.length != channels * REVERB_PARAMS_COUNT) {
            if (KGLog.DEBUG) KGLog.e(TAG, "setReverbParam, reverbParam is null or length !=  channels * REVERB_PARAMS_COUNT");
            return false;
        }
        // The payload is the int channel count followed by the floats in channel order, six per
        // channel; a return of 0 means the effect accepted it.
        int ret = setParameter(ParamID_Set_ReverbParam, ParamBuilder.newBuilder()
                .writeInt(channels)
                .writeFloatArray(reverbParam)
                .finish());
        if (KGLog.DEBUG) KGLog.d(TAG, "setReverbParam, ret: " + ret);
        return ret == 0;
    }

    /**
     * 单独设置每声道音量
     */
    public boolean setVolumes(int channels, float[] volumes) {
        if (KGLog.DEBUG) KGLog.d(TAG, "setVolumes, channels: " + channels + ", volumeArr: " + Arrays.toString(volumes));
        if (channels <= 0 || channels > MAX_CHANNELS) {
            return false;
        }
        // One float per channel is required; a null or mismatched array returns false without
        // logging an error.
        if (volumes == null || volumes.length != channels) {
            return false;
        }
        int ret = setParameter(ParamID_Set_Volume, ParamBuilder.newBuilder()
                .writeInt(channels)
                .writeFloatArray(volumes)
                .finish());
        return ret == 0;
    }
}
