package com.zaltatro.ultimatetv.framework.manager;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.AIDJApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList.AIDJMusicInfo;
import com.zaltatro.ultimatetv.entity.AIDJStarList.AIDJStarInfo;
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the AI DJ server for SongMusicDJManager, through the SDK's API (AIDJApi). Answers come on an io thread;
 * a failure gives the server's code (or -1) and message. The list conversions work on whatever data is given.
 */
public final class AIDJRequestHelper {
    private static final String LOG_TAG = "AIDJRequestHelper";

    /** The clip requests not yet answered, which cancelAIDJRequests drops. */
    private static final CompositeDisposable pendingRequests = new CompositeDisposable();

    private AIDJRequestHelper() {
    }

    public static void requestStarList(SongMusicDJManager.AIDJStarDataCallback callback) {
        AIDJApi.getStarList()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        callback.onAIDJStarDataLoad(response.getData().list, 0, response.getMsg());
                    } else {
                        callback.onAIDJStarDataLoad(null, response.getCode() == 0 ? -1 : response.getCode(), response.getMsg());
                    }
                }, throwable -> {
                    KGLog.e(LOG_TAG, "requestStarList failed: " + throwable);
                    if (callback != null) {
                        callback.onAIDJStarDataLoad(null, -1, throwable.getMessage());
                    }
                });
    }

    /**
     * Answers with the star, song and hash it was asked for, unless cancelAIDJRequests came first.
     */
    public static void requestAIDJMusicInfo(String aiDJStarID, String songId, String qualityHash, boolean isOpenAIDJ,
                                            String lastAIDJStarID, int playableCode, int page, boolean isPreload,
                                            AIDJMusicInfoCallback callback) {
        pendingRequests.add(AIDJApi.getMusicInfo(aiDJStarID, songId, qualityHash, isOpenAIDJ, lastAIDJStarID, playableCode, page, isPreload)
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<AIDJMusicInfoList>>() {
                    @Override
                    public void onNext(Response<AIDJMusicInfoList> response) {
                        int code = response.isSuccess() && response.getData() != null ? 0 : response.getCode() == 0 ? -1 : response.getCode();
                        if (callback != null) {
                            callback.onAiDJMusicInfoLoad(code == 0 ? response.getData() : null, aiDJStarID, songId, qualityHash, code, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        KGLog.e(LOG_TAG, "requestAIDJMusicInfo failed: " + throwable);
                        pendingRequests.delete(this);
                        if (callback != null) {
                            callback.onAiDJMusicInfoLoad(null, aiDJStarID, songId, qualityHash, -1, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        pendingRequests.delete(this);
                    }
                }));
    }

    /**
     * Reports the clips of the answer requestID that were played over the song.
     */
    public static void reportAIDJMusicInfo(String requestID, String songId, List<AIDJMusicInfo> list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (AIDJMusicInfo info : list) {
                ids.add(info.id);
            }
        }
        AIDJApi.reportMusicInfo(requestID, songId, TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> KGLog.d(LOG_TAG, "reportAIDJMusicInfo requestID:" + requestID + " code:" + response.getCode()),
                        throwable -> KGLog.e(LOG_TAG, "reportAIDJMusicInfo failed: " + throwable));
    }

    /**
     * Sends the DJ's state: 1 online, 0 offline.
     */
    public static void setAIDJState(int state) {
        AIDJApi.setState(state)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> KGLog.d(LOG_TAG, "setAIDJState:" + state + " code:" + response.getCode()),
                        throwable -> KGLog.e(LOG_TAG, "setAIDJState failed: " + throwable));
    }

    /**
     * Drops the clip requests not yet answered: their callbacks are not called.
     */
    public static void cancelAIDJRequests() {
        pendingRequests.clear();
    }

    /**
     * Stars keyed by id, in list order. Entries that are null or have no id are skipped.
     */
    public static Map<String, AIDJStarInfo> toStarMap(List<AIDJStarInfo> list) {
        Map<String, AIDJStarInfo> map = new LinkedHashMap<>();
        if (list != null) {
            for (AIDJStarInfo info : list) {
                if (info != null && info.id != null) {
                    map.put(info.id, info);
                }
            }
        }
        return map;
    }

    /**
     * The stars as the listener gets them. Entries that are null or have no id are skipped.
     */
    public static List<SongAIDJStarData> toStarList(List<AIDJStarInfo> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<SongAIDJStarData> result = new ArrayList<>(list.size());
        for (AIDJStarInfo info : list) {
            if (info != null && info.id != null) {
                SongAIDJStarData data = new SongAIDJStarData();
                data.setStarId(info.id);
                data.setStarName(info.name);
                data.setStarLogo(info.logo);
                result.add(data);
            }
        }
        return result;
    }

    public interface AIDJMusicInfoCallback {
        void onAiDJMusicInfoLoad(AIDJMusicInfoList aidjMusicInfoList, String aiStarId, String songId,
                                 String songQualityHash, int errCode, String errMsg);
    }
}
