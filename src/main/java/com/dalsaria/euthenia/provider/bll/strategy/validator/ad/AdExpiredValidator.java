/*
 * Accepts an ad placement only while the current time in milliseconds lies between its
 * advertisement's open and close dates, both ends inclusive.
 */
package com.dalsaria.euthenia.provider.bll.strategy.validator.ad;

import com.dalsaria.euthenia.provider.bll.strategy.validator.Validator;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;

public class AdExpiredValidator extends Validator<AdPlacement>{
    @Override
    public boolean validate(AdPlacement adPlacement) {
        long l = System.currentTimeMillis();
        return l >= adPlacement.getAdvertisementOrThrow().getOpenDate(0L) && l <= adPlacement.getAdvertisementOrThrow().getCloseDate(0L);
    }
}
