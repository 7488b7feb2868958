package com.dalsaria.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalsaria.background.drawable.DrawableCreator;

/**
 * Sets a view's background from "bl_*" attributes of its layout tag (bl_solid_color,
 * bl_corners_radius, bl_stroke_width, bl_stroke_color, bl_focused_drawable,
 * bl_unFocused_drawable, bl_selected_drawable, bl_unSelected_drawable). A view without such
 * attributes keeps its background. Attribute names listed in {@link BackgroundConfig} are skipped.
 */
public class BackgroundFactory {

    private static final String PREFIX = "bl_";

    private BackgroundFactory() {
    }

    public static void setViewBackground(Context context, AttributeSet attrs, View view) {
        if (context == null || attrs == null || view == null) {
            return;
        }
        Resources res = context.getResources();
        DrawableCreator.Builder builder = new DrawableCreator.Builder();
        boolean found = false;
        for (int i = 0, n = attrs.getAttributeCount(); i < n; i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith(PREFIX)
                    || BackgroundConfig.getDefaultFilterName().contains(name)) {
                continue;
            }
            String key = name.substring(PREFIX.length());
            int resId = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            try {
                switch (key) {
                    case "solid_color":
                        builder.setSolidColor(resId != 0 ? res.getColor(resId) : Color.parseColor(value));
                        break;
                    case "stroke_color":
                        builder.setStrokeColor(resId != 0 ? res.getColor(resId) : Color.parseColor(value));
                        break;
                    case "corners_radius":
                        builder.setCornersRadius(dimension(res, resId, value));
                        break;
                    case "stroke_width":
                        builder.setStrokeWidth((int) dimension(res, resId, value));
                        break;
                    case "focused_drawable":
                        builder.setFocusedDrawable(drawable(context, resId));
                        break;
                    case "unFocused_drawable":
                        builder.setUnFocusedDrawable(drawable(context, resId));
                        break;
                    case "selected_drawable":
                        builder.setSelectedDrawable(drawable(context, resId));
                        break;
                    case "unSelected_drawable":
                        builder.setUnSelectedDrawable(drawable(context, resId));
                        break;
                    default:
                        continue;
                }
                found = true;
            } catch (RuntimeException ignored) {
                // A value that can't be read leaves that attribute out.
            }
        }
        if (found) {
            view.setBackground(builder.build());
        }
    }

    private static Drawable drawable(Context context, int resId) {
        return resId != 0 ? context.getResources().getDrawable(resId, context.getTheme()) : null;
    }

    /**
     * A dimen resource, or a literal such as "10dp", "10px" or "10".
     */
    private static float dimension(Resources res, int resId, String value) {
        if (resId != 0) {
            return res.getDimension(resId);
        }
        String v = value.trim();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        if (v.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            v = v.substring(0, v.length() - 3);
        } else if (v.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("px")) {
            v = v.substring(0, v.length() - 2);
        }
        return TypedValue.applyDimension(unit, Float.parseFloat(v), res.getDisplayMetrics());
    }
}
