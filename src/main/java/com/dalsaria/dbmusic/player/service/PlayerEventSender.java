/*
 * Turns player events into named session events: each method packs its values into a Bundle under
 * fixed keys and hands the event name and Bundle to the single EventCallback given at
 * construction. In MusicService that callback posts the event to the media session through its
 * handler. It also remembers the last path from requestHttpSource so isCurrentUrl can compare
 * against it.
 */
package com.dalsaria.dbmusic.player.service;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.player.base.KgSongInfo;

/**
 * 事件
 */
public class PlayerEventSender {
    private static final String TAG = "MusicHttpManager";

    /**
     * Last source path given to requestHttpSource; read by isCurrentUrl.
     */
    private String mediaUrl;

    private EventCallback callback;

    public interface EventCallback {
        void onSessionEvent(String event, Bundle bd);
    }

    /**
     * Each method calls the callback without a null check, so it must not be null.
     */
    public PlayerEventSender(@NonNull EventCallback callback) {
        this.callback = callback;
    }

    public void sendMusicInfo(KgSongInfo command) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.dalsaria.music.MUSIC_KUGOU_SONG_INFO", command);
        callback.onSessionEvent("com.dalsaria.music.MUSIC_KUGOU_MUSIC_INFO", bundle);
    }

    /**
     * Several senders are synchronized, so their concurrent calls reach the callback one at a
     * time; sendMusicInfo, sendDecoderError, sendRefreshProgress and isCurrentUrl are not
     * synchronized.
     */
    public synchronized void sendPlayRecord(Bundle bundle) {
        XLog.i(TAG, "postBeforeMediaMetadata");
        callback.onSessionEvent("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD", bundle);
    }

    public synchronized void requestLoadNext() {
        // Sends null extras; MusicService's callback substitutes an empty Bundle.
        callback.onSessionEvent("com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT", null);
    }

    public synchronized void sendAudioSessionId(long sessionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION", sessionId);
        callback.onSessionEvent("com.dalsaria.music.MUSIC_MEDIA_INFO", bundle);
    }

    public synchronized boolean requestHttpSource(int offset, String sourcePath, boolean degrade) {
        // Records the path before sending it with the offset and degrade flag, then returns true
        // unconditionally.
        mediaUrl = sourcePath;
        Bundle bundle = new Bundle();
        bundle.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", mediaUrl);
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT", offset);
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE", degrade);
        callback.onSessionEvent("ACTION_HTTP", bundle);
        return true;
    }

    public void sendDecoderError(int decoding) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", decoding);
        callback.onSessionEvent("com.dalsaria.music.MUSIC_ERROR_SET_DECODER", bundle);
    }


    public boolean isCurrentUrl(String url) {
        // A null or empty stored URL never matches, so this returns false until requestHttpSource
        // has stored a non-empty path.
        return TextUtils.equals(url, mediaUrl) && !TextUtils.isEmpty(mediaUrl);
    }

    public void sendRefreshProgress(Bundle bundle) {
        callback.onSessionEvent("com.dalsaria.music.MUSIC_REFRESH_PROGRESS", bundle);
    }
}
