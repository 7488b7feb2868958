package com.dalsaria.dbmusic.playerbase.render;

import android.view.View;

import com.dalsaria.dbmusic.playerbase.player.Player;

/**
 * A view that video is drawn on. The player is bound to it through the Holder handed to the
 * Callback once its surface exists.
 */
public interface Render {

    void setRenderCallback(Callback callback);

    void setVideoRotation(int degree);

    void setVideoSampleAspectRatio(int num, int den);

    void updateAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    View getRenderView();

    void release();

    boolean isReleased();

    /**
     * Ties a player to the render's current surface.
     */
    interface Holder {
        void bindPlayer(Player player);
    }

    interface Callback {
        void onSurfaceCreated(Holder holder, int width, int height);

        void onSurfaceChanged(Holder holder, int format, int width, int height);

        void onSurfaceDestroy(Holder holder);
    }
}
