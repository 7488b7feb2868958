package com.zaltatro.ultimatetv.dolby;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

/**
 * Whether this device can play Dolby (E-AC-3) audio: its output must take an E-AC-3 stream as is.
 */
public final class DolbyDeviceUtil {

    private DolbyDeviceUtil() {
    }

    public static boolean canPlayDolby() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_E_AC3)
                    .setSampleRate(48000)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_5POINT1)
                    .build();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            return AudioTrack.isDirectPlaybackSupported(format, attributes);
        }
        return AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_5POINT1, AudioFormat.ENCODING_E_AC3) > 0;
    }
}
