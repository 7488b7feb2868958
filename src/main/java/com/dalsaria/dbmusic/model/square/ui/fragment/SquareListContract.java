/*
 * Sets the contract between the playlist list view and its presenter. switchSquare, selectSquare
 * and refresh drive the loading. The view is told about each page, with its number and square id,
 * and about loading, a network error, a coded error, an empty first page or the end of the list.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;

import java.util.List;

public interface SquareListContract {
    interface IView extends PageStateViewer {
        void onRequestList(int page, String squareId, List<PlaylistBean> playlistBeans);

        void onRequestListEnd();

        void onRequestSquareListLoading();

        void onRequestSquareListNetError();

        void onRequestSquareListPageError(int code);

        void onRequestSquareListPageEmpty();
    }

    interface Presenter {

        /**
         * Returns whether a load was started for the given square.
         */
        boolean switchSquare(String squareId);

        void selectSquare(String squareId);

        void refresh();
    }
}
