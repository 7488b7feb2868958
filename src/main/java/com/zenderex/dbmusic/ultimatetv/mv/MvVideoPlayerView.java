/*
 * Wraps one AVPlayer as a video view. Construction builds the player, connects internal listeners
 * to it and to the MvSuperContainer, and registers a per-view key with IxdeTroManager.
 * setDataSource requests audio focus, rebuilds the GL render and then gives the source to the
 * player. When the render's surface is created, its holder is bound to the player. Player events
 * update shared size, rotation and buffering state, and each event is then forwarded to the
 * outside listener and to the container. stopPlayback, which also runs on detach, destroys the
 * player, drops the key and tears the render down.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicLong;

import com.dalsaria.dbmusic.playerbase.widget.IVideoView;

import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.playerbase.AVPlayer;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.extension.NetworkEventProducer;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverGroup;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverEventListener;
import com.dalsaria.dbmusic.playerbase.receiver.PlayerStateGetter;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverStateGetter;
import com.dalsaria.dbmusic.playerbase.render.AspectRatio;
import com.dalsaria.dbmusic.playerbase.render.Render;
import com.zaltatro.ultimatetv.UltimateIxdeTro;

import app.player.PlayerConstants;

import com.dalsaria.dbmusic.playerbase.provider.DataProvider;

import ixdetro.MvEventHandler;
import ixdetro.IxdeTroManager;

import player.registry.PlayerRegistry;

import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

import app.rx.Logger;

import style.StyleSetter;
import style.ViewStyleSetter;

/**
 * Frame layout that hosts an MvSuperContainer and drives one AVPlayer, rendering through a GL
 * surface view that is handed to UltimateIxdeTro. If construction fails, initResult() is false
 * and every other method must be avoided, since they use mPlayer or mSuperContainer unchecked.
 */
public class MvVideoPlayerView extends FrameLayout implements IVideoView, StyleSetter, OnErrorEventListener {
    public final String TAG = "MvVideoPlayer";
    /**
     * setRenderType always writes this same constant back. So the field differs from a requested
     * type only when a caller passes something else, and that forces a rebuild.
     */
    private int mRenderType = PlayerConstants.DEFAULT_VOLUME_LEVEL;
    private Render mRender;
    /**
     * Set by the render callback when a surface is created and cleared when it is destroyed. The
     * -99018 player event binds it to the player again.
     */
    private Render.Holder mRenderHolder;
    private ReceiverGroup receiverGroup;
    private AVPlayer mPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FILL_PARENT;
    private MvSuperContainer mSuperContainer;

    private OnPlayerEventListener mOnPlayerEventListener;
    private StyleSetter mStyleSetter;
    /**
     * False only when createPlayer throws in init. In that case the listeners, style setter and
     * super container are never set up.
     */
    private boolean initResult = true;
    /**
     * The GL render instance kept across releaseRender calls, so setRenderType can reuse it. Only
     * the render error callback and stopPlayback null it, which makes the next setRenderType build
     * a new one.
     */
    private RenderGLSurfaceView render;
    private int mVideoRotation;
    /**
     * Toggled by player events -99010 and -99011. Receivers read it through
     * mInternalPlayerStateGetter.isBuffering.
     */
    private boolean isBuffering;
    private ReceiverEventListener mOnReceiverEventListener;
    private MvEventHandler mEventAssistHandler;
    private OnErrorEventListener mOnErrorEventListener;
    /**
     * Key under which this view is registered with IxdeTroManager. updateRender replaces it, and
     * releaseMv releases it.
     */
    private String callerId;
    /**
     * Shared by every instance, so each key gets a process-wide increasing suffix.
     */
    private static final AtomicLong sCallerSeq = new AtomicLong();

    public MvVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public MvVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The key for IxdeTroManager is the current time in whole seconds plus a sequence number,
        // e.g. 12345678 ms gives "12345_1". Views created within the same second get distinct keys.
        long l = System.currentTimeMillis() / 1000;
        callerId = l + "_" + sCallerSeq.incrementAndGet();
        // On failure the method returns before any wiring, and no IxdeTroManager key is
        // registered.
        try {
            mPlayer = createPlayer();
        } catch (Exception e) {
            e.printStackTrace();
            initResult = false;
            return;
        }

