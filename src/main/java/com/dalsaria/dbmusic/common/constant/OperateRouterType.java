/*
 * Source-retained annotation type holding one int router constant, SCREENSAVER_PLAY, whose value
 * is 11.
 */
package com.dalsaria.dbmusic.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperateRouterType {

    int SCREENSAVER_PLAY = 11;
}
