package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the SDK's live-room player (its video engine is not in the tree). It keeps
 * what the app sets (player tags, surface, room, quality) and answers from that state; a load
 * reports to the caller's callback that the room could not be played: LOAD_PLAYER_NOT_INIT before
 * init, LOAD_LIVE_URL_NULL after it.
 */
public final class UltimateLivePlayer implements IUltimateLivePlayer {
    private static final String TAG = "UltimateLivePlayer";
    private static volatile UltimateLivePlayer instance;

    private final Set<String> playerTags = new HashSet<>();
    private GLSurfaceView glSurfaceView;
    private Callback callback;
    private String curLiveRoomId;
    private int curVideoQuality;

    private UltimateLivePlayer() {
    }

    public static UltimateLivePlayer getInstance() {
        if (instance == null) {
            synchronized (UltimateLivePlayer.class) {
                if (instance == null) {
                    instance = new UltimateLivePlayer();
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
    public synchronized void release(String playerTag) {
        playerTags.remove(playerTag == null ? "" : playerTag);
        if (playerTags.isEmpty()) {
            callback = null;
            glSurfaceView = null;
            curLiveRoomId = null;
        }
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
    public void loadAndPlay(String roomId, String fromSource, String fromSourceId, Callback callback) {
        KGLog.d(TAG, "loadAndPlay roomId:" + roomId + " fromSource:" + fromSource);
        this.callback = callback;
        curLiveRoomId = roomId;
        LoadErrorCode code;
        synchronized (this) {
            if (playerTags.isEmpty()) {
                code = LoadErrorCode.LOAD_PLAYER_NOT_INIT;
            } else if (TextUtils.isEmpty(roomId)) {
                code = LoadErrorCode.LOAD_PARAMETER_PARAMS_INVALID;
            } else {
                code = LoadErrorCode.LOAD_LIVE_URL_NULL;
            }
        }
        if (callback != null) {
            callback.onLoadError(code.getErrorCode(), code.getExtraMessage());
        }
    }

    @Override
    public void changeVideoQuality(int quality) {
        curVideoQuality = quality;
    }

    @Override
    public int getCurVideoQuality() {
        return curVideoQuality;
    }

    @Override
    public String getCurLiveRoomId() {
        return curLiveRoomId;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void stop() {
    }
}