        // The view itself is the error listener, so player errors go through onErrorEvent and
        // reach both the outside listener and the container.
        mPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
        mPlayer.setOnErrorEventListener(this);
        mStyleSetter = new ViewStyleSetter(this);
        mSuperContainer = onCreateSuperContainer(context);
        mSuperContainer.setStateGetter(mInternalStateGetter);
        mSuperContainer.setOnReceiverEventListener(mInternalReceiverEventListener);
        addView(mSuperContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The key is registered only after the container has been added, and only on the success
        // path.
        init(callerId);
    }

    private AVPlayer createPlayer() {
        Log.d("MvVideoPlayer", "createPlayer");
        return new AVPlayer(4);
    }

    /**
     * Unlike release(String), this calls IxdeTroManager without this view's key.
     */
    public synchronized void release() {
        IxdeTroManager.releasePlayer();
    }

    public synchronized void init(String callerId) {
        IxdeTroManager.initPlayer(callerId);
    }

    public synchronized void release(String callerId) {
        IxdeTroManager.releasePlayerByKey(callerId);
    }

    public boolean initResult() {
        return initResult;
    }

    /**
     * Drops the current render, moves to a fresh key, then rebuilds the render. The new key is
     * registered before the old one is released, so the manager is never left without this view's
     * key in between.
     */
    public void updateRender() {
        releaseRender();
        String oldCallerId = callerId;
        long l = System.currentTimeMillis() / 1000;
        callerId = l + "_" + sCallerSeq.incrementAndGet();
        init(callerId);
        release(oldCallerId);
        setRenderType(mRenderType);
    }

    /**
     * Releases the manager key and audio focus, detaches the render view from the container and
     * releases the render. The player itself is left untouched.
     */
    public void releaseMv() {
        release(callerId);
        releaseAudioFocus();
        mSuperContainer.removeRender();
        releaseRender();
    }

    /**
     * Clears the callback before releasing, so no surface events reach this view from a render
     * being torn down. The render field is not cleared here.
     */
    private void releaseRender() {
        if (mRender != null) {
            mRender.setRenderCallback(null);
            mRender.release();
            mRender = null;
        }
    }

    /**
     * A network event producer is added only when PlayerRegistry reports ready. Otherwise the
     * container gets none.
     */
    public MvSuperContainer onCreateSuperContainer(Context context) {
        MvSuperContainer container = new MvSuperContainer(context);
        if (PlayerRegistry.isReady()) {
            container.addEventProducer(new NetworkEventProducer(context));
        }
        return container;
    }

    public final MvSuperContainer getSuperContainer() {
        return mSuperContainer;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        requestAudioFocus();
        // Nulling mRender here means setRenderType can never take its early return on this path,
        // so every new source gets a rebuilt render.
        releaseRender();
        setRenderType(mRenderType);
        mPlayer.setDataSource(dataSource);
    }

    public void setDataProvider(DataProvider provider) {
        mPlayer.setDataProvider(provider);
    }

    /**
     * Returns null until setReceiverGroup has been given a non-null group.
     */
    public GroupValue getGroupValue() {
        ReceiverGroup holder = getReceiverGroup();
        return holder == null ? null : holder.getGroupValue();
    }

