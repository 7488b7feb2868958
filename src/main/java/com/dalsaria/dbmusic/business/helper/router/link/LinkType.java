/*
 * Limits annotated int values to the three link-type constants below; with source retention, only
 * build-time lint checks this.
 */
package com.dalsaria.dbmusic.business.helper.router.link;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LinkType.KEY_JUMP_TYPE_LIN, LinkType.KEY_JUMP_TYPE_WEB, LinkType.KEY_JUMP_TYPE_EXTERNAL})
@Retention(RetentionPolicy.SOURCE)
public @interface LinkType {
    // Values start at one, so zero matches none of the three types.
    int KEY_JUMP_TYPE_LIN = 1;
    int KEY_JUMP_TYPE_WEB = 2;
    int KEY_JUMP_TYPE_EXTERNAL = 3;
}
