/*
 * Deprecated source-only annotation grouping eight KTV menu operation keys, numbered 1 to 8 in
 * declaration order.
 */
package com.dalsaria.dbmusic.base.ktv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 优先级
 */
@Retention(RetentionPolicy.SOURCE)
@Deprecated
public @interface KtvMenuOperate {

    int KEY_SCORE = 1;
    int KEY_ORIGIN = 2;
    int KEY_PLAY = 3;
    int KEY_NEXT = 4;
    int KEY_SING = 5;
    int KEY_ORDERED = 6;
    int KEY_SONG = 7;
    int KEY_RECORD = 8;
}
