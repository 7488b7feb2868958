package com.zenderex.dbmusic.ultimatetv.ktv;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How the karaoke player came up (KtvPlayerViewModel.initType): 0 with the microphone recording, so
 * scoring and the intelligent mode are on; 1 without recording, so only original and accompaniment
 * can be switched; -1 the player failed to start.
 */
@IntDef({-1, 0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface KtvInitType {
}
