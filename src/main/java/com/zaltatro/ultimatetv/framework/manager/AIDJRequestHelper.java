package com.zaltatro.ultimatetv.framework.manager;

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

/**
 * Requests of the AI DJ server for SongMusicDJManager. The address of the AI DJ service is not
 * known to this build, so every request fails through its callback with ERR_SERVICE_UNAVAILABLE and
 * the DJ feature reports itself unavailable. The list conversions work on whatever data is given.
 */
public final class AIDJRequestHelper {
    private static final String LOG_TAG = "AIDJRequestHelper";

    public static final int ERR_SERVICE_UNAVAILABLE = -1;
    public static final String MSG_SERVICE_UNAVAILABLE = "AI DJ service unavailable";

    private AIDJRequestHelper() {
    }

    /**
     * Answers on the calling thread with a null list and ERR_SERVICE_UNAVAILABLE.
     */
    public static void requestStarList(SongMusicDJManager.AIDJStarDataCallback callback) {
        KGLog.w(LOG_TAG, "requestStarList: " + MSG_SERVICE_UNAVAILABLE);
        if (callback != null) {
            callback.onAIDJStarDataLoad(null, ERR_SERVICE_UNAVAILABLE, MSG_SERVICE_UNAVAILABLE);
        }
    }

    /**
     * Answers on the calling thread with a null list and ERR_SERVICE_UNAVAILABLE, passing back the
     * star, song and hash it was asked for.
     */
    public static void requestAIDJMusicInfo(String aiDJStarID, String songId, String qualityHash, boolean isOpenAIDJ,
                                            String lastAIDJStarID, int playableCode, int page, boolean isPreload,
                                            AIDJMusicInfoCallback callback) {
        KGLog.w(LOG_TAG, "requestAIDJMusicInfo starId:" + aiDJStarID + " songId:" + songId + ": " + MSG_SERVICE_UNAVAILABLE);
        if (callback != null) {
            callback.onAiDJMusicInfoLoad(null, aiDJStarID, songId, qualityHash, ERR_SERVICE_UNAVAILABLE, MSG_SERVICE_UNAVAILABLE);
        }
    }

    /**
     * The play report cannot be sent without the service; it is logged only.
     */
    public static void reportAIDJMusicInfo(String requestID, String songId, List<AIDJMusicInfo> list) {
        KGLog.w(LOG_TAG, "reportAIDJMusicInfo requestID:" + requestID + " songId:" + songId
                + " size:" + (list == null ? 0 : list.size()) + " not sent: " + MSG_SERVICE_UNAVAILABLE);
    }

    /**
     * The state (1 online, 0 offline) cannot be sent without the service; it is logged only.
     */
    public static void setAIDJState(int state) {
        KGLog.w(LOG_TAG, "setAIDJState:" + state + " not sent: " + MSG_SERVICE_UNAVAILABLE);
    }

    /**
     * Requests answer at once, so none is ever left pending to cancel.
     */
    public static void cancelAIDJRequests() {
        KGLog.d(LOG_TAG, "cancelAIDJRequests: no pending request");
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
