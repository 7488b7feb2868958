package style;

import android.graphics.Rect;

/**
 * Shape and shadow styling of a view: a rounded-rectangle or oval clip, an elevation shadow, and
 * clearing the clip again.
 */
public interface StyleSetter {

    void setRoundRectShape(float radius);

    void setRoundRectShape(Rect clipBounds, float radius);

    void setOvalRectShape();

    void setOvalRectShape(Rect clipBounds);

    void clearShapeStyle();

    void setElevationShadow(float elevationShadow);

    void setElevationShadow(int color, float elevationShadow);
}
