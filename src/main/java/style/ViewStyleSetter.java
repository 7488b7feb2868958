package style;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * StyleSetter for one view, through its outline: the shape clips the view (to the given bounds,
 * or to the whole view when none are given) and the elevation casts the shadow. Below Lollipop
 * views have no outline, and nothing is done.
 */
public class ViewStyleSetter implements StyleSetter {

    private final View view;

    public ViewStyleSetter(View view) {
        this.view = view;
    }

    @Override
    public void setRoundRectShape(float radius) {
        setRoundRectShape(null, radius);
    }

    @Override
    public void setRoundRectShape(final Rect clipBounds, final float radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(bounds(v, clipBounds), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    @Override
    public void setOvalRectShape() {
        setOvalRectShape(null);
    }

    @Override
    public void setOvalRectShape(final Rect clipBounds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setOval(bounds(v, clipBounds));
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }

    @Override
    public void clearShapeStyle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setClipToOutline(false);
        view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        view.invalidateOutline();
    }

    @Override
    public void setElevationShadow(float elevationShadow) {
        setElevationShadow(Color.BLACK, elevationShadow);
    }

    /**
     * The shadow colour needs API 28; below it the platform's default shadow colour is used.
     */
    @Override
    public void setElevationShadow(int color, float elevationShadow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setElevation(elevationShadow);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
        view.invalidate();
    }

    private static Rect bounds(View v, Rect clipBounds) {
        return clipBounds != null ? clipBounds : new Rect(0, 0, v.getWidth(), v.getHeight());
    }
}
