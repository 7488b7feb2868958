/*
 * Presents a GLSurfaceView as a SurfaceHolder whose Surface feeds a SurfaceTexture bound to an
 * external OES texture, so whatever draws into getSurface is rendered through OpenGL ES 2. Each
 * new frame calls requestRender; onDrawFrame latches it, draws it with the ProgramManager OES
 * program and then, when one is set, passes that program's output texture to the current
 * VideoEffect. The view's surface events reach registered callbacks on the main thread, except
 * creation, which is announced only after the GL thread has built the SurfaceTexture. GL objects
 * are freed on the GL thread through queueEvent, the Surface and SurfaceTexture on the calling
 * thread.
 */
package view.capture;

import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;
import static android.opengl.GLES20.glViewport;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.util.opengl.ProgramManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.rx.Logger;
import app.player2.Releasable;
import gl.render.ShaderPass;
import render.VideoEffect;
import render.VideoEffectFactory;

public class GLSurfaceHolder implements SurfaceHolder, SurfaceHolder.Callback, Releasable {

    private static final String TAG = "GLESHelper";
    private final GLSurfaceView glView;
    /**
     * Guarded by synchronizing on the list itself, both when it changes and while notifications
     * iterate over it.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Main-thread handler that every callback notification is posted to; release clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no GL texture exists; onSurfaceCreated sets it and releaseResources resets it.
     */
    private int textureId = -1;
    private SurfaceTexture surfaceTexture;
    private ProgramManager programManager;
    private final float[] transformMatrix = new float[16];
    /**
     * Volatile because setEffectType writes it on the caller's thread while the GL thread reads it
     * when drawing.
     */
    private volatile VideoEffect effect;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private Surface surface;
    private final Logger logger;

