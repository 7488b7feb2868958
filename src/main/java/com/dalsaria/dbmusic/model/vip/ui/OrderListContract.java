/*
 * Couples a page-state view that receives each page of VIP orders with a presenter that loads the
 * first or the next page.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.vip.VipOrderBean;

import java.util.List;

public interface OrderListContract {
    interface IView extends PageStateViewer {
        void onRequestOrderList(List<VipOrderBean> data);
    }

    interface Presenter {
        /**
         * 加载第一页
         */
        void loadFirstPage();

        /**
         * 加载下一页
         */
        void loadNextPage();
    }
}
