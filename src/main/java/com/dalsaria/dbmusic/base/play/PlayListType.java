/*
 * Source-only string keys for the two play list types; each value is its constant name without the
 * KEY_ prefix.
 */
package com.dalsaria.dbmusic.base.play;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayListType {

    String KEY_TYPE_DEFAULT = "TYPE_DEFAULT";

    String KEY_TYPE_TRANSCEIVER = "TYPE_TRANSCEIVER";

}
