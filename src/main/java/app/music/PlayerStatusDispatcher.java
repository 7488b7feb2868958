/*
 * Fans out player events to every listener in one static, shared list. dispatchPlaybackState
 * chooses a per-state method from the PlaybackStateCompat state code. The other dispatch methods
 * pass their arguments straight to the matching listener callback. Listeners join and leave
 * through addListener and removeListener. Several loops sit inside a try block with an empty
 * catch, so a listener exception stops delivery to the listeners after it and never reaches the
 * caller. The playback-state loops have no such block and let exceptions propagate.
 */
package app.music;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;

import app.mapper.MusicBundleMapper;

import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class PlayerStatusDispatcher {

    /**
     * Every dispatch method walks this list with for-each, so it must not change during a
     * dispatch, whether from inside a callback or from another thread. ArrayList may then fail the
     * iteration with ConcurrentModificationException.
     */
    public static final List<OnPlayerStatusChangeListener> listeners = new ArrayList<>();
    public static final String LOG_TAG = "CallBackQueue";

    /**
     * 按播放状态分发给监听者
     */
    public static void dispatchPlaybackState(@NonNull PlaybackStateCompat state) {
        Log.d(LOG_TAG, "playbackState: " + state.toString());

        // Extras can be null. This extra log line is written only when they exist and has no
        // effect on dispatch.
        if (state.getExtras()!=null){
            String info=state.getExtras().getString("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG");
            Log.i("xxxx",
                    "---当前播放状态-->:" +state.getState()+"---->"+info+"------>"+state);
        }

        // Only the playing, error, buffering, paused and stopped states are forwarded. Any other
        // state code, such as connecting or skipping to next, falls into the empty default and is
        // dropped.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                dispatchPlaybackPlaying(state);
                break;
            case PlaybackStateCompat.STATE_ERROR:
                dispatchPlaybackError(state);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                dispatchPlaybackBuffering(state);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                dispatchPlaybackPaused(state);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                dispatchPlaybackStop(state);
                break;
            default:
        }
    }

    public static void dispatchAudioSessionId(long audioSessionId) {
        // The catch wraps the whole loop, so with three listeners where the second throws, the
        // third never hears this session id.
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onAudioSessionId(audioSessionId);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 用于请求 更新song
     */
    public static void dispatchRequestSongInfo(int sourceIndex, String listId, boolean isLoadMore) {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onRequestSongInfo(sourceIndex,listId,isLoadMore);
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchRequestHistory(Bundle info) {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onRequestHistory(info);
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchLoadMoreData() {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onLoadMoreData();
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchMusicInfo(KgSongInfo songInfo) {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onMusicInfo(songInfo);
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchMetadataChanged(MediaMetadataCompat metadata) {
    }

    public static void dispatchPlaybackBuffering(PlaybackStateCompat state) {
        for(OnPlayerStatusChangeListener listener:listeners){
            listener.onPlaybackStateBuffering();
        }
    }

    /**
     * Listeners get the code, the message and the raw extras. The extras are passed as they are
     * and may be null.
     */
    public static void dispatchPlaybackError(PlaybackStateCompat state) {
        int errorCode = state.getErrorCode();
        Bundle extras = state.getExtras();
        // String.valueOf on a null error message yields the text "null", so listeners receive
        // "null" rather than a null reference.
        String errorMessage = String.valueOf(state.getErrorMessage());

        for(OnPlayerStatusChangeListener listener:listeners){
            listener.onPlaybackStateError(errorCode, errorMessage, extras);
        }
    }

    public static void dispatchPlaybackPaused(PlaybackStateCompat state) {
        for(OnPlayerStatusChangeListener listener:listeners){
            listener.onPlaybackStatePaused();
        }
    }

    public static void dispatchPlaybackPlaying(@NonNull PlaybackStateCompat state) {
        Bundle extras = state.getExtras();

        // getPosition is the position recorded at the state's last update, not advanced to the
        // current time, so listeners get the value as of that update.
        long currentPosition = state.getPosition();

        for(OnPlayerStatusChangeListener listener:listeners){
            listener.onPlaybackStatePlaying(currentPosition, extras);
        }
    }

    /**
     * 播放停止
     */
    public static void dispatchPlaybackStop(PlaybackStateCompat state) {
        for(OnPlayerStatusChangeListener listener:listeners){
            listener.onPlaybackStateStop();
        }
    }

    /**
     * 播放队列改变
     *
     * @param queue 播放队列
     */
    public static void dispatchQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
        // The mapping runs before the try, so a mapper exception reaches the caller instead of
        // being swallowed. All listeners then share this one list of ids.
        List<String> songs = MusicBundleMapper.toMediaIds(queue);
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onQueueChanged(songs);
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchRefreshProgress(String songName, int time, int duration) {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.onRefreshProgress(songName,time,duration);
            }
        } catch (Exception e) {

        }
    }

    public static void dispatchSwitchDecoderError(int audioId) {
        try {
            for(OnPlayerStatusChangeListener listener:listeners){
                listener.switchDecoderError(audioId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each event.
     */
    public static void addListener(OnPlayerStatusChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * calls before it stops hearing events. Removing a listener that is absent does nothing.
     */
    public static void removeListener(OnPlayerStatusChangeListener listener) {
        listeners.remove(listener);
    }
}
