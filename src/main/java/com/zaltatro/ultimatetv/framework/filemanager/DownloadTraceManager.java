/*
 * Keeps one trace record per download key and hands each completed or failed record to
 * DownloadTracer. onFileAdded creates or refreshes a record, and onEngineDownloadStart works out
 * its pending time. onDownloadStateChange then updates the record using the codes 4 to 7, the same
 * ones DownloadEngineManager's callback emits. A successful online stat of type 18 is paired with
 * a downloading event in either order, when the two arrive less than 10 ms apart, to fill in
 * connect time and server IP. Codes 5, 6 and 7 remove the record, so the map holds only downloads
 * still in progress.
 */
package com.zaltatro.ultimatetv.framework.filemanager;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.HTTPStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.common.filemanager.downloadengine.stat.OnlineStat;
import com.zaltatro.ultimatetv.datacollect.apm.tracer.DownloadTracer;
import com.zaltatro.ultimatetv.entity.DownloadTraceData;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.KGLog;

import app.iterators.p_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class DownloadTraceManager {
    @NotNull
    private final String logTag = "DownloadTraceManager" + this.hashCode();
    private final boolean enabled;
    /**
     * Keyed by file key. Entries are added in onFileAdded and removed on codes 5, 6 and 7 or by
     * clear.
     */
    private final ConcurrentHashMap<String, DownloadTraceData> traceDataMap;
    /**
     * Holds the latest successful type-18 stat until a downloading event takes it, and is cleared
     * on every downloading event. Reads and writes happen under lock.
     */
    private OnlineStat onlineStat;
    /**
     * Both timestamps are in milliseconds from currentTimeMillis and are compared against a 10 ms
     * window.
     */
    private long lastOnlineStatTime;
    private long lastDownloadingTime;
    /**
     * An empty array used only as a monitor that guards onlineStat and pendingKey.
     */
    private final byte[] lock;
    /**
     * Key of the latest download that reached code 4 and may still need connect data. Cleared once
     * a matching stat fills its record.
     */
    private String pendingKey;

    @NotNull
    public final String getLogTag() {
        return this.logTag;
    }

    /**
     * If the key already has a record, that record is reused. Type, id, size and add time are
     * overwritten, and all other fields keep their values.
     */
    public final void onFileAdded(@NotNull KGFile kgFile) {
        if (this.enabled && KGLog.DEBUG) {
            KGLog.d(this.logTag, "onAdd key:" + kgFile.getFileKey());
        }

        DownloadTraceData traceData = this.traceDataMap.get(kgFile.getFileKey());
        if (traceData == null) {
            traceData = new DownloadTraceData();
        }
        traceData.type = kgFile.getFileType();
        traceData.id = kgFile.getSongId();
        traceData.setFileSize(kgFile.getFileSize());
        traceData.setAddTime(System.currentTimeMillis());
        Map<String, DownloadTraceData> map = this.traceDataMap;
        String fileKey = kgFile.getFileKey();
        map.put(fileKey, traceData);
    }

    public final void onEngineDownloadStart(@NotNull String key) {
        if (this.enabled && KGLog.DEBUG) {
            KGLog.d(this.logTag, "onEngineDownloadStart key:" + key);
        }

        // Does nothing for keys that were never added.
        DownloadTraceData traceData = this.traceDataMap.get(key);
        if (traceData != null) {
            traceData.calculatePendingTime();
        }
    }

    public final void onOnlineStat(@NotNull OnlineStat onlineStat) {
        // Only successful type-18 stats are stored or matched; all others are only logged.
        if (onlineStat.isSucc() && onlineStat.getType() == 18) {
            this.lastOnlineStatTime = System.currentTimeMillis();
            synchronized (this.lock) {
                this.onlineStat = onlineStat;
                // Fills a pending download only if its downloading event came less than 10 ms
                // earlier. For example, downloading at 1000 and the stat at 1005 match. A stat at
                // 1020 does not match and is kept for the next downloading event.
                if (!TextUtils.isEmpty(this.pendingKey) && this.lastOnlineStatTime - this.lastDownloadingTime < 10) {
                    DownloadTraceData traceData = this.traceDataMap.get(this.pendingKey);
                    if (traceData != null) {
                        String serverIP = null;
                        this.pendingKey = null;
                        OnlineStat stat = this.onlineStat;
                        Integer duration;
                        if (stat != null) {
                            duration = stat.getDuration();
                        } else {
                            duration = null;
                        }

                        // Unboxes the duration into connectTime.
                        int connectTime = duration;
                        traceData.connectTime = connectTime;
                        stat = this.onlineStat;
                        if (stat != null) {
                            serverIP = stat.getServerIP();
                        }

                        traceData.serverIP = serverIP;
                    }
                }
            }
        }
        if (this.enabled && KGLog.DEBUG) {
            KGLog.d(this.logTag, "OnOnlineStatEvent onlineStat.type:" + onlineStat.getType() + "，natType:" + onlineStat.getNatType() + "，duration:" + onlineStat.getDuration() + "，serverIP:" + onlineStat.getServerIP() + "，isSucc:" + onlineStat.isSucc() + "，err:" + onlineStat.getErr());
        }
    }

    /**
     * The codes follow DownloadEngineManager's mapping: 4 downloading, 5 succeeded, 6 failed, 7
     * stopped. A key without a record is ignored.
     */
    public final void onDownloadStateChange(@NotNull String key, int state, @NotNull DownloadStateInfo info) {
        if (this.enabled && KGLog.DEBUG) {
            KGLog.d(this.logTag, "onDownloadStateChange key:" + key + " , state:" + state + ", info.error:" + info.getError() + ", info.errorNo:" + info.getErrorNo());
        }

        DownloadTraceData traceData = this.traceDataMap.get(key);
        if (traceData != null) {
            traceData.state = state;
            String url;
            switch (state) {
                case 4:
                    this.lastDownloadingTime = System.currentTimeMillis();
                    synchronized (this.lock) {
                        // This key becomes pending before the stored stat is checked. A stat that
                        // arrives later can then still fill the record through onOnlineStat.
                        this.pendingKey = key;
                        if (this.onlineStat != null && this.lastDownloadingTime - this.lastOnlineStatTime < 10) {
                            OnlineStat stat = this.onlineStat;
                            Integer duration;
                            if (stat != null) {
                                duration = stat.getDuration();
                            } else {
                                duration = null;
                            }

                            int connectTime = duration;
                            traceData.connectTime = connectTime;
                            stat = this.onlineStat;
                            String serverIP = stat != null ? stat.getServerIP() : null;

                            traceData.serverIP = serverIP;
                        }

                        // Cleared on every downloading event, whether or not it matched, so one
                        // stat fills at most one download.
                        this.onlineStat = null;
                    }

                    traceData.setDownloadStartTime(System.currentTimeMillis());
                    break;
                case 5:
                    // On success, the record takes its download time, file size and average speed
                    // from the statistics, and its url from the first URL entry. The record is
                    // removed from the map before it is traced.
                    traceData.calculateDownloadTime();
                    DownloadStatistics statistics = info.getStatistics();
                    traceData.setFileSize(statistics.getFileSize());
                    statistics = info.getStatistics();
                    traceData.setAvgSpeed(statistics.getAvgSpeed());
                    statistics = info.getStatistics();
                    HTTPStatistics httpStatistics = statistics.getHttp();
                    URLStatInfo urlInfo = httpStatistics.getUrlInfos()[0];
                    traceData.url = urlInfo.getUrl();
                    this.traceDataMap.remove(key);
                    this.onDownloadEnd(traceData);
                    break;
                case 6:
                    traceData.calculateDownloadTime();
                    statistics = info.getStatistics();
                    traceData.setFileSize(statistics.getFileSize());
                    statistics = info.getStatistics();
                    traceData.setAvgSpeed(statistics.getAvgSpeed());
                    statistics = info.getStatistics();
                    httpStatistics = statistics.getHttp();
                    URLStatInfo[] urlInfos = httpStatistics.getUrlInfos();

                    // Passes the URL array to p_2.Ei; when that returns null, the recorded url
                    // stays null.
                    URLStatInfo firstInfo = p_2.Ei(urlInfos);
                    url = firstInfo != null ? firstInfo.getUrl() : null;

                    traceData.url = url;
                    // Unlike success, failure also records the error code and detail.
                    traceData.errorCode = info.getError();
                    traceData.errorDetail = info.getErrorDetail();
                    this.traceDataMap.remove(key);
                    this.onDownloadEnd(traceData);
                    break;
                case 7:
                    // A stopped download is dropped without being traced.
                    this.traceDataMap.remove(key);
            }
        }

    }

    public final void onDownloadEnd(@NotNull DownloadTraceData downloadTraceData) {
        if (this.enabled && KGLog.DEBUG) {
            KGLog.d(this.logTag, "onDownloadEnd downloadTraceData:" + downloadTraceData);
        }

        // Every finished record goes to the shared DownloadTracer instance.
        DownloadTracer.Companion.getInstance().trace(downloadTraceData);
    }

    public final void clear() {
        this.traceDataMap.clear();
    }

    /**
     * enabled is always true, so debug logging depends only on KGLog.DEBUG. The map starts with
     * capacity 10.
     */
    public DownloadTraceManager() {
        this.enabled = true;
        this.lock = new byte[0];
        this.traceDataMap = new ConcurrentHashMap<>(10);
    }
}
