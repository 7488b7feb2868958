package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.error.ErrorCode;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.framework.manager.SongMusicDJManager;
import com.zaltatro.ultimatetv.framework.manager.callback.PlayQueueListener;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import scheduler.Schedulers;

/**
 * The song player of the SDK: one shared instance in front of NewSongPlayerManager (playback,
 * quality, trial and VIP checks, magic sound) and SongMusicDJManager (AI DJ). init() creates the
 * player; its events reach the SongPlayStateListeners (SongPlayEventListeners also get the queue
 * and song changes) and the Callback. Each song's lyric is asked of the SDK server (song/lyric) as
 * the song changes and shown on the lyric views added here.
 */
public final class UltimateSongPlayer implements IUltimateSongPlayer {
    private static final String TAG = "UltimateSongPlayer";
    /**
     * Player type 0: the core player, the one with sound effects.
     */
    private static final int PLAYER_TYPE = 0;
    private static volatile UltimateSongPlayer instance;

    private final List<SongPlayStateListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ILyricView> lyricViews = new CopyOnWriteArrayList<>();
    private volatile NewSongPlayerManager player;
    private SongMusicDJManager musicDJManager;
    private Callback callback;
    private float volume = 1f;
    private volatile LyricData lyricData;
    private Disposable lyricDisposable;

    private UltimateSongPlayer() {
    }

    public static UltimateSongPlayer getInstance() {
        if (instance == null) {
            synchronized (UltimateSongPlayer.class) {
                if (instance == null) {
                    instance = new UltimateSongPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (player != null) {
            return;
        }
        NewSongPlayerManager manager = new NewSongPlayerManager(PLAYER_TYPE, new SongPlayTraceManager(this));
        manager.addPlayStateListener(playerListener);
        manager.setPlayQueueListener(playQueueListener);
        player = manager;
    }

    public synchronized void release() {
        RxUtil.dispose(lyricDisposable);
        showLyric(null);
        if (musicDJManager != null) {
            musicDJManager.release();
            musicDJManager = null;
        }
        NewSongPlayerManager manager = player;
        player = null;
        if (manager != null) {
            manager.removePlayStateListener(playerListener);
            manager.setPlayQueueListener(null);
            manager.release();
        }
    }

    public void play(Song song) {
        NewSongPlayerManager manager = player;
        if (manager == null || song == null) {
            return;
        }
        manager.playList(Collections.singletonList(toKGMusic(song)), 0, 0, true, true, false);
    }

    private static KGMusic toKGMusic(Song song) {
        KGMusic music = new KGMusic();
        music.setSongId(song.songId);
        music.setSongName(song.getSongName());
        music.setSingerId(song.getSingerId());
        music.setSingerName(song.getSingerName());
        music.setSingerImg(song.getSingerImg());
        music.setAlbumId(song.getAlbumId());
        music.setAlbumName(song.getAlbumName());
        music.setAlbumImg(song.getAlbumImg());
        music.setMvId(song.getMvId());
        music.setFormSource(song.fromSource);
        music.setFromSourceId(song.fromSourceId);
        return music;
    }

    public void play() {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.play();
        }
    }

    public void pause() {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.pause();
        }
    }

    public void stop() {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.stop();
        }
    }

