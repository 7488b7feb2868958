package com.dalsaria.euthenia.provider.bll.interactor.fetch;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;
import com.dalsaria.euthenia.provider.dal.net.http.core.HttpResponseListener;
import com.dalsaria.euthenia.provider.dal.net.http.core.XRequestCreator;
import com.dalsaria.euthenia.provider.dal.net.http.response.GetMaterialsHttpResponse;
import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.ResultFunc;

import java.util.List;

import ad.util.CollectionUtils;
import app.network.endpoints.EndpointUrls;

/**
 * Serves ads from what is stored, and fetches the next ones of a position from the ad server in
 * the background to store them for next time.
 */
public class LazyAdFetchInteractor implements IAdFetchInteractor {
    public static final String TAG = "LazyAdFetchInteractor";

    private final XRequestCreator xRequestCreator = new XRequestCreator();

    @Override
    public void fetchAdPlacement(final AdPosition adPosition, final ResultFunc<AdPlacement> result) {
        AdSchedulers.NEW_THREAD.call(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AdPlacement> placements = DaoFactory.getInstance().obtainAdPlacementDao().queryAvailableAdPlacements(adPosition);
                    if (CollectionUtils.isCollectionEmpty(placements)) {
                        result.onFailed(new EutheniaException("no ad for " + adPosition));
                    } else {
                        result.onResult(placements.get(0));
                    }
                } catch (Throwable e) {
                    result.onFailed(e);
                }
                requestAdvertisementAndStorage(adPosition == null ? null : adPosition.getId());
            }
        });
    }

    /** Fetches the ads of this position (an AdPosition id) and stores them. */
    public void requestAdvertisementAndStorage(Integer adPosition) {
        if (adPosition == null) {
            return;
        }
        xRequestCreator.createRequest(EndpointUrls.getMaterialsUrl(), new GetMaterialsHttpResponse(), AdSchedulers.NEW_THREAD)
                .addParameter("adposition", adPosition)
                .post()
                .callbackScheduler(AdSchedulers.IMMEDIATE)
                .listener(new HttpResponseListener<GetMaterialsHttpResponse>() {
                    @Override
                    public void onSucceed(GetMaterialsHttpResponse response) throws Throwable {
                        List<AdPlacement> placements = response.getPlacements();
                        List<Advertisement> ads = response.getAds();
                        if (CollectionUtils.isCollectionEmpty(placements) || CollectionUtils.isCollectionEmpty(ads)) {
                            return;
                        }
                        DaoFactory.getInstance().obtainAdvertisementDao().insertOrUpdate(ads);
                        DaoFactory.getInstance().obtainAdPlacementDao().insertOrUpdate(placements);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, Throwable throwable) {
                        ELog.w(TAG, "requestAdvertisementAndStorage failed, position: " + adPosition + ", " + errorMessage);
                    }
                }).submit();
    }
}
