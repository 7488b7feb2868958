package com.dalsaria.dbmusic.business.widget.menuview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is the type of one item of a menu bar, the value of BaseContentVm.getType().
 * Source retention only.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MenuDataInfoType {
}
