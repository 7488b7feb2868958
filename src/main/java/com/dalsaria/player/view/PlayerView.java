/*
 * PlayerView is a FrameLayout that holds one render child and passes almost every playback call to
 * a VideoPlayer2 built by PlayerFactory. The constructor reads XML attributes in a fixed order:
 * the decode type creates the player, the render type builds the child and gives its surface to
 * the player, then scale, loop and async-release settings follow. Player events reach the client
 * through the inner PlayerEventForwarder, which reads the view's current callback field, handles
 * two error codes itself and reapplies scaling once the media is prepared. The child is sized by
 * ScaleUtil both in onMeasure and directly through setScaleType. The player is released on detach
 * unless autoRelease is off or changeParent is moving the view.
 */
package com.dalsaria.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsaria.quavivio.AnimView;
import com.dalsaria.media.utils.DeviceUtil;
import com.dalsaria.media_api.R;
import com.dalsaria.player.MediaType;
import com.dalsaria.player.SoundChannel;

import render.VideoEffect;

import app.rx.Logger;

import app.player2.ExtendedPlayerCallback;
import app.player2.FirstFrameCallback;
import app.player2.PlayerEventCallback;
import app.player2.PlayerFactory;
import app.player2.Releasable;
import app.player2.ScalingPlayer;
import app.player2.SubtitleCallback;
import app.player2.VideoPlayer2;

import view.capture.CompatSurfaceView;
import view.capture.GLSurfaceHolder;
import view.capture.OnPixelCopyListener;
import view.capture.PixelCopyHelper;

import scale.ScaleUtil;

import java.util.List;

/**
 * Each ScalingPlayer method checks the player for null, because release() clears it. Getters then
 * return 0, 0L, 0.0f, null or false, and setters do nothing, so calls after release are harmless
 * no-ops.
 */
public class PlayerView extends FrameLayout implements ScalingPlayer {

    /**
     * Read and incremented once in each constructor to give instanceNum, which is used only in log
     * messages.
     */
    private static int sInstanceCount;

    private static final String TAG = "PlayerView";
    /**
     * scaleType and the two requested sizes are stored even when no player exists, so onMeasure,
     * onPrepared and reScaleView can apply them later; setScaleType(int) always passes -1 for both
     * sizes.
     */
    private int scaleType = 0;
    private int requestScaleWidth = -1;
    private int requestScaleHeight = -1;
    /**
     * When true, release() hands the old player to AsyncTask.THREAD_POOL_EXECUTOR, but only for
     * decode types 0 and 1.
     */
    private boolean releaseAsync = false;
    /**
     * Null after release() and replaced by setDecodeType when the current player does not support
     * a requested decode type.
     */
    private VideoPlayer2 player;
    private int instanceNum = 0;
    /**
     * onDetachedFromWindow calls release() only while this is true; setting it false makes the
     * owner responsible for calling release().
     */
    private boolean autoRelease = true;
    /**
     * True only while changeParent removes and re-adds the view, so the detach in between does not
     * release the player.
     */
    private boolean parentChanging = false;
    /**
     * Assigned only through setLogger and only while a player exists, so every use checks it for
     * null.
     */
    private Logger logger;

