package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 音乐库来源类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TalreTraType {
    /**
     * 排行榜
     */
    int LEADER_BOARD = 1;

    /**
     * 歌单广场
     */
    int SQUARE = 2;
    /**
     * 歌手
     */
    int SINGER = 3;
    /**
     * 电台
     */
    int TRANSCEIVER = 4;
}
