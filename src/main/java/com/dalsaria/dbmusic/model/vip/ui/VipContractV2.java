/*
 * Couples a loading and page-state view that receives market ad data and VIP tab lists with a
 * presenter that loads the ad and the tab list, either by type or by an isNoAd flag.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;

import java.util.List;

public interface VipContractV2 {
    interface IView extends LoadViewer, PageStateViewer {
        void onRequestMarketLoginData(MarketAdHttpResponse marketAdHttpResponse);

        void onRequestTabDate(List<VipTabBean> vipTabBeans);

        void onRequestTabDateRefresh(List<VipTabBean> vipTabBeans);
    }

    interface Presenter {
        void loadMarketAd();

        void loadTabListDefault(int type);

        /**
         * refreshQrCode picks the view callback: true delivers the tabs through the refresh callback.
         */
        void loadTabList(int isNoAd, boolean refreshQrCode);
    }
}