    /**
     * The client's listener, kept in the view rather than in the player, so a player created later
     * by setDecodeType keeps reporting to it; release() sets it to null.
     */
    private PlayerEventCallback playerEventCallback;
    /**
     * Holds a GLSurfaceHolder only after setRenderType(2) ran with a player present; setRenderType
     * releases it and clears it first on every call.
     */
    private Releasable graphicHelper;
    /**
     * Set on the first -1010 error that hides a surface and never cleared here, so later -1010
     * errors do not hide the surface again for this view.
     */
    private boolean sendPacketTimeout = false;
    /**
     * setRenderType nulls surfaceView, textureView and animView before creating at most one of
     * them; glSurfaceView is only ever assigned, on the type 2 path.
     */
    private SurfaceView surfaceView;
    private GLSurfaceView glSurfaceView;
    private TextureView textureView;
    private AnimView animView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * defStyleRes is accepted for the four-argument signature but is not passed to super or to
     * obtainStyledAttributes.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        // The TypedArray must be recycled, which the finally block does even if a setter throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
        try {
            int decodeType = typedArray.getInt(R.styleable.PlayerView_decodeType, 0);
            // Must run first: it creates the player that setRenderType attaches its surface to,
            // and setRenderType also calls getDecodeType(), which reads the decode type from the
            // player.
            setDecodeType(decodeType);
            int renderType = typedArray.getInt(R.styleable.PlayerView_renderType, 0);
            // With decode type 4 an AnimView is built whatever the renderType attribute says.
            setRenderType(renderType);
            // Only stored; the size is applied later by onMeasure and again when onPrepared calls
            // setScaleType.
            this.scaleType = typedArray.getInt(R.styleable.PlayerView_videoScaleType, 0);
            // setDecodeType installs the forwarder whenever it creates or replaces the player.
            // It is set again here.
            player.setPlayerEventCallback(new PlayerEventForwarder());
            // setLoop needs the player to exist, so it has to follow setDecodeType.
            setLoop(typedArray.getBoolean(R.styleable.PlayerView_loopPlay, false));
            this.releaseAsync = typedArray.getBoolean(R.styleable.PlayerView_releaseAsync, false);
        } finally {
            typedArray.recycle();
        }
        // Post-increment: the first view gets 0, the second 1, and so on.
        instanceNum = sInstanceCount++;
    }

    /**
     * Moves the view to another parent without releasing the player, and does nothing when the
     * view has no parent yet. An index of 0 or more with params uses addView(child, index,
     * params); an index with null params uses addView(child, index); a negative index uses
     * addView(child, params).
     */
    public void changeParent(ViewGroup parent, ViewGroup.LayoutParams params, int index) {
        ViewGroup view = (ViewGroup) getParent();
        if (view != null) {
            if (surfaceView instanceof CompatSurfaceView) {
                ((CompatSurfaceView)surfaceView).setParentChanging(true);
            }
            // Must be set before removeView, because removing an attached view calls
            // onDetachedFromWindow right away and that method checks this flag.
            parentChanging = true;
            view.removeView(this);
            if (index >= 0 && params != null) {
                parent.addView(this, index, params);
            } else if (index >= 0) {
                parent.addView(this, index);
            } else {
                parent.addView(this, params);
            }
            // Cleared only after addView, so any detach or attach callbacks during the move see
            // the flag as set.
            parentChanging = false;
            if (surfaceView instanceof CompatSurfaceView) {
                ((CompatSurfaceView) surfaceView).setParentChanging(false);
            }
        }
    }

    @Override
    public void enableListSmoothLoop(boolean enable) {
        if (player != null) {
            player.enableListSmoothLoop(enable);
        }
    }

    @Override
    public void enableSmoothLoop(boolean enable) {
        if (player != null) {
            player.enableSmoothLoop(enable);
        }
    }

    @Override
    public int getAudioChannels() {
        if (player != null) {
            return player.getAudioChannels();
        } else {
            return 0;
        }
    }

    @Override
    public String getAudioCodecName() {
        if (player != null) {
            return player.getAudioCodecName();
        }
        return null;
    }

    @Override
    public String getAudioCodecProfile() {
        if (player != null) {
            return player.getAudioCodecProfile();
        }
        return null;
    }

    @Override
    public int getAudioSampleRate() {
        if (player != null) {
            return player.getAudioSampleRate();
        } else {
            return 0;
        }

    }

    @Override
    public int getAudioTrackCount() {
        if (player != null) {
            return player.getAudioTrackCount();
        } else {
            return 0;
        }
    }

    @Override
    public String[] getAudioTrackLanguage() {

        if (player != null) {
            return player.getAudioTrackLanguage();
        } else {
            return null;
        }
    }

    @Override
    public long getBitRate() {
        if (player != null) {
            return player.getBitRate();

        } else {
            return 0L;
        }
    }

    /**
     * On the SurfaceView path the returned bitmap is allocated but filled later by the pixel copy.
     * The caller should wait for onBitmapReady, which receives the same bitmap on success or null
     * on failure.
     */
    public Bitmap getBitmap(BitmapCallback callback) {
        if (surfaceView != null) {
            // Bitmap.createBitmap needs a width and height above zero, so this path expects a
            // surfaceView that has already been laid out.
            Bitmap bitmap = Bitmap.createBitmap(
                    surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            try {
                // PixelCopyHelper.copyToBitmap is looked up by reflection. Any Throwable from the
                // lookup or the call is reported as a null bitmap.
                PixelCopyHelper.class
                        .getDeclaredMethod("copyToBitmap", Surface.class, Bitmap.class, OnPixelCopyListener.class)
                        .invoke(null, surfaceView.getHolder().getSurface(), bitmap, new OnPixelCopyListener() {
                            @Override
                            public void onPixelCopyFinished(int copyResult) {
                                // Any result other than PixelCopy.SUCCESS is passed to the
                                // callback as a null bitmap, and the code is logged.
                                if (copyResult == PixelCopy.SUCCESS) {
                                    callback.onBitmapReady(bitmap);
                                } else {
                                    callback.onBitmapReady(null);
                                    if (logger != null) {
                                        logger.warn(TAG, "Instance " + instanceNum + " failed to get bitmap errorCode:" + copyResult);
                                    }
                                }
                            }
                        });
            } catch (Throwable t) {
                callback.onBitmapReady(null);
                if (logger != null) {
                    logger.error(TAG, "Instance " + instanceNum + " failed load CoverUtil class");
                }
            }
            return bitmap;
        }
        // On the TextureView path the bitmap is returned directly and the callback is never
        // called; with neither view present, null is returned and the callback is also not called.
        if (textureView != null) {
            // 重要！！ 是耗时方法
            return textureView.getBitmap();
        }
        return null;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0L;
        }
    }

    @Override
    public int getDecodeType() {
        if (player != null) {
            return player.getDecodeType();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            return 0L;
        }
    }

    @Override
    public int getFps() {
        if (player != null) {
            return player.getFps();
        } else {
            return 0;
        }

    }

    @Override
    public int getPixelFormat() {
        if (player != null) {
            return player.getPixelFormat();
        } else {
            return 0;
        }
    }

    @Override
    public float getRate() {
        if (player != null) {
            return player.getRate();
        } else {
            return 0.0f;
        }
    }

    @Override
    public int getSampleFormat() {
        if (player != null) {
            return player.getSampleFormat();
        } else {
            return 0;
        }
    }

    @Override
    public int getSelectedAudioTrack() {
        if (player != null) {
            return player.getSelectedAudioTrack();
        } else {
            return 0;
        }
    }

    @Override
    public int getSelectedSubtitleTrack() {
        if (player != null) {
            return player.getSelectedSubtitleTrack();
        } else {
            return 0;
        }
    }

    /**
     * Returns the stored value whether or not a player exists.
     */
    @Override
    public int getScaleType() {
        return scaleType;
    }


    @Override
    public String getSubtitleCodecName() {
        if (player != null) {
            return player.getSubtitleCodecName();
        }

        return null;
    }

    @Override
    public String getSubtitleCodecProfile() {
        if (player != null) {
            return player.getSubtitleCodecProfile();
        }
        return null;
    }

    @Override
    public long getSubtitleDelay() {
        if (player != null) {
            return player.getSubtitleDelay();
        }
        return 0;
    }

    @Override
    public int getSubtitleTrackCount() {
        if (player != null) {
            return player.getSubtitleTrackCount();
        } else {
            return 0;
        }
    }

    @Override
    public String[] getSubtitleTrackLanguage() {
        if (player != null) {
            return player.getSubtitleTrackLanguage();
        } else {
            return null;
        }
    }

    @Override
    public String getUrl() {
        if (player != null) {
            return player.getUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getVideoCodecName() {
        if (player != null) {
            return player.getVideoCodecName();
        }
        return null;
    }

    @Override
    public String getVideoCodecProfile() {
        if (player != null) {
            return player.getVideoCodecProfile();
        }
        return null;
    }

    @Override
    public long getVideoDelay() {
        if (player != null) {
            return player.getVideoDelay();
        }
        return 0;
    }

    /**
     * Non-null only while the render child is the GL view built by setRenderType(2) with a player
     * present.
     */
    @Override
    public VideoEffect getVideoFilter() {
        if (graphicHelper instanceof GLSurfaceHolder) {
            return ((GLSurfaceHolder) graphicHelper).getCurrentEffect();
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVolume() {
        if (player != null) {
            return player.getVolume();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isHDR() {
        if (player != null) {
            return player.isHDR();
        }
        return false;
    }

    @Override
    public boolean isLoop() {
        if (player != null) {
            return player.isLoop();
        } else {
            return false;
        }
    }

    @Override
    public boolean isPause() {
        if (player != null) {
            return player.isPause();
        } else {
            return false;
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void mute(boolean mute) {
        if (player != null) {
            player.mute(mute);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (logger != null) {
            logger.warn(TAG, "Instance " + instanceNum + " onConfigurationChanged: " + configuration);
        }
        // Resizing is posted 200 ms later through reScaleView rather than done in this call.
        reScaleView();
    }

    @Override
    public void onDetachedFromWindow() {
        // Release runs before super.onDetachedFromWindow, and is skipped while changeParent is
        // moving the view.
        if (autoRelease && !parentChanging) {
            release();
        }
        super.onDetachedFromWindow();
        if (logger != null) {
            logger.warn(TAG, "Instance " + instanceNum + " onDetachedFromWindow autoRelease: " + autoRelease);
        }
    }

    /**
     * FrameLayout first measures the child at MATCH_PARENT; this then replaces that size with the
     * one ScaleUtil computes from the video size, scale type and requested size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View childAt = getChildAt(0);
        // Only the first child counts. GLSurfaceView subclasses SurfaceView, so the type 2 child
        // passes this check too.
        if (!(childAt instanceof SurfaceView) && !(childAt instanceof TextureView)) {
            return;
        }

        if (player == null) {
            return;
        }

        ScaleUtil.ScaleSize newWidth = ScaleUtil.computeSize(scaleType, this, childAt,
                player.getVideoWidth(), player.getVideoHeight(), requestScaleWidth, requestScaleHeight);

        // If ScaleUtil returns a width or height of zero or less, the FrameLayout measurement
        // stays as it is.
        if (newWidth.width <= 0 || newWidth.height <= 0) {
            return;
        }

        // The child is measured again only when its size differs. For example, in a 1080x1920
        // view, if ScaleUtil returns 1080x608 the child is measured EXACTLY at 1080x608, and the
        // CENTER gravity set in setRenderType places it in the middle.
        if (childAt.getMeasuredWidth() != newWidth.width || childAt.getMeasuredHeight() != newWidth.height) {

            int width = MeasureSpec.makeMeasureSpec(newWidth.width, MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(newWidth.height, MeasureSpec.EXACTLY);

            // The layout params are updated too, so they match the exact measure specs passed just
            // below.
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = newWidth.width;
                layoutParams.height = newWidth.height;
            }
            childAt.measure(width, height);

            if (logger != null) {
                logger.info(TAG, "give child new width: " + newWidth.width + " new height: " + newWidth.height + " when onMeasure");
            }

        }

    }

    @Override
    public void pause(boolean pause) {
        if (player != null) {
            player.pause(pause);
        }
    }

    @Override
    public void prepare(String url) {
        if (player != null) {
            player.prepare(url);
        }
    }

    @Override
    public void prepare(String url, long startPosition, String id) {
        if (player != null) {
            player.prepare(url, startPosition, id);
        }
    }

    /**
     * Same as prepare(url, 0, id); prepare(url, startPosition) below passes an empty id.
     */
    @Override
    public void prepare(String url, String id) {
        prepare(url, 0, id);
    }

    /**
     * 设置播放路径（装载进度）
     *
     * @param url
     * @param startPosition 开始播放的位置
     */
    @Override
    public void prepare(String url, long startPosition) {
        prepare(url, startPosition, "");
    }

    @Override
    public void prepare(List<String> list) {
        if (player != null) {
            player.prepare(list);
        }
    }

    /**
     * Rebuilds the render child before preparing: a current TextureView becomes a new TextureView,
     * and anything else, including the GL view, an AnimView or no child, becomes type 0. The GL
     * helper and its effect are released on the way.
     */
    public void prepareWithClearCurrentFrame(String url) {
        if (getChildAt(0) instanceof TextureView) {
            setRenderType(1);
        } else {
            setRenderType(0);
        }

        if (player != null) {
            player.prepare(url);
        }
    }

    @Override
    public void release() {
        if (logger != null) {
            logger.warn(TAG, "Instance " + instanceNum + " release");
        }

        // Resets the flag in case release runs while a move by changeParent was in progress.
        if(surfaceView instanceof CompatSurfaceView){
            ((CompatSurfaceView)surfaceView).setParentChanging(false);
        }

        if (player != null) {
            // Read before the player is cleared, since getDecodeType asks the player.
            int decodeType = getDecodeType();
            if ((decodeType == 0 || decodeType == 1) && releaseAsync) {
                // The old player is captured for the background task because the field is set to
                // null just below on the calling thread. Later calls become no-ops while the old
                // player finishes releasing.
                final VideoPlayer2 oldPlayer = player;
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (oldPlayer != null) {
                            oldPlayer.release();
                        }
                        // The background task reads graphicHelper when it runs, not when it is
                        // queued.
                        if (graphicHelper != null) {
                            graphicHelper.release();
                            graphicHelper = null;
                        }
                    }
                });
            } else {
                player.release();
                if (graphicHelper != null) {
                    graphicHelper.release();
                    graphicHelper = null;
                }
            }
            player = null;
        }
        // Cleared even when no player exists, so a forwarder that is still running stops relaying
        // events.
        playerEventCallback = null;
    }

    @Override
    public void rotate(int rotate) {
        if (player != null) {
            player.rotate(rotate);
        }
    }

    @Override
    public void seek(long position) {
        if (player != null) {
            player.seek(position);
        }
    }

    @Override
    public boolean setAudioTrack(int track) {
        if (player != null) {
            return player.setAudioTrack(track);
        } else {
            return false;
        }
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    @Override
    public void setBufferMaxInNum(int num) {
        if (player != null) {
            player.setBufferMaxInNum(num);
        }
    }

    @Override
    public void setBufferMaxSizeInByte(int size) {
        if (player != null) {
            player.setBufferMaxSizeInByte(size);
        }
    }

    /**
     * With no player, one is created. If the current player supports the type, it is switched in
     * place; otherwise it is released and a new one is built. Only the loop flag and the forwarder
     * are set on the new player, so the render child has to be attached again through
     * setRenderType.
     */
    @Override
    public void setDecodeType(int decodeType) {
        if (player == null) {
            player = PlayerFactory.createPlayer(decodeType, getContext());
            player.setPlayerEventCallback(new PlayerEventForwarder());
        } else {
            if (player.supportsDecodeType(decodeType)) {
                player.setDecodeType(decodeType);
            } else {
                boolean loop = player.isLoop();
                player.release();

                player = PlayerFactory.createPlayer(decodeType, getContext());
                player.setLoop(loop);
                player.setPlayerEventCallback(new PlayerEventForwarder());
            }
        }
    }

    @Override
    public void setDynamicExchangeSurface(boolean newDynamicExchangeSurface) {
        if (logger != null) {
            logger.info(TAG, "setDynamicExchangeSurface: " + newDynamicExchangeSurface + " player: " + player);
        }
        if (player != null) {
            player.setDynamicExchangeSurface(newDynamicExchangeSurface);
        }
    }

    @Override
    public void setFontPath(String path) {
        if (player != null) {
            player.setFontPath(path);
        }
    }

    /**
     * The logger field is updated only while a player exists, but a CompatSurfaceView child
     * receives the logger either way.
     */
    @Override
    public void setLogger(Logger logger) {
        if (player != null) {
            this.logger = logger;
            player.setLogger(logger);
        }

        if (surfaceView instanceof CompatSurfaceView) {
            ((CompatSurfaceView) surfaceView).setLogger(logger);
        }
    }

    @Override
    @Deprecated
    public void setLoop(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    @Override
    public void setLoopCount(int count) {
        if (player != null) {
            player.setLoopCount(count);
        }
    }

    @Override
    public void setOption(String key, String value) {
        if (player != null) {
            player.setOption(key, value);
        }
    }

    /**
     * Only stored; the forwarder reads this field on every event, so a replacement takes effect
     * for the next event.
     */
    @Override
    public void setPlayerEventCallback(PlayerEventCallback playerEventCallback) {
        this.playerEventCallback = playerEventCallback;
    }

    @Override
    public boolean setRate(float rate) {
        if (player != null) {
            return player.setRate(rate);
        } else {
            return false;
        }
    }

    /**
     * Decode type 4 takes priority over type and builds an AnimView. Types 0, 1 and 2 build a
     * SurfaceView, TextureView or GLSurfaceView, and any other value leaves the view without a
     * child. Each child fills the view, is centred, and is given to the player only if one exists.
     */
    @Override
    public void setRenderType(int type) {
        // The old helper is released and the field cleared here. A new one is created only on the
        // type 2 path.
        if (graphicHelper != null) {
            graphicHelper.release();
            graphicHelper = null;
        }
        // All children are removed, so the previous render target is detached before the new one
        // is added.
        removeAllViews();
        surfaceView = null;
        textureView = null;
        animView = null;
        if (getDecodeType() == 4) {
            animView = new AnimView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(animView, layoutParams);
            if (player != null) {
                player.setRenderView(animView);
            }
        } else if (type == 0) {
            // Below API 29 (Android 10) the CompatSurfaceView subclass is used, and changeParent,
            // release and setLogger pass their flags and logger to it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                surfaceView = new CompatSurfaceView(getContext());
            } else {
                surfaceView = new SurfaceView(getContext());
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(surfaceView, layoutParams);

            if (player != null) {
                SurfaceHolder holder = surfaceView.getHolder();
                player.setSurfaceHolder(holder);
            }

        } else if (type == 1) {
            textureView = new TextureView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(textureView, layoutParams);
            if (player != null) {
                player.setTextureView(textureView);
            }
        } else if (type == 2) {
            glSurfaceView = new GLSurfaceView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(glSurfaceView, layoutParams);
            // Dynamic surface exchange is switched off on the player for the GL path before the
            // surface is attached.
            setDynamicExchangeSurface(false);
            if (logger != null) {
                logger.warn(TAG, "GLSurfaceView not support dynamic change surface");
            }
            if (player != null) {
                // The helper is created only when a player exists, so getVideoFilter and
                // setVideoFilter find no GLSurfaceHolder without one.
                graphicHelper = new GLSurfaceHolder(glSurfaceView, logger);
                player.setSurfaceHolder((GLSurfaceHolder) graphicHelper);
            }
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        setScaleType(scaleType, -1, -1);
    }

    /**
     * The values are stored first and applied now only when a player exists. An AnimView child
     * takes only the scale type; any other child is sized by ScaleUtil.applyScale from the
     * player's video width and height.
     */
    @Override
    public void setScaleType(int scaleType, int requestWidth, int requestHeight) {
        this.scaleType = scaleType;
        this.requestScaleWidth = requestWidth;
        this.requestScaleHeight = requestHeight;
        if (player != null) {
            View childAt = getChildAt(0);
            if (childAt instanceof AnimView) {
                ((AnimView) childAt).setScaleType(scaleType);
            } else {
                ScaleUtil.applyScale(this.scaleType, this, childAt, player.getVideoWidth(),
                        player.getVideoHeight(), this.requestScaleWidth, this.requestScaleHeight);
            }
        }
    }

    @Override
    public void setSoundChannel(SoundChannel soundChannel) {
        if (player != null) {
            player.setSoundChannel(soundChannel);
        }
    }

    @Override
    public void setSubtitleCallback(SubtitleCallback subtitleCallback) {
        if (player != null) {
            player.setSubtitleCallback(subtitleCallback);
        }
    }

    @Override
    public void setSubtitleDelay(long delay) {
        if (player != null) {
            player.setSubtitleDelay(delay);
        }
    }

    @Override
    public void setSubtitleTrackIndex(int index) {
        if (player != null) {
            player.setSubtitleTrackIndex(index);
        }
    }

    @Override
    public void setVideoDelay(long delayMs) {
        if (player != null) {
            player.setVideoDelay(delayMs);
        }
    }

    @Override
    public void setVideoFilter(int h) {
        // The render child is always rebuilt as a GL view, even when it already is one, and the
        // effect is applied only if that rebuild created a helper.
        setRenderType(2);
        if (graphicHelper instanceof GLSurfaceHolder) {
            ((GLSurfaceHolder) graphicHelper).setEffectType(h);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only on devices DeviceUtil reports as Samsung does the SurfaceView child get the same
        // visibility as the container.
        if (DeviceUtil.isSamsung()) {
            if (logger != null) {
                logger.debug(TAG, "Instance " + instanceNum + " set samsung surfaceView "
                        + surfaceView + " visibility: " + (visibility == View.VISIBLE));
            }
            if (surfaceView != null) {
                surfaceView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * The runnable reads the fields when it runs 200 ms later, so a setScaleType call made in
     * between is the one applied.
     */
    private void reScaleView() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setScaleType(scaleType, requestScaleWidth, requestScaleHeight);
            }
        }, 200);
    }

    /**
     * Overrides the releaseAsync XML attribute; it takes effect at the next release().
     */
    public void setReleaseAsync(boolean releaseAsync) {
        this.releaseAsync = releaseAsync;
    }

    /**
     * Called only on getBitmap's SurfaceView path, once per call, from the pixel copy listener or
     * from the failure branch.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * A new instance is installed on each player created by setDecodeType. As an inner class it
     * reads the view's fields at event time, so events reach whichever callback is current, and
     * are dropped while it is null.
     */
    public class PlayerEventForwarder implements ExtendedPlayerCallback {

        @Override
        public void onSubtitleChanged(int type, String extraData) {
            // Subtitle changes are relayed only when the client callback also implements
            // ExtendedPlayerCallback.
            if (playerEventCallback instanceof ExtendedPlayerCallback) {
                ((ExtendedPlayerCallback) playerEventCallback).onSubtitleChanged(type, extraData);
            }
        }

        @Override
        public String getSubtitleUrl() {
            // Returns null when the client callback does not implement ExtendedPlayerCallback or
            // is null.
            return playerEventCallback instanceof ExtendedPlayerCallback ? ((ExtendedPlayerCallback) playerEventCallback).getSubtitleUrl() : null;
        }

        /**
         * Callers must check that surfaceView is non-null. The hide dereferences it, and the
         * restore runs 200 ms later on the view's handler against the same view.
         */
        public final void hideSurfaceTemporarily() {
            // 临时隐藏Surface，200ms后恢复显示
            final SurfaceView hiddenView = surfaceView;
            hiddenView.setVisibility(GONE);
            // The restore uses the captured view, so it targets the same view even if
            // setRenderType has replaced surfaceView during the 200 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hiddenView.setVisibility(VISIBLE);
                }
            }, 200);
        }

        @Override
        public void onBufferEnd() {
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onBufferEnd();
            }
        }

        @Override
        public void onBufferStart() {
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onBufferStart();
            }
        }

        @Override
        public void onCompletion() {
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onCompletion();
            }
        }

        @Override
        public void onError(int errorCode, int extra) {
            // Error -1010 is handled here and never reaches the client. It turns off dynamic
            // surface exchange and hides the SurfaceView at most once per PlayerView because of
            // sendPacketTimeout.
            if (errorCode == -1010) {
                setDynamicExchangeSurface(false);
                if (logger != null) {
                    logger.error(TAG, "send packet timeout fallback sendPacketTimeout: " + sendPacketTimeout + " surfaceView: " + surfaceView);
                }
                // surface 需要隐藏
                if (!sendPacketTimeout && surfaceView != null) {
                    hideSurfaceTemporarily();
                    sendPacketTimeout = true;
                }
                return;
            }

            // Error -1011 is also kept from the client, but it hides the surface each time it
            // occurs, since no flag is checked.
            if (errorCode == -1011) {
                setDynamicExchangeSurface(false);
                if (logger != null) {
                    logger.error(TAG, "media codec shut down: " + sendPacketTimeout + " surfaceView: " + surfaceView);
                }
                if (surfaceView != null) {
                    hideSurfaceTemporarily();
                }
                return;
            }

            // Every other error code is passed to the client unchanged, with its extra value.
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onError(errorCode, extra);
            }
        }

        @Override
        public void onFirstFrameRender() {
            // Delivered only when the client callback also implements FirstFrameCallback.
            if (playerEventCallback instanceof FirstFrameCallback) {
                ((FirstFrameCallback) playerEventCallback).onFirstFrameRender();
            }
        }

        @Override
        public void onPrepared(MediaType mediaType) {
            // The client hears onPrepared before the view resizes its child.
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onPrepared(mediaType);
            }
            // Scaling is applied again now that the video size is known, keeping
            // requestScaleWidth and requestScaleHeight.
            PlayerView.this.setScaleType(PlayerView.this.scaleType,
                    PlayerView.this.requestScaleWidth, PlayerView.this.requestScaleHeight);
        }

        @Override
        public void onSeekComplete() {
            // Seek completion is forwarded with no further handling here.
            if (PlayerView.this.playerEventCallback != null) {
                PlayerView.this.playerEventCallback.onSeekComplete();
            }

        }
    }
}
