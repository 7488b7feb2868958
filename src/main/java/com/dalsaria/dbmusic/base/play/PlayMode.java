/*
 * Source-only playback mode codes; DEFAULT is -1, documented as single-track, yet it is a separate
 * value from SINGLE's 1.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayMode {

    /** 默认（单曲） */
    int DEFAULT = -1;

    /** 单曲 */
    int SINGLE = 1;

    /**列表*/
    int LIST = 2;

    /**随机*/
    int RANDOM = 3;

}
