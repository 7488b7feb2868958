/*
 * Pairs the presenter and the view of the collected song-list page: the presenter loads a page or
 * deletes an entry, and the view gets back that page's list or the deleted entry's position.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

public interface CollectSongListContract {

    interface Presenter {
        void loadSongList(int page);

        void deleteSongList(int position, SongListBean songListBean);
    }

    interface IView extends PageStateViewer, LoadViewer {
        void onRequestAllSongList(int page, List<SongListBean> allSongList);

        void onDeleteSongList(int position);

    }
}
