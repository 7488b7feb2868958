package com.zaltatro.ultimatetv.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Whether the device lets the app record from the microphone, as the KTV player needs.
 */
public final class RecordUtil {
    public static final int RECORD_ENABLE = 0;
    public static final int RECORD_BUFFER_ERROR = -1;
    public static final int RECORD_INIT_ERROR = -2;
    public static final int RECORD_START_ERROR = -3;
    public static final int RECORD_READ_ERROR = -4;

    private static final int SAMPLE_RATE = 44100;

    private RecordUtil() {
    }

    /**
     * Opens the microphone, starts recording and reads once. RECORD_ENABLE when all of that
     * works, otherwise the code of the step that failed.
     */
    public static int isAudioRecordEnable() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return RECORD_BUFFER_ERROR;
        }
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return RECORD_INIT_ERROR;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return RECORD_START_ERROR;
            }
            short[] buffer = new short[bufferSize / 2];
            int read = audioRecord.read(buffer, 0, buffer.length);
            return read < 0 ? RECORD_READ_ERROR : RECORD_ENABLE;
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            return RECORD_INIT_ERROR;
        } finally {
            if (audioRecord != null) {
                try {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
        }
    }
}
