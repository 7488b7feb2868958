/*
 * Package-private contract for a lower-level playback engine. It covers source and preparation,
 * long position and duration values, volume and rate, effects, mixing, listeners, and track and
 * Opus merge jobs. Its listeners are PlaybackListener objects rather than PlayerListener. Volume
 * has two int setters, setVolumeLevel and setVolume, both separate from PlayerCore's float
 * setVolume.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.framework.manager.callback.OpusMergeListener;

interface PlayerEngine {
    void setSource(String path);
    int getCodecType();
    void prepareEngine();
    void setPreferredDevice(int deviceId);
    int getEngineState();
    long getPositionMs();
    long getDuration();
    int getAudioTrackCount();
    /**
     * Takes an int argument, unlike PlayerCore.getAudioSessionId, which takes none.
     */
    int getAudioSessionId(int hint);
    int getBitrate();

    void setVolumeLevel(int level);
    void setPlaybackRate(float rate, int mode);
    void setLoop(boolean loop);

    boolean addEffect(AudioEffect effect, int type);
    void clearEffects();

    void setDucking(boolean ducking);
    void setMixingEnabled(boolean enabled);
    void setMixingFlags(boolean flag1, boolean flag2);

    void addPlaybackListener(PlaybackListener listener);
    void removePlaybackListener(PlaybackListener listener);

    void start();
    void stop();
    void pause();

    void setScoreParams(int[] params, int length);
    void startTrack(String path1, long mark1, long mark2, String path2, int flag, long extra);
    /**
     * Adds a third path and two more int flags to startTrack's six arguments.
     */
    void startTrackWithExtra(String path1, long mark1, long mark2, String path2, int flag, long extra,
                             String path3, int flag2, int flag3);
    void startOpusMerge(String path1, String path2, long mark1, long mark2, OpusMergeListener listener);
    void seekToMs(long positionMs);
    void setSeekOffset(long offset);
    void setStartPosition(long position);
    void setBufferSize(int size);
    void flushBuffers();
    void setAutoPlay(boolean autoPlay);
    boolean isAutoPlay();
    boolean isPlayingNow();
    boolean isEngineReady();
    boolean isReadyToPlay();
    void setVolume(int volume);
    void release();

    void useAudioStreamType(int audioStreamType);
    void useAudioContentType(int audioContentType);
    void useAudioUsage(int audioUsage);
}
