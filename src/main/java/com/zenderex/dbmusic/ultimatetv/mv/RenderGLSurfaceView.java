/*
 * A video render surface built on GLSurfaceView that sizes itself from video dimensions and
 * aspect-ratio settings and passes surface lifecycle events to a Render.Callback. The holder
 * delivers each surface event to two listeners. One is GLSurfaceView's own handling, overridden
 * here to trap NullPointerException. The other is InternalSurfaceHolderCallback, which wraps the
 * holder in a SurfaceHolderDisplay so a Player can be bound to it. The update methods store values
 * in a RenderMeasure and request layout, and onMeasure reads the resulting size back. GL-side
 * failures are swallowed and reported through an optional, weakly held VoidAction.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import callback2.VoidAction;

import com.dalsaria.dbmusic.playerbase.render.AspectRatio;
import com.dalsaria.dbmusic.playerbase.render.Render;

import java.lang.ref.WeakReference;

import app.rx.Logger;

import com.dalsaria.dbmusic.playerbase.player.Player;

import com.dalsaria.dbmusic.playerbase.render.RenderMeasure;

/**
 * <p>渲染面，用于接收底层的video渲染绘图
 */
public class RenderGLSurfaceView extends GLSurfaceView implements Render {
  public final String TAG = "RenderGLSurfaceView";
    /**
     * Held weakly, so the error action survives only while its owner keeps a strong reference;
     * once it is collected, every failure path below skips notification.
     */
    private WeakReference<VoidAction> callback;
    private boolean isReleased;
  /**
   * Receives surface events from InternalSurfaceHolderCallback; while it is null those events are
   * dropped, not queued.
   */
  private Render.Callback mRenderCallback;
  /**
   * Holds the video size and aspect settings from the update methods and turns measure specs into
   * the view's final width and height.
   */
  private RenderMeasure mRenderMeasure = new RenderMeasure();
  private InternalSurfaceHolderCallback internalSurfaceHolderCallback;

  public RenderGLSurfaceView(Context context) {
    this(context, null);
  }

