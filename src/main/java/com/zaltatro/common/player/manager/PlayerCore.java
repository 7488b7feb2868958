/*
 * Package-private base contract that PlayQueue and VideoPlayer extend. It covers the data source,
 * asynchronous prepare, transport controls, seeking, volume, audio attributes, listeners and state
 * queries. Positions and durations are int values here, while PlayerEngine uses long. play and
 * start are declared as separate calls.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;

interface PlayerCore {
    void setDataSource(String filePath);

    void prepareAsync();

    void play();

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    void seekTo(int msec);

    void setStream(PlayStream playStream);

    void setVolume(float vol);

    /**
     * Left and right channel levels are set independently; setVolume takes one level.
     */
    void setStereoVolume(float left, float right);

    void setMuted(boolean mute);

    void useAudioStreamType(int audioStreamType);

    void useAudioContentType(int audioContentType);

    void useAudioUsage(int audioUsage);

    void setPreferredDevice(int deviceId);

    /**
     * Listeners are PlayerListener objects, so implementations only need to override the default
     * events they use.
     */
    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    int getCurrentPosition();

    int getDuration();

    int getAudioSessionId();

    int getAudioTrackCount();

    boolean isPlaying();

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    boolean isBuffering();

    boolean isEnded();

    MediaProbeInfo getMediaProbeInfo();

}
