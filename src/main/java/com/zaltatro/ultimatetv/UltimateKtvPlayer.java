package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.AudioTrackPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AccMv;
import com.zaltatro.ultimatetv.entity.AccPitch;
import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import com.dalsaria.dbmusic.ktv.KtvSongListManager;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.ktv.convert.AccompanimentMapperKt;
import app.ktv3.KtvServerHelper;
import scheduler.Schedulers;

/**
 * The KTV player of the SDK. Each accompaniment is loaded from the SDK server by its id: its
 * details (accompany/info), its audio address (accompany/url, the high-quality or the free one when
 * asked), its lyric, its pitch line and its MV. The audio plays through the engine's player, the MV
 * without sound on the surface the app hands over, and the lyric and pitch views follow the play
 * position. Recording and scoring need the engine's recorder, which is not there: no scores.
 * The accompaniments to sing are the ordered songs of the app's ktv_song.db (KtvSongListManager),
 * the list the phones order into over the LAN; the sung ones are kept in memory.
 */
public final class UltimateKtvPlayer implements IUltimateKtvPlayer {
    private static final String TAG = "UltimateKtvPlayer";
    /**
     * The load type of an accompaniment (PlayTraceManager traces type 0 load errors).
     */
    private static final int LOAD_TYPE_ACC = 0;
    /**
     * The load types of an accompaniment's lyric and pitch line: the app sings on without them
     * (without the pitch line it turns scoring off).
     */
    private static final int LOAD_TYPE_LYRIC = 2;
    private static final int LOAD_TYPE_PITCH = 3;
    /**
     * How often the lyric and pitch views are given the play position.
     */
    private static final long SYNC_INTERVAL_MS = 50;
    private static volatile UltimateKtvPlayer instance;

    private final List<KtvCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<Accompaniment> sungQueue = new ArrayList<>();
    private final Set<String> callerIds = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private boolean useHWDecoder;
    private KtvCallback ktvCallback;
    private GLSurfaceView glSurfaceView;
    private Accompaniment playingAcc;
    private boolean playMv = true;
    private int mvQuality;
    private boolean hqAccQuality;
    private boolean autoMerge;
    private int accState;
    private int accTone;
    private int accVolume = 100;
    private int voiceVolume = 100;

    private KGPlayer accPlayer;
    private AudioTrackPlayer mvPlayer;
    private Disposable loadDisposable;
    private ILyricView lyricView;
    private SongPointView pointView;
    private LyricData lyricData;
    private AccMv mv;

    private UltimateKtvPlayer() {
    }

