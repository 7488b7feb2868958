/*
 * Source-only codes saying whether playback runs in the background (1) or at the front (2).
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ServiceMode {

    int PLAY_IN_THE_BACKGROUND = 1;

    int PLAY_AT_THE_FRONT_DESK = 2;
}
