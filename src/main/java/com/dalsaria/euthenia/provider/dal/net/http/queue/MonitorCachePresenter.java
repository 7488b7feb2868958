/*
 * Wraps MonitorReportInteractor.requestCacheRequestSync for one MonitorCache entry, logging any
 * throwable instead of rethrowing it so MonitorCacheQueue's upload loop keeps running after a
 * failed report.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import com.dalsaria.euthenia.provider.bll.interactor.report.MonitorReportInteractor;
import app.ad.model.MonitorCache;
import com.dalsaria.euthenia.ui.presenter.EutheniaBasePresenter;
import com.dalsaria.euthenia.util.log.ELog;

public class MonitorCachePresenter extends EutheniaBasePresenter {
    public static final String TAG = MonitorCachePresenter.class.getSimpleName();
    public MonitorReportInteractor monitorReportInteractor = new MonitorReportInteractor();


    public void requestCacheRequestSync(MonitorCache monitorCache) {
        try {
            monitorReportInteractor.requestCacheRequestSync(monitorCache);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }
}
