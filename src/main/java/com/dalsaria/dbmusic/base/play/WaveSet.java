/*
 * Source-only switch for the wave setting, where 0 opens it and 1 closes it.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WaveSet {

    int WAVE_OPEN = 0;

    int WAVE_CLOSE = 1;
}
