/*
 * Source-only annotation holding two int constants, 0 and 1, dropped after compilation.
 */
package com.zaltatro.ultimatetv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FavOperationType {

    int FIRST_TYPE = 0;

    int SECOND_TYPE = 1;

}
