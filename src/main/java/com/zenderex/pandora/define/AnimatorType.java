/*
 * Four int codes for animation kinds, with SOURCE retention, so the annotation itself is dropped
 * after compiling.
 */
package com.zenderex.pandora.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimatorType {
    int TYPE_ALPHA  = 0x02019009;
    int TYPE_SCALE  = 0x02019010;
    int TYPE_TRANSLATION  = 0x02019011;
    int TYPE_SIZE  = 0x02019012;

}
