/*
 * Declares the playback contract that MusicPlayerController implements. It covers loading a track
 * from metadata or from a URL with tag, start position and amount, transport controls, state and
 * position queries, and decoder and effect options. PlayerCallback carries events, progress,
 * errors and song info back to the caller.
 */
package device.power;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import com.dalsaria.dbmusic.player.base.KgSongInfo;

public interface MusicPlayer {

    void setState(int state);

    void setCallback(PlayerCallback callback);

    void seekTo(long position);

    void start();

    void resume();

    void pause();

    void stop();

    void clear();

    long getDuration();

    int getState();

    long getAudioSessionId();

    void release();

    boolean isPause();

    boolean isPreparing();

    boolean isPlaying();

    long getCurrentPosition();

    void play(MediaMetadataCompat metadataCompat, long position);

    void playWithPosition(String tag, long position);

    void playUrl(String playUrl);

    void playWithTag(String tag, String url, long position);

    void playWithAmount(String tag, String url, long position, int amount);

    void setPlayerIntOption(int option);

    void setPlayerFloatOption(float option);

    void setPlayerDecoding(int value, boolean isBreakpointResume);

    void playPause();

    @Deprecated
    void setViperEffectKey(String mKey);

    float getPlaybackSpeed();

    void setViperEffect(int value);

    /**
     * The controller invokes these from its handler thread after turning player events into
     * messages; onProgress receives the audio session id, not a position.
     */
    interface PlayerCallback {

        void onStateChanged(int playerState);

        void onMusicInfo(KgSongInfo songInfo);

        void onProgress(long audioSessionId);

        void onTimerUpdate(Bundle bundle);

        void onCompletion();

        @Deprecated
        boolean onNeedDecoderSwitch();

        void switchDecoderError(int errorCode);

        void onError(int what, String extra);
    }
}
