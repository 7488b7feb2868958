/*
 * Sends a cached monitor URL with a GET, keeps the MonitorCache table in step with the outcome,
 * then reports that outcome to the monitor statistics endpoint. requestCacheRequestSync first
 * increments and stores the record's retry count, or deletes the record once the count has reached
 * MAX_RETRY_COUNT; the GET itself sets no retry or host switching. On success, or on a failure
 * that is not a network error, the record is deleted, while a network failure leaves it for
 * another attempt. Both outcomes call requestMonitorResultReport, which posts the uuid, URL,
 * placement, retry count and message with retry and host switching enabled.
 */
package com.dalsaria.euthenia.provider.bll.interactor.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.dao.MonitorCacheDao;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.MonitorCache;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import app.network.endpoints.EndpointUrls;
import com.dalsaria.euthenia.provider.dal.net.http.core.HttpResponseListener;
import com.dalsaria.euthenia.provider.dal.net.http.core.XRequestCreator;
import com.dalsaria.euthenia.provider.dal.net.http.response.MonitorFakeHttpResponse;
import com.dalsaria.euthenia.provider.dal.net.http.response.SimpleResponse;
import ad.util.NetworkErrorChecker;
import com.dalsaria.euthenia.util.log.ELog;

/**
 * Upload monitor data, when the upload is successful, the monitor queue table is processed logically
 */

public class MonitorReportInteractor implements IMonitorReportInteractor<MonitorCache> {
    /**
     * With a limit of 1 each record gets one attempt: the first call stores retryCount 1 and
     * sends, and the next call on that record finds 1 >= 1 and deletes it.
     */
    public static final int MAX_RETRY_COUNT = 1;
    public static final String TAG = "MonitorReportInteractor";

    public MonitorCacheDao monitorCacheDao;
    public XRequestCreator xRequestCreator;

    public MonitorReportInteractor() {
        xRequestCreator = new XRequestCreator();
        monitorCacheDao = DaoFactory.getInstance().obtainMonitorCacheDao();
    }

