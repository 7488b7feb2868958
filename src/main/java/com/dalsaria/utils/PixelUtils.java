package com.dalsaria.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size conversions. The UI is designed on a 1920 px wide screen: toPx and scale turn a design size
 * into screen pixels, and adaptWidth makes the "pt" unit of a Resources equal one design pixel.
 */
public final class PixelUtils {
    public static final int DESIGN_WIDTH = 1920;

    private PixelUtils() {
    }

    private static DisplayMetrics metrics() {
        return AppContext.getApp().getResources().getDisplayMetrics();
    }

    /**
     * Sets resources' xdpi so that 1pt is widthPixels / designWidth screen pixels, and returns it.
     */
    public static Resources adaptWidth(Resources resources, int designWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        dm.xdpi = dm.widthPixels * 72f / designWidth;
        return resources;
    }

    public static float scale(float designPx) {
        return designPx * metrics().widthPixels / DESIGN_WIDTH;
    }

    public static int toPx(float designPx) {
        return Math.round(scale(designPx));
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}
