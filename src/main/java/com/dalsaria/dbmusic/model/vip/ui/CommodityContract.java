/*
 * Couples a view that receives the commodity response with a presenter that starts loading it.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;

public interface CommodityContract {
    interface IView extends Viewer {
        void onRequestCommodity(BaseHttpResponse baseHttpResponse);
    }

    interface Presenter {
        void loadCommodity();
    }
}
