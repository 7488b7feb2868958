/*
 * Ties the collected-playlist view to its presenter: the view asks for pages and uncollects, and
 * the presenter answers with page data and the total, or with the position of a row to remove.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

public interface CollectSongListContract {
    interface Presenter {
        void loadPage(int page);

        void cancelCollect(int position, SongListBean songListBean);
    }

    interface IView extends PageStateViewer, LoadViewer {

        void onRequestAllSongList(int page, List<SongListBean> data,int total);

        void onDeleteSongList(int position);
    }

}
