/*
 * Static helpers that check recording readiness and audio focus. isCanAudioRecord opens a trial
 * microphone recorder and reports OK, FAIL or FAIL_RECORDSTATE. isPermissionRecord checks the
 * RECORD_AUDIO grant. requestAudioFocus asks for transient focus through the shared
 * FOCUS_LISTENER.
 */
package com.zaltatro.ultimatetv.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

public class RecordFocusUtil {

    public static final String TAG = "RecordFocusUtil";

    public static final int OK = 0;
    public static final int FAIL = -1;
    public static final int FAIL_MISS_PERMISSION = -2;
    /**
     * Has the same value as FAIL_MISS_PERMISSION, so a -2 result alone does not say which case
     * happened.
     */
    public static final int FAIL_RECORDSTATE = -2;

    /**
     * The listener requestAudioFocus asks with; pass it to AudioManager.abandonAudioFocus to give
     * the focus back.
     */
    public static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        // Empty body: focus changes after the grant are ignored.
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * 判断Audio Record 是否可用
     */
    public static int isCanAudioRecord() {
        // Smallest buffer the device accepts for 44.1 kHz mono 16-bit PCM, used to size the trial
        // recorder.
        int minBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize);
        boolean usable = true;
        try {
            // 根据录制状态来判断是否被占用
            int state = audioRecord.getRecordingState();
            KGLog.i(TAG, " AudioRecord.  state: " + state);
            // A newly built recorder is expected to report stopped; any other state is treated as
            // the channel being occupied.
            if (state != AudioRecord.RECORDSTATE_STOPPED) {
                KGLog.e(TAG, "state != AudioRecord.RECORDSTATE_STOPPED");
                audioRecord.release();
                KGLog.e(TAG, "录音通道被占用,请退出其他录音并重试!");
                return FAIL_RECORDSTATE;
            }
            // 尝试真正开始录制..
            audioRecord.startRecording();
            // Only a real start that reaches the recording state proves capture works; the
            // recorder is stopped right away either way.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            } else {
                audioRecord.stop();
                KGLog.e(TAG, "无法实现录音!");
                return FAIL_RECORDSTATE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from startRecording, gives FAIL (-1) rather than
            // FAIL_RECORDSTATE.
            usable = false;
        } finally {
            // Runs on every path, including the early returns, so the native recorder is always
            // released.
            audioRecord.release();
        }
        return usable ? OK : FAIL;
    }

    /**
     * 判断是否有录音权限
     */
    public static boolean isPermissionRecord(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            KGLog.e(TAG, "没有录音权限，请打开录音权限！");
            return false;
        }
        return true;
    }




    /**
     * 申请焦点
     *
     * @return 是否申请成功
     */
    public static boolean requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener listener = FOCUS_LISTENER;
        // Focus is requested only while music is playing; otherwise false is returned with no
        // request made, so false does not always mean a denial.
        if (audioManager.isMusicActive()) {
            int res = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                KGLog.i(TAG, "requestAudioFocus successfully !");
                return true;
            }
            KGLog.e(TAG, "requestAudioFocus failed ! 申请音频焦点失败");
        }
        return false;
    }


}