    public void seekTo(int positionMs) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.seekTo(positionMs);
        }
    }

    public void rePlayCurr(long startMs) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.replayCurrent(startMs);
        }
    }

    @Override
    public boolean isPlaying() {
        NewSongPlayerManager manager = player;
        return manager != null && manager.isPlaying();
    }

    @Override
    public long getPlayPositionMs() {
        NewSongPlayerManager manager = player;
        return manager == null ? 0 : manager.getCurrentPosition();
    }

    @Override
    public long getPlayDurationMs() {
        NewSongPlayerManager manager = player;
        return manager == null ? 0 : manager.getDuration();
    }

    @Override
    public float getPlaySpeed() {
        NewSongPlayerManager manager = player;
        return manager == null ? 1f : manager.getPlaybackRate();
    }

    public SongInfo getSongInfo() {
        NewSongPlayerManager manager = player;
        return manager == null ? null : manager.getSongInfo();
    }

    public KGMusic getCurPlaySong() {
        NewSongPlayerManager manager = player;
        return manager == null ? null : manager.getCurrentMusic();
    }

    @Override
    public int getCurrentPlayQuality() {
        NewSongPlayerManager manager = player;
        return manager == null ? 0 : manager.getCurrentQuality();
    }

    /**
     * The quality is applied through the player, which keeps its own VIP and trial checks.
     */
    public void changeQuality(int quality, boolean isUseAutoPlayStatus) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.changeQuality(quality, isUseAutoPlayStatus);
        }
    }

    public void setMagicSoundEffectPlayFirst(String magicSoundQuality) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.setMagicSoundEffectPlayFirst(magicSoundQuality);
        }
    }

    public void setEffectMode(int mode) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.setEffectMode(mode, false);
        }
    }

    public void setPlayMode(int playMode) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.setPlayMode(playMode);
        }
    }

    public void setAutoNext(boolean autoNext) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.autoNextEnabled = autoNext;
        }
    }

    public void setAutoNextOnError(boolean autoNextOnError) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.setAutoNextOnError(autoNextOnError);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.setVolume(volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setStreamVolume(PlayController.StreamVolume[] streamVolumes) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.updateStreamVolumes(streamVolumes);
        }
    }

    public void setStreamVolumeBalance(PlayController.StreamVolumeBalance[] balances) {
        NewSongPlayerManager manager = player;
        if (manager != null) {
            manager.updateStreamVolumeBalances(balances);
        }
    }

    public synchronized void initMusicDJ(SongAIDJListener listener) {
        NewSongPlayerManager manager = player;
        if (manager == null) {
            return;
        }
        if (musicDJManager != null) {
            musicDJManager.release();
        }
        musicDJManager = new SongMusicDJManager();
        musicDJManager.init(manager, listener);
    }

    public void applyMusicDJ(String starId) {
        SongMusicDJManager dj = musicDJManager;
        if (dj != null) {
            dj.applyMusicDJ(starId);
        }
    }

    public void disableMusicDJ() {
        SongMusicDJManager dj = musicDJManager;
        if (dj != null) {
            dj.disableMusicDJ();
        }
    }

    public void skipCurrentMusicDJ() {
        SongMusicDJManager dj = musicDJManager;
        if (dj != null) {
            dj.skipCurrentMusicDJ();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void addSongPlayStateListener(SongPlayStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeSongPlayStateListener(SongPlayStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the callback the SDK's sound-effect list. The list's server address is not in the
     * sources, so it answers without a server: no effects, and a failure.
     */
    public void getSoundEffectList(String id, SoundEffectHelper.InitSoundEffectCallback callback) {
        if (callback != null) {
            callback.onInitSoundEffect(Collections.emptyList(), -1, "no sound-effect list");
        }
    }

    /** The view shows the current song's lyric and follows its play position until it is removed. */
    public void addILyricView(ILyricView lyricView) {
        if (lyricView != null && !lyricViews.contains(lyricView)) {
            lyricViews.add(lyricView);
            lyricView.setLyricData(lyricData);
        }
    }

    public void removeILyricView(ILyricView lyricView) {
        lyricViews.remove(lyricView);
    }

    /** Like addILyricView: the view follows the current song until releaseView. */
    public void loadLyric(ILyricView lyricView) {
        addILyricView(lyricView);
    }

    public void releaseView(ILyricView lyricView) {
        removeILyricView(lyricView);
    }

    /**
     * Asks for the song's lyric and hands it to the lyric views; a lyric not in the plain row form
     * (an encrypted one) leaves them empty.
     */
    private void loadSongLyric(KGMusic music) {
        RxUtil.dispose(lyricDisposable);
        showLyric(null);
        String songId = music == null ? null : music.getSongId();
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        lyricDisposable = UltimateSongApi.getSongLyric(songId, getCurrentPlayQuality())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        showLyric(LyricParser.parse(response.getData().getLyric()).lyricData);
                    }
                }, throwable -> KGLog.e(TAG, "loadSongLyric " + songId + ": " + throwable));
    }

    private void showLyric(LyricData data) {
        lyricData = data;
        for (ILyricView v : lyricViews) {
            v.setLyricData(data);
        }
    }

    private int trialModeType() {
        NewSongPlayerManager manager = player;
        return manager == null ? 0 : manager.getTrialModeType();
    }

    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onReset() {
        }

        @Override
        public void onPrepared() {
            for (SongPlayStateListener l : listeners) {
                l.onPrepared();
            }
        }

        @Override
        public void onStopped() {
            for (SongPlayStateListener l : listeners) {
                l.onStop();
            }
        }

        @Override
        public void onStop() {
            onStopped();
        }

        @Override
        public void onPause() {
            for (SongPlayStateListener l : listeners) {
                l.onPause();
            }
        }

        @Override
        public void onPlay() {
            for (SongPlayStateListener l : listeners) {
                l.onPlay();
            }
        }

        @Override
        public void onSeekComplete() {
            for (SongPlayStateListener l : listeners) {
                l.onSeekComplete();
            }
        }

        @Override
        public void onProgress(int currentPosition, int trailerDuration) {
            for (ILyricView v : lyricViews) {
                v.syncLyric(currentPosition);
            }
        }

        @Override
        public void onCompletion() {
            for (SongPlayStateListener l : listeners) {
                l.onCompletion();
            }
        }

        @Override
        public void onTrialPlayEnd() {
            int trialType = trialModeType();
            for (SongPlayStateListener l : listeners) {
                l.onTrialPlayEnd(trialType);
            }
        }

        @Override
        public void onBufferingStart() {
            for (SongPlayStateListener l : listeners) {
                l.onBufferingStart();
            }
        }

        @Override
        public void onBufferingEnd() {
            for (SongPlayStateListener l : listeners) {
                l.onBufferingEnd();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            for (SongPlayStateListener l : listeners) {
                l.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onInfoWithMessage(int what, int extra, String message) {
            for (SongPlayStateListener l : listeners) {
                l.onWarning(what, message, extra);
            }
        }

        @Override
        public void onAutoNextOnError(int what, int extra) {
            for (SongPlayStateListener l : listeners) {
                l.onAutoNextOnError(what, extra);
            }
        }

        @Override
        public void onError(int what, int extra) {
            for (SongPlayStateListener l : listeners) {
                l.onError(what, extra, "");
            }
        }

        @Override
        public void onErrorWithMessage(int what, int extra, String message) {
            ErrorCode errorCode = ErrorCode.Companion.fromCode(what, extra, message);
            for (SongPlayStateListener l : listeners) {
                l.onError(errorCode);
            }
        }

        @Override
        public void onErrorMessage(int what, String message) {
            for (SongPlayStateListener l : listeners) {
                l.onError(what, message);
            }
        }
    };

    private final PlayQueueListener playQueueListener = new PlayQueueListener() {
        @Override
        public void onPlayQueueModify() {
            for (SongPlayStateListener l : listeners) {
                if (l instanceof SongPlayEventListener) {
                    ((SongPlayEventListener) l).onPlayQueueModified();
                }
            }
        }

        @Override
        public void onPlaySongModify(KGMusic music) {
            loadSongLyric(music);
            for (SongPlayStateListener l : listeners) {
                if (l instanceof SongPlayEventListener) {
                    ((SongPlayEventListener) l).onPlaySongModified(music);
                }
            }
        }

        @Override
        public void onMusicLoad(KGMusic music) {
        }

        @Override
        public void onSongInfoModified(SongInfo songInfo) {
            for (SongPlayStateListener l : listeners) {
                if (l instanceof SongPlayEventListener) {
                    ((SongPlayEventListener) l).onPlaySongInfoModified(songInfo);
                }
            }
        }

        @Override
        public void onBufferStateChange(String songId, int state) {
            Callback cb = callback;
            if (cb != null) {
                cb.onBufferStateChange(songId, state);
            }
        }

        @Override
        public void onBufferingUpdate(String songId, int percent) {
            Callback cb = callback;
            if (cb != null) {
                cb.onBufferingUpdate(songId, percent);
            }
        }
    };
}
