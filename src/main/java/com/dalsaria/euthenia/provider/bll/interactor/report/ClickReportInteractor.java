/*
 * Reports a cached click, meaning a TransmitRequest's ad id and uuid, to the click endpoint and
 * removes the cached record once the server answers; it also sends a fire-and-forget app-jump
 * report. requestCacheRequestSync builds a POST through the shared XRequestCreator with host
 * switching and retry enabled, and runs it and its callback on AdSchedulers.IMMEDIATE. On success
 * it hands the record to deleteTransmitCacheSelfDestructive, which escalates from deleting the one
 * record to clearing the table and then to destroying the database. A failed request is only
 * logged, so the record stays in the TransmitRequestDao for a later call.
 */
package com.dalsaria.euthenia.provider.bll.interactor.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import app.network.endpoints.EndpointUrls;
import com.dalsaria.euthenia.provider.dal.net.http.core.HttpResponseListener;
import com.dalsaria.euthenia.provider.dal.net.http.core.XRequestCreator;
import com.dalsaria.euthenia.provider.dal.net.http.response.BaseHttpResponse;
import com.dalsaria.euthenia.provider.dal.net.http.response.ClickResultHttpReponse;
import com.dalsaria.euthenia.util.log.ELog;

import org.json.JSONObject;

public class ClickReportInteractor implements IClickReportInteractor<TransmitRequest> {
    public static final String TAG = "ClickReportInteractor";

    public XRequestCreator xRequestCreator;
    public TransmitRequestDao transmitRequestDao;

    public ClickReportInteractor() {
        xRequestCreator = new XRequestCreator();
        transmitRequestDao = DaoFactory.getInstance().obtainTransmitRequestDao();
    }

    /**
     * Deletes the transmitRequest; if that fails, clears the whole cache,
     * and if that fails too, destroys the database.
     */
    private int deleteTransmitCacheSelfDestructive(@NonNull TransmitRequest transmitRequest) throws Throwable {
        // Stays 0 when both delete attempts throw.
        int result = 0;
        try {
            result = transmitRequestDao.delete(transmitRequest);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);

            try {
                // Reached only when the single-record delete threw; if this second attempt also
                // throws, the database is destroyed below.
                result = transmitRequestDao.delete(null, null);
            } catch (Throwable t) {
                ELog.e(TAG, t);

                DbUtil.selfDestructiveDatabase("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return result;
    }

    /**
     * Posts the ad id, uuid and jump type; parseJsonInternal is empty and no listener is attached,
     * so neither the body nor a failure reaches the caller.
     */
    public void requestDoAppJump(long adId, String uuid, int jumpType) {
        xRequestCreator.createRequest(EndpointUrls.getAppJumpUrl(), new BaseHttpResponse() {
            @Override
            public void parseJsonInternal(JSONObject jsonObject) throws Throwable {

            }
        }).switchHostEnable(true).retryEnable(true).addParameter("adid", adId).addParameter("uuid", uuid).addParameter("jumptype", jumpType).post().submit();
    }

    @Override
    public void requestCacheRequestSync(final TransmitRequest transmitRequest) throws Throwable {
        // Unlike requestDoAppJump, this runs the request and callback on AdSchedulers.IMMEDIATE
        // and attaches a listener, so the cached record is removed only after a successful
        // response.
        xRequestCreator.createRequest(EndpointUrls.getDoClickUrl(), new ClickResultHttpReponse(), AdSchedulers.IMMEDIATE).switchHostEnable(true).retryEnable(true)
                .addParameter("adid", transmitRequest.getAdId())
                .addParameter("uuid", transmitRequest.getUuid())
                .post().callbackScheduler(AdSchedulers.IMMEDIATE)
                .listener(new HttpResponseListener<ClickResultHttpReponse>() {
                    @Override
                    public void onSucceed(@NonNull ClickResultHttpReponse response) throws Throwable {
                        // false is passed as the fallback value; a suspicious flag destroys the
                        // database, and the delete below still runs afterwards.
                        if (response.getIsSuspicious(false)) {
                            DbUtil.selfDestructiveDatabase("when suspicious!");
                        }
                        // After successful data report, delete transmitRequest
                        deleteTransmitCacheSelfDestructive(transmitRequest);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, @Nullable Throwable throwable) throws Throwable {
                        // The record is kept on failure, so a later call with the same
                        // TransmitRequest sends it again.
                        ELog.e(TAG, "onFailed _errorCode:" + errorCode + "\n _throwable" + throwable);
                    }
                }).submit();
    }

    /**
     * Injects only the request creator and skips DaoFactory, leaving transmitRequestDao null
     * unless the caller assigns the public field.
     */
    @VisibleForTesting
    public ClickReportInteractor(XRequestCreator xRequestCreator) {
        this.xRequestCreator = xRequestCreator;
    }
}
