package com.zaltatro.ultimatetv;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.error.LoadErrorCode;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

/**
 * Plain stand-in for the SDK's KTV player (its accompaniment/MV engine, recording and scoring are
 * not in the tree). It keeps what the app sets (volumes, tone, qualities, callbacks, surface) and
 * the two queues, accompaniments to sing and sung ones, in memory, in order. Starting an
 * accompaniment reports to the callbacks that it could not be loaded: LOAD_PLAYER_NOT_INIT before
 * init, LOAD_KTV_CODE_ACC_URL_NULL after it. Nothing plays, so there are no scores.
 */
public final class UltimateKtvPlayer implements IUltimateKtvPlayer {
    private static final String TAG = "UltimateKtvPlayer";
    /**
     * The load type of an accompaniment (PlayTraceManager traces type 0 load errors).
     */
    private static final int LOAD_TYPE_ACC = 0;
    private static volatile UltimateKtvPlayer instance;

    private final List<KtvCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<Accompaniment> toSingQueue = new ArrayList<>();
    private final List<Accompaniment> sungQueue = new ArrayList<>();
    private final Set<String> callerIds = new HashSet<>();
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
    private int accVolume;
    private int voiceVolume;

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

    public synchronized boolean init(String appId, boolean useHWDecoder) {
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
        initialized = false;
        playingAcc = null;
        glSurfaceView = null;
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
     * Starts accompaniment like nextTo. Nothing is loaded here, so the lyric and pitch views are
     * only cleared of the previous accompaniment's lyric and notes.
     */
    public void loadAndPlay(Context context, Accompaniment accompaniment, ILyricView lyricView, SongPointView pointView, boolean forceUpdate) {
        if (lyricView != null) {
            lyricView.setLyricData(null);
        }
        if (pointView != null) {
            pointView.setPitchData(null, null, null);
        }
        nextTo(forceUpdate, accompaniment);
    }

    /**
     * Makes accompaniment the current one and reports the load result.
     */
    public void nextTo(boolean forceUpdate, Accompaniment accompaniment) {
        KGLog.d(TAG, "nextTo forceUpdate:" + forceUpdate + " acc:" + accompaniment);
        if (accompaniment == null || TextUtils.isEmpty(accompaniment.getAccId())) {
            notifyLoadError(LoadErrorCode.LOAD_ACC_ID_NULL);
            return;
        }
        playingAcc = accompaniment;
        for (KtvCallback cb : allCallbacks()) {
            cb.onNext(accompaniment);
        }
        notifyLoadError(initialized ? LoadErrorCode.LOAD_KTV_CODE_ACC_URL_NULL : LoadErrorCode.LOAD_PLAYER_NOT_INIT);
    }

    private void notifyLoadError(LoadErrorCode code) {
        for (KtvCallback cb : allCallbacks()) {
            cb.onLoadError(LOAD_TYPE_ACC, code);
            cb.onLoadError(LOAD_TYPE_ACC, code.getErrorCode(), code.getExtraMessage());
        }
    }

    /**
     * Plays the first accompaniment of the to-sing queue, taking it out of the queue.
     */
    public void next() {
        Accompaniment first;
        synchronized (this) {
            if (toSingQueue.isEmpty()) {
                return;
            }
            first = toSingQueue.remove(0);
        }
        nextTo(false, first);
    }

    public void restart() {
        Accompaniment acc = playingAcc;
        if (acc != null) {
            nextTo(true, acc);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onViewPause() {
    }

    public void onViewResume() {
    }

    public void completeRecord() {
    }

    public void onRecordPlayerMerge() {
    }

    public void doNotPlayMv() {
        playMv = false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getPlayPositionMs() {
        return 0;
    }

    @Override
    public long getPlayDurationMs() {
        return 0;
    }

    public int getLyricBeginTimeMs() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public Accompaniment getPlayingAcc() {
        return playingAcc;
    }

    // ---- to-sing and sung queues ----

    private static int indexOf(List<Accompaniment> queue, String accId) {
        for (int i = 0; i < queue.size(); i++) {
            if (TextUtils.equals(queue.get(i).getAccId(), accId)) {
                return i;
            }
        }
        return -1;
    }

    public void addToSingQueue(Context context, Accompaniment accompaniment) {
        addToSingQueue(context, accompaniment, false);
    }

    /**
     * Appends accompaniment to the to-sing queue. 0 when added; the code of LOAD_ACC_ID_NULL
     * when it has no accId.
     */
    public synchronized int addToSingQueue(Context context, Accompaniment accompaniment, boolean notify) {
        if (accompaniment == null || TextUtils.isEmpty(accompaniment.getAccId())) {
            return LoadErrorCode.LOAD_ACC_ID_NULL.getErrorCode();
        }
        toSingQueue.add(accompaniment);
        return 0;
    }

    public synchronized void topAccToSing(Context context, Accompaniment accompaniment) {
        if (accompaniment == null) {
            return;
        }
        int index = indexOf(toSingQueue, accompaniment.getAccId());
        if (index >= 0) {
            toSingQueue.remove(index);
        }
        toSingQueue.add(0, accompaniment);
    }

    public synchronized boolean topAccToSing(Context context, int index) {
        if (index < 0 || index >= toSingQueue.size()) {
            return false;
        }
        toSingQueue.add(0, toSingQueue.remove(index));
        return true;
    }

    public synchronized void deleteToSingAcc(Context context, int index) {
        if (index >= 0 && index < toSingQueue.size()) {
            toSingQueue.remove(index);
        }
    }

    public synchronized void clearAccToSingQueue(Context context) {
        toSingQueue.clear();
    }

    public synchronized boolean isToSingQueueEmpty(Context context) {
        return toSingQueue.isEmpty();
    }

    public synchronized int getAccToSingQueueTotal(Context context) {
        return toSingQueue.size();
    }

    public synchronized Accompaniment getFirstAccToSing(Context context) {
        return toSingQueue.isEmpty() ? null : toSingQueue.get(0);
    }

    public synchronized Observable<List<Accompaniment>> getAccToSingQueue(Context context) {
        return Observable.just(new ArrayList<>(toSingQueue));
    }

    public synchronized Observable<List<Accompaniment>> getRankAccToSingList() {
        return Observable.just(new ArrayList<>(toSingQueue));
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

    // ---- scores: none without the engine ----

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

    public List<Integer> getSupportQualities() {
        return new ArrayList<>();
    }

    @Override
    public int getMvQuality() {
        return mvQuality;
    }

    public boolean setMvQuality(int quality) {
        mvQuality = quality;
        return true;
    }

    @Override
    public boolean isHqAccQuality() {
        return hqAccQuality;
    }

    public int setHqAccQuality(boolean hq, boolean replay) {
        hqAccQuality = hq;
        return 0;
    }

    public boolean isHasOriginal() {
        return false;
    }

    public boolean getAccTrackState() {
        return accState != 0;
    }

    public void setAccState(int state) {
        accState = state;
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

    public void setAccVolume(int volume) {
        accVolume = volume;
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
