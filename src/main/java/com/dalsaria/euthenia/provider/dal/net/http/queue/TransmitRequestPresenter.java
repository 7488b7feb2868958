/*
 * Sends a whole list of TransmitRequest records in one call through a TransmitReportInteractor it
 * owns, logging any throwable so callers never receive an exception from the report.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import com.dalsaria.euthenia.provider.bll.interactor.report.TransmitReportInteractor;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.ui.presenter.EutheniaBasePresenter;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.List;

public class TransmitRequestPresenter extends EutheniaBasePresenter {
    public static final String TAG = TransmitRequestPresenter.class.getSimpleName();
    public TransmitReportInteractor transmitReportInteractor = new TransmitReportInteractor();


    public void requestCacheRequestListSync(List<TransmitRequest> transmitRequests) {
        try {
            transmitReportInteractor.requestCacheRequestListSync(transmitRequests);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }
}
