/*
 * Player contract that draws into a caller-supplied Surface of a given size.
 */
package app.player2;

import android.view.Surface;

public interface SurfaceRenderer extends PlayerControl {
    void setSurface(Surface surface);

    void setSurfaceSize(int width, int height);
}
