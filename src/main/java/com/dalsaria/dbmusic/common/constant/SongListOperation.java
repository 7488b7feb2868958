/*
 * Source-retained annotation whose int constants 1 to 3 name the rename, delete and uncollect
 * song-list operations.
 */
package com.dalsaria.dbmusic.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SongListOperation {
    int RENAME = 1;
    int DELETE = 2;
    int UNCOLLECT = 3;
}
