/*
 * Declares the related-content page's contract: loadRelated starts the request, and the view gets
 * the song list, the MV list and the combined display list through separate callbacks.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface RelatedContract {
    interface IView extends PageStateViewer {

        /**
         * Receives mixed rows in a fixed order: a song title row, the song response, then an MV
         * title row and MV groups.
         */
        void onRequestData(List<Object> list);

        void onRequestSongData(List<SongBean> songBeans);

        void onRequestVideoData(List<MvBean> mvBeans);
    }

    public  interface Presenter{

        /**
         * 加载相关信息
         *
         * @param musicId
         * @param mvId
         * @param artistId
         */
        void loadRelated(String musicId,String mvId, String artistId);
    }
}