    /**
     * Deletes the monitorCache; if that fails, clears the whole cache,
     * and if that fails too, destroys the database.
     */
    private int deleteMonitorCacheSelfDestructive(@NonNull MonitorCache monitorCache) throws Throwable {
        // Stays 0 when both delete attempts throw.
        int result = 0;
        try {
            result = monitorCacheDao.delete(monitorCache);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);

            try {
                // Runs only after the single-record delete threw; if this attempt also throws, the
                // database is destroyed.
                result = monitorCacheDao.delete(null, null);
            } catch (Throwable t) {
                ELog.e(TAG, t);

                DbUtil.selfDestructiveDatabase("Delete monitor cache and clear monitor cache failed!");
            }
        }
        return result;
    }

    /**
     * Updates the monitorCache; in case of any exception, deletes it instead.
     */
    private int updateMonitorCacheSelfDestructive(@NonNull MonitorCache monitorCache) throws Throwable {
        int result = 0;
        try {
            // If the update throws, the record is deleted and 0 is returned, so a record whose new
            // count cannot be saved is not left behind with the old count.
            result = monitorCacheDao.update(monitorCache);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);

            deleteMonitorCacheSelfDestructive(monitorCache);
        }
        return result;
    }

    /**
     * The monitor reports to request the queue
     * Every time the monitoring information is reported, the retryCount is taken from the record;
     * when retryCount >= MAX_RETRY_COUNT the record is deleted and nothing is reported,
     * otherwise retryCount+1 is stored before reporting.
     * If the monitoring information is reported successfully, the record is deleted
     */
    @Override
    public void requestCacheRequestSync(@NonNull final MonitorCache monitorCache) throws Throwable {
        // Passes 0 as the fallback, so a record with no stored count starts at 0 and is sent.
        int retryCount = monitorCache.getRetryCount(0);
        if (retryCount >= MAX_RETRY_COUNT) {
            // Delete the record when retryCount reaches the upper limit
            deleteMonitorCacheSelfDestructive(monitorCache);
            ELog.i(TAG, "Delete monitorCache due to the retry upper limit (" + monitorCache.getRetryCount() + "), monitorCache: " + monitorCache);
            return;
        }
        // The count is saved before the request goes out, so an attempt counts even if no callback
        // arrives; for retryCount 0 the record is stored with 1, and the next call deletes it.
        monitorCache.setRetryCount(retryCount + 1);
        updateMonitorCacheSelfDestructive(monitorCache);
        ELog.i(TAG, "RetryCount updated to " + monitorCache.getRetryCount() + ", monitorCache: " + monitorCache);

        // Monitor data report
        xRequestCreator.createRequest(monitorCache.getMonitor(), new MonitorFakeHttpResponse(), AdSchedulers.IMMEDIATE).get()
                .callbackScheduler(AdSchedulers.IMMEDIATE)
                .listener(new HttpResponseListener<MonitorFakeHttpResponse>() {
                    @Override
                    public void onSucceed(@NonNull MonitorFakeHttpResponse response) throws Throwable {
                        // When the monitoring information report is reported successfully, the record is deleted
                        deleteMonitorCacheSelfDestructive(monitorCache);
                        ELog.d(TAG, "uploadResult.onSucceed--->deleteMonitorCache: " + monitorCache.getUuid());
                        // response.toString() is passed in the failedMsg slot even on success.
                        requestMonitorResultReport(true, response.toString(), monitorCache);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, @Nullable Throwable throwable) throws Throwable {
                        ELog.w(TAG, "Monitor report onFailed: " + throwable);
                        // A null throwable counts as a non-network error and deletes the record;
                        // only a failure that NetworkErrorChecker recognises keeps it, and with
                        // MAX_RETRY_COUNT 1 the next call then deletes it.
                        if (throwable == null || !NetworkErrorChecker.isNetworkError(throwable)) {
                            // Delete the data in case of a non-network-side error
                            deleteMonitorCacheSelfDestructive(monitorCache);
                            ELog.w(TAG, "Delete monitorCache due to onFailed, monitorCache: " + monitorCache);
                        }
                        ELog.d(TAG, "uploadResult.onFailed：" + throwable);
                        // An empty message is sent when no throwable is present.
                        requestMonitorResultReport(false, (throwable == null ? "" : throwable.toString()), monitorCache);
                    }
                }).submit();
    }

    @Override
    public void requestMonitorResultReport(boolean isSucceed, String failedMsg, MonitorCache model) throws Throwable {

        // issucceed is 0 for success and 1 for failure, and retrycount is the value already
        // incremented and stored, for example 1 on the first attempt.
        xRequestCreator.createRequest(EndpointUrls.getMonitorStatisticsUrl(), new SimpleResponse())
                .retryEnable(true)
                .switchHostEnable(true)
                .addParameter("uuid", model.getUuid())
                .addParameter("issucceed", isSucceed ? 0 : 1)
                .addParameter("monitor", model.getMonitor())
                .addParameter("placementid", model.getPlacementId())
                .addParameter("retrycount", model.getRetryCount())
                .addParameter("failedmsg", failedMsg)
                .post().listener(new HttpResponseListener<SimpleResponse>() {
            @Override
            public void onSucceed(@NonNull SimpleResponse response) throws Throwable {
                // The outcome is only logged; nothing is stored or resent from here beyond what
                // retryEnable does.
                ELog.i(TAG, "[requestMonitorResultReport]" +
                        "onSucceed: " +
                        "model" + model);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, @Nullable Throwable throwable) throws Throwable {
                ELog.i(TAG, "[requestMonitorResultReport]" +
                        "onFailed, errorCode: " + errorCode +
                        ", errorMessage: " + errorMessage +
                        ", throwable: " + throwable +
                        ", monitorCache: " + model);
            }
        }).submit();
    }

    /**
     * Only the request creator is injected; monitorCacheDao stays null unless the public field is
     * set.
     */
    @VisibleForTesting
    public MonitorReportInteractor(XRequestCreator xRequestCreator) {
        this.xRequestCreator = xRequestCreator;
    }

}
