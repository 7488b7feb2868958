package com.zaltatro.common.player.manager;

import android.view.SurfaceHolder;

import com.zaltatro.common.player.kugouplayer.PlayController;

/**
 * PlayerCore plus a video surface. releaseSurface is the counterpart of setSurfaceHolder.
 */
public interface VideoPlayer extends PlayerCore {
    void setSurfaceHolder(SurfaceHolder holder);
    void releaseSurface();

    void setVideoOption(String key, int value);
    void setDisplayObject(Object obj);
    /**
     * The rectangle is given as edges (left, top, right, bottom), not as width and height.
     */
    void setDisplayRect(int left, int top, int right, int bottom);
    void setVideoEnabled(boolean enable);
    void setAudioOnly(boolean audioOnly);
    void setMirror(boolean mirror);
    void setLowLatency(boolean lowLatency);

    int getVideoWidth();
    int getVideoHeight();
    void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener);
}
