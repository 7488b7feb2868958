/*
 * Defines the string keys for the song processing modes; @StringDef with SOURCE retention lets
 * lint check an annotated String against these seven keys without keeping the annotation at run
 * time.
 */
package com.dalsaria.dbmusic.base.play;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标识歌曲处理模式
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({
        MusicSetMagicMode.MAGIC_ORIGIN,
        MusicSetMagicMode.MAGIC_SUBWOOFER,
        MusicSetMagicMode.MAGIC_ANCIENT,
        MusicSetMagicMode.MAGIC_SURNAY,
        MusicSetMagicMode.MAGIC_PIANO,
        MusicSetMagicMode.MAGIC_ACAPPELLA,
        MusicSetMagicMode.MAGIC_DJ
})
public @interface MusicSetMagicMode {
    /**
     * 无音效
     */
    String MAGIC_ORIGIN = "magic_origin";
    /**
     * 超重低音
     */
    String MAGIC_SUBWOOFER = "magic_subwoofer";
    // Each key is the mode name with a magic_ prefix. A new mode has to be added to the @StringDef
    // list as well as declared here, or lint rejects it.
    String MAGIC_ANCIENT = "magic_ancient";
    String MAGIC_SURNAY = "magic_surnay";
    String MAGIC_PIANO = "magic_piano";
    /**
     * 无伴奏
     */
    String MAGIC_ACAPPELLA = "magic_acappella";
    String MAGIC_DJ = "magic_dj";
}
