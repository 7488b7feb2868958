package com.dalsaria.euthenia.provider.bll.interactor.report;

/**
 * The user clicks to report the queue deletion table interactor
 */

public interface IClickReportInteractor<T> {
    /**
     * Reports one cached request; T is the cached row type.
     */
    void requestCacheRequestSync(final T transmitRequest) throws Throwable;
}
