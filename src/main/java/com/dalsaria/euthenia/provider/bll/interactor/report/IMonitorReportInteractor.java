package com.dalsaria.euthenia.provider.bll.interactor.report;

/**
 * Request monitoring information soft delete table interactor
 */

public interface IMonitorReportInteractor<T> {

    /**
     * Sends one cached monitor entry and keeps its cache row in step.
     */
    void requestCacheRequestSync(T monitorCache) throws Throwable;

    void requestMonitorResultReport(boolean isSucceed, String failedMsg, T model) throws Throwable;

}
