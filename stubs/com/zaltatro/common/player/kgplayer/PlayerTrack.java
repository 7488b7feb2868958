// Part of the stand-in for the player engine (its native player is not in the tree): the player
// interface that KGPlayer and AudioTrackPlayer implement. See AudioTrackPlayer for what the
// stand-in does.
package com.zaltatro.common.player.kgplayer;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.AudioInfo;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.IDataSource;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface PlayerTrack {

    interface OnPreparedListener {
        void onPrepared(PlayerTrack player);
    }

    interface PreparedCallback extends OnPreparedListener {
    }

    /**
     * onInfo what 0 and 1 report buffering start and end; what 2 reports a state change with the
     * new state as extra (5 playing, 6 paused, 8 first video frame).
     */
    interface PlayerEventListener {
        void onPrepared(PlayerTrack player);

        void onBufferingUpdate(PlayerTrack player, int percent);

        void onVideoSizeChanged(PlayerTrack player, int width, int height);

        void onInfo(PlayerTrack player, int what, int extra);

        void onInfo(PlayerTrack player, int what, int extra, String data);

        void onInfo(PlayerTrack player, int what, int extra, byte[] data);

        void onSeekComplete(PlayerTrack player);

        void onError(PlayerTrack player, int what, int extra);

        void onCompletion(PlayerTrack player);
    }

    void setPlayerEventListener(PlayerEventListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setLooper(Looper looper);

    void setDataSource(String path);

    void setDataSource(String path, int isUncache);

    void setDataSource(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo);

    void setDataSource(IDataSource dataSource, long startMs, long endMs, AudioTypeInfo audioTypeInfo);

    void setDataSource(PlayStream stream, long startMs, long endMs, AudioTypeInfo audioTypeInfo);

    void prepare();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void flush();

    void seekTo(int ms);

    boolean isPrepared();

    boolean isPlaying();

    boolean isBuffering();

    boolean isLooping();

    boolean isSeekable();

    boolean isCorePlayer();

    boolean isCoreReady();

    int getPlayState();

    int getPlayStatus();

    int getCurrentPosition();

    int getPlayPosition();

    int getDuration();

    int getBufferedPercent();

    int getBufferDuration();

    int getAudioSessionId();

    int getAudioTrack();

    int getChannelCount();

    int getVideoWidth();

    int getVideoHeight();

    int getErrorCode();

    int getErrorCategory();

    float getPlaybackSpeed();

    int getAudioInfo(AudioInfo audioInfo);

    int selectAudioTrack(int index);

    void setLooping(boolean looping);

    void setMute(boolean mute);

    void setVolume(float volume);

    void setVolumeWithFlag(float volume, int flag);

    void setVolume(float db, int trackIndex);

    void setVolume(int volumeLevel, int trackIndex);

    void setStereoVolume(float leftVolume, float rightVolume);

    void setVolume(float leftVolume, float rightVolume);

    void setTrackGain(float gain, int streamId);

    void setTrackIndex(int trackIndex);

    void setPlaybackRate(float rate);

    void setStreamType(int streamType);

    void setPreferredDevice(int deviceId);

    void setAudioDevice(int deviceId);

    void setAudioOutputMode(int mode);

    void setBufferSize(int bufferSize);

    void setBufferDuration(int bufferDuration);

    void setSeekMode(int seekMode);

    void setPlaybackOption(int option);

    void setPlayerOption(int option);

    void setOptionObject(Object option);

    void setContextOption(Context context, int option);

    void setEqEnabled(boolean enabled);

    void setLowLatency(boolean lowLatency);

    void setVideoEnabled(boolean enabled);

    void setScreenOn(boolean screenOn);

    void setCropRegion(int x, int y, int width, int height);

    void setSubtitleSource(String path, int silent);

    boolean addSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder holder);

    boolean addAudioEffect(AudioEffect effect);

    boolean addAudioEffect(AudioEffect effect, int index);
}
