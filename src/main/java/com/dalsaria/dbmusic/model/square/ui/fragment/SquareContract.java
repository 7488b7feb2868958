/*
 * Pairs the category page view with its presenter: the view takes the category list through
 * onRequestTitleData as well as the page states from PageStateViewer, and loadTitles starts the
 * load.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface SquareContract {

    interface IView extends PageStateViewer {
        void onRequestTitleData(List<PlaylistCategoryBean> dbPlaylistBeans);
    }

    interface Presenter {
        void loadTitles();
    }
}