    public static UltimateKtvPlayer getInstance() {
        if (instance == null) {
            synchronized (UltimateKtvPlayer.class) {
                if (instance == null) {
                    instance = new UltimateKtvPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * appId names the caller; release(callerId) lets the player go when its last caller does.
     * False when the engine is not available.
     */
    public synchronized boolean init(String appId, boolean useHWDecoder) {
        if (accPlayer == null) {
            accPlayer = KGPlayer.create();
            if (accPlayer == null) {
                return false;
            }
            accPlayer.setPlayerEventListener(accListener);
        }
        if (appId != null) {
            callerIds.add(appId);
        }
        this.useHWDecoder = useHWDecoder;
        initialized = true;
        return true;
    }

    public synchronized void release() {
        callerIds.clear();
        releasePlayback();
    }

    public synchronized void release(String callerId) {
        callerIds.remove(callerId);
        if (callerIds.isEmpty()) {
            releasePlayback();
        }
    }

    private void releasePlayback() {
        stopPlayback();
        if (accPlayer != null) {
            accPlayer.release();
            accPlayer = null;
        }
        initialized = false;
        playingAcc = null;
        glSurfaceView = null;
        lyricView = null;
        pointView = null;
    }

    public void releaseView() {
        glSurfaceView = null;
    }

    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    public void setReusedGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    public void setKtvCallback(KtvCallback ktvCallback) {
        this.ktvCallback = ktvCallback;
    }

    @Override
    public void addCallback(KtvCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(KtvCallback callback) {
        callbacks.remove(callback);
    }

    private List<KtvCallback> allCallbacks() {
        List<KtvCallback> all = new ArrayList<>(callbacks);
        KtvCallback cb = ktvCallback;
        if (cb != null && !all.contains(cb)) {
            all.add(cb);
        }
        return all;
    }

    /**
     * Starts accompaniment like nextTo; its lyric goes to lyricView and its pitch line to pointView.
     */
    public void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView lyricView, SongPointView pointView, boolean forceUpdate) {
        this.lyricView = lyricView;
        this.pointView = pointView;
        nextTo(forceUpdate, accompaniment);
    }

    /**
     * Makes accompaniment the current one and loads it; it plays once its address has come.
     */
    public void nextTo(boolean forceUpdate, Accompaniment accompaniment) {
        KGLog.d(TAG, "nextTo forceUpdate:" + forceUpdate + " acc:" + accompaniment);
        if (accompaniment == null || TextUtils.isEmpty(accompaniment.getAccId())) {
            notifyLoadError(LoadErrorCode.LOAD_ACC_ID_NULL);
            return;
        }
        stopPlayback();
        playingAcc = accompaniment;
        for (KtvCallback cb : allCallbacks()) {
            cb.onNext(accompaniment);
        }
        if (!initialized) {
            notifyLoadError(LoadErrorCode.LOAD_PLAYER_NOT_INIT);
            return;
        }
        loadDisposable = Observable.fromCallable(() -> load(accompaniment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> play(accompaniment, loaded), throwable -> {
                    KGLog.e(TAG, "load " + accompaniment.getAccId() + ": " + throwable);
                    notifyLoadError(LoadErrorCode.LOAD_NET_EXCEPTION);
                });
    }

    /**
     * What one accompaniment needs to play: its address, or the server's refusal of it.
     */
    private static final class Loaded {
        Response<AccUrl> url;
        LyricData lyric;
        AccPitch pitch;
        AccMv mv;
        boolean lyricFailed;
        boolean pitchFailed;
    }

    /**
     * Asks the server for all the accompaniment needs; runs off the main thread. Its details fill
     * in the accompaniment; a lyric, pitch line or MV the server does not give is left out.
     */
    private Loaded load(Accompaniment acc) {
        Loaded loaded = new Loaded();
        Response<AccompanyInfo> info = UltimateKtvApi.getAccInfo(acc.getAccId()).blockingFirst();
        if (info.isSuccess() && info.getData() != null) {
            AccompanyInfo data = info.getData();
            acc.setHasOrigin(data.hasOriginal == 1);
            acc.setHasPitch(data.hasPitch == 1);
            acc.setHQ(data.isHQ == 1);
            acc.setHasMv(data.hasKtv == 1);
            if (data.duration > 0) {
                acc.setDuration(data.duration);
            }
        }
        loaded.url = UltimateKtvApi.getAccUrl(acc.getAccId(), hqAccQuality && acc.isHQ(), acc.getFreeToken()).blockingFirst();
        if (!loaded.url.isSuccess() || loaded.url.getData() == null || TextUtils.isEmpty(loaded.url.getData().getUrl())) {
            return loaded;
        }
        try {
            Response<SongLyric> lyric = UltimateKtvApi.getAccLyric(acc.getAccId()).blockingFirst();
            if (lyric.isSuccess() && lyric.getData() != null) {
                loaded.lyric = LyricParser.parse(lyric.getData().getLyric()).lyricData;
            }
        } catch (RuntimeException e) {
            KGLog.e(TAG, "lyric of " + acc.getAccId() + ": " + e);
        }
        loaded.lyricFailed = loaded.lyric == null;
        if (acc.hasPitch()) {
            try {
                Response<AccPitch> pitch = UltimateKtvApi.getAccPitch(acc.getAccId()).blockingFirst();
                loaded.pitch = pitch.isSuccess() ? pitch.getData() : null;
            } catch (RuntimeException e) {
                KGLog.e(TAG, "pitch of " + acc.getAccId() + ": " + e);
            }
            loaded.pitchFailed = loaded.pitch == null || loaded.pitch.notes == null || loaded.pitch.notes.isEmpty();
        }
        if (playMv && acc.hasMv()) {
            try {
                Response<AccMv> accMv = UltimateKtvApi.getAccMv(acc.getAccId()).blockingFirst();
                loaded.mv = accMv.isSuccess() ? accMv.getData() : null;
            } catch (RuntimeException e) {
                KGLog.e(TAG, "mv of " + acc.getAccId() + ": " + e);
            }
        }
        return loaded;
    }

    private void play(Accompaniment acc, Loaded loaded) {
        if (acc != playingAcc || !initialized) {
            return;
        }
        for (KtvCallback cb : allCallbacks()) {
            cb.onReceiveAccompaniment(acc);
        }
        Response<AccUrl> url = loaded.url;
        if (!url.isSuccess()) {
            notifyLoadError(LOAD_TYPE_ACC, refusal(url.getCode()), url.getCode(), url.getMsg());
            return;
        }
        if (url.getData() == null || TextUtils.isEmpty(url.getData().getUrl())) {
            notifyLoadError(LoadErrorCode.LOAD_KTV_CODE_ACC_URL_NULL);
            return;
        }
        if (loaded.lyricFailed) {
            notifyLoadError(LOAD_TYPE_LYRIC, LoadErrorCode.LOAD_FAILED, LoadErrorCode.LOAD_FAILED.getErrorCode(), "");
        }
        if (loaded.pitchFailed) {
            notifyLoadError(LOAD_TYPE_PITCH, LoadErrorCode.LOAD_FAILED, LoadErrorCode.LOAD_FAILED.getErrorCode(), "");
        }
        lyricData = loaded.lyric;
        if (lyricView != null) {
            lyricView.setLyricData(lyricData);
        }
        if (pointView != null) {
            List<AccPitch.Note> notes = loaded.pitch == null || loaded.pitch.notes == null ? new ArrayList<>() : loaded.pitch.notes;
            long[] starts = new long[notes.size()];
            long[] durations = new long[notes.size()];
            int[] pitches = new int[notes.size()];
            for (int i = 0; i < pitches.length; i++) {
                starts[i] = notes.get(i).startTime;
                durations[i] = notes.get(i).duration;
                pitches[i] = notes.get(i).pitch;
            }
            pointView.setPitchData(starts, durations, pitches);
        }
        mv = loaded.mv;
        for (KtvCallback cb : allCallbacks()) {
            cb.onReceiveMv(mv);
        }
        applyVolume();
        accPlayer.setTrackIndex(accState);
        accPlayer.setDataSource(url.getData().getUrl());
        accPlayer.prepareAsync();
        playMvOfQuality();
    }

    /**
     * Plays the MV, without sound, on the surface in the chosen quality or else its first one.
     */
    private void playMvOfQuality() {
        String url = mvUrl();
        GLSurfaceView surface = glSurfaceView;
        if (!playMv || url == null || surface == null) {
            return;
        }
        if (mvPlayer == null) {
            mvPlayer = new AudioTrackPlayer();
            mvPlayer.setPlayerEventListener(mvListener);
        }
        mvPlayer.setMute(true);
        mvPlayer.setSurfaceHolder(surface.getHolder());
        mvPlayer.setDataSource(url);
        mvPlayer.prepareAsync();
    }

    private String mvUrl() {
        AccMv current = mv;
        if (current == null || current.qualities == null || current.qualities.isEmpty()) {
            return null;
        }
        for (AccMv.Quality quality : current.qualities) {
            if (quality.quality == mvQuality) {
                return quality.url;
            }
        }
        return current.qualities.get(0).url;
    }

    /**
     * What the server's refusal of an address means: an expired sign-in, a wrong request, or else
     * that this user may not sing it (no KTV membership or no free plays left).
     */
    private static LoadErrorCode refusal(int serverCode) {
        if (serverCode == LoadErrorCode.LOAD_INVALID_TOKEN.getErrorCode()) {
            return LoadErrorCode.LOAD_INVALID_TOKEN;
        }
        if (serverCode == LoadErrorCode.LOAD_PARAMETER_ERROR.getErrorCode()) {
            return LoadErrorCode.LOAD_PARAMETER_ERROR;
        }
        return LoadErrorCode.LOAD_NO_FREE_NUMBER;
    }

    private void notifyLoadError(LoadErrorCode code) {
        notifyLoadError(LOAD_TYPE_ACC, code, code.getErrorCode(), code.getExtraMessage());
    }

    private void notifyLoadError(int type, LoadErrorCode code, int serverCode, String msg) {
        for (KtvCallback cb : allCallbacks()) {
            cb.onLoadError(type, code);
            cb.onLoadError(type, serverCode, msg);
        }
    }

    /** Stops what plays and drops a load still on its way. */
    private void stopPlayback() {
        RxUtil.dispose(loadDisposable);
        handler.removeCallbacks(sync);
        if (accPlayer != null) {
            accPlayer.stop();
        }
        if (mvPlayer != null) {
            mvPlayer.release();
            mvPlayer = null;
        }
        mv = null;
        lyricData = null;
        if (lyricView != null) {
            lyricView.setLyricData(null);
        }
        if (pointView != null) {
            pointView.setPitchData(null, null, null);
        }
    }

    /** Hands the play position to the lyric and pitch views while the accompaniment plays. */
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            KGPlayer player = accPlayer;
            if (player == null || !player.isPlaying()) {
                return;
            }
            long position = player.getCurrentPosition();
            if (lyricView != null) {
                lyricView.syncLyric(position);
            }
            if (pointView != null) {
                // No recording, so no sung pitch to compare.
                pointView.updateTime(position, -1);
            }
            handler.postDelayed(this, SYNC_INTERVAL_MS);
        }
    };

    private void startAcc() {
        KGPlayer player = accPlayer;
        if (player == null) {
            return;
        }
        player.start();
        if (mvPlayer != null && mvPlayer.isPrepared()) {
            mvPlayer.seekTo(player.getCurrentPosition());
            mvPlayer.start();
        }
        handler.removeCallbacks(sync);
        handler.post(sync);
        for (KtvCallback cb : allCallbacks()) {
            cb.onPlayStart();
        }
    }

    private final PlayerTrack.PlayerEventListener accListener = new PlayerListener() {
        @Override
        public void onPrepared(PlayerTrack player) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onPlayPrepared();
            }
            startAcc();
        }

        @Override
        public void onSeekComplete(PlayerTrack player) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onSeekComplete();
            }
        }

