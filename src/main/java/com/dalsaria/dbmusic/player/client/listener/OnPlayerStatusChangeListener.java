/*
 * Declares the callbacks a player client receives: the current song info, playback state changes
 * (buffering, playing with duration, paused, stopped, error), progress updates with buffered
 * amount, requests for more data, song info or history, queue changes, the audio session ID and
 * decoder switch failures.
 */
package com.dalsaria.dbmusic.player.client.listener;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.player.base.KgSongInfo;

import java.util.List;

@Keep
public interface OnPlayerStatusChangeListener {

    /**
     * 当前正在播放的歌曲信息
     */
    void onMusicInfo(KgSongInfo info);

    /**
     * 缓存中
     */
    void onPlaybackStateBuffering();

    /**
     * 播放中
     */
    void onPlaybackStatePlaying(long duration, Bundle extras);

    /**
     * 暂停
     */
    void onPlaybackStatePaused();

    /**
     * 停止
     */
    void onPlaybackStateStop();

    /**
     * 播放错误
     */
    void onPlaybackStateError(int error_state, String sid, Bundle extras);

    /**
     * 实时刷新进度
     */
    void onRefreshProgress(String sid, int progress, int buffered);

    /**
     * 加载更多数据
     */
    void onLoadMoreData();

    /**
     * 播放队列发生改变
     */
    void onQueueChanged(List<String> songIds);

    /**
     * 请求歌曲信息
     */
    void onRequestSongInfo(int retry, String sid, boolean next);

    /**
     * 请求历史播放记录
     */
    void onRequestHistory(Bundle extras);

    /**
     * 音频会话ID
     */
    void onAudioSessionId(long sessionId);

    /**
     * 切换解码器错误
     */
    void switchDecoderError(int decoder);
}
