/*
 * Declares an empty interface; MaterialResultReportInteractor, shown here, does not implement it.
 */
package com.dalsaria.euthenia.provider.bll.interactor.report;

public interface IMaterialResultReportInteractor {
}
