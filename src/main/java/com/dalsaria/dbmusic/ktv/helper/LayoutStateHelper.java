/*
 * Static shortcuts that switch a LoadSir LoadService to the error, empty or loading page. Each one
 * passes the matching page-state callback class to showCallback, which shows the page registered
 * for that class.
 */
package com.dalsaria.dbmusic.ktv.helper;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

import org.jetbrains.annotations.NotNull;

import com.kingja.loadsir.core.LoadService;

/**
 * 切换缺省页状态的静态方法。
 */
public final class LayoutStateHelper {

    /**
     * 展示加载错误缺省页。
     */
    public static void showError(@NotNull LoadService<?> loadService) {
        loadService.showCallback(LayoutError.class);
    }

    /**
     * 展示空数据缺省页。
     */
    public static void showEmpty(@NotNull LoadService<?> loadService) {
        loadService.showCallback(LayoutEmpty.class);
    }

    /**
     * 展示加载中缺省页。
     */
    public static <T> void showLoading(LoadService<T> loadService) {
        loadService.showCallback(LayoutLoading.class);
    }
}
