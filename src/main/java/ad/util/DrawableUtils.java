/*
 * Builds backgrounds in code: plain rounded shapes, shapes with a radius per corner, a two-layer
 * stroked frame and a focus selector that picks between two drawables.
 */
package ad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
    public static Drawable solidDrawable(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * GradientDrawable takes eight radii, as an x and y pair per corner clockwise from top-left,
     * so each corner's radius is given twice to make circular corners.
     */
    public static Drawable roundedDrawable(int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return shape;
    }

    /**
     * Layers draw in array order, so the outer stroke is painted over the filled inner shape, and
     * both share the corner radius. Stroke widths are scaled against the 1920-wide design: a width
     * of 6 on a screen 1280 pixels wide becomes 6 * 1280 / 1920 = 4.
     */
    public static Drawable strokeLayerDrawable(Context context, int startColor, int startWidth, int endColor, int endWidth, int fillColor, float radius) {
        Drawable[] layers = new Drawable[2];

        GradientDrawable inner = new GradientDrawable();
        inner.setStroke(ScreenAdapter.getInstance().scaleWidth(startWidth), startColor);
        inner.setColor(fillColor);
        inner.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        layers[0] = inner;

        GradientDrawable outer = new GradientDrawable();
        outer.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        outer.setStroke(ScreenAdapter.getInstance().scaleWidth(endWidth), endColor);
        layers[1] = outer;

        return new LayerDrawable(layers);
    }

    /**
     * States are matched in the order added: a focused view gets focusDrawable, and the negated
     * attribute matches any state without focus.
     */
    public static Drawable selectorDrawable(Drawable focusDrawable, Drawable normalDrawable) {
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        selectorDrawable.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
        return selectorDrawable;
    }
}
