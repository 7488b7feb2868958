package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.AudioTrackPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.ultimatetv.api.UltimateVideoApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK's MV player: one shared instance that the MV views drive. loadMv asks the SDK server for
 * the MV's addresses (mv/url; mv/trialv2 when the app asks for a trial), plays the address of the
 * chosen quality through the player engine (KGPlayer) onto the GL surface the MV view hands over,
 * and reports to the callbacks. A trial plays only the window the server gives and then ends with
 * onTrialPlayEnd.
 */
public final class UltimateIxdeTro implements IUltimateIxdeTro {
    private static final String TAG = "UltimateIxdeTro";
    private static final int TRIAL_CHECK_MS = 200;
    private static volatile UltimateIxdeTro instance;

    private final Set<String> playerTags = new HashSet<>();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Integer> supportQualities = new ArrayList<>();
    private GLSurfaceView glSurfaceView;
    private Mv curMv;
    private int mvQuality = -1;
    private int decodeMode;
    private boolean mvCacheEnabled = true;
    private KGPlayer player;
    private Disposable urlRequest;
    private MvInfo mvInfo;
    private boolean trialMode;
    private boolean autoPlay;

    private UltimateIxdeTro() {
    }

    public static UltimateIxdeTro getInstance() {
        if (instance == null) {
            synchronized (UltimateIxdeTro.class) {
                if (instance == null) {
                    instance = new UltimateIxdeTro();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void init(Context context, String playerTag) {
        playerTags.add(playerTag == null ? "" : playerTag);
    }

    @Override
    public synchronized void release() {
        playerTags.clear();
        releasePlayback();
    }

    @Override
    public synchronized void release(String playerTag) {
        playerTags.remove(playerTag == null ? "" : playerTag);
        if (playerTags.isEmpty()) {
            releasePlayback();
        }
    }

    private void releasePlayback() {
        closeSource();
        KGPlayer engine = player;
        player = null;
        if (engine != null) {
            engine.release();
        }
        curMv = null;
        glSurfaceView = null;
    }

    /** Drops the pending url request and the loaded addresses; the engine stays for the next MV. */
    private void closeSource() {
        if (urlRequest != null) {
            urlRequest.dispose();
            urlRequest = null;
        }
        handler.removeCallbacks(trialCheck);
        mvInfo = null;
        trialMode = false;
        supportQualities.clear();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        if (player != null && glSurfaceView != null) {
            player.setSurfaceHolder(glSurfaceView.getHolder());
        }
    }

    @Override
    public void setReusedGLSurfaceView(GLSurfaceView glSurfaceView) {
        setGLSurfaceView(glSurfaceView);
    }

    @Override
    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay) {
        loadMv(mvId, fromSource, fromSourceId, autoPlay, false, mvQuality);
    }

    @Override
    public void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay, int quality) {
        loadMv(mvId, fromSource, fromSourceId, autoPlay, false, quality);
    }

    /**
     * haveATry: the app asks for the trial of the MV (mv/trialv2) instead of the full MV (mv/url).
     */
    @Override
    public void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay, boolean haveATry, int quality) {
        KGLog.d(TAG, "loadMv mvId:" + mvId + " fromSource:" + fromSource + " quality:" + quality + " haveATry:" + haveATry);
        if (TextUtils.isEmpty(mvId)) {
            notifyLoadError(LoadErrorCode.LOAD_MV_PARAMS_INVALID);
            return;
        }
        Mv mv = new Mv();
        mv.mvId = mvId;
        mv.formSource = fromSource;
        curMv = mv;
        if (quality != -1) {
            mvQuality = quality;
        }
        synchronized (this) {
            if (playerTags.isEmpty()) {
                notifyLoadError(LoadErrorCode.LOAD_PLAYER_NOT_INIT);
                return;
            }
        }
        closeSource();
        this.autoPlay = autoPlay;
        urlRequest = (haveATry ? UltimateVideoApi.getMvTrialUrl(mvId) : UltimateVideoApi.getMvUrl(mvId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onMvUrl(mv, haveATry, response), e -> {
                    KGLog.e(TAG, "loadMv " + mvId + " failed: " + e);
                    if (mv == curMv) {
                        notifyLoadError(LoadErrorCode.LOAD_NET_EXCEPTION);
                    }
                });
    }

    /**
     * A refused request reaches the callbacks with the server's code and message; a reply without
     * any address as LOAD_MV_URL_ERROR.
     */
    private void onMvUrl(Mv mv, boolean trial, Response<MvInfo> response) {
        if (mv != curMv) {
            return;
        }
        urlRequest = null;
        if (!response.isSuccess()) {
            for (Callback callback : callbacks) {
                callback.onLoadError(response.getCode(), response.getMsg());
            }
            return;
        }
        MvInfo info = response.getData();
        List<VideoQualityInfo> qualities = new ArrayList<>();
        for (int quality = 0; info != null && quality <= 4; quality++) {
            if (!TextUtils.isEmpty(info.getMvUrl(quality))) {
                supportQualities.add(quality);
                qualities.add(new VideoQualityInfo(quality));
            }
        }
        if (supportQualities.isEmpty()) {
            notifyLoadError(LoadErrorCode.LOAD_MV_URL_ERROR);
            return;
        }
        mvInfo = info;
        trialMode = trial;
        for (Callback callback : callbacks) {
            callback.onReceiveSupportQualityInfoList(qualities);
        }
        open(playableQuality(mvQuality), trial ? info.tryBeginPos : 0);
    }

    /** The asked quality when the MV has it, else the best one below it, else its lowest. */
    private int playableQuality(int quality) {
        int chosen = supportQualities.get(0);
        for (int q : supportQualities) {
            if (q <= quality) {
                chosen = q;
            }
        }
        return chosen;
    }

    private void open(int quality, int startMs) {
        mvQuality = quality;
        if (player == null) {
            player = KGPlayer.create();
            if (player == null) {
                notifyLoadError(LoadErrorCode.LOAD_PLAYER_NOT_INIT);
                return;
            }
            player.setPlayerEventListener(engineListener);
        }
        if (glSurfaceView != null) {
            player.setSurfaceHolder(glSurfaceView.getHolder());
        }
        player.setDataSource(mvInfo.getMvUrl(quality), startMs, trialMode ? mvInfo.tryEndPos : 0, null);
        player.prepareAsync();
    }

    @Override
    public void nextTo(Context context, String mvId, String fromSource, String fromSourceId, int quality) {
        nextTo(context, mvId, fromSource, fromSourceId, false, quality);
    }

    @Override
    public void nextTo(Context context, String mvId, String fromSource, String fromSourceId, boolean haveATry, int quality) {
        if (TextUtils.isEmpty(mvId)) {
            throw new IllegalArgumentException("mvId is empty");
        }
        loadMv(mvId, fromSource, fromSourceId, true, haveATry, quality);
        Mv mv = curMv;
        for (Callback callback : callbacks) {
            callback.onNext(mv);
        }
    }

    private void notifyLoadError(LoadErrorCode code) {
        for (Callback callback : callbacks) {
            callback.onLoadError(code);
        }
    }

    /** Ends a trial that has reached the end of its window: playback stops there. */
    private void endTrial() {
        handler.removeCallbacks(trialCheck);
        if (player != null) {
            player.pause();
        }
        for (Callback callback : callbacks) {
            callback.onTrialPlayEnd();
        }
    }

    private final Runnable trialCheck = new Runnable() {
        @Override
        public void run() {
            if (trialMode && player != null && player.isPlaying()) {
                if (player.getCurrentPosition() >= mvInfo.tryEndPos) {
                    endTrial();
                    return;
                }
                handler.postDelayed(this, TRIAL_CHECK_MS);
            }
        }
    };

    private final PlayerTrack.PlayerEventListener engineListener = new PlayerTrack.PlayerEventListener() {
        @Override
        public void onPrepared(PlayerTrack track) {
            for (Callback callback : callbacks) {
                callback.onPrepared();
            }
            if (autoPlay) {
                track.start();
            }
        }

        @Override
        public void onBufferingUpdate(PlayerTrack track, int percent) {
            Mv mv = curMv;
            for (Callback callback : callbacks) {
                callback.onBufferingUpdate(percent);
                callback.onBufferingUpdate(mv == null ? "" : mv.mvId, percent);
            }
        }

        @Override
        public void onVideoSizeChanged(PlayerTrack track, int width, int height) {
            for (Callback callback : callbacks) {
                callback.onReceiveMvSize(width, height);
            }
        }

        @Override
        public void onInfo(PlayerTrack track, int what, int extra) {
            for (Callback callback : callbacks) {
                if (what == AudioTrackPlayer.INFO_BUFFERING_START) {
                    callback.onBufferingStart();
                } else if (what == AudioTrackPlayer.INFO_BUFFERING_END) {
                    callback.onBufferingEnd();
                } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_STARTED) {
                    callback.onPlayStart();
                } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_PAUSED) {
                    callback.onPlayPause();
                } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.INFO_FIRST_FRAME) {
                    callback.OnFirstFrameRendered();
                }
            }
            if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_STARTED && trialMode) {
                handler.removeCallbacks(trialCheck);
                handler.post(trialCheck);
            }
        }

        @Override
        public void onInfo(PlayerTrack track, int what, int extra, String data) {
            onInfo(track, what, extra);
        }

        @Override
        public void onInfo(PlayerTrack track, int what, int extra, byte[] data) {
            onInfo(track, what, extra);
        }

        @Override
        public void onSeekComplete(PlayerTrack track) {
            for (Callback callback : callbacks) {
                callback.onSeekComplete();
            }
        }

        @Override
        public void onError(PlayerTrack track, int what, int extra) {
            handler.removeCallbacks(trialCheck);
            for (Callback callback : callbacks) {
                callback.onPlayError(what, "MV播放出错, extra=" + extra);
            }
        }

        @Override
        public void onCompletion(PlayerTrack track) {
            handler.removeCallbacks(trialCheck);
            if (trialMode) {
                endTrial();
                return;
            }
            for (Callback callback : callbacks) {
                callback.onPlayComplete();
            }
        }
    };

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void resumeMv() {
        resume();
    }

    @Override
    public void restart() {
        Mv mv = curMv;
        if (mv != null) {
            loadMv(mv.mvId, mv.formSource, "", true, trialMode, mvQuality);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(trialCheck);
        if (player != null && player.isPrepared()) {
            player.stop();
            for (Callback callback : callbacks) {
                callback.onPlayStop();
            }
        }
    }

    /** In a trial, a position outside its window ends the trial instead. */
    @Override
    public void seekTo(int positionMs) {
        if (player == null) {
            return;
        }
        if (trialMode && (positionMs < mvInfo.tryBeginPos || positionMs > mvInfo.tryEndPos)) {
            endTrial();
            return;
        }
        player.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getMVDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public int getMVCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public Mv getCurMv() {
        return curMv;
    }

    @Override
    public int getMvQuality() {
        return mvQuality;
    }

    /** A quality the loaded MV has replaces the playing one from the current position. */
    @Override
    public void setMvQuality(int quality) {
        int playing = mvQuality;
        mvQuality = quality;
        if (mvInfo != null && supportQualities.contains(quality) && quality != playing) {
            boolean wasPlaying = isPlaying();
            int position = getMVCurrentPosition();
            autoPlay = wasPlaying;
            open(quality, position);
        }
    }

    @Override
    public List<Integer> getSupportQualities() {
        return new ArrayList<>(supportQualities);
    }

    @Override
    public void forceDecodeMode(int decodeMode) {
        this.decodeMode = decodeMode;
    }

    @Override
    public void forceIxdeTroDeCodeType(int decodeType) {
        forceDecodeMode(decodeType);
    }

    @Override
    public int getDecodeMode() {
        return decodeMode;
    }

    @Override
    public boolean isUseFFmpegExtractor() {
        return false;
    }

    @Override
    public boolean isTrialMode() {
        return trialMode;
    }

    @Override
    public int getTrialBeginTime() {
        return trialMode ? mvInfo.tryBeginPos : 0;
    }

    @Override
    public int getTrialEndTime() {
        return trialMode ? mvInfo.tryEndPos : 0;
    }

    /**
     * Whether the user may see the whole MV is asked of the server again with the next load; the
     * playing MV keeps its window.
     */
    @Override
    public void refreshTrialInfo() {
    }

    @Override
    public void enableMvCache(boolean enable) {
        mvCacheEnabled = enable;
    }
}
