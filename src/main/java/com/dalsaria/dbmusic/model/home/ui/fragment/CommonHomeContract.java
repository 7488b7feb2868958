/*
 * Declares the contract between a tab-based home page's presenter and its view. Loading takes a
 * tab tag and a switch flag, and the view receives item lists, focus requests and view-state
 * checks.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

public interface CommonHomeContract {

    interface Presenter {

        /**
         * 加载数据
         */
        void loadData(String tabTag, boolean isSwitch);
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
