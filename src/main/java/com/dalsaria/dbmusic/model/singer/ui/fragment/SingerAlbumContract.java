/*
 * Declares the presenter and view pair for a singer's album list: the presenter loads albums by
 * page or afresh, and the view receives each page.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;

import java.util.List;

public interface SingerAlbumContract {

    interface Presenter {
        void loadAlbumPage(int page, String singerId);

        void loadAlbums(String singerId);
    }

    interface IView extends PageStateViewer {

        void onRequestAlbumListData(int page, List<AlbumBean> albums);
    }
}
