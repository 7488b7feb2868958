/*
 * Adds surface binding, source options, viewport bounds, video size queries and a first-frame
 * render callback, and exposes the package-private PlayerCore contract through a public type.
 */
package com.zaltatro.common.player.manager;

import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.PlayController;

/**
 * PlayerCore plus a video surface.
 */
public interface VideoPlayer extends PlayerCore {
    void setDisplay(SurfaceHolder holder);

    void setSourceOption(String key, int value);
    /**
     * Bounds are given as four edges, not as a size.
     */
    void setViewport(int left, int top, int right, int bottom);

    int getVideoWidth();
    int getVideoHeight();
    void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener);
}
