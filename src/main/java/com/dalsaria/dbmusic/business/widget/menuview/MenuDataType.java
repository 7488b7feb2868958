package com.dalsaria.dbmusic.business.widget.menuview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is a menu bar's type, the value of MenBarVm.getType() (e.g. 1 play panel,
 * 3 control, 5 lyric style, 7 related videos). Source retention only.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MenuDataType {
}
