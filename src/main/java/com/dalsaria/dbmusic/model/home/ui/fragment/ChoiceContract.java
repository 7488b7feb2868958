/*
 * Declares the contract between the choice page's presenter and its view. The presenter loads or
 * refreshes data, and the view takes item lists, focus requests and view-state checks.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

public interface ChoiceContract {

    interface Presenter {

        void loadData();

        void refreshData();
    }

    interface IView extends PageStateViewer {

        /**
         * 请求数据
         */
        void onRequestData(List<? extends HomeBaseItem> items);

        /**
         * 请求焦点
         */
        void onRequestFocus();

        /**
         * 检测视图的状态
         *
         * @return false 未处理，让presenter接着处理
         */
        boolean onRequestCheckingViewState();
    }
}
