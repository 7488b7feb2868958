/*
 * Runs OpenGL ES 2 drawing on a TextureView with two looper threads: a control thread that orders
 * start, stop and size changes, and a render thread that creates the EGL context and draws frames.
 * When the view's SurfaceTexture appears, startRenderThread asks the control thread to start. That
 * thread waits on renderStartLock until the render thread has built the context, then passes on
 * the size. Each frame clears to transparent, calls the internal renderer and then the out
 * renderer, and swaps; a lost context or failed swap is recovered on a later frame. Stopping sets
 * exited, and the control thread waits on renderFinishLock until the render thread has torn GL
 * down.
 */
package com.example.animatedlyrics;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

import egl.Disposable;
import egl.EglFactories;
import egl.EglHelper;
import egl.Relay;

/**
 * Registers itself as its own SurfaceTextureListener in init, so the texture callbacks below drive
 * thread start-up and teardown.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "GLTextureView";
    /**
     * Written in the attach and detach callbacks and read by shouldRender on the render thread,
     * hence volatile; while false no frame is drawn.
     */
    private volatile boolean attached;
    private SurfaceTexture surfaceTexture;
    public CtrlThread ctrlThread;
    public RenderThread renderThread;
    private Renderer internalRenderer;
    private Renderer outRenderer;
    private InvalidateListener invalidateListener;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Guards the glCreated handshake: the render thread sets glCreated and notifies under this
     * lock, and the control thread waits on it in MSG_START.
     */
    public final Object renderStartLock = new Object();
    /**
     * Pairs the render thread's MSG_EXIT notify with the control thread's wait in MSG_STOP.
     */
    public final Object renderFinishLock = new Object();
    private EglFactories.ConfigChooser eglConfigChooser = null;
    private EglFactories.ContextFactory eglContextFactory = null;
    private EglFactories.WindowSurfaceFactory eglWindowSurfaceFactory = null;
    /**
     * Only when this is false does pause() make renderFrame drop the surface; with the default
     * true, frames continue while paused.
     */
    private boolean preserveGlContextOnPause = true;
    /**
     * When true, detaching from the window calls stopRendering.
     */
    private boolean releaseWhenDetached = true;
    private EglHelper eglHelper = null;
    /**
     * Set by the control thread on stop; renderFrame bails out while it is true, and
     * startRenderThread uses it to build fresh threads.
     */
    private volatile boolean exited;
    private volatile boolean glCreated;
    /**
     * Passed to createContext and replaced by its result; destroySurface resets it to NONE.
     */
    private Disposable contextState = Disposable.NONE;

    public interface Renderer {
        void onSurfaceCreated(int width, int height);
        void onSurfaceChanged(int width, int height);
        void onDrawFrame();
        void onSurfaceTextureCreate();
        void onSurfaceTextureDestroy();
    }

    public interface InvalidateListener {
        void onInvalidate();
    }

    /**
     * In WHEN_DIRTY mode a frame is drawn only after requestRender or a size change.
     */
    private int renderMode = RENDERMODE_WHEN_DIRTY;
    public static final int RENDERMODE_CONTINUOUSLY = 0;
    public static final int RENDERMODE_WHEN_DIRTY = 1;
    private volatile boolean paused;
    /**
     * Set true only once a context is created, and set false on EGL_CONTEXT_LOST, which makes the
     * next renderFrame destroy and rebuild GL.
     */
    private boolean rendering;
    private Surface surface;
    /**
     * Set when a new texture arrives or a swap fails; shouldRender refuses frames until
     * createEglSurface clears it.
     */
    private boolean needsSurfaceRecreate;
    /**
     * Filled by MSG_QUEUE_EVENT and drained by renderFrame, both inside the render thread's
     * handleMessage.
     */
    private final ArrayList<Runnable> queuedEvents = new ArrayList<Runnable>();

    public class CtrlThread extends worker.LooperThread {

        public static final int MSG_START = 0;
        public static final int MSG_STOP = 1;
        public static final int MSG_SURFACE_TEXTURE = 2;
        public static final int MSG_SURFACE_SIZE = 3;

        @Override
        public String getThreadName() {
            return "RecordCtrlThread";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    if (renderThread != null) {
                        renderThread.requestStart();
                    }
                    // block until the render thread has created its GL context
                    synchronized (renderStartLock) {
                        // The loop re-checks glCreated after each wakeup. An interrupt gives up
                        // waiting but still forwards the size below.
                        while (!glCreated) {
                            try {
                                renderStartLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                    // Sent after startGl has run, so renderers get onSurfaceChanged after
                    // onSurfaceCreated.
                    renderThread.requestSurfaceChanged(msg.arg1, msg.arg2);
                    break;
                case MSG_STOP:
                    RenderThread stopping = renderThread;
                    // Set first so any renderFrame still queued on the render thread bails out
                    // instead of drawing.
                    exited = true;
                    if (glCreated) {
                        // wait for the render thread to tear down GL before quitting
                        synchronized (renderFinishLock) {
                            try {
                                // requestExit is sent while this lock is held, and the render
                                // thread must take the same lock to notify, so its notify cannot
                                // run before wait releases the lock.
                                stopping.requestExit();
                                renderFinishLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (stopping != null) {
                        stopping.requestExit();
                    }
                    shutdown();
                    break;
                case MSG_SURFACE_TEXTURE:
                    surfaceTexture = (SurfaceTexture) msg.obj;
                    // Runs on the control thread and wraps the texture in a new Surface for the
                    // current EGL helper.
                    createEglSurface();
                    break;
                case MSG_SURFACE_SIZE:
                    if (renderThread != null) {
                        renderThread.requestSurfaceChanged(msg.arg1, msg.arg2);
                        renderThread.requestRender();
                    }
                    break;
            }
            return true;
        }

        public void requestStart(int width, int height) {
            // Width and height travel in arg1 and arg2.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_START, width, height));
        }

        public void requestStop() {
            send(MSG_STOP);
        }

        public void requestSurfaceTexture(SurfaceTexture surfaceTexture) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_TEXTURE, surfaceTexture));
        }

        public void requestSurfaceSize(int width, int height) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_SIZE, width, height));
        }
    }

    public class RenderThread extends worker.LooperThread {

        public static final int MSG_START = 0;
        public static final int MSG_RENDER = 1;
        public static final int MSG_SURFACE_CHANGED = 2;
        public static final int MSG_EXIT = 3;
        public static final int MSG_QUEUE_EVENT = 4;
        public static final int MSG_RELEASE = 5;

        @Override
        public String getThreadName() {
            return "RecordRenderThread";
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_START:
                    startGl();
                    break;
                case MSG_RENDER:
                   renderFrame();
                    break;
                case MSG_SURFACE_CHANGED:
                    int width = msg.arg1;
                    int height = msg.arg2;
                    if (internalRenderer != null) {
                        internalRenderer.onSurfaceChanged(width, height);
                    }
                    if (outRenderer != null) {
                        outRenderer.onSurfaceChanged(width, height);
                    }
                    break;
                case MSG_EXIT:
                    // Tears down EGL and the wrapping Surface before waking the control thread
                    // waiting in MSG_STOP.
                    destroySurface();
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    glCreated = false;
                    synchronized (renderFinishLock) {
                        renderFinishLock.notifyAll();
                    }
                    shutdown();
                    break;
                case MSG_QUEUE_EVENT:
                    // Not run here; it runs at the start of the next renderFrame.
                    queuedEvents.add((Runnable)msg.obj);
                    break;
                case MSG_RELEASE:
                    // Destroys the surface and releases the helper without touching glCreated.
                    if (GLTextureView.this.eglHelper != null) {
                        eglHelper.destroySurface();
                        eglHelper.release();
                    }
                    break;
            }
            return true;
        }

        public void requestStart() {
            send(MSG_START);
        }

        public void requestRender() {
            // Drops any pending frame first, so several requests before a frame collapse into one.
            mHandler.removeMessages(MSG_RENDER);
            send(MSG_RENDER);
        }

        public void requestSurfaceChanged(int width, int height) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CHANGED, width, height));
        }

        public void requestExit() {
            // Pending frames are dropped so none runs after teardown is queued.
            mHandler.removeMessages(MSG_RENDER);
            mHandler.sendEmptyMessage(MSG_EXIT);
        }

        public final void postRunnable(Runnable r) {
            mHandler.removeCallbacks(r);
            // The runnable runs only inside a later renderFrame, so in WHEN_DIRTY mode it waits
            // for a requestRender.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_QUEUE_EVENT, r));
        }

        /**
         * Also resets contextState and glCreated, so the next renderFrame goes through startGl and
         * creates a fresh context.
         */
        public final void destroySurface() {
            if (eglHelper != null) {
                eglHelper.destroySurface();
                eglHelper.finish();
            }
            contextState = Disposable.NONE;
            glCreated = false;
        }

        /**
         * Makes the helper's context current; frames are presented by eglHelper.swap in
         * renderFrame.
         */
        public final void swapBuffers() {
            if (eglHelper != null) {
                eglHelper.makeCurrent();
            }
        }

        public final void createEglContext() {
            // Defaults are filled in only where no factory was set, and they are kept for later
            // rebuilds.
            if (eglConfigChooser == null) {
                eglConfigChooser = new EglFactories.SimpleConfigChooser(true, 2);
            }

            if (eglContextFactory == null) {
                eglContextFactory = new EglFactories.DefaultContextFactory(2);
            }

            if (eglWindowSurfaceFactory == null) {
                eglWindowSurfaceFactory = new EglFactories.DefaultWindowSurfaceFactory();
            }

            eglHelper = Relay.create(eglConfigChooser, eglContextFactory, eglWindowSurfaceFactory);
            contextState = eglHelper.createContext(contextState);

            // On NONE the method returns before setting rendering or creating the window surface.
            if (contextState == Disposable.NONE) {
                return;
            }

            rendering = true;
            createEglSurface();
        }

        /**
         * Does nothing once glCreated is true, so a repeated MSG_START from resume does not
         * rebuild the context. glCreated is published and the control thread woken before the
         * renderers' onSurfaceCreated calls, which get the size last stored by the texture
         * callbacks.
         */
        public final void startGl() {
            if (!glCreated) {
                createEglContext();
                swapBuffers();
                synchronized (renderStartLock) {
                    glCreated = true;
                    renderStartLock.notify();
                }

                if (internalRenderer != null) {
                    internalRenderer.onSurfaceCreated(surfaceWidth, surfaceHeight);
                }

                if (outRenderer != null) {
                    outRenderer.onSurfaceCreated(surfaceWidth, surfaceHeight);
                }
            }
        }

        public final void renderFrame() {
            long time = System.currentTimeMillis();
            // A stop, or a pause with preservation off, drops the surface and any pending frame;
            // no new frame is scheduled, which also ends the continuous loop.
            if ((paused  && !preserveGlContextOnPause) || (exited)) {
                destroySurface();
                mHandler.removeMessages(MSG_RENDER);
                return;
            }

            // The last swap lost the context; destroySurface clears glCreated so startGl below
            // rebuilds it.
            if (!rendering) {
                destroySurface();
            }

            if (!glCreated) {
                startGl();
            }

            // Wraps the current texture after a new texture or a failed swap.
            if (needsSurfaceRecreate) {
                createEglSurface();
            }

            // Events run before drawing, on this thread with the context set up, and the list is
            // then emptied.
            if (!queuedEvents.isEmpty()) {
                for (Runnable runnable: queuedEvents) {
                    runnable.run();
                }
                queuedEvents.clear();
            }

            // Skipped while detached, with no texture, a zero size or a surface still pending;
            // queued events above have still run.
            if (shouldRender()) {
                GLES20.glClearColor(0,0,0,0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                if (internalRenderer != null) {
                    internalRenderer.onDrawFrame();
                }

                if (outRenderer != null) {
                    outRenderer.onDrawFrame();
                }

                // EGL_CONTEXT_LOST leads to a full rebuild through rendering=false; any other
                // failure only recreates the window surface on the next frame.
                int error = eglHelper.swap();
                switch (error) {
                    case EGL10.EGL_SUCCESS:
                        break;
                    case EGL11.EGL_CONTEXT_LOST:
                        rendering = false;
                        break;
                    default:
                        needsSurfaceRecreate = true;
                        break;
                }
            }

            // keep roughly 50 ms between frames in continuous mode
            if (renderMode == RENDERMODE_CONTINUOUSLY) {
                // A 15 ms frame gives a 35 ms delay; a 70 ms frame gives -20, which the Handler
                // treats as no delay.
                long duration = 50 - (System.currentTimeMillis() - time);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RENDER), duration);
            }
        }

        /**
         * Every condition must hold; for example, width 0 before the first size callback blocks
         * drawing.
         */
        public final boolean shouldRender() {
            return attached && rendering &&
                    !needsSurfaceRecreate && glCreated && surfaceTexture != null &&
                    surfaceWidth > 0 && surfaceHeight > 0;
        }

    }

    public GLTextureView(Context context) {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setInternalRenderer(Renderer renderer) {
        // In every callback the internal renderer is called before the out renderer.
        this.internalRenderer = renderer;
    }

    public void setInvalidateListener(InvalidateListener listener) {
        this.invalidateListener = listener;
    }

    public void setOutRenderer(Renderer renderer) {
        this.outRenderer = renderer;
    }

    public void setPreserveGLContextOnPause(boolean preserveOnPause) {
        preserveGlContextOnPause = preserveOnPause;
    }

    public void setReleaseWhenDetached(boolean option) {
        this.releaseWhenDetached = option;
    }

    public void setRenderMode(int mode) {
        // Takes effect at the next renderFrame; switching to continuous needs one requestRender to
        // start the loop.
        this.renderMode = mode;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // With the option off, the threads keep running after detach, but shouldRender blocks
        // drawing while attached is false.
        if (releaseWhenDetached) {
            stopRendering();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (internalRenderer != null) {
            internalRenderer.onSurfaceTextureCreate();
        }
        if (outRenderer != null) {
            outRenderer.onSurfaceTextureCreate();
        }
        // Stored before the threads start, so MSG_START carries this size to the renderers.
        surfaceWidth = width;
        surfaceHeight = height;
        surfaceTexture = surface;
        // Makes the first frame wrap this new texture in a Surface.
        needsSurfaceRecreate = true;
        startRenderThread();
        requestRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        if (internalRenderer != null) {
            internalRenderer.onSurfaceTextureDestroy();
        }
        if (outRenderer != null) {
            outRenderer.onSurfaceTextureDestroy();
        }
        final SurfaceTexture destroyed = surface;
        Runnable release = new Runnable() {
            @Override
            public void run() {
                if (GLTextureView.this.surface != null) {
                    GLTextureView.this.surface.release();
                    GLTextureView.this.surface = null;
                }
                destroyed.release();
            }
        };
        // The render thread releases the Surface and the SurfaceTexture so they are not freed while
        // it uses them. Without a running render thread they are released here.
        if (renderThread == null || !renderThread.getHandler().post(release)) {
            release.run();
        }
        // Returning false leaves releasing the SurfaceTexture to this class, not the view.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // These fields are also read by shouldRender and startGl on the render thread.
        surfaceWidth = width;
        surfaceHeight = height;
        if (ctrlThread != null) {
            ctrlThread.requestSurfaceSize(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Fires each time the texture receives a new frame.
        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }
    }

    private void startRenderThread() {
        // The existing render thread is reused across resume and texture re-creation. Threads
        // ended by a stop are replaced.
        if (exited) {
            exited = false;
            ctrlThread = new CtrlThread();
            renderThread = null;
        }
        if (renderThread == null) {
            renderThread = new RenderThread();
        }
        if (ctrlThread != null) {
            ctrlThread.requestStart(surfaceWidth, surfaceHeight);
        }
    }

    /**
     * Releases the previous Surface before wrapping the texture. With no texture it returns early
     * and leaves needsSurfaceRecreate unchanged. It is called on the render thread and by the
     * control thread's MSG_SURFACE_TEXTURE.
     */
    private void createEglSurface() {
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture == null) {
            return;
        }
        surface = new Surface(surfaceTexture);
        eglHelper.createSurface(surface);
        needsSurfaceRecreate = false;
    }
    
    private void init() {
        setSurfaceTextureListener(this);
        // Only the control thread is made here; the render thread is created when the first
        // texture arrives.
        ctrlThread = new CtrlThread();
    }

    public void requestRender() {
        // Does nothing before the first texture has started the render thread.
        if (renderThread != null) {
            renderThread.requestRender();
        }
    }

    /**
     * Resizes to a 16:9 portrait shape by growing one side: for 1080x1800 the ratio 1.667 is below
     * 1.778, so the height becomes 1920; for 1080x2400 the ratio 2.22 is not, so the width becomes
     * 1350.
     */
    public void fitAspectRatio() {
        final float FITCAM_RATIO_16_9 = 16/9f;
        int width = getWidth();
        int height = getHeight();
        float ratio = getHeight()*1.0f/getWidth();
        if (ratio < FITCAM_RATIO_16_9) {
            width = getWidth();
            height = Math.round(width * FITCAM_RATIO_16_9);
        }else {
            height = getHeight();
            width = Math.round(height / FITCAM_RATIO_16_9);

        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void pause() {
        // Only a flag; renderFrame acts on it, and only when preserveGlContextOnPause is false.
        paused = true;
    }

    public void resume() {
        paused = false;
        // Restarts only while the texture is alive; otherwise onSurfaceTextureAvailable restarts
        // later.
        if (surfaceTexture != null) {
            startRenderThread();
            requestRender();
        }
    }

    public void stopRendering() {
        // A second stop before a restart is ignored, since exited is already set.
        if (exited) {
            return;
        }
        if (ctrlThread != null) {
            ctrlThread.requestStop();
        }
    }

    public void queueEvent(Runnable r) {
        if (renderThread == null) {
            return;
        }
        // Events are dropped when there is no render thread or no runnable.
        if (r == null) {
            return;
        }
        renderThread.postRunnable(r);
    }

    public void postToRenderThread(Runnable runnable) {
        if (renderThread != null) {
            // Unlike queueEvent, this runs when the render thread's looper reaches it, without
            // waiting for a frame.
            renderThread.getHandler().post(runnable);
        }
    }

    public void swapBuffers() {
        // Mirrors RenderThread.swapBuffers; it does nothing before the helper exists.
        if (eglHelper != null) {
            eglHelper.makeCurrent();
        }
    }
}
