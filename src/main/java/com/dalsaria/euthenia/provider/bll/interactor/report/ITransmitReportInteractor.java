package com.dalsaria.euthenia.provider.bll.interactor.report;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Data upload takes the table interactor
 */

public interface ITransmitReportInteractor<T> {
    /**
     * Sends the whole list as one request; null is allowed.
     */
    void requestCacheRequestListSync(@Nullable List<T> list) throws Throwable;
}
