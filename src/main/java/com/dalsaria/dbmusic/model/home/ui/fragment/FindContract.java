package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

/**
 * Contract between the find (发现) page's presenter and its view.
 */
public interface FindContract {

    interface Presenter {

        /**
         * Loads the page rows: the cached ones first, then the server's.
         */
        void loadData();
    }

    interface IView extends PageStateViewer {

        void onRequestData(List<? extends HomeBaseItem> items);
    }
}
