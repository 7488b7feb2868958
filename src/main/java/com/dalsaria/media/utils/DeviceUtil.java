package com.dalsaria.media.utils;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Device checks for the media player and views: which maker and chip the device has, what the
 * AudioTrack can take, how late it plays, and how many samples a compressed (AC-3, TrueHD, DTS)
 * frame holds.
 */
public class DeviceUtil {

    /** AudioOutputType ordinal of the passthrough output (LeradPlayer.AudioOutputType). */
    private static final int AUDIO_OUTPUT_TYPE_PASSTHROUGH = 2;

    /** Used when the track can't tell its latency. */
    private static final int DEFAULT_AUDIO_LATENCY_MS = 100;

    /**
     * True on devices whose maker reports itself as Samsung.
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("samsung");
    }

    private static String chipInfo() {
        return (Build.HARDWARE + " " + Build.BOARD + " " + Build.DEVICE).toLowerCase(Locale.US);
    }

    public static boolean isCPU9679() {
        return chipInfo().contains("9679");
    }

    public static boolean isCPU9669() {
        return chipInfo().contains("9669");
    }

    /** HiSilicon chips name their boards "bigfish" or "hi37xx"/"hi98xx". */
    public static boolean isCPUHiSi() {
        String info = chipInfo();
        return info.contains("bigfish") || info.contains("hi37") || info.contains("hi98") || info.contains("hisilicon");
    }

    /**
     * Output latency of the track in milliseconds: the hidden AudioTrack.getLatency() where the
     * system has it, else the length of the track's buffer.
     */
    public static int getAudioLatency(AudioTrack audioTrack) {
        if (audioTrack == null) {
            return 0;
        }
        try {
            Method getLatency = AudioTrack.class.getMethod("getLatency");
            Object latency = getLatency.invoke(audioTrack);
            if (latency instanceof Integer) {
                return (Integer) latency;
            }
        } catch (Exception ignored) {
            // falls through to the buffer length
        }
        int sampleRate = audioTrack.getSampleRate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sampleRate > 0) {
            return (int) (audioTrack.getBufferSizeInFrames() * 1000L / sampleRate);
        }
        return DEFAULT_AUDIO_LATENCY_MS;
    }

    static int channelMask(int channels) {
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                return channels > 2 ? AudioFormat.CHANNEL_OUT_5POINT1 : AudioFormat.CHANNEL_OUT_STEREO;
        }
    }

    /**
     * A streaming track for the format; the caller checks getState() and releases a track that did
     * not initialise. Passthrough tracks get a larger buffer, as compressed frames are large.
     */
    public static AudioTrack createAudioTrack(int sampleRate, int channels, int audioFormat, int audioOutputType) {
        int channelConfig = channelMask(channels);
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (minBufferSize <= 0) {
            minBufferSize = sampleRate * channels * 2 / 10;
        }
        int bufferSize = audioOutputType == AUDIO_OUTPUT_TYPE_PASSTHROUGH ? minBufferSize * 4 : minBufferSize * 2;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setChannelMask(channelConfig)
                .setEncoding(audioFormat)
                .build();
        return new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    /** The most PCM channels the device takes: 8, 6 or 2. */
    public static int checkMultiChannel() {
        if (AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_7POINT1_SURROUND, AudioFormat.ENCODING_PCM_16BIT) > 0) {
            return 8;
        }
        if (AudioTrack.getMinBufferSize(48000, AudioFormat.CHANNEL_OUT_5POINT1, AudioFormat.ENCODING_PCM_16BIT) > 0) {
            return 6;
        }
        return 2;
    }

    /** 1 when an AudioTrack takes this rate, channel count and encoding, else 0. */
    public static int checkSupportAudioTrack(int sampleRate, int channels, int audioFormat) {
        return AudioTrack.getMinBufferSize(sampleRate, channelMask(channels), audioFormat) > 0 ? 1 : 0;
    }

    /**
     * 1 when the compressed format can be passed through to the output untouched, else 0. Before
     * API 29 only the AudioTrack buffer check is possible.
     */
    public static int checkSupportPassThrough(int sampleRate, int channels, int audioFormat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask(channels))
                    .setEncoding(audioFormat)
                    .build();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            return AudioTrack.isDirectPlaybackSupported(format, attributes) ? 1 : 0;
        }
        return checkSupportAudioTrack(sampleRate, channels, audioFormat);
    }

    /** Samples in AC-3, E-AC-3 and TrueHD sync frames (ETSI TS 102 366). */
    public static class Ac3Util {

        private static final int AC3_SYNCFRAME_AUDIO_SAMPLE_COUNT = 1536;
        private static final int AUDIO_SAMPLES_PER_AUDIO_BLOCK = 256;
        private static final int[] BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD = new int[]{1, 2, 3, 6};

        /** 1536 for AC-3; for E-AC-3 (bsid above 10) 256 times the frame's audio blocks. */
        public static int parseAc3SyncframeAudioSampleCount(byte[] data) {
            if (data == null || data.length < 6) {
                return 0;
            }
            boolean isEac3 = ((data[5] & 0xF8) >> 3) > 10;
            if (isEac3) {
                int fscod = (data[4] & 0xC0) >> 6;
                int numblkscod = fscod == 0x03 ? 3 : (data[4] & 0x30) >> 4;
                return BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD[numblkscod] * AUDIO_SAMPLES_PER_AUDIO_BLOCK;
            }
            return AC3_SYNCFRAME_AUDIO_SAMPLE_COUNT;
        }

        /** 0 when the data does not start with a TrueHD/MLP major sync. */
        public static int parseTrueHdSyncframeAudioSampleCount(byte[] data) {
            if (data == null || data.length < 10
                    || data[4] != (byte) 0xF8
                    || data[5] != (byte) 0x72
                    || data[6] != (byte) 0x6F
                    || (data[7] & 0xFE) != 0xBA) {
                return 0;
            }
            boolean isMlp = (data[7] & 0xFF) == 0xBB;
            return 40 << ((data[isMlp ? 9 : 8] >> 4) & 0x07);
        }
    }

    /** Samples in a DTS core frame (ETSI TS 102 114), in any of its four byte layouts. */
    public static class DTSUtil {

        private static final byte FIRST_BYTE_14B_BE = (byte) 0x1F;
        private static final byte FIRST_BYTE_LE = (byte) 0xFE;
        private static final byte FIRST_BYTE_14B_LE = (byte) 0xFF;

        public static int parseDtsAudioSampleCount(byte[] data) {
            if (data == null || data.length < 8) {
                return 0;
            }
            int nblks;
            switch (data[0]) {
                case FIRST_BYTE_LE:
                    nblks = ((data[5] & 0x01) << 6) | ((data[4] & 0xFC) >> 2);
                    break;
                case FIRST_BYTE_14B_LE:
                    nblks = ((data[4] & 0x07) << 4) | ((data[7] & 0x3C) >> 2);
                    break;
                case FIRST_BYTE_14B_BE:
                    nblks = ((data[5] & 0x07) << 4) | ((data[6] & 0x3C) >> 2);
                    break;
                default:
                    nblks = ((data[4] & 0x01) << 6) | ((data[5] & 0xFC) >> 2);
                    break;
            }
            return (nblks + 1) * 32;
        }
    }
}
