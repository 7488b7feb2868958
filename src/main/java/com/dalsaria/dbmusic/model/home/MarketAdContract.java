/*
 * Contract for market ad loading: an empty view type and a data source with two loaders. Each
 * loader delivers the parsed ad data to a success consumer or calls an error action.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;

import callback2.Consumer;
import callback2.VoidAction;

public interface MarketAdContract {
    interface IView extends Viewer {

    }

    interface DataSource2 {
        void loadRemoteMarketAd(Consumer<MarketAdHttpResponse.DataBean> onSuccess, VoidAction onError);

        void loadCachedMarketAd(Consumer<MarketAdHttpResponse.DataBean> onSuccess, VoidAction onError);
    }
}
