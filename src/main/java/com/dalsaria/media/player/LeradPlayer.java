/*
 * Wraps a native media player, addressed by a handle from nativeInit, and exposes its controls as
 * public methods that forward to native calls. Private helpers drive a MediaCodec video decoder
 * under mediaCodecLock and an AudioTrack under audioTrackLock: they configure, feed, drain, flush
 * and release them, and track how much audio has been written so playback lag can be estimated.
 * Other helpers turn player events into Handler messages, so listeners run on the thread whose
 * Looper the Handler was bound to. Open and seek run as Runnables on a cached thread pool. After
 * release the handle is zero, the pool is gone and open or seek do nothing.
 */
package com.dalsaria.media.player;

import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.dalsaria.media.player.subtitle.SubtitleData;
import com.dalsaria.media.utils.DeviceUtil;
import com.dalsaria.media.utils.MediaCodecUtils;
import com.dalsaria.media.utils.NativeLibLoader;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LeradPlayer {

    private static final String TAG = "LeradPlayer";

    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // constructor calls nativeInit.
        NativeLibLoader.loadLibrary(NativeLibLoader.NativeLib.MEDIA);
    }

    /**
     * setSoundChannel sends only the ordinal to native code, so the order of these constants is
     * part of the contract with the native side.
     */
    public enum SoundChannel {
        CH_STEREO,      //立体声
        CH_LEFT,        //左声道
        CH_RIGHT,       //右声道
        CH_2POINT1,     //2.1声道
        CH_3POINT1,     //3.1声道
        CH_4POINT1,     //4.1声道
        CH_5POINT1,     //5.1声道
        CH_6POINT1,     //6.1声道
        CH_7POINT1     //7.1声道
    }

    /**
     * setSyncType passes the ordinal, so reordering these constants changes the values the native
     * side receives.
     */
    public enum SyncType {
        SYNC_TYPE_DROP_FRAME_NONE,          //无丢帧
        SYNC_TYPE_DROP_FRAME_DECODE,        //解码丢帧
        SYNC_TYPE_DROP_FRAME_RENDER,        //渲染丢帧
        SYNC_TYPE_DROP_FRAME_DECODE_RENDER, //解码渲染都丢帧
        SYNC_TYPE_NONE
    }

    /**
     * This enum, PlayType, DemuxType, DecodeType and AudioDecodeType all reach nativeInit only as
     * ordinals, so constant order must stay as it is.
     */
    public enum AudioOutputType {
        AUDIO_OUTPUT_TYPE_OPENSL,       //默认
        AUDIO_OUTPUT_TYPE_AUDIOTRACK,
        AUDIO_OUTPUT_TYPE_PASSTHROUGH   //透传音频使用的播放器
    }

    public enum AudioDecodeType {
        DECODE_TYPE_HARDWARE,           //硬解码
        DECODE_TYPE_SOFTWARE            //软解码
    }

    public enum DecodeType {
        DECODE_TYPE_HARDWARE,           //硬解码
        DECODE_TYPE_SOFTWARE,           //软解码
        DECODE_TYPE_HARDWARE_FFMPEG,    //ffmpeg硬解
        DECODE_TYPE_AUDIO_HARDWARE      //音频硬解
    }

    public enum PlayType {
        PLAY_TYPE_AUDIO_VIDEO,
        PLAY_TYPE_AUDIO,
        PLAY_TYPE_VIDEO
    }

    public enum DemuxType {
        DEMUX_TYPE_NORMAL,
        DEMUX_TYPE_BLURAY
    }

    /**
     * Message codes used only between the event helpers and PlayerHandler. seek removes pending
     * MSG_SEEK messages so that only the latest position is kept.
     */
    private static final int MSG_OPEN_SUCCESS = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_SEEK = 3;
    private static final int MSG_STATE_CHANGED = 4;
    private static final int MSG_SUBTITLE = 5;
    private static final int MSG_FIRST_RENDER = 6;

    /**
     * Extra codes that go with ERROR_PASS_THROUGH_FAILED. initAudioTrack sends the AUDIO_TRACK one
     * when a pass-through track fails to initialize.
     */
    public static final int ERROR_EXTRA_PASS_THROUGH_NOT_SUPPORT_FAILED = 0;
    public static final int ERROR_EXTRA_PASS_THROUGH_AUDIO_TRACK_FAILED = 1;

    /**
     * Error types that arrive at PlayerListener.onError as errorType.
     */
    public static final int ERROR_UNKNOW = -1;
    public static final int ERROR_OPEN_FAILED = -1001;
    public static final int ERROR_SEEK_FAILED = -1002;
    public static final int ERROR_AUDIO_DECODE = -1003;
    public static final int ERROR_VIDEO_DECODE = -1004;
    public static final int ERROR_OPEN_AUDIO_FILTER = -1005;
    public static final int ERROR_OPEN_VIDEO_FILTER = -1006;
    public static final int ERROR_BUFFER_EMPTY = -1007;
    public static final int ERROR_PASS_THROUGH_FAILED = -1008;

    public static final int MEDIA_TYPE_AUDIO_VIDEO = 1000;
    public static final int MEDIA_TYPE_AUDIO = 1001;
    public static final int MEDIA_TYPE_VIDEO = 1002;

    /**
     * State values that are compared with nativeGetPlayerState. COMPETE with looping on makes
     * handleOnStateChanged seek to 0 instead of telling listeners.
     */
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_OPENING = 1;
    public static final int PLAYER_STATE_READY = 2;
    public static final int PLAYER_STATE_PLAYING = 3;
    public static final int PLAYER_STATE_PAUSED = 4;
    public static final int PLAYER_STATE_SEEKING = 5;
    public static final int PLAYER_STATE_COMPETE = 6;
    public static final int PLAYER_STATE_CLOSED = 7;
    public static final int PLAYER_STATE_BUFFERING = 8;

    /**
     * Native handle that every native call uses. It is 0 after release, in both the synchronous
     * and the asynchronous path.
     */
    private long playerId;
    /**
     * Samples handed to the AudioTrack since it was created or last flushed. getAudioLatency
     * compares it with the playback head.
     */
    private long writeSampleCount = 0;
    /**
     * Last non-zero TrueHD frame sample count, reused when a later frame parses to 0.
     */
    private int sampleCountTrueHd = 0;

    private AudioTrack audioTrack;
    /**
     * Guards audioTrack and writeSampleCount, so writes, latency reads and pause or flush do not
     * interleave.
     */
    private final Object audioTrackLock = new Object();
    private MediaFormat mediaFormat;
    private MediaCodec mediaCodec;
    private MediaCodec.BufferInfo info;
    /**
     * Guards mediaCodec and mediaCodecCanFlush across feeding, draining, flushing, surface swaps
     * and release.
     */
    private final Object mediaCodecLock = new Object();
    private String url;
    private Surface surface;
    private boolean looping;
    private PlayType playType;
    /**
     * Runs OpenTask and SeekTask off the caller's thread. It is set to null by release, which
     * turns open and handleSeek into no-ops.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Set on the first rendered output buffer so MSG_FIRST_RENDER fires once per player object.
     */
    private boolean firstRender = false;
    /**
     * When true, setSurface also moves a running MediaCodec to the new surface.
     */
    private boolean dynamicChangeSurface = true;
    /**
     * True once a buffer was queued or released since the last flush or release. flushMediaCodec
     * skips the flush while it is false.
     */
    private boolean mediaCodecCanFlush = false;

    private List<PlayerListener> playerListenerList;
    private List<SubtitleListener> subtitleListenerList;
    private NextPlayerUrlListener nextPlayerUrlListener;

    /**
     * Created with the default Handler constructor, so it is bound to the Looper of the thread
     * that constructs the player, and all listener callbacks it dispatches run there.
     */
    private final Handler handler = new PlayerHandler(this);

    /**
     * A single reused instance: each seek overwrites its position before it is resubmitted.
     */
    private SeekTask seekTask = new SeekTask();

    /**
     * Defaults: audio and video, normal demux, hardware video decode, OpenSL output, and software
     * audio decode through the four-argument constructor.
     */
    public LeradPlayer() {
        this(PlayType.PLAY_TYPE_AUDIO_VIDEO, DemuxType.DEMUX_TYPE_NORMAL
                , DecodeType.DECODE_TYPE_HARDWARE
                , AudioOutputType.AUDIO_OUTPUT_TYPE_OPENSL
        );
    }

    public LeradPlayer(DecodeType decodeType) {
        this(PlayType.PLAY_TYPE_AUDIO_VIDEO, DemuxType.DEMUX_TYPE_NORMAL
                , decodeType
                , AudioOutputType.AUDIO_OUTPUT_TYPE_OPENSL
        );
    }

    public LeradPlayer(DemuxType demuxType) {
        this(
                PlayType.PLAY_TYPE_AUDIO_VIDEO
                , demuxType
                , DecodeType.DECODE_TYPE_HARDWARE
                , AudioOutputType.AUDIO_OUTPUT_TYPE_OPENSL
        );
    }

    public LeradPlayer(AudioOutputType audioOutputType) {
        this(
                PlayType.PLAY_TYPE_AUDIO_VIDEO
                , DemuxType.DEMUX_TYPE_NORMAL
                , DecodeType.DECODE_TYPE_HARDWARE
                , audioOutputType
        );
    }

    public LeradPlayer(PlayType playType) {
        this(playType, DemuxType.DEMUX_TYPE_NORMAL
                , DecodeType.DECODE_TYPE_HARDWARE
                , AudioOutputType.AUDIO_OUTPUT_TYPE_OPENSL
        );
    }

    /**
     * Fixes audio decoding to software and otherwise keeps the caller's choices.
     */
    public LeradPlayer(PlayType playType, DemuxType demuxType, DecodeType decodeType, AudioOutputType audioOutputType) {
        this(playType, demuxType, decodeType, AudioDecodeType.DECODE_TYPE_SOFTWARE, audioOutputType);
    }

    public LeradPlayer(PlayType playType, DemuxType demuxType, DecodeType decodeType
            , AudioDecodeType audioDecodeType, AudioOutputType audioOutputType) {
        // Creates the native player and keeps its handle. Every later call depends on this value.
        playerId = nativeInit(
                playType.ordinal()
                , demuxType.ordinal()
                , decodeType.ordinal()
                , audioDecodeType.ordinal()
                , audioOutputType.ordinal()
        );
        this.playType = playType;
    }

    /**
     * Pausing also flushes the track for every play type except audio-only and resets
     * writeSampleCount. Until new data arrives, getAudioLatency then falls back to the
     * device-reported latency. Exceptions are logged and swallowed.
     */
    private void audioTrackPause(boolean isPause) {
        synchronized (audioTrackLock) {
            try {
                if (null != audioTrack) {
                    Log.d(TAG, " audioTrackPause: " + isPause);
                    if (isPause) {
                        audioTrack.pause();
                        if (playType != PlayType.PLAY_TYPE_AUDIO) {
                            audioTrack.flush();
                            writeSampleCount = 0;
                        }
                    } else {
                        audioTrack.play();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no NextPlayerUrlListener is set.
     */
    private String fetchNextPlayUrl() {
        if (null != nextPlayerUrlListener) {
            return nextPlayerUrlListener.getNextUrl();
        }
        return null;
    }

    /**
     * Flushes only when mediaCodecCanFlush shows work was queued or released since the last flush,
     * then clears the flag so a second flush in a row is skipped and logged.
     */
    private void flushMediaCodec() {
        if (null != mediaCodec) {
            try {
                synchronized (mediaCodecLock) {
                    if (!mediaCodecCanFlush) {
                        Log.e(TAG, "can not flush mediacodec right now");
                        return;
                    }
                    Log.d(TAG, "flushMediaCodec");
                    mediaCodec.flush();
                    mediaCodecCanFlush = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps a format name to an AudioFormat encoding. It returns 0, which AudioFormat defines as
     * ENCODING_INVALID, for unknown names or when the API level is too low. For example, "DTS"
     * below API 23 breaks out of the switch and yields 0.
     */
    private int getAudioFormat(String type) {
        switch (type) {
            case "ENCODING_IEC61937":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return AudioFormat.ENCODING_IEC61937;
                }
                break;
            case "DTS_HD":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return AudioFormat.ENCODING_DTS_HD;
                }
                break;
            case "DTS":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return AudioFormat.ENCODING_DTS;
                }
                break;
            case "EAC3":
                return AudioFormat.ENCODING_E_AC3;
            case "AC3":
                return AudioFormat.ENCODING_AC3;
            case "TRUEHD":
                // TrueHD needs both the device check and API level 25 or higher. Otherwise it
                // falls through to 0.
                if (DeviceUtil.isCPU9679()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        return AudioFormat.ENCODING_DOLBY_TRUEHD;
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * @return 负值代表有延时，正值代表超前
     */
    private int getAudioLatency() {
        // Returns milliseconds of audio written but not yet played, as a negative number. Example:
        // 48000 samples written, playback head at 43200, rate 48000 gives (4800 / 48000) × 1000 =
        // 100, so the result is -100.
        try {
            synchronized (audioTrackLock) {
                if (writeSampleCount == 0) {
                    // Nothing has been written since creation or flush, so the device-reported
                    // latency stands in, negated.
                    return -DeviceUtil.getAudioLatency(audioTrack);
                }
                long headPosition = audioTrack.getPlaybackHeadPosition();
                float v = (writeSampleCount - headPosition) * 1.0F / audioTrack.getSampleRate() * 1000;
                // If the head has passed the written count, the difference has no meaning, so the
                // device latency is used instead.
                if (v < 0) {
                    v = -DeviceUtil.getAudioLatency(audioTrack);
                } else {
                    v = -v;
                }
                return (int) v;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing track, falls back to the negated device latency.
            return -DeviceUtil.getAudioLatency(audioTrack);
        }
    }

    /**
     * The handle* methods run on the Handler thread through PlayerHandler and pass each event to
     * every registered listener in the order they were added. A null list means no listener was
     * added or release cleared the list.
     */
    private void handleFirstRender() {
        if (null != playerListenerList) {
            for (PlayerListener listener : playerListenerList) {
                listener.onFirstFrameRender();
            }
        }
    }

    private void handleOnError(int errorType, int extra) {
        if (null != playerListenerList) {
            for (PlayerListener listener : playerListenerList) {
                listener.onError(errorType, extra);
            }
        }
    }

    private void handleOnStateChanged(int newState, int oldState) {
        // With looping on, a completed state is not passed to listeners; it becomes seek(0), which
        // goes through the Handler and the executor like any user seek.
        if (newState == PLAYER_STATE_COMPETE && looping) {
            seek(0);
        } else {
            if (null != playerListenerList) {
                for (PlayerListener listener : playerListenerList) {
                    listener.onStateChanged(newState, oldState);
                }
            }
        }
    }

    private void handleOnSubtitleData(SubtitleData subtitleData) {
        if (null != subtitleListenerList) {
            for (SubtitleListener listener : subtitleListenerList) {
                listener.onSubtitleData(subtitleData);
            }
        }
    }

    private void handleOpenSuccess(int videoTrackCount) {
        if (null != playerListenerList) {
            for (PlayerListener listener : playerListenerList) {
                listener.openSuccess(videoTrackCount);
            }
        }
    }

    /**
     * Runs on the Handler thread. It does nothing after release (null executor) or while the
     * player is opening. Otherwise it submits the shared seekTask with the new position.
     */
    private void handleSeek(long position) {
        if (executorService != null && PLAYER_STATE_OPENING != getPlayerState()) {
            seekTask.setPosition(position);
            executorService.submit(seekTask);
        }
    }

    /**
     * Replaces audioTrack and resets writeSampleCount. A track that fails to initialize is
     * released and set to null, so writes then report success without playing. Only pass-through
     * output reports that failure as an error.
     */
    private void initAudioTrack(int sampleRate, int channels, int audioFormat, int audioOutputType) {
        synchronized (audioTrackLock) {
            audioTrack = DeviceUtil.createAudioTrack(sampleRate, channels, audioFormat, audioOutputType);
            writeSampleCount = 0;
            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                audioTrack.release();
                audioTrack = null;
                if (audioOutputType == AudioOutputType.AUDIO_OUTPUT_TYPE_PASSTHROUGH.ordinal()) {
                    onError(ERROR_PASS_THROUGH_FAILED, ERROR_EXTRA_PASS_THROUGH_AUDIO_TRACK_FAILED);
                    Log.e(TAG, "pass through audioTrack init failed sampleRate: " + sampleRate + " channels:" + channels + " audioFormat:" + audioFormat);
                }
            } else {
                // Starts playback at once so that data written later is consumed.
                audioTrack.play();
            }
        }
    }

    /**
     * Builds a video MediaFormat from the stream parameters. Rotation is set only when it is
     * non-zero, csd-0 only when codec data is given, and HDR static info only on API 24+. The
     * decoder is configured on the current surface field, so setSurface should come first. Returns
     * false on any exception.
     */
    private boolean initMediaCodec(String mimetype, int width, int height, int rotationDegrees, byte[] csdData, byte[] hdrStaticData) {
        try {
            synchronized (mediaCodecLock) {
                Log.d(TAG, "initMediaCodec: " + mimetype);
                mediaFormat = MediaFormat.createVideoFormat(mimetype, width, height);
                if (0 != rotationDegrees) {
                    mediaFormat.setInteger(MediaFormat.KEY_ROTATION, rotationDegrees);
                }
                if (null != csdData) {
                    mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csdData));
                }
                if (null != hdrStaticData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaFormat.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, ByteBuffer.wrap(hdrStaticData));
                }
                mediaCodec = MediaCodec.createDecoderByType(mimetype);
                info = new MediaCodec.BufferInfo();
                mediaCodec.configure(mediaFormat, surface, null, 0);
                // On devices whose model name contains this fixed string, scale-to-fit is forced
                // here. render reapplies it after an output format change.
                if (android.os.Build.MODEL.contains("DBF3")) {
                    mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
                mediaCodec.start();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other events, this one calls listeners directly on the calling thread without
     * going through the Handler.
     */
    private void onDecodeNextStream(String url) {
        if (null != playerListenerList) {
            for (PlayerListener listener : playerListenerList) {
                listener.onDecodeNextStream(url);
            }
        }
    }

    /**
     * These helpers log the event and post it to the Handler, so listeners never run on the
     * caller's thread.
     */
    private void onError(int errorType, int extra) {
        Log.e(TAG, "onError: " + errorType + " extra: " + extra);
        handler.sendMessage(handler.obtainMessage(MSG_ERROR, errorType, extra));
    }

    private void onFirstFrameRender() {
        Log.d(TAG, "onFirstFrameRender");
        handler.sendMessage(handler.obtainMessage(MSG_FIRST_RENDER));
    }

    private void onStateChanged(int newState, int oldState) {
        Log.d(TAG, "player newState: " + newState + " oldState: " + oldState);
        handler.sendMessage(handler.obtainMessage(MSG_STATE_CHANGED, newState, oldState));
    }

    /**
     * Packs the subtitle fields into one SubtitleData object, which PlayerHandler casts back from
     * msg.obj.
     */
    private void onSubtitleData(int type, int start, int end, byte[] data, int x, int y, int w, int h) {
        SubtitleData subtitleData = new SubtitleData();
        subtitleData.setType(type);
        subtitleData.setStartTimeUs(start);
        subtitleData.setEndTimeUs(end);
        subtitleData.setData(data);
        subtitleData.setX(x);
        subtitleData.setY(y);
        subtitleData.setWidth(w);
        subtitleData.setHeight(h);
        handler.sendMessage(handler.obtainMessage(MSG_SUBTITLE, subtitleData));
    }

    /**
     * videoTrackCount is boxed into an Integer as msg.obj, which matches the cast in
     * PlayerHandler.
     */
    private void openSuccess(int videoTrackCount) {
        Log.d(TAG, "openSuccess: " + videoTrackCount);
        handler.sendMessage(handler.obtainMessage(MSG_OPEN_SUCCESS, videoTrackCount));
    }

    private void releaseAudioTrack() {
        if (null != audioTrack) {
            synchronized (audioTrackLock) {
                try {
                    audioTrack.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "releaseAudioTrack");
            }
        }
    }

    /**
     * Clears mediaCodecCanFlush before releasing so that flushMediaCodec cannot touch the released
     * codec. The format and BufferInfo are dropped with it.
     */
    private void releaseMediaCodec() {
        if (null != mediaCodec) {
            try {
                synchronized (mediaCodecLock) {
                    mediaCodecCanFlush = false;
                    mediaCodec.release();
                    mediaCodec = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaFormat = null;
            info = null;
        }
    }

    /**
     * 返回pts
     * -1:失败
     * -2:视频播放完毕
     * -3:解码器状态异常
     */
    private long render(boolean render) {
        if (null != mediaCodec) {
            try {
                synchronized (mediaCodecLock) {
                    // Waits at most 2000 µs for output. Negative indices, meaning a timeout or a
                    // format or buffer change, fall through to -1 after the scaling check below.
                    int index = mediaCodec.dequeueOutputBuffer(info, 2000);
                    if (android.os.Build.MODEL.contains("DBF3")) {
                        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        }
                    }
                    if (index >= 0) {
                        // Only a buffer that is actually drawn counts as the first render; dropped
                        // buffers do not.
                        if (render && !firstRender) {
                            firstRender = true;
                            handler.sendMessage(handler.obtainMessage(MSG_FIRST_RENDER));
                        }
                        // Passing render=false discards the frame without drawing it, which is how
                        // dropped frames leave the decoder.
                        mediaCodec.releaseOutputBuffer(index, render);
                        mediaCodecCanFlush = true;
                        // Only flags exactly equal to end-of-stream, or to end-of-stream plus key
                        // frame, return -2. In both cases the buffer is released first.
                        if ((info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                || (info.flags == (MediaCodec.BUFFER_FLAG_END_OF_STREAM | MediaCodec.BUFFER_FLAG_KEY_FRAME))) {
                            return -2;
                        }
                        return info.presentationTimeUs;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An IllegalStateException means the codec is in the wrong state, and -3 tells the
                // caller so. Other exceptions give -1.
                if (e instanceof IllegalStateException) {
                    return -3;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 1 once an input buffer was obtained, or at once for an empty packet that is not the
     * end of input, and -2 on IllegalStateException. Returns -1
     * with no codec, no free buffer within 2000 µs, or any other exception. offset is the byte
     * count queued, not a start position.
     */
    private long sendPacket(byte[] data, int offset, long pts, int flags) {
        if (null != mediaCodec) {
            try {
                synchronized (mediaCodecLock) {
                    // A non-final packet with no bytes or no data is accepted as 1 without taking
                    // an input buffer.
                    if (flags != 1 && (offset <= 0 || null == data)) {
                        return 1;
                    }
                    int inIndex = mediaCodec.dequeueInputBuffer(2000);
                    if (inIndex >= 0) {
                        // flags == 1 marks the final packet: an empty buffer is queued with the
                        // end-of-stream flag.
                        if (flags == 1) {//结束packet
                            mediaCodec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            mediaCodecCanFlush = true;
                        } else {
                            if (offset > 0 && null != data) {
                                //bytebuffer.clear()必须调用，否则出错
                                ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[inIndex];
                                inputBuffer.clear();
                                inputBuffer.put(data);
                                // Negative pts are sent as 0.
                                mediaCodec.queueInputBuffer(inIndex, 0, offset, pts > 0 ? pts : 0, 0);
                                mediaCodecCanFlush = true;
                            }
                        }
                        return 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof IllegalStateException) {
                    return -2;
                }
            }
        }
        return -1;
    }

    /**
     * channel 0 plays both sides at getVolume()/100, 1 mutes the right side, and 2 or any other
     * value mutes the left. Example: volume 80 with channel 1 gives left 0.8, right 0.
     */
    private void setAudioTrackSoundChannel(int channel) {
        synchronized (audioTrackLock) {
            if (null == audioTrack) {
                return;
            }
            try {
                switch (channel) {
                    case 0: {
                        audioTrack.setVolume(getVolume() / 100f);
                        break;
                    }
                    case 1: {
                        audioTrack.setStereoVolume(getVolume() / 100f, 0);
                        break;
                    }
                    case 2:
                    default: {
                        audioTrack.setStereoVolume(0, getVolume() / 100f);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the 0–100 style volume to the AudioTrack gain. Example: 50 becomes 0.5.
     */
    private void setAudioTrackVolume(int volume) {
        if (null != audioTrack) {
            synchronized (audioTrackLock) {
                audioTrack.setVolume(volume / 100f);
            }
        }
    }

    /**
     * Returns 1 for software decoding, 0 for hardware. Listed CPUs and models always get 1. If the
     * profile check fails, a stream whose smaller side is over 1080 still gets 0, for example
     * 3840×2160 (min 2160). 1920×1080 (min 1080) gets 1.
     */
    private int shouldUserSoftDecode(String mimeType, int width, int height) {
        if (DeviceUtil.isCPU9669() || DeviceUtil.isCPUHiSi()
                || android.os.Build.MODEL.equalsIgnoreCase("DBZ1 Pro")
                || android.os.Build.MODEL.equalsIgnoreCase("DBB3 Pro")) {
            return 1;
        }
        if (!MediaCodecUtils.isSupportAVCProfile(mimeType)) {
            if (Math.min(width, height) > 1080) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Returns the AudioTrack write result, or length when there is no track, so the caller sees
     * success.
     */
    private int writeAudioData(byte[] data, int length) {
        if (null != audioTrack) {
            synchronized (audioTrackLock) {
                int write = 0;
                // Samples are counted only when the whole buffer was accepted, so writeSampleCount
                // tracks whole frames. Example: PCM 16-bit, 4096 bytes, 2 channels gives 4096 / 2
                // / 2 = 1024 samples.
                if ((write = audioTrack.write(data, 0, length)) == length) {
                    int format = audioTrack.getAudioFormat();
                    int sampleCount = 0;
                    switch (format) {
                        case AudioFormat.ENCODING_PCM_16BIT:
                            sampleCount = length / 2 / audioTrack.getChannelCount();
                            break;
                        case AudioFormat.ENCODING_AC3:
                        case AudioFormat.ENCODING_E_AC3:
                            sampleCount = DeviceUtil.Ac3Util.parseAc3SyncframeAudioSampleCount(data);
                            break;
                        // A TrueHD frame that parses to 0 reuses the last non-zero count. A
                        // non-zero parse updates the cache.
                        case AudioFormat.ENCODING_DOLBY_TRUEHD:
                            sampleCount = DeviceUtil.Ac3Util.parseTrueHdSyncframeAudioSampleCount(data);
                            if (sampleCountTrueHd != 0) {
                                if (sampleCount != 0) {
                                    sampleCountTrueHd = sampleCount;
                                }
                                sampleCount = sampleCountTrueHd;
                            } else {
                                sampleCountTrueHd = sampleCount;
                            }
                            break;
                        case AudioFormat.ENCODING_DTS_HD:
                        case AudioFormat.ENCODING_DTS:
                            sampleCount = DeviceUtil.DTSUtil.parseDtsAudioSampleCount(data);
                            break;
                    }
                    writeSampleCount += sampleCount;
                }
                return write;
            }
        }
        return length;
    }

    /**
     * These three checks delegate straight to DeviceUtil.
     */
    private int checkMultiChannel() {
        return DeviceUtil.checkMultiChannel();
    }

    private int checkSupportAudioTrack(int sampleRate, int channels, int audioFormat) {
        return DeviceUtil.checkSupportAudioTrack(sampleRate, channels, audioFormat);
    }

    private int checkSupportPassThrough(int sampleRate, int channels, int audioFormat) {
        return DeviceUtil.checkSupportPassThrough(sampleRate, channels, audioFormat);
    }

    /**
     * The list is created on first use. Adding the same listener twice makes it receive each event
     * twice. remove takes out one occurrence.
     */
    public void addPlayerListener(PlayerListener listener) {
        if (null == playerListenerList) {
            playerListenerList = new ArrayList<>();
        }
        playerListenerList.add(listener);
    }

    public void addSubtitleListener(SubtitleListener listener) {
        if (null == subtitleListenerList) {
            subtitleListenerList = new ArrayList<>();
        }
        subtitleListenerList.add(listener);
    }

    public boolean checkSupportChannel(int channel) {
        return nativeCheckSupportChannel(playerId, channel);
    }

    /**
     * Pending messages are dropped before the native close, so queued events from the session
     * being closed never reach listeners.
     */
    public void close() {
        //在执行open方法之后调用close或release不会得到回调
        handler.removeCallbacksAndMessages(null);
        nativeClose(playerId);
    }

    public void clearOption() {
        nativeClearOption(playerId);
    }

    public void closeAudioFilter() {
        nativeCloseAudioFilter(playerId);
    }

    public void closeVideoDecoder() {
        nativeCloseVideoDecoder(playerId);
    }

    public void closeVideoFilter() {
        nativeCloseVideoFilter(playerId);
    }

    public void enableAudioFrameBuffer(boolean open) {
        nativeEnableAudioFrameBuffer(playerId, open);
    }

    /**
     * 开启列表循环平滑
     */
    public void enableListSmoothLoop(boolean open) {
        nativeEnableListSmoothLoop(playerId, open);
    }

    /**
     * 开启循环平滑
     */
    public void enableSmoothLoop(boolean open) {
        nativeEnableSmoothLoop(playerId, open);
    }

    /**
     * The Java-side decoder is flushed first, then the native player.
     */
    public void flush() {
        flushMediaCodec();
        nativeFlush(playerId);
    }

    public int getAudioChannels() {
        return nativeGetAudioChannels(playerId);
    }

    public String getAudioCodecName() {
        return nativeGetAudioCodecName(playerId);
    }

    public String getAudioCodecProfile() {
        return nativeGetAudioCodecProfile(playerId);
    }

    public int getAudioSampleRate() {
        return nativeGetAudioSampleRate(playerId);
    }

    public int getAudioTrackCount() {
        return nativeGetAudioTrackCount(playerId);
    }

    public int getAudioTrackIndex() {
        return nativeGetAudioTrackIndex(playerId);
    }

    public String[] getAudioTrackLanguage() {
        return nativeGetAudioTrackLanguage(playerId);
    }

    public long getBitRate() {
        return nativeGetBitRate(playerId);
    }

    /**
     * Reports the buffered time in milliseconds, not a byte count.
     */
    public long getBufferPosition() {
        return nativeGetBufferTimeMillis(playerId);
    }

    public int getBufferSize() {
        return nativeGetBufferSize(playerId);
    }

    public long getCurrentPosition() {
        return nativeGetCurrentTimeMillis(playerId);
    }

    public long getDuration() {
        return nativeGetTotalTimeMillis(playerId);
    }

    public int getFPS() {
        return nativeGetFPS(playerId);
    }

    public byte[] getFrame() {
        return nativeGetFrame(playerId);
    }

    public int getPixelFormat() {
        return nativeGetPixelFormat(playerId);
    }

    public int getPlayerState() {
        return nativeGetPlayerState(playerId);
    }

    /**
     * The native rate is kept ×100. Example: 150 reads back as 1.5.
     */
    public float getRate() {
        return nativeGetRate(playerId) / 100f;
    }

    public int getSampleFormat() {
        return nativeGetSampleFormat(playerId);
    }

    public String getSubtitleCodecName() {
        return nativeGetSubtitleCodecName(playerId);
    }

    public String getSubtitleCodecProfile() {
        return nativeGetSubtitleCodecProfile(playerId);
    }

    public long getSubtitleDelay() {
        return nativeGetSubtitleDelay(playerId);
    }

    public int getSubtitleTrackCount() {
        return nativeGetSubtitleTrackCount(playerId);
    }

    public int getSubtitleTrackIndex() {
        return nativeGetSubtitleTrackIndex(playerId);
    }

    public String[] getSubtitleTrackLanguage() {
        return nativeGetSubtitleTrackLanguage(playerId);
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCodecName() {
        return nativeGetVideoCodecName(playerId);
    }

    public String getVideoCodecProfile() {
        return nativeGetVideoCodecProfile(playerId);
    }

    public long getVideoDelay() {
        return nativeGetVideoDelay(playerId);
    }

    public int getVideoHeight() {
        return nativeGetVideoHeight(playerId);
    }

    public int getVideoTrackCount() {
        return nativeGetVideoTrackCount(playerId);
    }

    public int getVideoTrackIndex() {
        return nativeGetVideoTrackIndex(playerId);
    }

    public int getVideoWidth() {
        return nativeGetVideoWidth(playerId);
    }

    public int getVolume() {
        return nativeGetVolume(playerId);
    }

    public boolean isHDR() {
        return nativeIsHDR(playerId);
    }

    /**
     * -1 is passed for subtitle model, sync type and saved pts.
     */
    public void open(String url) {
        open(url, -1, -1, -1);
    }

    /**
     * 如果已经调用过release；此处调用无响应
     */
    public void open(String url, int subtitleModel, int syncType, int videoSavePts) {
        // Clears messages left from the previous session before the new open is queued. The url is
        // stored only when the open is actually submitted.
        handler.removeCallbacksAndMessages(null);
        if (null != executorService) {
            this.url = url;
            executorService.submit(new OpenTask(url, subtitleModel, syncType, videoSavePts));
        }
    }

    /**
     * Ignored while the player is opening or seeking. The state is read from native code for each
     * comparison.
     */
    public void pause(boolean pause) {
        if (getPlayerState() != PLAYER_STATE_OPENING
                && getPlayerState() != PLAYER_STATE_SEEKING) {
            nativePause(playerId, pause);
        }
    }

    public void play() {
        nativePlay(playerId);
    }

    /**
     * Stops native work first, shuts down the pool, clears all listeners, and then frees the
     * native player. After this, open, seek and callbacks do nothing.
     */
    public void release(boolean async) {
        //在执行open方法之后调用close或release不会得到回调
        handler.removeCallbacksAndMessages(null);
        nativeAbortRequest(playerId);
        if (null != executorService) {
            try {
                executorService.shutdown();
                executorService = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != playerListenerList) {
            playerListenerList.clear();
            playerListenerList = null;
        }
        if (null != subtitleListenerList) {
            subtitleListenerList.clear();
            subtitleListenerList = null;
        }
        surface = null;
        seekTask = null;
        if (async) {
            // The handle is copied before it is zeroed, so the background release frees the right
            // player while this object already holds 0.
            long playerId_temp = playerId;
            playerId = 0;
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    nativeRelease(playerId_temp);
                }
            });
        } else {
            // Released on the calling thread, then zeroed.
            nativeRelease(playerId);
            playerId = 0;
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        if (null != playerListenerList) {
            playerListenerList.remove(listener);
        }
    }

    public void removeSubtitleListener(SubtitleListener listener) {
        if (null != subtitleListenerList) {
            subtitleListenerList.remove(listener);
        }
    }

    public void rotate(int degrees) {
        nativeRotate(playerId, degrees);
    }

    public void sendData(byte[] data, int length) {
        nativeSendData(playerId, data, length);
    }

    public void seek(long positionMs) {
        // Seeks requested while opening are dropped, not queued.
        if (getPlayerState() == PLAYER_STATE_OPENING) {
            return;
        }
        // Only the newest pending seek stays queued. Earlier positions that were not yet handled
        // are discarded.
        handler.removeMessages(MSG_SEEK);
        handler.sendMessage(handler.obtainMessage(MSG_SEEK, positionMs));
    }

    public void setAccurateSeek(boolean accurate) {
        nativeSetAccurateSeek(playerId, accurate);
    }

    public void setAssetManager(AssetManager assetManager) {
        nativeSetAssetManager(playerId, assetManager);
    }

    public void setASSSubtitleFontPath(String path) {
        // Null or empty paths are ignored.
        if (TextUtils.isEmpty(path)) return;
        nativeSetFontPath(playerId, path);
    }

    public void setAudioFilter(String args) {
        nativeSetAudioFilter(playerId, args);
    }

    /**
     * Like pause, this is ignored while the player is opening or seeking. setSoundChannel and
     * setSubtitleTrackIndex follow the same rule.
     */
    public void setAudioTrackIndex(int index) {
        if (getPlayerState() != PLAYER_STATE_OPENING
                && getPlayerState() != PLAYER_STATE_SEEKING) {
            nativeSetAudioTrackIndex(playerId, index);
        }
    }

    public void setBufferMaxSizeInByte(int byteSize) {
        nativeSetBufferMaxSizeInByte(playerId, byteSize);
    }

    public void setBufferSize(int bufferSize) {
        nativeSetBufferSize(playerId, bufferSize);
    }

    /**
     * 设置支持SurfaceView切换Surface，默认支持
     */
    public void setDynamicExchangeSurface(boolean dynamic) {
        // Updates the Java flag and the native setting together. setSurface relies on this to turn
        // both off and on again.
        long playerIdTemp = playerId;
        dynamicChangeSurface = dynamic;
        nativeSetDynamicExchangeSurface(playerIdTemp, dynamic);
    }

    /**
     * Read by handleOnStateChanged when playback completes.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMaxAnalyzeDuration(int seconds) {
        nativeSetMaxAnalyzeDuration(playerId, seconds);
    }

    public void setNextPlayerUrlListener(NextPlayerUrlListener nextPlayerUrlListener) {
        this.nextPlayerUrlListener = nextPlayerUrlListener;
    }

    public void setOpenTimeout(long microseconds) {
        nativeSetOpenTimeout(playerId, microseconds);
    }

    public void setOption(String key, String value, int category) {
        nativeSetOption(playerId, key, value, category);
    }

    public void setProbeSize(long probeSize) {
        nativeSetProbeSize(playerId, probeSize);
    }

    public void setRate(float rate) {
        // The rate is scaled by 100 and truncated. Example: 1.257 sends 125.
        nativeSetRate(playerId, (int) (100f * rate));
    }

    public void setReadTimeout(long microseconds) {
        nativeSetReadTimeout(playerId, microseconds);
    }

    public void setSeekTimeout(long microseconds) {
        nativeSetSeekTimeout(playerId, microseconds);
    }

    public void setSoundChannel(SoundChannel soundChannel) {
        if (getPlayerState() != PLAYER_STATE_OPENING
                && getPlayerState() != PLAYER_STATE_SEEKING) {
            nativeSetSoundChannel(playerId, soundChannel.ordinal());
        }
    }

    public void setSubtitleDelay(long delay) {
        nativeSetSubtitleDelay(playerId, delay);
    }

    public void setSubtitleTrackIndex(int index) {
        if (getPlayerState() != PLAYER_STATE_OPENING
                && getPlayerState() != PLAYER_STATE_SEEKING) {
            nativeSetSubtitleTrackIndex(playerId, index);
        }
    }

    /**
     * Null surfaces are ignored. With dynamic switching on, a running decoder is moved to the new
     * surface under the codec lock. The native player always receives the surface.
     */
    public void setSurface(Surface surface) {
        if (null != surface) {
            this.surface = surface;
            boolean exceptionSetDynamic = false;
            try {
                if (dynamicChangeSurface) {
                    synchronized (mediaCodecLock) {
                        if (null != mediaCodec) {
                            mediaCodec.setOutputSurface(surface);
                        }
                    }
                }
            } catch (Exception e) {
                // If the move fails, dynamic switching is turned off for the native setSurface
                // call. It is turned back on afterwards because exceptionSetDynamic holds the
                // earlier true value.
                exceptionSetDynamic = dynamicChangeSurface;
                setDynamicExchangeSurface(false);
                Log.e(TAG, "setOutputSurface exception: " + e.getMessage());
                e.printStackTrace();
            }
            nativeSetSurface(playerId, surface);
            if (exceptionSetDynamic) {
                setDynamicExchangeSurface(exceptionSetDynamic);
            }
        }
    }

    public void setSyncType(SyncType syncType) {
        nativeSetSyncType(playerId, syncType.ordinal());
    }

    public void setVideoDelay(long delay) {
        nativeSetVideoDelay(playerId, delay);
    }

    public void setVideoFilter(String args) {
        nativeSetVideoFilter(playerId, args);
    }

    public void setVolume(int volume) {
        nativeSetVolume(playerId, volume);
    }

    public void surfaceChanged(int w, int h) {
        nativeSurfaceChanged(playerId, w, h);
    }

    private native void nativeAbortRequest(long handle);

    private native boolean nativeCheckSupportChannel(long handle, int channel);

    private native void nativeClose(long handle);

    private native void nativeClearOption(long playerId);

    private native void nativeCloseAudioFilter(long handle);

    private native void nativeCloseVideoDecoder(long handle);

    private native void nativeCloseVideoFilter(long handle);

    private native void nativeEnableAudioFrameBuffer(long handle, boolean open);

    private native void nativeEnableListSmoothLoop(long handle, boolean open);

    private native void nativeEnableSmoothLoop(long handle, boolean open);

    private native void nativeFlush(long handle);

    private native int nativeGetAudioChannels(long handle);

    private native String nativeGetAudioCodecName(long handle);

    private native String nativeGetAudioCodecProfile(long handle);

    private native int nativeGetAudioSampleRate(long handle);

    private native int nativeGetAudioTrackCount(long handle);

    private native int nativeGetAudioTrackIndex(long handle);

    private native String[] nativeGetAudioTrackLanguage(long handle);

    private native long nativeGetBitRate(long handle);

    private native int nativeGetBufferSize(long handle);

    private native long nativeGetBufferTimeMillis(long handle);

    private native long nativeGetCurrentTimeMillis(long handle);

    private native int nativeGetFPS(long handle);

    private native byte[] nativeGetFrame(long handle);

    private native int nativeGetPixelFormat(long handle);

    private native int nativeGetPlayerState(long handle);

    private native int nativeGetRate(long handle);

    private native int nativeGetSampleFormat(long handle);

    private native String nativeGetSubtitleCodecName(long handle);

    private native String nativeGetSubtitleCodecProfile(long handle);

    private native long nativeGetSubtitleDelay(long handle);

    private native int nativeGetSubtitleTrackCount(long handle);

    private native int nativeGetSubtitleTrackIndex(long handle);

    private native String[] nativeGetSubtitleTrackLanguage(long handle);

    private native long nativeGetTotalTimeMillis(long handle);

    private native String nativeGetVideoCodecName(long handle);

    private native String nativeGetVideoCodecProfile(long handle);

    private native long nativeGetVideoDelay(long handle);

    private native int nativeGetVideoHeight(long handle);

    private native int nativeGetVideoTrackCount(long handle);

    private native int nativeGetVideoTrackIndex(long handle);

    private native int nativeGetVideoWidth(long handle);

    private native int nativeGetVolume(long handle);

    /**
     * Takes the enum ordinals in constructor order and returns the handle stored in playerId.
     */
    private native long nativeInit(int playType, int demuxType, int decodeType,int audioDecodeType, int audioOutputType);

    private native boolean nativeIsHDR(long handle);

    private native void nativeOpen(long playerId, String url, int subtitleModel, int syncType, int videoSavePts);

    private native void nativePause(long handle, boolean pause);

    private native void nativePlay(long handle);

    private native void nativeRelease(long handle);

    private native void nativeRotate(long handle, int degrees);

    private native void nativeSeek(long handle, long position);

    private native void nativeSendData(long handle, byte[] data, int length);

    private native void nativeSetAccurateSeek(long handle, boolean accurate);

    private native void nativeSetAssetManager(long handle, AssetManager assetManager);

    private native void nativeSetAudioFilter(long handle, String args);

    private native void nativeSetAudioTrackIndex(long handle, int index);

    private native void nativeSetBufferMaxSizeInByte(long handle, int byteSize);

    private native void nativeSetBufferSize(long handle, int bufferSize);

    private native void nativeSetDynamicExchangeSurface(long handle, boolean dynamic);

    private native void nativeSetFontPath(long handle, String fontPath);

    private native void nativeSetMaxAnalyzeDuration(long handle, int seconds);

    private native void nativeSetOpenTimeout(long handle, long microseconds);

    private native void nativeSetOption(long handle, String key, String value, int category);

    private native void nativeSetProbeSize(long handle, long probeSize);

    private native void nativeSetRate(long handle, int rate);

    private native void nativeSetReadTimeout(long handle, long microseconds);

    private native void nativeSetSeekTimeout(long handle, long microseconds);

    private native void nativeSetSoundChannel(long handle, int soundChannel);

    private native void nativeSetSubtitleDelay(long handle, long delay);

    private native void nativeSetSubtitleTrackIndex(long handle, int index);

    private native void nativeSetSurface(long handle, Surface surface);

    private native void nativeSetSyncType(long handle, int syncType);

    private native void nativeSetVideoDelay(long handle, long delay);

    private native void nativeSetVideoFilter(long handle, String args);

    private native void nativeSetVolume(long handle, int volume);

    private native void nativeSurfaceChanged(long handle, int w, int h);

    /**
     * Runs nativeOpen off the caller's thread, so open returns at once. Results come back as
     * Handler messages.
     */
    public class OpenTask implements Runnable {

        public String url;
        public int subtitleModel;
        public int syncType;
        public int videoSavePts;

        public OpenTask(String url, int subtitleModel, int syncType, int videoSavePts) {

            this.url = url;
            this.subtitleModel = subtitleModel;
            this.syncType = syncType;
            this.videoSavePts = videoSavePts;
        }

        @Override
        public void run() {
            Log.d(TAG, "open: " + url);
            // Reads playerId when the task runs, not when it is created.
            nativeOpen(playerId, url, subtitleModel, syncType, videoSavePts);
        }
    }

    /**
     * Shared by every seek. run uses whatever position was set last, so a queued run may seek to a
     * newer position.
     */
    public class SeekTask implements Runnable {

        public long position;

        public void setPosition(long position) {
            this.position = position;
        }

        @Override
        public void run() {
            Log.d(TAG, "seek: " + position);
            nativeSeek(playerId, position);
        }
    }

    /**
     * Receives subtitle data on the Handler's thread.
     */
    public interface SubtitleListener {
        void onSubtitleData(SubtitleData subtitleData);
    }

    /**
     * onError gets the extra code as errorFlag. onDecodeNextStream is the only method not
     * delivered through the Handler.
     */
    public interface PlayerListener {

        void onError(int errorType, int errorFlag);

        void onStateChanged(int newState, int oldState);

        void openSuccess(int videoTrackCount);

        void onDecodeNextStream(String url);

        void onFirstFrameRender();
    }

    /**
     * Supplies the next URL. Returning null means there is none.
     */
    public interface NextPlayerUrlListener {
        String getNextUrl();
    }

    /**
     * Dispatches posted events to the player's handle* methods by msg.what. Exceptions thrown by
     * listeners are caught and logged here.
     */
    public static class PlayerHandler extends Handler {

        public WeakReference<LeradPlayer> playerRef;

        public PlayerHandler(LeradPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The weak reference lets a player with pending messages be garbage-collected.
                // Messages that arrive after that are ignored.
                if (null != playerRef) {
                    LeradPlayer player = playerRef.get();
                    if (null != player) {
                        switch (msg.what) {
                            case MSG_OPEN_SUCCESS:
                                player.handleOpenSuccess((Integer) msg.obj);
                                break;
                            case MSG_ERROR:
                                player.handleOnError(msg.arg1, msg.arg2);
                                break;
                            case MSG_SEEK:
                                player.handleSeek((Long) msg.obj);
                                break;
                            case MSG_STATE_CHANGED:
                                player.handleOnStateChanged(msg.arg1, msg.arg2);
                                break;
                            case MSG_SUBTITLE:
                                player.handleOnSubtitleData((SubtitleData) msg.obj);
                                break;
                            case MSG_FIRST_RENDER:
                                player.handleFirstRender();
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
