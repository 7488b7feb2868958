// Stand-in for the player library's ViewStyleSetter (the library is not in the tree): clips a view
// to a round rect or an oval through its outline, and gives it an elevation shadow.
package style;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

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

    private static Rect bounds(View v, Rect clipBounds) {
        return clipBounds != null ? clipBounds : new Rect(0, 0, v.getWidth(), v.getHeight());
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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setElevation(elevationShadow);
        view.invalidate();
    }

    @Override
    public void setElevationShadow(int color, float elevationShadow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
        setElevationShadow(elevationShadow);
    }
}
