// Stand-in for the player library's view style contract (the library is not in the tree): the
// outline shapes and the shadow a video view can take.
package style;

import android.graphics.Rect;

public interface StyleSetter {

    void setRoundRectShape(float radius);

    void setRoundRectShape(Rect clipBounds, float radius);

    void setOvalRectShape();

    void setOvalRectShape(Rect clipBounds);

    void clearShapeStyle();

    void setElevationShadow(float elevationShadow);

    void setElevationShadow(int color, float elevationShadow);
}