    public GLSurfaceHolder(GLSurfaceView surfaceView, Logger logger) {
        glView = surfaceView;
        // The client version has to be set before setRenderer, which starts the GL thread for this
        // view.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setRenderer(new GLRenderer());
        // Drawing happens only on requestRender, which onFrameAvailable calls for each new frame.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        this.logger = logger;
        // Four bytes per float in native order; the position is reset to 0 after the put so GL
        // reads start at the first value.
        vertexBuffer = ByteBuffer.allocateDirect(ShaderPass.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(ShaderPass.VERTICES)).position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(ShaderPass.TEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) texCoordBuffer.put(ShaderPass.TEX_COORDS)).position(0);
    }

    @Override
    public void addCallback(final Callback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public Surface getSurface() {
        // surfaceTexture 尚未创建时无法创建 Surface
        if (surfaceTexture == null) {

            if (logger != null) {
                logger.error(TAG, "surfaceTexture is not ready");
            }
            return null;
        }

        // The Surface is made once and returned again until releaseResources releases and clears
        // it, after which the next call wraps whichever SurfaceTexture exists then.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    @Override
    public Rect getSurfaceFrame() {
        return glView.getHolder().getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return glView.getHolder().isCreating();
    }

    @Override
    public Canvas lockCanvas(final Rect dirty) {
        return glView.getHolder().lockCanvas(dirty);
    }

    @Override
    public Canvas lockCanvas() {
        return glView.getHolder().lockCanvas();
    }

    @Override
    public Canvas lockHardwareCanvas() {
        // Hardware canvases exist from API 26; older versions get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return glView.getHolder().lockHardwareCanvas();
        }
        return null;
    }

    private void releaseResources() {
        if (glView != null) {
            // GL deletes need the GL context, so they are queued to the GL thread and run after
            // this method returns, while the objects below are released at once.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (effect != null) {
                        effect.destroy();
                    }
                    if (programManager != null) {
                        programManager.release();
                        programManager = null;
                    }
                    if (textureId != -1) {
                        glDeleteTextures(1, new int[]{textureId}, 0);
                        Log.d(TAG, "release texture: " + textureId);
                        textureId = -1;
                    }
                }
            });
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }


    @Override
    public void release() {
        // Dropping pending posts stops queued notifications from reaching listeners after release.
        handler.removeCallbacksAndMessages(null);
        releaseResources();

        ((Buffer) vertexBuffer).clear();
        ((Buffer) texCoordBuffer).clear();
    }

    @Override
    public void removeCallback(final Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void setEffectType(int effectType) {
        // The old effect is destroyed on the GL thread, queued ahead of the new effect's init.
        if (effect != null) {
            final VideoEffect prev = effect;
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    prev.destroy();
                }
            });
        }
        // A null from the factory leaves no effect, and onDrawFrame then shows only the OES pass.
        effect = VideoEffectFactory.create(effectType);
        final VideoEffect next = effect;
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Before the GL surface exists programManager is null and nothing happens here.
                // The view's current width and height are passed because onSurfaceChanged may not
                // run again for this effect.
                if (next != null && programManager != null) {
                    next.init();
                    next.onSizeChanged(glView.getWidth(), glView.getHeight());
                }
            }
        });
    }

    @Override
    public void setFixedSize(final int width, final int height) {
        glView.getHolder().setFixedSize(width, height);
    }

    @Override
    public void setFormat(final int format) {
        glView.getHolder().setFormat(format);
    }

    @Override
    public void setKeepScreenOn(final boolean screenOn) {
        glView.getHolder().setKeepScreenOn(screenOn);
    }

    @Override
    public void setSizeFromLayout() {
        glView.getHolder().setSizeFromLayout();
    }

    @Override
    public void setType(final int type) {
        glView.getHolder().setType(type);
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        notifySurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (logger != null) {
            logger.info(TAG, "GLSurfaceView surfaceCreated own surface: " + surface);
        }
        // Resumes the GL thread; listeners are not told here but from onSurfaceCreated once the
        // SurfaceTexture exists.
        glView.onResume();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // The notification is posted, so listeners run after this method has released the Surface
        // and SurfaceTexture and paused the view.
        notifySurfaceDestroyed(holder);
        releaseResources();
        glView.onPause();
    }

    @Override
    public void unlockCanvasAndPost(final Canvas canvas) {
        glView.getHolder().unlockCanvasAndPost(canvas);
    }

    public VideoEffect getCurrentEffect() {
        return effect;
    }

    private void notifySurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    for (SurfaceHolder.Callback item : callbacks) {
                        item.surfaceChanged(holder, format, width, height);
                    }
                }
            }
        });
    }

    private void notifySurfaceCreated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    for (SurfaceHolder.Callback item : callbacks) {
                        // Creation passes this wrapper as the holder, while changed and destroyed
                        // pass the holder given by the view.
                        item.surfaceCreated(GLSurfaceHolder.this);
                    }
                }
            }
        });
    }

    private void notifySurfaceDestroyed(final SurfaceHolder holder) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (callbacks) {
                    for (SurfaceHolder.Callback item : callbacks) {
                        item.surfaceDestroyed(holder);
                    }
                }
            }
        });
    }

    public class GLRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        @Override
        public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
            // requestRender only marks a frame for drawing on the GL thread, matching the
            // when-dirty render mode.
            glView.requestRender();
        }

        @Override
        public void onDrawFrame(final GL10 gl10) {
            // Latches the newest frame into the OES texture and reads the SurfaceTexture's matrix
            // for it, which is passed to the OES draw.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transformMatrix);
            glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Stays -1 when programManager is missing, and the effect pass is then skipped.
            int newTextureId = -1;
            if (programManager != null) {
                programManager
                        .getProgram(ProgramManager.TextureFormat.Texture_Oes)
                        .draw(textureId, glView.getWidth(), glView.getHeight(), transformMatrix);
                // The effect reads the OES program's output texture rather than the raw textureId.
                newTextureId = programManager.getProgram(ProgramManager.TextureFormat.Texture_Oes).getOutputTextureId();
            }
            if (effect != null && newTextureId != -1) {
                effect.draw(newTextureId, vertexBuffer, texCoordBuffer);
            }
        }

        @Override
        public void onSurfaceChanged(final GL10 gl10, final int width, final int height) {
            // The viewport follows the new surface size, and the current effect gets the same
            // size.
            glViewport(0, 0, width, height);
            if (effect != null) {
                effect.onSizeChanged(width, height);
            }
        }

        @Override
        public void onSurfaceCreated(final GL10 gl10, final EGLConfig config) {
            int[] temp = new int[1];
            glGenTextures(1, temp, 0);
            textureId = temp[0];
            // The SurfaceTexture is bound to the new texture name; getSurface returns null until
            // this line has run.
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, temp[0]);
            glTexParameterf(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_NEAREST);
            glTexParameterf(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR);

            // External OES textures accept only clamp-to-edge wrapping.
            glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_CLAMP_TO_EDGE);
            glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_CLAMP_TO_EDGE);
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            glClearColor(0f, 0f, 0f, 0f);

            // An effect chosen before the GL surface existed is initialised here.
            if (effect != null) {
                effect.init();
            }
            programManager = new ProgramManager();
            // Identity until the first frame supplies its own transform.
            Matrix.setIdentityM(transformMatrix, 0);
            // Announced last, so listeners that call getSurface find the SurfaceTexture ready.
            notifySurfaceCreated();
        }
    }
}
