package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the SDK's MV player (its video engine and MV url service are not in the tree).
 * It keeps what the app sets (player tags, surface, callbacks, quality, decode mode, the MV asked
 * for) and answers from that state; a load reports to the callbacks that no MV could be played:
 * LOAD_PLAYER_NOT_INIT before init, LOAD_MV_URL_ERROR after it. Nothing plays, so there is no
 * trial in progress either.
 */
public final class UltimateIxdeTro implements IUltimateIxdeTro {
    private static final String TAG = "UltimateIxdeTro";
    private static volatile UltimateIxdeTro instance;

    private final Set<String> playerTags = new HashSet<>();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private GLSurfaceView glSurfaceView;
    private Mv curMv;
    private int mvQuality = -1;
    private int decodeMode;
    private boolean mvCacheEnabled = true;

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
        curMv = null;
        glSurfaceView = null;
    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    @Override
    public void setReusedGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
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

    @Override
    public void loadMv(String mvId, String fromSource, String fromSourceId, boolean autoPlay, boolean haveATry, int quality) {
        KGLog.d(TAG, "loadMv mvId:" + mvId + " fromSource:" + fromSource + " quality:" + quality);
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
        notifyLoadError(LoadErrorCode.LOAD_MV_URL_ERROR);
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
    }

    private void notifyLoadError(LoadErrorCode code) {
        for (Callback callback : callbacks) {
            callback.onLoadError(code);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resumeMv() {
    }

    @Override
    public void restart() {
        Mv mv = curMv;
        if (mv != null) {
            loadMv(mv.mvId, mv.formSource, "", true, false, mvQuality);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(int positionMs) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getMVDuration() {
        return 0;
    }

    @Override
    public int getMVCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public Mv getCurMv() {
        return curMv;
    }

    @Override
    public int getMvQuality() {
        return mvQuality;
    }

    @Override
    public void setMvQuality(int quality) {
        mvQuality = quality;
    }

    @Override
    public List<Integer> getSupportQualities() {
        return new ArrayList<>();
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
        return false;
    }

    @Override
    public int getTrialBeginTime() {
        return 0;
    }

    @Override
    public int getTrialEndTime() {
        return 0;
    }

    @Override
    public void refreshTrialInfo() {
    }

    @Override
    public void enableMvCache(boolean enable) {
        mvCacheEnabled = enable;
    }
}
