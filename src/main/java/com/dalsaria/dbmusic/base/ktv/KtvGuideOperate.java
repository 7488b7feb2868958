/*
 * Defines the string keys for operations on KTV songs; @StringDef lets lint flag any annotated
 * String that is not one of these five constants.
 */
package com.dalsaria.dbmusic.base.ktv;

import androidx.annotation.StringDef;

@StringDef({KtvGuideOperate.KEY_ADD, KtvGuideOperate.KEY_SING, KtvGuideOperate.KEY_CUT_SONG, KtvGuideOperate.KEY_DELETE, KtvGuideOperate.KEY_TOP})
public @interface KtvGuideOperate {
    String KEY_ADD = "add";
    String KEY_SING = "sing";
    String KEY_CUT_SONG = "cut_song";
    String KEY_DELETE = "delete";
    String KEY_TOP = "top";
}
