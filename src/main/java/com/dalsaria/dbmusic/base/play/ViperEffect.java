/*
 * Defines the int codes for the sound effect modes, 0 to 8, checked by lint through @IntDef with
 * SOURCE retention.
 */
package com.dalsaria.dbmusic.base.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 音效模式
 */
// 此注解增加提示
@IntDef({
        ViperEffect.VIPER_CLOSED, // 关闭
        ViperEffect.VIPER_3D_BEAUTY,
        ViperEffect.VIPER_ULTRA_LOW_STRESS, // 超重低音
        ViperEffect.VIPER_PURE_VOCALS, // 纯净人声
        ViperEffect.VIPER_HIFI_SCENE, // HiFi现场
        ViperEffect.VIPER_SURROUND_3D, // 3D环绕
        ViperEffect.VIPER_LP,
        ViperEffect.VIPER_ANCIENTRY, // 远古
        ViperEffect.VIPER_ARROOM
})
@Retention(RetentionPolicy.SOURCE)
public @interface ViperEffect {
    // 0 means the effect is off, so a default-initialised int field selects no effect. The other
    // codes run consecutively without gaps.
    int VIPER_CLOSED = 0;
    int VIPER_3D_BEAUTY = 1;
    int VIPER_ULTRA_LOW_STRESS = 2;
    int VIPER_PURE_VOCALS = 3;
    int VIPER_HIFI_SCENE = 4;
    int VIPER_SURROUND_3D = 5;
    int VIPER_LP = 6;
    int VIPER_ANCIENTRY = 7;
    int VIPER_ARROOM = 8;
}
