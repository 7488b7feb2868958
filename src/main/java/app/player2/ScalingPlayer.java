/*
 * Extends the player contracts with scaling, render-target and filter selection; the SCALE_ and
 * RENDER_ constants are the values passed to setScaleType and setRenderType.
 */
package app.player2;

import render.VideoEffect;

public interface ScalingPlayer extends PlayerControl, PlayerOptions {
    int SCALE_ORIGINAL = 0;
    int SCALE_FIT = 1;
    int SCALE_FILL = 2;
    int SCALE_STRETCH = 3;

    int RENDER_SURFACE = 0;
    int RENDER_TEXTURE = 1;
    int RENDER_VIEW = 2;

    void stop();

    void setVideoFilter(int filterType);

    VideoEffect getVideoFilter();

    void setScaleType(int scaleType, int scaleAspectX, int scaleAspectY);

    void setScaleType(int scaleType);

    int getScaleType();

    void setRenderType(int renderType);
}
