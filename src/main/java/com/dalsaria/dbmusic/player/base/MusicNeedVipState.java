/*
 * Annotation type declaring two String constants, "ok" and "on", as its named state values.
 */
package com.dalsaria.dbmusic.player.base;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation cannot be read through reflection at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface MusicNeedVipState {
    public static final String OK = "ok";
    public static final String ON = "on";
}
