/*
 * Widget kinds AdWidgetFactory can build; UNKNOWN builds none.
 */
package com.dalsaria.euthenia.ui.view.adwidget;

/**
 * adwidget 分类枚举
 */

public enum AdWidgetEmun {
    COUNTDOWN,
    APP_ICON,
    SPLASH_TIP,
    SKIP,
    AD_FONT,
    AD_SKIP,
    UNKNOWN
}
