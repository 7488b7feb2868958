package com.dalsaria.euthenia.provider.bll.interactor.fetch;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.util.usage.ResultFunc;

/** Gets the ad to show at a position. */
public interface IAdFetchInteractor {

    /** Gives the placement to show, or fails when there is none. */
    void fetchAdPlacement(AdPosition adPosition, ResultFunc<AdPlacement> result);
}
