package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.AudioTrackPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.ultimatetv.api.PlayUrlApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.LiveUrl;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK's live-room player: one shared instance. loadAndPlay asks the SDK server for the room's
 * streams (PlayUrlApi.getLiveUrl), tells the caller which qualities the room offers (the caller may
 * choose one then), and plays the stream of the current quality through the player engine
 * (KGPlayer) onto the GL surface the page hands over, reporting to the caller's callback.
 */
public final class UltimateLivePlayer implements IUltimateLivePlayer {
    private static final String TAG = "UltimateLivePlayer";
    private static volatile UltimateLivePlayer instance;

    private final Set<String> playerTags = new HashSet<>();
    private GLSurfaceView glSurfaceView;
    private Callback callback;
    private String curLiveRoomId;
    private int curVideoQuality;
    private KGPlayer player;
    private Disposable urlRequest;
    private LiveUrl liveUrl;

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
            closeRoom();
            if (player != null) {
                player.release();
                player = null;
            }
            callback = null;
            glSurfaceView = null;
            curLiveRoomId = null;
        }
    }

    private void closeRoom() {
        if (urlRequest != null) {
            urlRequest.dispose();
            urlRequest = null;
        }
        liveUrl = null;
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
    public void loadAndPlay(String roomId, String fromSource, String fromSourceId, Callback callback) {
        KGLog.d(TAG, "loadAndPlay roomId:" + roomId + " fromSource:" + fromSource);
        this.callback = callback;
        curLiveRoomId = roomId;
        LoadErrorCode code = null;
        synchronized (this) {
            if (playerTags.isEmpty()) {
                code = LoadErrorCode.LOAD_PLAYER_NOT_INIT;
            } else if (TextUtils.isEmpty(roomId)) {
                code = LoadErrorCode.LOAD_PARAMETER_PARAMS_INVALID;
            }
        }
        if (code != null) {
            if (callback != null) {
                callback.onLoadError(code.getErrorCode(), code.getExtraMessage());
            }
            return;
        }
        closeRoom();
        urlRequest = PlayUrlApi.getLiveUrl(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLiveUrl(callback, response), e -> {
                    KGLog.e(TAG, "loadAndPlay " + roomId + " failed: " + e);
                    if (callback == this.callback) {
                        LoadErrorCode error = LoadErrorCode.LOAD_NET_EXCEPTION;
                        callback.onLoadError(error.getErrorCode(), error.getExtraMessage());
                    }
                });
    }

    /**
     * A refused request reaches the callback with the server's code and message; a room without
     * streams as LOAD_LIVE_URL_NULL.
     */
    private void onLiveUrl(Callback cb, Response<LiveUrl> response) {
        if (cb != callback || cb == null) {
            return;
        }
        urlRequest = null;
        if (!response.isSuccess()) {
            cb.onLoadError(response.getCode(), response.getMsg());
            return;
        }
        LiveUrl url = response.getData();
        List<VideoQualityInfo> qualities = new ArrayList<>();
        int best = -1;
        for (int i = 0; url != null && url.list != null && i < url.list.size(); i++) {
            LiveUrl.Stream stream = url.list.get(i);
            if (stream != null && !TextUtils.isEmpty(stream.url)) {
                qualities.add(new VideoQualityInfo(stream.quality));
                best = Math.max(best, stream.quality);
            }
        }
        if (qualities.isEmpty()) {
            LoadErrorCode error = LoadErrorCode.LOAD_LIVE_URL_NULL;
            cb.onLoadError(error.getErrorCode(), error.getExtraMessage());
            return;
        }
        curVideoQuality = best;
        cb.onReceiveLiveSupportQualityInfoList(qualities);
        // The page may have chosen a quality, or left, while it was told the qualities.
        if (cb == callback) {
            liveUrl = url;
            open();
        }
    }

    /** The stream of the current quality, or the room's first one when it has none in it. */
    private String streamUrl() {
        String first = null;
        for (LiveUrl.Stream stream : liveUrl.list) {
            if (stream == null || TextUtils.isEmpty(stream.url)) {
                continue;
            }
            if (stream.quality == curVideoQuality) {
                return stream.url;
            }
            if (first == null) {
                first = stream.url;
            }
        }
        return first;
    }

    private void open() {
        if (player == null) {
            player = KGPlayer.create();
            if (player == null) {
                LoadErrorCode error = LoadErrorCode.LOAD_PLAYER_NOT_INIT;
                callback.onLoadError(error.getErrorCode(), error.getExtraMessage());
                return;
            }
            player.setPlayerEventListener(engineListener);
        }
        if (glSurfaceView != null) {
            player.setSurfaceHolder(glSurfaceView.getHolder());
        }
        player.setDataSource(streamUrl());
        player.prepareAsync();
    }

    /** With a room loaded, its stream in this quality replaces the playing one. */
    @Override
    public void changeVideoQuality(int quality) {
        curVideoQuality = quality;
        if (liveUrl != null) {
            open();
        }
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
        return player != null && player.isPlaying();
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    private final PlayerTrack.PlayerEventListener engineListener = new PlayerTrack.PlayerEventListener() {
        @Override
        public void onPrepared(PlayerTrack track) {
            Callback cb = callback;
            if (cb != null) {
                cb.onPrepared();
            }
            track.start();
        }

        @Override
        public void onBufferingUpdate(PlayerTrack track, int percent) {
            Callback cb = callback;
            if (cb != null) {
                cb.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onVideoSizeChanged(PlayerTrack track, int width, int height) {
            Callback cb = callback;
            if (cb != null) {
                cb.onReceiveLiveSize(width, height);
            }
        }

        @Override
        public void onInfo(PlayerTrack track, int what, int extra) {
            Callback cb = callback;
            if (cb == null) {
                return;
            }
            if (what == AudioTrackPlayer.INFO_BUFFERING_START) {
                cb.onBufferingStart();
            } else if (what == AudioTrackPlayer.INFO_BUFFERING_END) {
                cb.onBufferingEnd();
            } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_STARTED) {
                cb.onPlayStart();
            } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_PAUSED) {
                cb.onPlayPause();
            } else if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.INFO_FIRST_FRAME) {
                cb.OnFirstFrameRendered();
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
        }

        @Override
        public void onError(PlayerTrack track, int what, int extra) {
            Callback cb = callback;
            if (cb != null) {
                cb.onPlayError(what, "直播播放出错, extra=" + extra);
            }
        }

        @Override
        public void onCompletion(PlayerTrack track) {
            Callback cb = callback;
            if (cb != null) {
                cb.onPlayComplete();
            }
        }
    };
}
