package com.dalsaria.dbmusic.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The state of a page's request: 1 loading, 2 error, 3 content shown, 4 empty, 5 no network.
 * Source retention only, like ItemState.
 */
@IntDef({1, 2, 3, 4, 5})
@Retention(RetentionPolicy.SOURCE)
public @interface PageState {
}
