/*
 * Forwards click-report calls to a ClickReportInteractor it owns. requestCacheRequestListSync
 * sends one TransmitRequest and logs any throwable, so the queue loop keeps going.
 * requestDoAppJump passes its arguments straight through, and its exceptions propagate.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import com.dalsaria.euthenia.provider.bll.interactor.report.ClickReportInteractor;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.ui.presenter.EutheniaBasePresenter;
import com.dalsaria.euthenia.util.log.ELog;

public class ClickRequestPresenter extends EutheniaBasePresenter {
    public static final String TAG = TransmitRequestPresenter.class.getSimpleName();
    public ClickReportInteractor clickReportInteractor = new ClickReportInteractor();


    public void requestCacheRequestListSync(TransmitRequest transmitRequest) {
        try {
            clickReportInteractor.requestCacheRequestSync(transmitRequest);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }

    public void requestDoAppJump(long monitorId, String url, int i) {
        clickReportInteractor.requestDoAppJump(monitorId, url, i);
    }
}
