/*
 * Deprecated codes 1 to 3 for KTV menu types; with no Retention annotation, the default class-file
 * retention applies.
 */
package com.dalsaria.dbmusic.base.ktv;

@Deprecated
public @interface KtvMenuTypeOperate {

    int CONSOLE = 1;

    int SONGSTATION = 2;

    int MIKE = 3;
}