        @Override
        public void onError(PlayerTrack player, int what, int extra) {
            handler.removeCallbacks(sync);
            for (KtvCallback cb : allCallbacks()) {
                cb.onPlayError(what, extra, "");
                cb.onPlayError(what, "");
            }
        }

        @Override
        public void onCompletion(PlayerTrack player) {
            handler.removeCallbacks(sync);
            Accompaniment acc = playingAcc;
            if (acc != null) {
                addToSungQueue(null, acc);
            }
            for (KtvCallback cb : allCallbacks()) {
                cb.onPlayComplete();
            }
        }
    };

    private final PlayerTrack.PlayerEventListener mvListener = new PlayerListener() {
        @Override
        public void onPrepared(PlayerTrack player) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onMvPrepared();
            }
            KGPlayer acc = accPlayer;
            if (acc != null && acc.isPlaying()) {
                player.seekTo(acc.getCurrentPosition());
                player.start();
            }
        }

        @Override
        public void onVideoSizeChanged(PlayerTrack player, int width, int height) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onReceiveMvSize(width, height);
            }
        }

        @Override
        public void onInfo(PlayerTrack player, int what, int extra) {
            if (what == AudioTrackPlayer.INFO_STATE_CHANGED && extra == AudioTrackPlayer.STATE_STARTED) {
                for (KtvCallback cb : allCallbacks()) {
                    cb.onMvPlayStart();
                }
            }
        }

        @Override
        public void onError(PlayerTrack player, int what, int extra) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onMvPlayError(what, "");
            }
        }

        @Override
        public void onCompletion(PlayerTrack player) {
            for (KtvCallback cb : allCallbacks()) {
                cb.onMvComplete();
            }
        }
    };

    /** The engine's events that neither player acts on. */
    private abstract static class PlayerListener implements PlayerTrack.PlayerEventListener {
        @Override
        public void onBufferingUpdate(PlayerTrack player, int percent) {
        }

        @Override
        public void onVideoSizeChanged(PlayerTrack player, int width, int height) {
        }

        @Override
        public void onInfo(PlayerTrack player, int what, int extra) {
        }

        @Override
        public void onInfo(PlayerTrack player, int what, int extra, String data) {
        }

        @Override
        public void onInfo(PlayerTrack player, int what, int extra, byte[] data) {
        }

        @Override
        public void onSeekComplete(PlayerTrack player) {
        }
    }

    /** Plays the current accompaniment again from its start. */
    public void restart() {
        KGPlayer player = accPlayer;
        Accompaniment acc = playingAcc;
        if (player == null || acc == null) {
            return;
        }
        if (!player.isPrepared()) {
            nextTo(true, acc);
            return;
        }
        player.seekTo(0);
        for (KtvCallback cb : allCallbacks()) {
            cb.onRestart(mv);
        }
        startAcc();
    }

    public void pause() {
        KGPlayer player = accPlayer;
        if (player == null || !player.isPlaying()) {
            return;
        }
        handler.removeCallbacks(sync);
        player.pause();
        if (mvPlayer != null) {
            mvPlayer.pause();
        }
        for (KtvCallback cb : allCallbacks()) {
            cb.onPlayPause();
            cb.onMvPlayPause();
        }
    }

    public void resume() {
        KGPlayer player = accPlayer;
        if (player != null && player.getPlayState() == AudioTrackPlayer.STATE_PAUSED) {
            startAcc();
        }
    }

    public void onViewPause() {
    }

    public void onViewResume() {
    }

    /** Nothing is recorded without the engine's recorder, so there is nothing to complete. */
    public void completeRecord() {
    }

    public void onRecordPlayerMerge() {
    }

    public void doNotPlayMv() {
        playMv = false;
        if (mvPlayer != null) {
            mvPlayer.release();
            mvPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        KGPlayer player = accPlayer;
        return player != null && player.isPlaying();
    }

    @Override
    public long getPlayPositionMs() {
        KGPlayer player = accPlayer;
        return player == null || !player.isPrepared() ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getPlayDurationMs() {
        KGPlayer player = accPlayer;
        return player == null || !player.isPrepared() ? 0 : player.getDuration();
    }

    /** Where the lyric's first row starts; 0 without a lyric. */
    public int getLyricBeginTimeMs() {
        LyricData data = lyricData;
        return data == null || data.getRowCount() == 0 ? 0 : (int) data.getStartTimes()[0];
    }

    public int getVideoWidth() {
        AudioTrackPlayer player = mvPlayer;
        return player == null ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        AudioTrackPlayer player = mvPlayer;
        return player == null ? 0 : player.getVideoHeight();
    }

    /**
     * The accompaniment loaded last; before one is (or after a release) an empty one whose id is
     * "": the app's lists compare that id without a check.
     */
    public Accompaniment getPlayingAcc() {
        Accompaniment acc = playingAcc;
        if (acc == null) {
            acc = new Accompaniment();
            acc.setAccId("");
        }
        return acc;
    }

    // ---- to-sing queue: the ordered songs of ktv_song.db ----

    private static KtvSongListManager orderedSongs() {
        return KtvServerHelper.INSTANCE.getKtvManager();
    }

    /** The ordered songs as the list shows them: the latest topped first, then in order of adding. */
    private static List<KtvSongBean> orderedBeans() {
        List<KtvSongBean> beans = orderedSongs().getAllKtvSongByDb();
        return beans == null ? new ArrayList<>() : beans;
    }

    private static Accompaniment toAcc(KtvSongBean bean) {
        return AccompanimentMapperKt.toKugouAccompaniment(bean.getAccompaniment());
    }

    private static KtvSongBean toBean(Accompaniment accompaniment) {
        KtvSongBean bean = new KtvSongBean();
        bean.setAccompaniment(AccompanimentMapperKt.fromKugouAccompaniment(accompaniment));
        return bean;
    }

    private static List<Accompaniment> toSingList() {
        List<Accompaniment> list = new ArrayList<>();
        for (KtvSongBean bean : orderedBeans()) {
            list.add(toAcc(bean));
        }
        return list;
    }

    /**
     * Plays the first accompaniment of the to-sing queue, taking it out of the queue.
     */
    public void next() {
        List<KtvSongBean> beans = orderedBeans();
        if (!beans.isEmpty()) {
            KtvSongBean first = beans.get(0);
            orderedSongs().removeSongAsync(first.getId());
            nextTo(false, toAcc(first));
        }
    }

    public void addToSingQueue(Context context, Accompaniment accompaniment) {
        addToSingQueue(context, accompaniment, false);
    }

    /**
     * Appends accompaniment to the to-sing queue. 0 when added; the code of LOAD_ACC_ID_NULL
     * when it has no accId; -1 when the queue is full, -2 when it is ordered already.
     */
    public synchronized int addToSingQueue(Context context, Accompaniment accompaniment, boolean notify) {
        if (accompaniment == null || TextUtils.isEmpty(accompaniment.getAccId())) {
            return LoadErrorCode.LOAD_ACC_ID_NULL.getErrorCode();
        }
        long id = orderedSongs().addSong(toBean(accompaniment));
        return id > 0 ? 0 : (int) id;
    }

    /** Moves accompaniment to the head of the queue, ordering it first when it is not there. */
    public synchronized void topAccToSing(Context context, Accompaniment accompaniment) {
        if (accompaniment != null) {
            orderedSongs().topSong(toBean(accompaniment));
        }
    }

    public synchronized boolean topAccToSing(Context context, int index) {
        List<KtvSongBean> beans = orderedBeans();
        return index >= 0 && index < beans.size() && orderedSongs().topSong(beans.get(index));
    }

    public synchronized void deleteToSingAcc(Context context, int index) {
        List<KtvSongBean> beans = orderedBeans();
        if (index >= 0 && index < beans.size()) {
            orderedSongs().removeSongAsync(beans.get(index).getId());
        }
    }

    public synchronized void clearAccToSingQueue(Context context) {
        KtvSongListManager songs = orderedSongs();
        songs.songDao.deleteAll(songs.songDao.getAll());
        songs.getAllKtvSongByDb();
    }

    public synchronized boolean isToSingQueueEmpty(Context context) {
        return orderedBeans().isEmpty();
    }

    public synchronized int getAccToSingQueueTotal(Context context) {
        return orderedBeans().size();
    }

    public synchronized Accompaniment getFirstAccToSing(Context context) {
        List<KtvSongBean> beans = orderedBeans();
        return beans.isEmpty() ? null : toAcc(beans.get(0));
    }

    public Observable<List<Accompaniment>> getAccToSingQueue(Context context) {
        return Observable.fromCallable(UltimateKtvPlayer::toSingList);
    }

    public Observable<List<Accompaniment>> getRankAccToSingList() {
        return Observable.fromCallable(UltimateKtvPlayer::toSingList);
    }

    // ---- sung queue ----

    private static int indexOf(List<Accompaniment> queue, String accId) {
        for (int i = 0; i < queue.size(); i++) {
            if (TextUtils.equals(queue.get(i).getAccId(), accId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The latest sung accompaniment comes first; singing one again moves it to the front.
     */
    public synchronized void addToSungQueue(Context context, Accompaniment accompaniment) {
        if (accompaniment == null || TextUtils.isEmpty(accompaniment.getAccId())) {
            return;
        }
        int index = indexOf(sungQueue, accompaniment.getAccId());
        if (index >= 0) {
            sungQueue.remove(index);
        }
        sungQueue.add(0, accompaniment);
    }

    public synchronized void removeAccSung(Context context, String accId) {
        int index = indexOf(sungQueue, accId);
        if (index >= 0) {
            sungQueue.remove(index);
        }
    }

    public synchronized void clearAccSungQueue(Context context) {
        sungQueue.clear();
    }

    public synchronized Observable<List<Accompaniment>> getAccSungQueue(Context context) {
        return Observable.just(new ArrayList<>(sungQueue));
    }

    // ---- scores: none without the engine's recorder ----

    public int getTotalScore() {
        return 0;
    }

    public int getAverageScore() {
        return 0;
    }

    public int getCurrentTimeScore() {
        return 0;
    }

    public String getScoreLevel() {
        return "";
    }

    public String getScoreLevel(int score) {
        return "";
    }

    public String getScoreLevelTipsText(Context context) {
        return "";
    }

    public String getScoreLevelTipsText(Context context, int score) {
        return "";
    }

    // ---- settings ----

    /** The picture qualities the current MV comes in. */
    public List<Integer> getSupportQualities() {
        List<Integer> qualities = new ArrayList<>();
        AccMv current = mv;
        if (current != null && current.qualities != null) {
            for (AccMv.Quality quality : current.qualities) {
                qualities.add(quality.quality);
            }
        }
        return qualities;
    }

    @Override
    public int getMvQuality() {
        return mvQuality;
    }

    /** The MV playing switches to the quality when it comes in it. */
    public boolean setMvQuality(int quality) {
        boolean change = quality != mvQuality && getSupportQualities().contains(quality);
        mvQuality = quality;
        AudioTrackPlayer player = mvPlayer;
        if (change && player != null) {
            player.release();
            mvPlayer = null;
            playMvOfQuality();
        }
        return true;
    }

    @Override
    public boolean isHqAccQuality() {
        return hqAccQuality;
    }

    /** Takes effect from the next accompaniment loaded (or this one, reloaded when replay is set). */
    public int setHqAccQuality(boolean hq, boolean replay) {
        hqAccQuality = hq;
        if (replay && playingAcc != null) {
            nextTo(true, playingAcc);
        }
        return 0;
    }

    /** Whether the accompaniment playing comes with the original singing (its details say). */
    public boolean isHasOriginal() {
        Accompaniment acc = playingAcc;
        return acc != null && acc.hasOrigin();
    }

    public boolean getAccTrackState() {
        return accState != 0;
    }

    /** 0 the accompaniment, 1 the original singing: the engine's track. */
    public void setAccState(int state) {
        accState = state;
        if (accPlayer != null) {
            accPlayer.setTrackIndex(state);
        }
    }

    public int getAccTone() {
        return accTone;
    }

    public void setAccTone(int tone) {
        accTone = tone;
    }

    public int getAccVolume() {
        return accVolume;
    }

    /** 0 to 100. */
    public void setAccVolume(int volume) {
        accVolume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (accPlayer != null) {
            accPlayer.setVolume(accVolume / 100f);
        }
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public void setVoiceVolume(int volume) {
        voiceVolume = volume;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    @Override
    public int getDecodeMode() {
        return useHWDecoder ? 2 : 1;
    }

    @Override
    public boolean isUseFFmpegExtractor() {
        return false;
    }

    @Override
    public boolean isPlayerWithRecord() {
        return false;
    }

    @Override
    public boolean isUseOuterRecordDataScore() {
        return false;
    }

    @Override
    public int getRecordType() {
        return 0;
    }
}
