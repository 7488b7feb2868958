/*
 * Declares the playback contract that players share: prepare a source, start, pause, seek and
 * release, plus queries for stream, audio track, subtitle and volume state. Results flow back
 * through the callback given to setPlayerEventCallback, so it should be set before prepare is
 * called.
 */
package app.player2;

import com.dalsaria.player.SoundChannel;

/**
 * 视频播放器
 */
public interface PlayerControl {

    /**
     * 准备播放
     */
    void prepare(String mediaUrl);

    /**
     * QuaviVio ignores seek and always starts from 0.
     */
    void prepare(String mediaUrl, long seek);

    /**
     * QuaviVio ignores startTime.
     */
    void prepare(String mediaUrl, String startTime);

    /**
     * Full form of prepare; QuaviVio does not override it, so there it falls through to
     * BasePlayer's no-op.
     */
    void prepare(String mediaUrl, long seek, String startTime);

    /**
     * In QuaviVio, prepare reports onPrepared or ERROR_NO_VIEW through this callback, and nothing
     * is reported while it is unset.
     */
    void setPlayerEventCallback(PlayerEventCallback callback);

    /**
     * 开始播放
     */
    void start();

    /**
     * In QuaviVio this stops the view but keeps the view and the stored path.
     */
    void release();

    /**
     * 视频播放时长
     */
    long getDuration();

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 视频码率
     */
    long getBitRate();

    /**
     * 获取视频fps
     */
    int getFps();

    int getVideoWidth();//当前视频的宽

    int getVideoHeight();//当前视频的高

    int getPixelFormat();

    int getSampleFormat();

    String getVideoCodecName();

    String getVideoCodecProfile();

    void setSoundChannel(SoundChannel channel);

    int getAudioTrackCount();

    /**
     * Returns whether the switch happened; BasePlayer always answers false.
     */
    boolean setAudioTrack(int streamIndex);

    int getSelectedAudioTrack();

    String[] getAudioTrackLanguage();

    int getAudioChannels();

    int getAudioSampleRate();

    String getAudioCodecName();

    String getAudioCodecProfile();

    void setSubtitleCallback(SubtitleCallback callback);

    void setFontPath(String fontPath);


    void setSubtitleTrackIndex(int index);

    int getSelectedSubtitleTrack();

    int getSubtitleTrackCount();

    String getSubtitleCodecName();

    String getSubtitleCodecProfile();

    String[] getSubtitleTrackLanguage();

    void setSubtitleDelay(long delay);

    long getSubtitleDelay();

    void setVideoDelay(long delay);

    long getVideoDelay();

    void setVolume(int volume);

    int getVolume();

    void mute(boolean flag);

    /**
     * The flag chooses between pausing and resuming; QuaviVio passes it straight to its view.
     */
    void pause(boolean flag);

    /**
     * In QuaviVio this is simply the negation of isPlaying.
     */
    boolean isPause();

    boolean isPlaying();

    boolean setRate(float rate);

    float getRate();

    boolean isHDR();

    String getUrl();

    void setOption(String name, String value);

    /**
     * QuaviVio passes seek to BasePlayer, which does nothing.
     */
    void seek(long position);
}
