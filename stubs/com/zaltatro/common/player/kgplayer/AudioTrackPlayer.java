// Stand-in for the player engine's AudioTrackPlayer (the engine's decoder and AudioTrack output
// are not in the tree). It plays through android.media.MediaPlayer and reports to its listeners the
// way the engine does. Effects, track volumes and the engine-only options are kept as state.
package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.AudioInfo;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.IDataSource;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackPlayer implements PlayerTrack {
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 5;
    public static final int STATE_PAUSED = 6;
    public static final int STATE_STOPPED = 7;
    public static final int STATE_COMPLETED = 9;
    public static final int STATE_ERROR = 10;

    /** onInfo what values, as the engine reports them. */
    public static final int INFO_BUFFERING_START = 0;
    public static final int INFO_BUFFERING_END = 1;
    public static final int INFO_STATE_CHANGED = 2;
    public static final int INFO_FIRST_FRAME = 8;

    /** onError what for a source the player cannot open. */
    public static final int ERROR_SOURCE = 1;

    protected MediaPlayer mediaPlayer;
    protected volatile int state = STATE_IDLE;
    private PlayerEventListener eventListener;
    private OnPreparedListener preparedListener;
    private Looper looper;

    private long startMs;
    private long endMs;
    private AudioTypeInfo audioTypeInfo;
    private boolean looping;
    private boolean mute;
    private float volume = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private float speed = 1.0f;
    private int streamType = -1;
    private boolean buffering;
    private int bufferedPercent;
    private int errorCode;
    private int errorCategory;
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    private final List<AudioEffect> effects = new ArrayList<>();
    private final SparseArray<Float> trackVolumes = new SparseArray<>();
    private final SparseArray<Object> options = new SparseArray<>();

    private static final int OPTION_PREFERRED_DEVICE = 1;
    private static final int OPTION_AUDIO_DEVICE = 2;
    private static final int OPTION_OUTPUT_MODE = 3;
    private static final int OPTION_BUFFER_SIZE = 4;
    private static final int OPTION_BUFFER_DURATION = 5;
    private static final int OPTION_SEEK_MODE = 6;
    private static final int OPTION_PLAYBACK = 7;
    private static final int OPTION_PLAYER = 8;
    private static final int OPTION_OBJECT = 9;
    private static final int OPTION_CONTEXT = 10;
    private static final int OPTION_EQ = 11;
    private static final int OPTION_LOW_LATENCY = 12;
    private static final int OPTION_VIDEO = 13;
    private static final int OPTION_SCREEN_ON = 14;
    private static final int OPTION_CROP = 15;
    private static final int OPTION_SUBTITLE = 16;
    private static final int OPTION_TRACK_INDEX = 17;

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setLooper(Looper looper) {
        this.looper = looper;
    }

    public Looper getLooper() {
        return looper;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onMediaPrepared());
            mediaPlayer.setOnCompletionListener(mp -> {
                if (looping) {
                    return;
                }
                state = STATE_COMPLETED;
                PlayerEventListener l = eventListener;
                if (l != null) {
                    l.onCompletion(this);
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                notifyError(what, extra);
                return true;
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                PlayerEventListener l = eventListener;
                if (l != null) {
                    l.onSeekComplete(this);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                bufferedPercent = percent;
                PlayerEventListener l = eventListener;
                if (l != null) {
                    l.onBufferingUpdate(this, percent);
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                PlayerEventListener l = eventListener;
                if (l != null) {
                    l.onVideoSizeChanged(this, width, height);
                }
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        buffering = true;
                        notifyInfo(INFO_BUFFERING_START, 0);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        buffering = false;
                        notifyInfo(INFO_BUFFERING_END, 0);
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        notifyInfo(INFO_STATE_CHANGED, INFO_FIRST_FRAME);
                        break;
                    default:
                        notifyInfo(what, extra);
                        break;
                }
                return true;
            });
        }
        return mediaPlayer;
    }

    private void notifyInfo(int what, int extra) {
        PlayerEventListener l = eventListener;
        if (l != null) {
            l.onInfo(this, what, extra);
        }
    }

    protected void notifyError(int what, int extra) {
        state = STATE_ERROR;
        errorCode = what;
        errorCategory = extra;
        PlayerEventListener l = eventListener;
        if (l != null) {
            l.onError(this, what, extra);
        }
    }

    private void onMediaPrepared() {
        if (state != STATE_PREPARING) {
            return;
        }
        state = STATE_PREPARED;
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setLooping(looping);
            applyVolume();
            applySpeed();
            if (startMs > 0) {
                mp.seekTo((int) startMs);
            }
        }
        OnPreparedListener pl = preparedListener;
        if (pl != null) {
            pl.onPrepared(this);
        }
        PlayerEventListener l = eventListener;
        if (l != null) {
            l.onPrepared(this);
        }
    }

    private void openSource(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        this.startMs = Math.max(0, startMs);
        this.endMs = Math.max(0, endMs);
        this.audioTypeInfo = audioTypeInfo;
        MediaPlayer mp = player();
        try {
            mp.reset();
            if (streamType >= 0) {
                mp.setAudioStreamType(streamType);
            }
            mp.setDataSource(path);
            if (surface != null) {
                mp.setSurface(surface);
            } else if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            state = STATE_INITIALIZED;
        } catch (Exception e) {
            notifyError(ERROR_SOURCE, -1004);
        }
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, 0, 0, null);
    }

    @Override
    public void setDataSource(String path, int isUncache) {
        setDataSource(path, 0, 0, null);
    }

    @Override
    public void setDataSource(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        if (TextUtils.isEmpty(path)) {
            notifyError(ERROR_SOURCE, -1004);
            return;
        }
        openSource(path, startMs, endMs, audioTypeInfo);
    }

    /**
     * A data source is played from the location it reads; one without a location cannot be
     * played here.
     */
    @Override
    public void setDataSource(IDataSource dataSource, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        String uri = dataSource == null ? null : dataSource.getUri();
        setDataSource(uri, startMs, endMs, audioTypeInfo);
    }

    /**
     * An engine stream is played from the file it belongs to; without a known file it cannot be
     * played here.
     */
    @Override
    public void setDataSource(PlayStream stream, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        setDataSource(stream == null ? null : stream.getFilePath(), startMs, endMs, audioTypeInfo);
    }

    @Override
    public void prepare() {
        prepareAsync();
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            return;
        }
        state = STATE_PREPARING;
        try {
            player().prepareAsync();
        } catch (Exception e) {
            notifyError(ERROR_SOURCE, -1007);
        }
    }

    @Override
    public void start() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED && state != STATE_STARTED)) {
            return;
        }
        try {
            if (speed > 0) {
                mp.start();
            }
            state = STATE_STARTED;
            notifyInfo(INFO_STATE_CHANGED, STATE_STARTED);
        } catch (IllegalStateException e) {
            notifyError(-38, 0);
        }
    }

    @Override
    public void pause() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || state != STATE_STARTED) {
            return;
        }
        try {
            mp.pause();
            state = STATE_PAUSED;
            notifyInfo(INFO_STATE_CHANGED, STATE_PAUSED);
        } catch (IllegalStateException e) {
            notifyError(-38, 0);
        }
    }

    @Override
    public void stop() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || state == STATE_IDLE || state == STATE_ERROR) {
            return;
        }
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
        }
        state = STATE_STOPPED;
    }

    @Override
    public void reset() {
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.reset();
        }
        state = STATE_IDLE;
        buffering = false;
        bufferedPercent = 0;
    }

    @Override
    public void release() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        if (mp != null) {
            mp.release();
        }
        state = STATE_IDLE;
        for (AudioEffect effect : effects) {
            effect.release();
        }
        effects.clear();
    }

    /** MediaPlayer keeps no decoded data to drop. */
    @Override
    public void flush() {
    }

    @Override
    public void seekTo(int ms) {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !isPrepared()) {
            startMs = Math.max(0, ms);
            return;
        }
        try {
            mp.seekTo(Math.max(0, ms));
        } catch (IllegalStateException e) {
            notifyError(-38, 0);
        }
    }

    @Override
    public boolean isPrepared() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isSeekable() {
        return isPrepared() && getDuration() > 0;
    }

    @Override
    public boolean isCorePlayer() {
        return false;
    }

    @Override
    public boolean isCoreReady() {
        return isPrepared();
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getPlayStatus() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !isPrepared()) {
            return 0;
        }
        try {
            return mp.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getPlayPosition() {
        return getCurrentPosition();
    }

    /** The end position of the source, when one was given, is where its duration stops. */
    @Override
    public int getDuration() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !isPrepared()) {
            return 0;
        }
        try {
            int duration = mp.getDuration();
            return endMs > 0 && endMs < duration ? (int) endMs : duration;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    /** Milliseconds buffered ahead of the playing position. */
    @Override
    public int getBufferDuration() {
        int buffered = getDuration() * bufferedPercent / 100;
        return Math.max(0, buffered - getCurrentPosition());
    }

    @Override
    public int getAudioSessionId() {
        MediaPlayer mp = mediaPlayer;
        return mp == null ? 0 : mp.getAudioSessionId();
    }

    @Override
    public int getAudioTrack() {
        Object index = options.get(OPTION_TRACK_INDEX);
        return index instanceof Integer ? (Integer) index : 0;
    }

    @Override
    public int getChannelCount() {
        return audioTypeInfo != null && audioTypeInfo.channels > 0 ? audioTypeInfo.channels : 2;
    }

    @Override
    public int getVideoWidth() {
        MediaPlayer mp = mediaPlayer;
        return mp == null ? 0 : mp.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        MediaPlayer mp = mediaPlayer;
        return mp == null ? 0 : mp.getVideoHeight();
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getErrorCategory() {
        return errorCategory;
    }

    @Override
    public float getPlaybackSpeed() {
        return speed;
    }

    /** Fills in what MediaPlayer knows about the source: its duration and channel count. */
    @Override
    public int getAudioInfo(AudioInfo audioInfo) {
        if (audioInfo == null || !isPrepared()) {
            return -1;
        }
        audioInfo.mDuration = getDuration();
        audioInfo.mChannels = getChannelCount();
        if (audioTypeInfo != null) {
            audioInfo.mSampleRate = audioTypeInfo.samplerate;
        }
        return 0;
    }

    @Override
    public int selectAudioTrack(int index) {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !isPrepared()) {
            return -1;
        }
        try {
            mp.selectTrack(index);
            options.put(OPTION_TRACK_INDEX, index);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setLooping(looping);
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolumeWithFlag(float volume, int flag) {
        setVolume(volume);
    }

    /** A volume for one of the source's tracks; MediaPlayer mixes the tracks itself. */
    @Override
    public void setVolume(float db, int trackIndex) {
        trackVolumes.put(trackIndex, db);
    }

    @Override
    public void setVolume(int volumeLevel, int trackIndex) {
        trackVolumes.put(trackIndex, (float) volumeLevel);
    }

    public Float getTrackVolume(int trackIndex) {
        return trackVolumes.get(trackIndex);
    }

    @Override
    public void setStereoVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        applyVolume();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        setStereoVolume(leftVolume, rightVolume);
    }

    @Override
    public void setTrackGain(float gain, int streamId) {
        trackVolumes.put(streamId, gain);
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        options.put(OPTION_TRACK_INDEX, trackIndex);
    }

    private void applyVolume() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null) {
            return;
        }
        float v = mute ? 0f : Math.max(0f, volume);
        try {
            mp.setVolume(v * leftVolume, v * rightVolume);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * A rate of 0 holds playback without leaving the playing state; a positive rate plays at that
     * speed.
     */
    @Override
    public void setPlaybackRate(float rate) {
        this.speed = Math.max(0f, rate);
        applySpeed();
    }

    private void applySpeed() {
        MediaPlayer mp = mediaPlayer;
        if (mp == null || !isPrepared()) {
            return;
        }
        try {
            if (speed <= 0f) {
                if (mp.isPlaying()) {
                    mp.pause();
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = mp.getPlaybackParams();
                mp.setPlaybackParams(params.setSpeed(speed));
            }
            if (state == STATE_STARTED && !mp.isPlaying()) {
                mp.start();
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
        MediaPlayer mp = mediaPlayer;
        if (mp != null && state == STATE_IDLE) {
            mp.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setPreferredDevice(int deviceId) {
        options.put(OPTION_PREFERRED_DEVICE, deviceId);
    }

    @Override
    public void setAudioDevice(int deviceId) {
        options.put(OPTION_AUDIO_DEVICE, deviceId);
    }

    @Override
    public void setAudioOutputMode(int mode) {
        options.put(OPTION_OUTPUT_MODE, mode);
    }

    @Override
    public void setBufferSize(int bufferSize) {
        options.put(OPTION_BUFFER_SIZE, bufferSize);
    }

    @Override
    public void setBufferDuration(int bufferDuration) {
        options.put(OPTION_BUFFER_DURATION, bufferDuration);
    }

    @Override
    public void setSeekMode(int seekMode) {
        options.put(OPTION_SEEK_MODE, seekMode);
    }

    @Override
    public void setPlaybackOption(int option) {
        options.put(OPTION_PLAYBACK, option);
    }

    @Override
    public void setPlayerOption(int option) {
        options.put(OPTION_PLAYER, option);
    }

    @Override
    public void setOptionObject(Object option) {
        options.put(OPTION_OBJECT, option);
    }

    @Override
    public void setContextOption(Context context, int option) {
        options.put(OPTION_CONTEXT, option);
    }

    @Override
    public void setEqEnabled(boolean enabled) {
        options.put(OPTION_EQ, enabled);
    }

    @Override
    public void setLowLatency(boolean lowLatency) {
        options.put(OPTION_LOW_LATENCY, lowLatency);
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        options.put(OPTION_VIDEO, enabled);
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        options.put(OPTION_SCREEN_ON, screenOn);
        MediaPlayer mp = mediaPlayer;
        if (mp != null && surfaceHolder != null) {
            mp.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setCropRegion(int x, int y, int width, int height) {
        options.put(OPTION_CROP, new int[]{x, y, width, height});
    }

    @Override
    public void setSubtitleSource(String path, int silent) {
        options.put(OPTION_SUBTITLE, path);
    }

    @Override
    public boolean addSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            try {
                mp.setSurface(surface);
            } catch (IllegalStateException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        this.surface = null;
        MediaPlayer mp = mediaPlayer;
        if (mp != null) {
            try {
                mp.setDisplay(holder);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public boolean addAudioEffect(AudioEffect effect) {
        return addAudioEffect(effect, effects.size());
    }

    @Override
    public boolean addAudioEffect(AudioEffect effect, int index) {
        if (effect == null || effects.contains(effect)) {
            return false;
        }
        effects.add(Math.max(0, Math.min(index, effects.size())), effect);
        return true;
    }

    public List<AudioEffect> getAudioEffects() {
        return effects;
    }
}
