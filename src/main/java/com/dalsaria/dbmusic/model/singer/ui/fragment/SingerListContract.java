/*
 * Declares the callbacks and actions for a singer list screen that loads singers per title, with
 * view states for loading, network errors, empty pages and error codes.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

public interface SingerListContract {

    interface IView extends PageStateViewer {
        void onRequestList(String titleId, List<SingerBean> listBeans);

        void onRequestListLoading();

        void onRequestSquareListNetError();

        void onRequestSquareListPageEmpty();

        void onRequestSquareListPageError(int code);
    }

    /**
     * 歌手列表的动作
     */
    interface SingerListActions  {

        void loadSingers(SingerTitleBean singerTitleBean, String titleId);
        /**
         * Continues a list from the given lastId rather than from a page number.
         */
        void loadMoreSingers(SingerTitleBean singerTitleBean,String lastId);

        void onTitleFocused(SingerTitleBean bean);
        void onTitleClicked(SingerTitleBean bean);

        String getTitleId();

        String getTitleName();

    }
}
