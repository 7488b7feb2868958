/*
 * Rewrites image URLs and turns the size reported by CacheSizeCalculator into a cache level. The
 * size is kept in megabytes in a static field after the first nonzero result.
 */
package com.dalsaria.dbmusic.business.helper;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.utils.CacheSizeCalculator;
import com.dalsaria.utils.AppContext;

public final class MemoryCacheUtils {


    public static String stripPngSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Every occurrence is replaced, so "a.png!0" becomes "a.png". Null or empty input comes
        // back unchanged.
        if (url.contains(".png!0")) {
            url = url.replace(".png!0", ".png");
        }
        return url;
    }

    /**
     * Zero means not yet computed. A result under 1 MB also rounds down to 0, so the calculation
     * runs again on the next call.
     */
    public static long cachedSizeMb;

    /**
     * 获取缓存大小
     */
    public static long getCacheSizeMb() {
        if (cachedSizeMb == 0) {
            cachedSizeMb = CacheSizeCalculator.calculate(AppContext.getApp()) / 1024 / 1024;
        }
        return cachedSizeMb;
    }

    public static int getCacheLevel() {
        // Above 500 MB gives level 6; exactly 500 MB or less gives 2.
        return getCacheSizeMb() > 500 ? 6 : 2;
    }

    /* ------------------------------------------------- Cleaner ---------------------------------------------------- */

    public static void cleanup() {
        doCleanup();
    }

    public static void doCleanup() {

    }


    public static long getCachedSizeMb() {
        return getCacheSizeMb();
    }
}
