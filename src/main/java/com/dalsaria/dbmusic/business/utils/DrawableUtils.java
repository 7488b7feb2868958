package com.dalsaria.dbmusic.business.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: a rectangle of one colour with rounded corners.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A rectangle filled with color (ARGB) whose corners have the radius radiusPx.
     */
    public static GradientDrawable createRoundRectDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    public static GradientDrawable createRoundedRectDrawable(int color, int radiusPx) {
        return createRoundRectDrawable(color, radiusPx);
    }

    public static GradientDrawable createRoundDrawable(int color, int radiusPx) {
        return createRoundRectDrawable(color, radiusPx);
    }

    public static GradientDrawable getRoundedDrawable(int color, int radiusPx) {
        return createRoundRectDrawable(color, radiusPx);
    }

    public static GradientDrawable getTintedDrawable(int color, int radiusPx) {
        return createRoundRectDrawable(color, radiusPx);
    }
}
