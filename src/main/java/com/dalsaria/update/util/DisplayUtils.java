package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the update dialog's sizes, given for a 1920x1080 screen, to the real screen.
 */
public class DisplayUtils {

    private static final float BASE_WIDTH = 1920f;
    private static final float BASE_HEIGHT = 1080f;

    private static int screenWidth = (int) BASE_WIDTH;
    private static int screenHeight = (int) BASE_HEIGHT;
    private static float scaledDensity = 1f;

    public static void initDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A TV in portrait is not expected: the longer side is taken as the width.
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (metrics.scaledDensity > 0) {
            scaledDensity = metrics.scaledDensity;
        }
    }

    public static int scaleWidth(int width) {
        return Math.round(width * screenWidth / BASE_WIDTH);
    }

    public static int scaleHeight(int height) {
        return Math.round(height * screenHeight / BASE_HEIGHT);
    }

    /**
     * A font size in pixels of the 1920-wide screen, as the sp value TextView.setTextSize takes.
     */
    public static float scaleFont(int size) {
        return size * screenWidth / BASE_WIDTH / scaledDensity;
    }
}
