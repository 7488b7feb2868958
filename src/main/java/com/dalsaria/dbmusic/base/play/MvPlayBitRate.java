/*
 * Source-only codes for MV playback quality: trial viewing is -1, and the named quality levels run
 * from 0 to 4 in declaration order.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MvPlayBitRate {

    /** 试看 */
    int TRY = -1;

    /** 普清 0*/
    int LD = 0;

    /** 标清 1*/
    int SD = 1;

    /** 高清 2*/
    int QHD = 2;

    /** 超清 3*/
    int HD = 3;

    /** 蓝光 4*/
    int FHD  = 4;
}
