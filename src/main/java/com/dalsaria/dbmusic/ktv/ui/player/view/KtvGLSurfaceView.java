/*
 * Wraps GLSurfaceView so that a failure in its render-mode, render-request or surface-lifecycle
 * calls is printed and swallowed instead of propagating, then reported through one shared error
 * callback. Each override calls the parent method first and touches the callback only when that
 * call throws. Failures that happen before setErrorCallback is called are only printed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import callback2.VoidAction;

public class KtvGLSurfaceView extends GLSurfaceView {
    /**
     * Held weakly, so the view does not keep the listener alive. Once the listener is collected,
     * failures are only printed. Null until setErrorCallback is called.
     */
    public WeakReference<VoidAction> callback;

    public KtvGLSurfaceView(Context context) {
        super(context);
    }

    public KtvGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getRenderMode() {
        try {
            return super.getRenderMode();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
            // 0 equals GLSurfaceView.RENDERMODE_WHEN_DIRTY, so a caller sees on-demand rendering
            // when the real mode cannot be read.
            return 0;
        }
    }

    @Override
    public void requestRender() {
        try {
            super.requestRender();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void setRenderMode(int renderer) {
        try {
            super.setRenderMode(renderer);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            super.surfaceChanged(holder, format, w, h);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            super.surfaceCreated(holder);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            super.surfaceDestroyed(holder);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (callback != null && callback.get() != null) {
                callback.get().call();
            }
        }
    }

    /**
     * Replaces any earlier callback. Passing null leaves a reference whose get() returns null, so
     * failures are then only printed.
     */
    public void setErrorCallback(VoidAction callback) {
        this.callback = new WeakReference<>(callback);
    }

}
