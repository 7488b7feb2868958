package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.framework.entity.PlayInfo;

/**
 * Base playback contract shared by PlayQueue and VideoPlayer.
 */
interface PlayerCore {
    void setDataSource(String filePath);

    void prepareSource(String filePath, long mark);

    void prepareSourceWithType(String filePath, AudioTypeInfo audioTypeInfo);

    void prepareSourceRange(String filePath, long start, long end);

    void prepareAsync();

    void play();

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    /**
     * Milliseconds as int, while PlayerEngine's seekToMs takes a long.
     */
    void seekTo(int msec);

    void skipSilence();

    void setStartOffset(int setSkipTime);

    void setStream(PlayStream playStream);

    void setStreamAt(PlayStream playStream, long mark);

    void setStreamRange(PlayStream playStream, long start, long end);

    void setVolume(float vol);

    void setStereoVolume(float left, float right);

    void setFadeVolume(float vol, int durationMs);

    void setMuted(boolean mute);

    void setLooping(boolean looping);

    void useAudioStreamType(int audioStreamType);

    void useAudioContentType(int audioContentType);

    void useAudioUsage(int audioUsage);

    void setPreferredDevice(int deviceId);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    /**
     * Position and duration are int milliseconds here, so they top out at Integer.MAX_VALUE, about
     * 24.8 days.
     */
    int getCurrentPosition();

    int getDuration();

    int getState();

    int getAudioSessionId();

    int getAudioTrackCount();

    int getBufferPercent();

    boolean isSeekable();

    boolean isLive();

    boolean isPrepared();

    boolean isPlaying();

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    boolean isBuffering();

    boolean isReady();

    boolean isEnded();

    boolean isSeeking();

    /**
     * One float speed here; PlayerEngine.setPlaybackRate also takes a mode.
     */
    void setSpeed(float speed);

    MediaProbeInfo getMediaProbeInfo();

    PlayInfo getPlayInfo();

    /**
     * Deprecated; new code should not call it.
     */
    @Deprecated
    void setLegacyPosition(int mark, int playMode);
}
