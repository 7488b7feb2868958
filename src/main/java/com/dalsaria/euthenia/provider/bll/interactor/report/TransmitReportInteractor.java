/*
 * Uploads a batch of cached TransmitRequest records to a transmit result endpoint in one POST,
 * then asks for fresh ads for the batch's ad position. requestCacheRequestListSync packs each
 * record into a JSON object inside an adids array and takes the URL, ad key and ad position from
 * the first record only. On success it deletes the whole batch, removes the placements the server
 * lists and calls LazyAdFetchInteractor. On failure it increments the count field and still
 * fetches ads. An optional OnDisplayListener is told of the outcome before this work, and once
 * count exceeds 1 this instance sends nothing more.
 */
package com.dalsaria.euthenia.provider.bll.interactor.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dalsaria.euthenia.provider.bll.interactor.fetch.LazyAdFetchInteractor;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.dao.AdPlacementDao;
import com.dalsaria.euthenia.provider.dal.db.dao.TransmitRequestDao;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import app.network.endpoints.EndpointUrls;
import com.dalsaria.euthenia.provider.dal.net.http.core.HttpResponseListener;
import com.dalsaria.euthenia.provider.dal.net.http.core.XRequestCreator;
import com.dalsaria.euthenia.provider.dal.net.http.response.TransmitResultHttpResponse;
import com.dalsaria.euthenia.provider.dal.net.http.util.ValidateUtil;
import ad.util.CollectionUtils;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransmitReportInteractor implements ITransmitReportInteractor<TransmitRequest> {
    public static final String TAG = "TransmitReportInteractor";
    public XRequestCreator xRequestCreator;
    public TransmitRequestDao transmitRequestDao;
    public AdPlacementDao adPlacementDao;

    public TransmitReportInteractor() {
        xRequestCreator = new XRequestCreator();
        transmitRequestDao = DaoFactory.getInstance().obtainTransmitRequestDao();
        adPlacementDao = DaoFactory.getInstance().obtainAdPlacementDao();
    }

    /**
     * Failure counter for this instance, incremented only in onFailed and not reset here; after
     * two failures requestCacheRequestListSync returns before sending.
     */
    public int count = 0;

    /**
     * Deletes the transmit requests; if that fails, clears the whole cache,
     * and if that fails too, destroys the database.
     */
    private int deleteTransmitCacheSelfDestructive(@NonNull List<TransmitRequest> transmitCaches) throws Throwable {
        int result = 0;
        try {
            // The batch goes in one call, so it is removed or kept as a whole; 0 is returned when
            // both attempts throw.
            result = transmitRequestDao.delete(transmitCaches);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);

            try {
                result = transmitRequestDao.delete(null, null);
            } catch (Throwable t) {
                ELog.e(TAG, t);

                DbUtil.selfDestructiveDatabase("Delete transmit request cache and clear transmit request cache failed!");
            }
        }
        return result;
    }


    public interface OnDisplayListener {

        void onSuccess();

        void onFailed();
    }

    /**
     * Holds a single optional listener; setting another replaces it, and null turns the callbacks
     * off.
     */
    public OnDisplayListener mDisplayListener;

    public void setListener(OnDisplayListener displayListener) {
        mDisplayListener = displayListener;
    }

    @Override
    public void requestCacheRequestListSync(@Nullable final List<TransmitRequest> transmitRequests) throws Throwable {
        // Returning here for an empty list keeps get(0) below from failing.
        if (CollectionUtils.isCollectionEmpty(transmitRequests)) {
            return;
        }

        // Each record becomes one object in the adids array, in list order; istriggered passes 0
        // as its fallback.
        JSONArray adids = new JSONArray();
        for (TransmitRequest transmitRequest : transmitRequests) {
            JSONObject adid = new JSONObject();
            adid.put("uuid", transmitRequest.getUuid());
            adid.put("adid", transmitRequest.getAdId());
            adid.put("displaytime", transmitRequest.getDisplayTime());
            adid.put("istriggered", transmitRequest.getIsTriggered(0));
            adid.put("duration", transmitRequest.getDuration());
            adid.put("adfrom", transmitRequest.getAdFrom());
            adid.put("dailyfreq", transmitRequest.getDailyFreq());
            adid.put("totalfreq", transmitRequest.getTotalFreq());
            adid.put("freqtype", transmitRequest.getFreqType());
            adid.put("adsign", transmitRequest.getAdSign());
            adids.put(adid);
        }
        ELog.d(TAG, "uploadResult():开始汇报缓存数据！");
        // The URL, ad key and ad position come from this first record only; the other records
        // contribute only their adids entries.
        TransmitRequest request = transmitRequests.get(0);
        // With count at 2 or more nothing is sent, the listener is not called, and the records
        // stay cached.
        if (count > 1) {
            //汇报不成功次数过多，不再请求汇报
            return;
        }
        // Captured before the request so both callbacks fetch ads for the same position.
        Integer adPosition = request.getAdPosition();
        xRequestCreator.createRequest(EndpointUrls.getTransmitResultUrl(request.getUrl()), new TransmitResultHttpResponse(), AdSchedulers.IMMEDIATE)
                .retryEnable(true)
                .switchHostEnable(true)
                .addParameter("advalidate", ValidateUtil.getAdValidateParams(request.getAdKey()))
                .addParameterJa("adids", adids)
                .post()
                .callbackScheduler(AdSchedulers.IMMEDIATE)
                .listener(new HttpResponseListener<TransmitResultHttpResponse>() {
                    @Override
                    public void onSucceed(@NonNull TransmitResultHttpResponse response) throws Throwable {
                        // The listener hears of success before the suspicious check, so it is
                        // called even when the database is then destroyed.
                        if (mDisplayListener != null) {
                            mDisplayListener.onSuccess();
                        }
                        try {
                            // A suspicious response destroys the database and returns, skipping
                            // the batch delete, the placement cleanup and the ad fetch.
                            if (response.getIsSuspicious(false)) {
                                DbUtil.selfDestructiveDatabase("when suspicious!");
                                return;
                            }
                            ELog.e(TAG, response.getMsg());
                            // Delete the transmitRequest data when the report is successful
                            deleteTransmitCacheSelfDestructive(transmitRequests);

                            ELog.i(TAG, "[requestCacheRequestListSync]onSucceed! " +
                                    "transmitRequests: " + transmitRequests);
                            //删除服务端返回的广告位缓存
                            adPlacementDao.deletePlacementByIds(response.getDeleteIds());
                            //上报成功，请求下次广告信息
                            new LazyAdFetchInteractor().requestAdvertisementAndStorage(adPosition);
                        } catch (Throwable t) {
                            // Any failure in deletion, cleanup or fetching is only printed and not
                            // passed on, so count does not increase and onFailed is not called.
                            t.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, @Nullable Throwable throwable) throws Throwable {
                        if (mDisplayListener != null) {
                            mDisplayListener.onFailed();
                        }
                        // For example, starting from 0, two failures bring count to 2, and the
                        // next call returns without sending.
                        count++;
                        ELog.e(TAG, "[requestCacheRequestListSync]errorMessage:" + errorMessage + "，throwable:" + (throwable == null ? null: throwable));

                        //上报失败，请求下次广告信息
                        new LazyAdFetchInteractor().requestAdvertisementAndStorage(adPosition);
                    }
                }).submit();
    }

    /**
     * Only the request creator is injected; both DAOs stay null unless the public fields are set.
     */
    @VisibleForTesting
    public TransmitReportInteractor(XRequestCreator xRequestCreator) {
        this.xRequestCreator = xRequestCreator;
    }
}
