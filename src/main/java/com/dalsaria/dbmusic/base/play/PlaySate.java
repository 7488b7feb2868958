/*
 * Source-only playback status codes in three numeric bands. Codes 10 to 15 are failures tied to
 * the requested song, its link or its quality. Codes 20 to 23 are unknown, empty, data and player
 * errors, with EMPTY at 21 declared after DATA at 22. Codes 30 to 36 are player states, from
 * playing through stop-loading.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaySate {

    /*** 第一个需要播放的歌曲是vip错误 */
    int KEY_PLAY_ERROR_VIP = 10;

    /*** 第一个需要播放的歌曲是无token的错误*/
    int KEY_PLAY_ERROR_TOKEN = 11;

    /**
     * Code 12 has no note of its own and sits inside the 10 to 15 band of song-request errors.
     */
    int KEY_PLAY_ERROR_NET = 12;

    /*** 请求成功，请求到的连接为空*/
    int KEY_PLAY_ERROR_URL_EMPTY = 13;

    /*** 当前品质无法播放*/
    int KEY_PLAY_ERROR_TAKE_OFF = 14;

    /*** 分享歌单播放失败*/
    int KEY_PLAY_ERROR_NO_MORE = 15;

    /*** 和url请求有关的*/
    int KEY_PLAY_ERROR_UNKNOWN = 20;

    /*** 内部data错误*/
    int KEY_PLAY_EROOR_DATA = 22;

    /*** 内部data错误*/
    int KEY_PLAY_EROOR_EMPTY = 21;

    /*** 播放器错误*/
    int KEY_PLAY_EROOR_PLAYER = 23;

    /*** 播放时*/
    int KEY_PLAY_STATE_PLAYING = 30;

    /*** 暂停时*/
    int KEY_PLAY_STATE_PAUSE = 31;

    /*** 缓冲时*/
    int KEY_PLAY_STATE_LOADING = 32;

    /*** 播放完成*/
    int KEY_PLAY_STATE_CONCOMPLETE = 33;

    /*** 播放停止*/
    int KEY_PLAY_STATE_STOP = 34;

    /*** 播放连错   不同于  KEY_PLAY_STATE_STOP*/
    int KEY_PLAY_STATE_CONSECUTIVE_ERRORS = 35;

    /*** 播放停止缓冲*/
    int KEY_PLAY_STATE_STOP_LOADING = 36;
}