  public RenderGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    internalSurfaceHolderCallback = new InternalSurfaceHolderCallback();
    // GLSurfaceView's constructor already registers the view itself with the holder; this adds the
    // second listener so surface events also reach the render callback.
    getHolder().addCallback(internalSurfaceHolderCallback);
  }

    @Override
    public int getRenderMode() {
        // GLSurfaceView delegates this to its GL thread, which exists only after setRenderer. An
        // earlier call throws NullPointerException, which is reported here, and 0
        // (RENDERMODE_WHEN_DIRTY) is returned.
        try{
            return super.getRenderMode();
        }catch (NullPointerException e){
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
            return 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info(TAG,"onSurfaceViewAttachedToWindow");
        // Re-registers both listeners that onDetachedFromWindow removes, so a view that is
        // detached and attached again still forwards surface events.
        getHolder().addCallback(this);
        getHolder().addCallback(internalSurfaceHolderCallback);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            Logger.info(TAG,"onSurfaceViewDetachedFromWindow");
            // Any exception while removing the listeners is logged and reported through the error
            // callback rather than thrown.
            getHolder().removeCallback(internalSurfaceHolderCallback);
            getHolder().removeCallback(this);
        }catch (Exception e){
            Logger.info(TAG," surfaceDestroyed holder remove callbacks error: "+e.toString());
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size that super sets is replaced: RenderMeasure derives width and height from the specs
    // and the stored video settings.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    mRenderMeasure.measure(widthMeasureSpec, heightMeasureSpec);
    int w = mRenderMeasure.getWidth();
    int h = mRenderMeasure.getHeight();
    setMeasuredDimension(w, h);
  }

    @Override
    public void requestRender() {
        try{
            // Uses the same guard as getRenderMode: without a renderer, the NullPointerException
            // becomes an error-callback call.
            super.requestRender();
        }catch (NullPointerException e){
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }

    @Override public View getRenderView() {
    return this;
  }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override public void release() {
        // Only records the flag that isReleased returns; the listeners and surface are left as
        // they are.
        isReleased = true;
    }

    @Override
    public void setRenderCallback(Render.Callback callback) {
        mRenderCallback = callback;
      }

    public void setErrorCallback(VoidAction callback){
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void setRenderMode(int renderMode) {
        try {
            super.setRenderMode(renderMode);
        } catch (Exception e) {
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }

    @Override public void setVideoRotation(int degree) {
        Logger.warn(TAG,"surface view not support rotation ... ");
      }

    @Override public void setVideoSampleAspectRatio(int num, int den) {
        // Zero or negative parts are ignored, so (0, 1) keeps the previous ratio. A ratio such as
        // (4, 3) is stored, and requestLayout reruns onMeasure with it.
        if (num > 0 && den > 0) {
          mRenderMeasure.setSampleAspectRatio(num, den);
          requestLayout();
        }
      }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try{
            super.surfaceChanged(holder, format, width, height);
        }catch (NullPointerException e){
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try{
            super.surfaceCreated(holder);
        }catch (NullPointerException e){
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try{
            super.surfaceDestroyed(holder);
        }catch (NullPointerException e){
            e.printStackTrace();
            if(callback!=null && callback.get()!=null){
                callback.get().call();
            }
        }
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
      mRenderMeasure.setAspectRatio(aspectRatio);
      requestLayout();
    }

    @Override public void updateVideoSize(int videoWidth, int videoHeight) {
        // Order matters: the measurement source is updated first, then the surface buffer size,
        // then a layout pass that applies the new measurement.
        mRenderMeasure.setVideoSize(videoWidth, videoHeight);
        fixedSize(videoWidth, videoHeight);
        requestLayout();
      }

      public void fixedSize(int videoWidth, int videoHeight) {
        // A zero in either dimension skips the call, so (1920, 0) leaves the buffer unchanged.
        // Otherwise the surface buffer matches the video regardless of the view's laid-out size.
        if(videoWidth != 0 && videoHeight != 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
      }

    public class InternalSurfaceHolderCallback implements SurfaceHolder.Callback {
      /** Called after the surface is created. */
        @Override
      public void surfaceCreated(SurfaceHolder holder) {
        Logger.info(TAG,"<---surfaceCreated---->");

        if (mRenderCallback != null) {
          // Creation carries no size, so 0 and 0 are passed; the real dimensions arrive with the
          // following surfaceChanged.
          mRenderCallback.onSurfaceCreated(
            new SurfaceHolderDisplay(holder), 0, 0);
        }
      }

      /** Called if the format or size changes. */
        @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        Logger.info(TAG,"surfaceChanged : width = " + width + " height = " + height);

        if (mRenderCallback != null) {
          mRenderCallback.onSurfaceChanged(
            new SurfaceHolderDisplay(holder), format, width, height);
        }
      }

      /** Called before the surface is destroyed. */
        @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(TAG,"***surfaceDestroyed***");
        if (mRenderCallback != null) {
          mRenderCallback.onSurfaceDestroy(new SurfaceHolderDisplay(holder));
        }
      }


    }

  /**
   * A Render.Holder that points a Player at this surface. A new wrapper is made for each event,
   * and it keeps the holder only weakly.
   */
  public static final class SurfaceHolderDisplay implements Render.Holder {
    public WeakReference<SurfaceHolder> holderRef;

    public SurfaceHolderDisplay(SurfaceHolder holder) {
      this.holderRef = new WeakReference<>(holder);
    }

    /** 绑定显示控件 */
    @Override public void bindPlayer(Player mediaPlayer) {
      // Binding is skipped when the player is null or the holder has been collected.
      if (mediaPlayer != null && holderRef.get() != null) {
        mediaPlayer.setDisplay(holderRef.get());
      }
    }
  }
}
