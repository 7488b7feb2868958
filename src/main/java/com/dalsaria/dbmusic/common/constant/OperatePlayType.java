package com.dalsaria.dbmusic.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation holding playback operation codes 1 to 20. Nothing is kept at runtime, so
 * each value must stay unique and unchanged wherever it is compared.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperatePlayType {

    //暂停
    int KEY_PAUSE = 1;
    //开始
    int KEY_START = 2;
    //停止
    int KEY_STOP = 3;
    //下一首
    int KEY_NEXT_TRACK = 4;
    //上一首
    int KEY_PREVIOUS_PIECE = 5;
    //关闭APP
    int KEY_APP_CLOSE = 6;
    //切换播放模式
    int KEY_PLAY_MODE = 7;
    //开启APP
    int KEY_APP_OPEN = 8;
    //快进
    int KEY_FAST_FORWARD = 9;
    //快退
    int KEY_REWIND = 10;
    //快进到某个时间点
    int KEY_FAST_FORWARD_TO_TIME = 11;
    //收藏当前歌曲
    int KEY_COLLECT_CURRENT = 12;
    //取消收藏当前歌曲
    int KEY_UN_COLLECT_CURRENT = 13;
    //随机播放
    int KEY_RANDOM_PLAY = 14;
    //打开后台播放
    int KEY_OPEN_PLAY_IN_THE_BACKGROUND = 15;
    //关闭后台播放
    int KEY_CLOSE_PLAY_IN_THE_BACKGROUND = 16;
    //切换软解
    int KEY_SWITCH_SOFT_SOLUTION = 17;
    //切换硬解
    int KEY_SWITCH_HARDWARE_SOLUTIONS = 18;
    //打开播放列表
    int KEY_OPEN_PLAY_LIST = 19;
    //打开屏保
    int KEY_OPEN_SCREENSAVER = 20;
}