    /**
     * Silently does nothing when no receiver group is set.
     */
    public void updateGroupValue(String key, Object object) {
        GroupValue group = getGroupValue();
        if (group != null) {
            group.putObject(key, object);
        }
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void start(int nextState) {
        mPlayer.start(nextState);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    public void resumeMv() {
        // Passes option code 1140 with no bundle straight to the player.
        option(1140, null);
    }

    @Override
    public void seekTo(int pos) {
        mPlayer.seekTo(pos);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    public void rePlay(int delay) {
        mPlayer.rePlay(delay);
        XLog.d("MvVideoPlayer","replay state:"+mPlayer.getState());
    }

    public void option(int code, Bundle bundle) {
        mPlayer.option(code, bundle);
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getState() {
        return mPlayer.getState();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    @Override
    public int getAudioSessionId() {
        return this.mPlayer.getAudioSessionId();
    }

    @Override
    public int getBufferPercentage() {
        return this.mPlayer.getBufferPercentage();
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.mOnPlayerEventListener = onPlayerEventListener;
    }

    public void setOnProviderListener(DataProvider.OnProviderListener providerListener) {
        mPlayer.setOnProviderListener(providerListener);
    }

    public void setOnReceiverEventListener(ReceiverEventListener receiverEventListener) {
        this.mOnReceiverEventListener = receiverEventListener;
    }

    public void setEventHandler(MvEventHandler eventAssistHandler) {
        this.mEventAssistHandler = eventAssistHandler;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.mOnErrorEventListener = onErrorEventListener;
    }

    /**
     * For each receiver event: first the timer proxy switch on the player, then the assist
     * handler, then the outside listener.
     */
    private ReceiverEventListener mInternalReceiverEventListener = new ReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            // Code -66015 turns the player's timer proxy on and -66016 turns it off. Any other
            // code leaves it as is.
            if (eventCode == -66015) {
                MvVideoPlayerView.this.mPlayer.setUseTimerProxy(true);
            } else if (eventCode == -66016) {
                MvVideoPlayerView.this.mPlayer.setUseTimerProxy(false);
            }
            if (MvVideoPlayerView.this.mEventAssistHandler != null) {
                MvVideoPlayerView.this.mEventAssistHandler.handleEvent(MvVideoPlayerView.this, eventCode, bundle);
            }
            if (MvVideoPlayerView.this.mOnReceiverEventListener != null) {
                MvVideoPlayerView.this.mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };
    /**
     * Lets the container's receivers query live player state without holding the player.
     */
    private ReceiverStateGetter mInternalStateGetter = new ReceiverStateGetter() {
        @Override
        public PlayerStateGetter getPlayerStateGetter() {
            return MvVideoPlayerView.this.mInternalPlayerStateGetter;
        }
    };
    private PlayerStateGetter mInternalPlayerStateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return MvVideoPlayerView.this.mPlayer.getState();
        }

        @Override
        public int getCurrentPosition() {
            return MvVideoPlayerView.this.mPlayer.getCurrentPosition();
        }

        @Override
        public int getBufferPercentage() {
            return MvVideoPlayerView.this.mPlayer.getBufferPercentage();
        }

        @Override
        public int getDuration() {
            return MvVideoPlayerView.this.mPlayer.getDuration();
        }

        @Override
        public boolean isBuffering() {
            return MvVideoPlayerView.this.isBuffering;
        }
    };

    @Override
    public void setRenderType(int renderType) {
        boolean differentType;
        Logger.info("MvVideoPlayer", ">>setRenderType<<");

        // Returns with no change when the type matches and the current render is still live.
        differentType = mRenderType != renderType;
        if (!differentType && mRender != null && !mRender.isReleased()) {
            return;
        }
        releaseRender();

        // The requested type is ignored; the GL surface render is always used.
        mRenderType = PlayerConstants.DEFAULT_VOLUME_LEVEL;
        // Reuses the GL render kept from an earlier call when there is one.
        if (render == null) {
            render = new RenderGLSurfaceView(getContext());
        }
        // Installed again on every call, replacing any earlier callback on the reused render.
        render.setErrorCallback(new VoidAction() {
            @Override
            public void call() {
                mPlayer.stop();
                releaseRender();
                // Dropping the instance makes the next setRenderType create a new GL render
                // instead of reusing the failed one. Error code -13 then goes to the outside
                // listener and to the container.
                render = null;
                if (mOnErrorEventListener != null) {
                    mOnErrorEventListener.onErrorEvent(-13, null);
                }
                mSuperContainer.dispatchErrorEvent(-13, null);
            }
        });

        mRender = render;
        mRenderHolder = null;

        // Detaches any old surface. The player gets the new one only when onSurfaceCreated binds
        // the holder.
        mPlayer.setSurface(null);
        // Configuration runs only if the container accepts the render view. Otherwise the render
        // stays without a callback, so no holder is ever bound.
        boolean flag = mSuperContainer.setRenderView(mRender.getRenderView());
        if (flag) {
            Logger.info("MvVideoPlayer", ">>setRenderView<<");
            // If handing the view over throws, setReusedGLSurfaceView is tried instead, with the
            // same view.
            try {
                setGLSurfaceView();
            } catch (Exception e) {
                setReusedGLSurfaceView();
            }
            // Applies the stored aspect ratio, video size and rotation, so a rebuilt render
            // matches the video already playing.
            mRender.updateAspectRatio(mAspectRatio);
            mRender.setRenderCallback(mRenderCallback);
            mRender.updateVideoSize(mVideoWidth, mVideoHeight);
            mRender.setVideoRotation(mVideoRotation);
        }
        Logger.info("MvVideoPlayer", "<<setRenderType>>");
    }

    /**
     * Casts the render view to GLSurfaceView. A render view of any other kind throws, and
     * setRenderType then takes its fallback.
     */
    private synchronized void setGLSurfaceView() {
        GLSurfaceView glSurfaceView = (GLSurfaceView) mRender.getRenderView();
        UltimateIxdeTro.getInstance().setGLSurfaceView(glSurfaceView);
    }

    private synchronized void setReusedGLSurfaceView() {
        GLSurfaceView glSurfaceView = (GLSurfaceView) mRender.getRenderView();
        UltimateIxdeTro.getInstance().setReusedGLSurfaceView(glSurfaceView);
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        // Stored even when there is no render, so setRenderType applies it to the next render
        // built.
        mAspectRatio = aspectRatio;
        if (mRender != null) {
            mRender.updateAspectRatio(aspectRatio);
        }
    }

    @Override
    public boolean isInPlaybackState() {
        int state = getState();
        return state != -2 && state != -1 && state != 0 && state != 1 && state != 5;
    }

    @Override
    public Render getRender() {
        return this.mRender;
    }

    @Override
    public void setElevationShadow(float elevationShadow) {
        mStyleSetter.setElevationShadow(elevationShadow);
    }

    @Override
    public void setElevationShadow(int color, float elevationShadow) {
        mStyleSetter.setElevationShadow(color, elevationShadow);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOvalRectShape() {
        mStyleSetter.setOvalRectShape();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOvalRectShape(Rect clipBounds) {
        mStyleSetter.setOvalRectShape(clipBounds);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRoundRectShape(float radius) {
        mStyleSetter.setRoundRectShape(radius);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRoundRectShape(Rect clipBounds, float radius) {
        mStyleSetter.setRoundRectShape(clipBounds, radius);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearShapeStyle() {
        mStyleSetter.clearShapeStyle();
    }

    @Override
    public void stopPlayback() {
        Logger.debug("MvVideoPlayer", "stopPlayback release.");
        // The player is destroyed first. releaseMv then still needs mSuperContainer, which is why
        // the container is destroyed only after it.
        mPlayer.destroy();
        mRenderHolder = null;
        releaseMv();
        mSuperContainer.destroy();
        mOnErrorEventListener = null;
        render = null;
        mRender = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayback();
        if (mEventAssistHandler != null) {
            mEventAssistHandler.handleEvent(this, -1, null);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        XLog.st(100).e("MvVideoPlayer", "onError : eventCode = " + eventCode + ", Message = " + (bundle == null ? "no message" : bundle.toString()));
        if (this.mOnErrorEventListener != null) {
            this.mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
        this.mSuperContainer.dispatchErrorEvent(eventCode, bundle);
    }

    /**
     * The surface lifecycle drives binding: a created surface is stored and bound to the player,
     * and a destroyed one is forgotten. Size changes are ignored.
     */
    private Render.Callback mRenderCallback = new Render.Callback() {
        @Override
        public void onSurfaceDestroy(Render.Holder holder) {
            Logger.info("MvVideoPlayer", "onSurfaceDestroy...");
            mRenderHolder = null;
        }

        @Override
        public void onSurfaceCreated(Render.Holder holder, int width, int height) {
            Logger.info("MvVideoPlayer", "onSurfaceCreated : width = " +
                    width + ", height = " + height);
            mRenderHolder = holder;
            bindRenderHolder(mRenderHolder);
        }

        @Override
        public void onSurfaceChanged(Render.Holder holder, int format, int width, int height) {

        }
    };

    /**
     * A null holder, for example before any surface exists, is skipped.
     */
    private void bindRenderHolder(Render.Holder holder) {
        if (holder != null) {
            holder.bindPlayer(mPlayer);
        }
    }

    private ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /**
     * Keeps the group for getGroupValue and gives it to the container. The container must exist,
     * so this needs a successful init.
     */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        mSuperContainer.setReceiverGroup(receiverGroup);
    }

    @Override
    public final boolean switchDecoder(int decoderPlanId) {
        boolean flag = this.mPlayer.switchDecoder(decoderPlanId);
        if (flag) {
            releaseRender();
        }
        return flag;
    }

    /**
     * Updates local state for a few event codes. Every event, handled or not, is then passed on.
     */
    private OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // -99010 and -99011 mark the start and end of buffering.
                case -99010:
                    isBuffering = true;
                    break;
                case -99011:
                    isBuffering = false;
                    break;
                // Size and sample aspect values are stored even when there is no render. The
                // aspect ratio, however, is chosen only when a render exists.
                case -99017:
                    if (bundle != null) {
                        mVideoWidth = bundle.getInt("int_arg1");
                        mVideoHeight = bundle.getInt("int_arg2");
                        mVideoSarNum = bundle.getInt("int_arg3");
                        mVideoSarDen = bundle.getInt("int_arg4");
                        Logger.info("MvVideoPlayer", "onVideoSizeChange : videoWidth = " + mVideoWidth +
                                ", videoHeight = " + mVideoHeight + ", videoSarNum = " + mVideoSarNum +
                                ", videoSarDen = " + mVideoSarDen);
                        if (mRender != null) {
                            // Portrait wins first: 720x1280 gives FILL_HEIGHT. 640x480 gives 4:3,
                            // since 640*3 = 480*4 = 1920. 1920x1080 gives 16:9, since 1920*9 =
                            // 1080*16 = 17280. Anything else gives MATCH_PARENT.
                            if (mVideoWidth < mVideoHeight) {
                                setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
                            } else if (mVideoWidth * 3 == mVideoHeight * 4) {
                                setAspectRatio(AspectRatio.AspectRatio_4_3);
                            } else if (mVideoWidth * 9 == mVideoHeight * 16) {
                                setAspectRatio(AspectRatio.AspectRatio_16_9);
                            } else {
                                setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                            }
                            mRender.updateVideoSize(mVideoWidth, mVideoHeight);
                            mRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                        }
                    }
                    break;
                // The size is updated only with both a bundle and a render. The stored holder is
                // bound again in every case.
                case -99018:
                    if (bundle != null && mRender != null) {
                        mVideoWidth = bundle.getInt("int_arg1");
                        mVideoHeight = bundle.getInt("int_arg2");
                        mRender.updateVideoSize(mVideoWidth, mVideoHeight);
                    }
                    bindRenderHolder(mRenderHolder);
                    break;
                // The rotation is kept even without a render, and setRenderType applies it to the
                // next render built.
                case 99020:
                    if (bundle != null) {
                        mVideoRotation = bundle.getInt("int_data");
                        Logger.info("MvVideoPlayer", "onVideoRotationChange : videoRotation = " + mVideoRotation);
                        if (mRender != null) {
                            mRender.setVideoRotation(mVideoRotation);
                        }
                    }
                    break;
            }
            // The outside listener sees each event before the container does.
            if (mOnPlayerEventListener != null) {
                mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
            mSuperContainer.dispatchPlayEvent(eventCode, bundle);
        }
    };

    /**
     * Abandons focus with a null listener, matching the null listener used in requestAudioFocus.
     */
    private void releaseAudioFocus() {
        Logger.info("MvVideoPlayer", "<<releaseAudioFocus>>");
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Requests lasting music-stream focus with no change listener. The result of the request is
     * ignored.
     */
    private void requestAudioFocus() {
        Logger.info("MvVideoPlayer", ">>requestAudioFocus<<");
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
