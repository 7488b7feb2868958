/*
 * Declares the view callbacks and actions for the singer home screen, which loads the list of
 * singer titles.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

public interface SingerHomeContract {

    interface IView extends PageStateViewer {

        void onRequestTitleData(List<SingerTitleBean> dataList);
    }

    interface SingerHomeActions {
        void onRetry();

        void loadTitles();
    }
}
