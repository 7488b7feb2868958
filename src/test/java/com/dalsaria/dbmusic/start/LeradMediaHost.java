package com.dalsaria.dbmusic.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalsaria.media.player.LeradPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

import java.lang.ref.WeakReference;
import java.util.Queue;

/**
 * Stand-in for the device parts under the app's own video player (the start's host, not the app): the native library
 * leradmedia behind {@link LeradPlayer}, which can't load on the JVM, and the surface a SurfaceView gets once it is in a
 * window. {@link Player} decodes nothing: it plays the address through android.media.MediaPlayer (which the start opens
 * as a stream) and reports open, state changes and errors back through LeradPlayer's own callbacks, as the library does.
 * Used with instrumentedPackages = "com.dalsaria.media.player" so that LeradPlayer is shadowed.
 */
public final class LeradMediaHost {
    private LeradMediaHost() {
    }

    /** The library's player: one MediaPlayer per LeradPlayer, with LeradPlayer's states (PLAYER_STATE_...). */
    @Implements(LeradPlayer.class)
    public static class Player {
        @RealObject
        private LeradPlayer real;
        private final Handler main = new Handler(Looper.getMainLooper());
        private MediaPlayer media;
        private volatile int state = LeradPlayer.PLAYER_STATE_IDLE;
        private int playType;
        private int afterSeek;

        /** Instead of loading the native library. */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected long nativeInit(int playType, int demuxType, int decodeType, int audioDecodeType, int audioOutputType) {
            this.playType = playType;
            media = new MediaPlayer();
            media.setOnPreparedListener(mp -> {
                to(LeradPlayer.PLAYER_STATE_READY);
                callbacks().openSuccess(LeradPlayer.MEDIA_TYPE_AUDIO_VIDEO + this.playType);
            });
            media.setOnSeekCompleteListener(mp -> {
                if (afterSeek == LeradPlayer.PLAYER_STATE_PLAYING) mp.start();
                to(afterSeek);
            });
            media.setOnCompletionListener(mp -> to(LeradPlayer.PLAYER_STATE_COMPETE));
            media.setOnErrorListener((mp, what, extra) -> {
                callbacks().onError(LeradPlayer.ERROR_UNKNOW, what);
                return true;
            });
            return System.identityHashCode(real);
        }

        @Implementation
        protected void nativeOpen(long playerId, String url, int subtitleModel, int syncType, int videoSavePts) {
            if (playerId == 0) return;
            to(LeradPlayer.PLAYER_STATE_OPENING);
            main.post(() -> {
                try {
                    media.setDataSource(url);
                    media.prepareAsync();
                } catch (Exception e) {
                    callbacks().onError(LeradPlayer.ERROR_OPEN_FAILED, 0);
                }
            });
        }

        @Implementation
        protected void nativePlay(long handle) {
            if (state != LeradPlayer.PLAYER_STATE_READY && state != LeradPlayer.PLAYER_STATE_PAUSED) return;
            media.start();
            to(LeradPlayer.PLAYER_STATE_PLAYING);
        }

        @Implementation
        protected void nativePause(long handle, boolean pause) {
            if (pause && state == LeradPlayer.PLAYER_STATE_PLAYING) {
                media.pause();
                to(LeradPlayer.PLAYER_STATE_PAUSED);
            } else if (!pause) {
                nativePlay(handle);
            }
        }

        @Implementation
        protected void nativeSeek(long handle, long position) {
            if (state < LeradPlayer.PLAYER_STATE_READY || state > LeradPlayer.PLAYER_STATE_COMPETE) return;
            afterSeek = state == LeradPlayer.PLAYER_STATE_PAUSED || state == LeradPlayer.PLAYER_STATE_READY ? state : LeradPlayer.PLAYER_STATE_PLAYING;
            to(LeradPlayer.PLAYER_STATE_SEEKING);
            main.post(() -> media.seekTo((int) position));
        }

        @Implementation
        protected void nativeEnableSmoothLoop(long handle, boolean open) {
            media.setLooping(open);
        }

        @Implementation
        protected int nativeGetPlayerState(long handle) {
            return state;
        }

        @Implementation
        protected long nativeGetCurrentTimeMillis(long handle) {
            return state >= LeradPlayer.PLAYER_STATE_READY && state != LeradPlayer.PLAYER_STATE_CLOSED ? media.getCurrentPosition() : 0;
        }

        @Implementation
        protected long nativeGetTotalTimeMillis(long handle) {
            return state >= LeradPlayer.PLAYER_STATE_READY && state != LeradPlayer.PLAYER_STATE_CLOSED ? media.getDuration() : 0;
        }

        @Implementation
        protected void nativeClose(long handle) {
            media.reset();
            state = LeradPlayer.PLAYER_STATE_IDLE;
        }

        @Implementation
        protected void nativeRelease(long handle) {
            state = LeradPlayer.PLAYER_STATE_CLOSED;
            media.release();
        }

        /** A state change, reported as the library does (LeradPlayer.onStateChanged posts it to its listeners). */
        private void to(int newState) {
            int old = state;
            state = newState;
            callbacks().onStateChanged(newState, old);
        }

        private Callbacks callbacks() {
            return reflector(Callbacks.class, real);
        }

        /** LeradPlayer's methods that the native library calls back. */
        @ForType(LeradPlayer.class)
        interface Callbacks {
            void openSuccess(int videoTrackCount);

            void onStateChanged(int newState, int oldState);

            void onError(int errorType, int extra);
        }
    }

    /** A SurfaceView's surface, created once its view is in a window and destroyed when it leaves, as the system does. */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView {
        @RealObject
        private SurfaceView real;
        private final Surface surface = new Surface();
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        private boolean watched;

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            if (real instanceof GLSurfaceView) return; // the host has no GL to render into: no surface, as Robolectric gives none
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
            }
            if (watched) return;
            watched = true;
            real.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                        callback.surfaceDestroyed(holder);
                    }
                }
            });
        }
    }

    /**
     * A GLSurfaceView (the live and KTV players' video views), whose SurfaceView methods {@link Screen} shadows, so its
     * shadow is one: otherwise as Robolectric's own ShadowGLSurfaceView (no constructor body, so no GL thread until a
     * renderer is set; pause and resume do nothing; the GL thread is ended after the test, by its reset), and no surface.
     */
    @Implements(GLSurfaceView.class)
    public static class GlScreen extends Screen {
        @RealObject
        private GLSurfaceView gl;

        @Implementation
        protected void __constructor__(Context context) {
            ReflectionHelpers.<Queue<WeakReference<GLSurfaceView>>>getStaticField(ShadowGLSurfaceView.class, "surfaceViews").add(new WeakReference<>(gl));
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs) {
            __constructor__(context);
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }
    }
}
