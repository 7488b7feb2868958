/*
 * Defines the int codes for playback quality tiers, one to eight, so lint can check annotated
 * quality values.
 */
package com.dalsaria.dbmusic.base.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 此注解增加提示
@IntDef({
        PlayBitRate.KEY_BITRATE_DEFAULT, // 普通
        PlayBitRate.KEY_BITRATE_HQ, // 无损
        PlayBitRate.KEY_BITRATE_SQ, // HIFI品质
        PlayBitRate.KEY_TRY_AUDITION, // 试听
        PlayBitRate.KEY_BITRATE_HI_RES, // Hires高解析度品质
        PlayBitRate.KEY_BITRATE_VINYLRECORD, // Vinylrecord母带品质
        PlayBitRate.KEY_BITRATE_MULTICHANNEL, // Multichannel多声道品质
        PlayBitRate.KEY_BITRATE_DOLBY // Dolby(全景声)品质
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlayBitRate {
    // Codes start at 1, not 0, so an unset int field holds no valid quality. The audition code 4
    // sits among the quality tiers, so numeric order is not a pure quality scale.
    int KEY_BITRATE_DEFAULT = 1;
    int KEY_BITRATE_HQ = 2;
    int KEY_BITRATE_SQ = 3;
    int KEY_TRY_AUDITION = 4;
    int KEY_BITRATE_HI_RES = 5;
    int KEY_BITRATE_VINYLRECORD = 6;
    int KEY_BITRATE_MULTICHANNEL = 7;
    int KEY_BITRATE_DOLBY = 8;
}
